// Stand-in for Minecraft's TrackedDataHandlerRegistry: the kinds of synced data.
package net.minecraft;

public final class class_2943 {
    public static final Class<String> field_13326 = String.class;
}
