// Stand-in for Minecraft's AdvancementEntry: an advancement and its criteria.
package net.minecraft;

import java.util.List;

public record class_8779(class_2960 id, String title, List<String> criteria) {
}
