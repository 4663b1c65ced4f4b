// Stand-in for Minecraft's CameraRenderState: the camera a frame is drawn from.
package net.minecraft;

/**
 * Holds nothing here; the game's class carries the camera's state.
 */
public class class_12075 {
}
