// Stand-in for Minecraft's LivingEntity: health from its attributes, status effects that wear
// off, items in hand, taking damage and dying.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final class_5132 attributes;
    protected float health;
    private boolean dead;
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    protected class_1799 mainHand = class_1799.field_8037;
    protected class_1799 offHand = class_1799.field_8037;
    private class_1268 activeHand;
    private int useTimeLeft;
    public float field_6241;
    public float field_6283;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = type == null ? null : type.defaultAttributes();
        this.attributes = (defaults != null ? defaults : class_1308.method_26828().method_26866()).copy();
        this.health = method_6063();
    }

    public class_1324 method_5996(class_1320 attribute) {
        return attributes.get(attribute);
    }

    public float method_6063() { return (float) attributes.getValue(class_5134.field_23716); }
    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }
    public boolean method_29504() { return dead; }
    public float method_49476() { return 0.6F; }
    public boolean method_6094() { return true; }

    @Override
    public boolean method_5805() { return !dead && !method_31481(); }

    /**
     * Any effect of the same kind is simply replaced, unlike the game, which merges with a
     * stronger or longer one already present and can refuse effects the entity cannot have.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6016(class_1291 effect) { return effects.remove(effect) != null; }
    public Map<class_1291, class_1293> effects() { return effects; }

    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? mainHand : offHand; }

    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) mainHand = stack;
        else offHand = stack;
    }

    /** Starts using the item in the hand; it is finished after its use time. */
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960()) return;
        activeHand = hand;
        useTimeLeft = stack.method_7909().method_7881(stack, this);
    }

    /** Line of sight: no solid block on the line between the eyes. */
    public boolean method_6057(class_1297 other) {
        class_243 from = method_33571(), to = other.method_33571();
        double length = to.method_1022(from);
        class_243 step = to.method_1020(from).method_1029().method_1021(0.5);
        class_243 at = from;
        for (double d = 0; d < length; d += 0.5) {
            if (world.isSolid(class_2338.method_49638(at))) return false;
            at = at.method_1019(step);
        }
        return true;
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // No armour, resistance or hurt cooldown lessens or blocks the hit here, unlike the game.
        if (dead || isInvulnerable() && !source.bypassesInvulnerability()) return false;
        health = Math.max(0, health - amount);
        if (health <= 0) {
            dead = true;
            onDeath(world, source);
        }
        return true;
    }

    /** Killing a living entity is a lethal hit that nothing resists: it dies through the damage path. */
    @Override
    public void method_5768(class_3218 world) {
        method_64397(world, new class_1282("genericKill", null), Float.MAX_VALUE);
    }

    /** Dying: the killer's kill hooks run, then the body is gone. */
    protected void onDeath(class_3218 world, class_1282 source) {
        if (source.attacker() != null)
            net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity(world, source.attacker(), this, source);
        world.removeEntity(this);
    }

    protected void revive() {
        dead = false;
        health = method_6063();
        effects.clear();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(e -> !e.tick());
        if (activeHand != null && --useTimeLeft <= 0) {
            class_1268 hand = activeHand;
            activeHand = null;
            class_1799 stack = method_5998(hand);
            method_6122(hand, stack.method_7909().method_7861(stack, world, this));
        }
        move();
    }
}
