/*
 * Carries the per-frame flags from which GulperEntityModel picks its pose.
 */
package com.ralratra.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;

@Environment(EnvType.CLIENT)
public class GulperEntityRenderState extends class_10042 {
    public boolean isAngry        = false;
    public boolean isCatching     = false;
    public boolean isInAir        = false;
    /** スポーンアニメーション進捗。40に達したら完了。 */
    public int     spawnAnimTick  = 40;
}
