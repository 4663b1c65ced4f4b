/*
 * Adds nothing to class_10042; it only types the state MistakeEntityModel animates from.
 */
package com.ralratra.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;

@Environment(EnvType.CLIENT)
public class MistakeEntityRenderState extends class_10042 {
}
