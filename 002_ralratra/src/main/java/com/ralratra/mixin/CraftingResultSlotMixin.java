package com.ralratra.mixin;

import com.ralratra.events.WrongRecipeEvent;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1734;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Detects when a player takes the crafted output from the crafting grid,
 * takes that item back and gives a random item instead.
 * Message: "that's not what you made..."
 */
@Mixin(class_1734.class)
public class CraftingResultSlotMixin {

    /**
     * Set at HEAD and cleared at TAIL of the same call; the null check at TAIL skips a call whose
     * HEAD saw no item.
     */
    @Unique private class_1792 ralratra$craftedItem = null;
    @Unique private int ralratra$craftedCount = 0;

    /** Capture what is being taken before vanilla processes it. */
    @Inject(method = "method_7667", at = @At("HEAD"))
    private void ralratra$recordCrafted(class_1657 player, class_1799 stack, CallbackInfo ci) {
        // Read before vanilla runs, since the stack passed in may be changed or emptied by the
        // time TAIL runs.
        ralratra$craftedItem  = stack.method_7909();
        ralratra$craftedCount = stack.method_7947();
    }

    @Inject(method = "method_7667", at = @At("TAIL"))
    private void ralratra$wrongRecipe(class_1657 player, class_1799 stack, CallbackInfo ci) {
        if (!(player instanceof class_3222 serverPlayer)) return;
        if (ralratra$craftedItem == null) return;

        class_1792 target = ralratra$craftedItem;
        int targetCount   = ralratra$craftedCount;
        // Cleared before the inventory work so an early return below cannot leave a stale item for
        // the next take.
        ralratra$craftedItem  = null;
        ralratra$craftedCount = 0;

        // Remove the just-crafted item: a click leaves it on the cursor, a quick move puts it in
        // the inventory.
        class_1661 inv = serverPlayer.method_31548();
        boolean removed = false;
        class_1799 cursor = serverPlayer.field_7512.method_34255();
        if (!cursor.method_7960() && cursor.method_7909() == target) {
            cursor.method_7934(targetCount);
            removed = true;
        }
        // Otherwise scans from the last slot down and touches only the first matching stack found,
        // even if the item is spread over several stacks.
        for (int i = inv.method_5439() - 1; !removed && i >= 0; i--) {
            class_1799 s = inv.method_5438(i);
            if (!s.method_7960() && s.method_7909() == target) {
                // If the matching stack is smaller than the crafted count, the whole stack is
                // cleared and the shortfall is not taken from other stacks. Example: crafted 4,
                // stack holds 3, so the slot is emptied.
                int newCount = s.method_7947() - targetCount;
                if (newCount <= 0) inv.method_5447(i, class_1799.field_8037);
                else s.method_7939(newCount);
                removed = true;
                break;
            }
        }
        // With no matching stack left, no replacement is given, so items are never created without
        // one being taken.
        if (!removed) return;

        class_1799 randomStack = WrongRecipeEvent.randomItem();
        // Falls back to dropping the random item when the inventory refuses it.
        if (!serverPlayer.method_31548().method_7394(randomStack)) {
            serverPlayer.method_7328(randomStack, false);
        }
        serverPlayer.method_7353(
                class_2561.method_43470("§8that's not what you made..."), true);
    }
}
