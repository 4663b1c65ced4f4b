// Stand-in for Minecraft's LivingEntityRenderState: what a renderer draws a living entity from.
package net.minecraft;

public class class_10042 {
    /** How far the limbs have swung, and how wide. */
    public float field_53450;
    public float field_53451;
}
