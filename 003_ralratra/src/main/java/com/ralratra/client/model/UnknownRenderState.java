/*
 * Adds nothing to class_10042; it only gives UnknownModel its own state type.
 */
package com.ralratra.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;

@Environment(EnvType.CLIENT)
public class UnknownRenderState extends class_10042 {
}
