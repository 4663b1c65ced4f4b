// Stand-in for Minecraft's ScoreboardObjective: an objective shown in the player list (none here).
package net.minecraft;

public class class_266 {
}
