// Stand-in for Minecraft's GenerationStep.
package net.minecraft;

public class class_2893 {
    /** The step a feature is placed in. */
    public enum class_2895 {
        field_13178
    }
}
