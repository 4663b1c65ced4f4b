package com.ralratra.entities;

import com.ralratra.advancements.HorrorAdvancements;
import com.ralratra.sounds.HorrorSounds;

import java.util.EnumSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1400;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * Server-side cycle: idle until a visible player is in range, scream and hold still, chase, catch,
 * then reset. The client reads the public accessors below to pick animations.
 */
public class GulperEntity extends class_1314 {

    // ── Config ────────────────────────────────────────────────────────────────
    private static final double DETECT_RANGE        = 24.0;
    private static final double CATCH_RANGE         = 2.2;
    private static final double WANDER_SPEED        = 0.22;
    private static final double CHASE_SPEED         = 0.46;
    private static final int    SCREAM_COOLDOWN_TICKS = 200;
    private static final int    ANGRY_WINDUP_TICKS    = 6;
    private static final int    SPAWN_ANIM_TICKS      = 40;

    /**
     * Stuck detection:
     * - Each tick, compare current distance to the closest the Gulper has
     *   been during this chase.
     * - If it hasn't gotten meaningfully closer for STUCK_THRESHOLD_TICKS ticks
     *   (~30s), pick a new approach location and teleport there.
     */
    private static final int STUCK_THRESHOLD_TICKS = 600;   // 30 seconds
    /**
     * Compared as a square, so the real limit is 48 * 48 = 2304.
     */
    private static final double MAX_CHASE_RANGE    = 48.0;  // if player further than this, auto-reset

    /**
     * One thread shared by every Gulper. Tasks only wait on it, then hand their work to the server
     * thread through execute, so entity state is still changed on the server thread.
     */
    private static final ScheduledExecutorService SCHED =
            Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });

    // ── State ─────────────────────────────────────────────────────────────────
    private class_1657 chasingTarget = null;
    private boolean isAngry           = false;
    private boolean catchTriggered    = false;
    private int screamCooldown        = 0;
    private int angryTicks            = 0;

    // Proximity-based stuck detection
    private int    stuckTicks           = 0;
    /**
     * MAX_VALUE means "no record yet", so the first chase tick always counts as getting closer.
     */
    private double closestDistSq        = Double.MAX_VALUE;

    // Spawn animation counter — ticks up to SPAWN_ANIM_TICKS on both sides
    // Client reads this to know when to stop playing spawn and start idle
    private volatile int spawnAnimTick  = -1;  // -1 = not yet counted

    // ── Public accessors for client ───────────────────────────────────────────
    public boolean isAngryAnimation()     { return isAngry; }
    public boolean isCatching()           { return catchTriggered; }
    public boolean isInAirAnim()          { return !this.method_24828(); }
    /**
     * Reports -1 as 0 so the client never sees a negative tick.
     */
    public int     getSpawnAnimTick()     { return spawnAnimTick < 0 ? 0 : spawnAnimTick; }

    // ── Constructor ───────────────────────────────────────────────────────────
    public GulperEntity(class_1299<? extends GulperEntity> type, class_1937 world) {
        super(type, world);
        this.method_5875(false);
        this.method_5803(false);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716,      20.0)
                .method_26868(class_5134.field_23719,  WANDER_SPEED)
                .method_26868(class_5134.field_23717,    64.0)
                .method_26868(class_5134.field_23718, 0.6)
                .method_26868(class_5134.field_23721,   8.0);
    }

    @Override
    protected void method_5959() {
        // Catch (1) outranks chase (2), so a pending catch takes over movement from the chase.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new CatchPlayerGoal(this));
        this.field_6201.method_6277(2, new ChasePlayerGoal(this));
        this.field_6201.method_6277(3, new class_1394(this, WANDER_SPEED));
        this.field_6201.method_6277(4, new class_1361(this, class_1657.class, 12.0f));
        this.field_6201.method_6277(5, new class_1376(this));
        this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true));
    }

    // ── Tick ──────────────────────────────────────────────────────────────────
    @Override
    public void method_5773() {
        super.method_5773();

        // Advance spawn animation counter (capped at SPAWN_ANIM_TICKS)
        if (spawnAnimTick < SPAWN_ANIM_TICKS) {
            // Starting from -1 the first tick gives 1. The counter then stops at SPAWN_ANIM_TICKS
            // (40).
            spawnAnimTick = Math.max(0, spawnAnimTick) + 1;
        }

        // Everything below runs only on the server. The spawn counter above runs on both sides.
        if (this.method_73183().method_8608()) return;
        // While a catch is pending the tick does nothing. The reset comes from the scheduled task
        // in triggerCatch.
        if (catchTriggered) return;

        class_3218 world = (class_3218) this.method_73183();

        if (screamCooldown > 0) screamCooldown--;

        // Angry windup
        if (isAngry && angryTicks > 0) {
            // Windup lasts ANGRY_WINDUP_TICKS (6). Speed was set to 0 in triggerScream and only
            // goes back up to CHASE_SPEED here.
            angryTicks--;
            if (angryTicks == 0) {
                isAngry = false;
                if (chasingTarget != null)
                    this.method_5996(class_5134.field_23719).method_6192(CHASE_SPEED);
            }
            // No chasing or catching while the windup runs.
            return;
        }

        // ── Idle: look for players to scream at ──────────────────────────────
        if (chasingTarget == null || !chasingTarget.method_5805()) {
            chasingTarget     = null;
            stuckTicks        = 0;
            closestDistSq     = Double.MAX_VALUE;

            // The first player within 24 blocks (576 squared), neither spectating nor in creative,
            // that passes method_6057 is chosen.
            // The break means at most one player is tried per tick.
            for (class_3222 player : world.method_18456()) {
                if (this.method_5858(player) < DETECT_RANGE * DETECT_RANGE
                        && !player.method_7325() && !player.method_7337() && this.method_6057(player)) {
                    // This may do nothing while on cooldown. The loop still breaks, so no other
                    // player is tried this tick.
                    triggerScream(world, player);
                    break;
                }
            }
            return;
        }

        // ── Chasing ───────────────────────────────────────────────────────────
        double currentDistSq = this.method_5858(chasingTarget);

        // Safety: player unrealistically far
        if (currentDistSq > MAX_CHASE_RANGE * MAX_CHASE_RANGE) {
            // Drop the target and go back to wander speed. The next tick runs the idle scan, which
            // can scream again once the cooldown allows.
            chasingTarget = null;
            stuckTicks    = 0;
            closestDistSq = Double.MAX_VALUE;
            this.method_5996(class_5134.field_23719).method_6192(WANDER_SPEED);
            return;
        }

        // Catch
        if (currentDistSq < CATCH_RANGE * CATCH_RANGE) {
            // The cast holds because chasingTarget is only ever set in triggerScream, from a
            // class_3222.
            triggerCatch(world, (class_3222) chasingTarget);
            return;
        }

        // Stuck detection — track whether we're getting meaningfully closer
        if (currentDistSq < closestDistSq - 1.0) {
            // Getting closer — update record, reset counter
            closestDistSq = currentDistSq;
            // To count as closer, the squared distance must fall by more than 1.0. For example,
            // 100 -> 98.9 resets the counter, but 100 -> 99.5 does not.
            stuckTicks    = 0;
        } else {
            // Not closing the gap
            stuckTicks++;
            // 600 ticks at 20 ticks per second is 30 seconds without progress.
            if (stuckTicks >= STUCK_THRESHOLD_TICKS) {
                stuckTicks    = 0;
                closestDistSq = Double.MAX_VALUE;  // reset so next window starts fresh
                teleportTowardPlayer(world, chasingTarget);
            }
        }
    }

    // ── Scream ────────────────────────────────────────────────────────────────
    private void triggerScream(class_3218 world, class_3222 player) {
        // Cooldown is 200 ticks, counted down once per server tick in method_5773.
        if (screamCooldown > 0) return;
        screamCooldown  = SCREAM_COOLDOWN_TICKS;
        chasingTarget   = player;
        isAngry         = true;
        angryTicks      = ANGRY_WINDUP_TICKS;
        // Stand still during the windup. The angry branch restores speed when it ends.
        this.method_5996(class_5134.field_23719).method_6192(0.0);
        // Pitch varies between 0.85 and 1.15.
        world.method_8396(null, this.method_24515(), HorrorSounds.GULPER_SCREAM,
                class_3419.field_15251, 3.0f, 0.85f + world.method_8409().method_43057() * 0.30f);
    }

    // ── Catch ─────────────────────────────────────────────────────────────────
    private void triggerCatch(class_3218 world, class_3222 player) {
        // Only one catch runs at a time. The flag also freezes the tick and the chase goal.
        if (catchTriggered) return;
        catchTriggered = true;

        HorrorAdvancements.grant(player, HorrorAdvancements.HORRIFYING_EXPERIENCE);
        this.method_5996(class_5134.field_23719).method_6192(0.0);

        world.method_8396(null, this.method_24515(), HorrorSounds.HORROR_JUMPSCARE,
                class_3419.field_15251, 4.0f, 0.7f + world.method_8409().method_43057() * 0.2f);

        class_243 grabPos = new class_243(this.method_23317(), this.method_23318() + 1.2, this.method_23321());
        // Pulls the player to 1.2 blocks above the Gulper's feet.
        player.method_5859(grabPos.field_1352, grabPos.field_1351, grabPos.field_1350);
        player.method_5684(false);

        // The kill runs 500 ms later, posted back to the server thread.
        SCHED.schedule(() -> {
            world.method_8503().execute(() -> {
                // A player who already died or left is not eaten, but the reset below still runs.
                if (player.method_5805()) {
                    String name = player.method_5477().getString();
                    // Damage is the player's method_6063 value plus 100.
                    player.method_64397(world, world.method_48963().method_48830(), player.method_6063() + 100f);
                    world.method_8503().method_3760().method_43514(
                            class_2561.method_43470("§4" + name + "§c was eaten by Gulper."), false);
                }

                // Full reset comes 1500 ms after the kill, 2 seconds after the catch in total.
                // Until then catchTriggered stays true.
                SCHED.schedule(() -> {
                    world.method_8503().execute(() -> {
                        catchTriggered = false;
                        chasingTarget  = null;
                        closestDistSq  = Double.MAX_VALUE;
                        stuckTicks     = 0;
                        this.method_5996(class_5134.field_23719)
                                .method_6192(WANDER_SPEED);
                    });
                }, 1500, TimeUnit.MILLISECONDS);
            });
        }, 500, TimeUnit.MILLISECONDS);
    }

    // ── Teleport toward player ────────────────────────────────────────────────
    /**
     * Try up to 24 random positions within a 10x6x10 box near the player.
     * Y snaps to the first solid block within 4 blocks below; a position is
     * used if the entity bounding box there doesn't intersect any collision block.
     */
    private void teleportTowardPlayer(class_3218 world, class_1657 player) {
        // At most 24 tries per stuck event. If all fail, the Gulper stays where it is.
        for (int attempt = 0; attempt < 24; attempt++) {
            // x and z offsets span -5..+5, and y spans -3..+3 around the player.
            double ox = (world.method_8409().method_43058() - 0.5) * 10.0;
            double oz = (world.method_8409().method_43058() - 0.5) * 10.0;
            double oy = (world.method_8409().method_43058() - 0.5) * 6.0;

            double tx = player.method_23317() + ox;
            double ty = player.method_23318() + oy;
            double tz = player.method_23321() + oz;

            // Snap Y to the surface below the target column
            class_2338 floorCheck = class_2338.method_49637(tx, ty, tz);
            // Checks five blocks, from the target block down to 4 below. If none passes
            // method_51367, ty keeps its random value.
            for (int dy = 0; dy >= -4; dy--) {
                class_2338 checkPos = floorCheck.method_10069(0, dy, 0);
                class_2680 floor  = world.method_8320(checkPos);
                if (floor.method_51367()) {
                    ty = checkPos.method_10264() + 1.0;
                    break;
                }
            }

            // Validate clearance for entity width (0.85) and height (3.5)
            class_238 box = this.method_5829().method_989(tx - this.method_23317(), ty - this.method_23318(), tz - this.method_23321());
            // The box is the current bounding box moved by the offset, so its size always matches
            // the registered 0.85 x 3.5.
            if (world.method_8587(this, box)) {
                this.method_5859(tx, ty, tz);
                // Re-path toward player from new position
                this.method_5942().method_6335(player, 1.0);
                return;
            }
        }
        // Couldn't find a good spot — reset tracking and keep trying next cycle
        stuckTicks = 0;
    }

    // ── Misc ──────────────────────────────────────────────────────────────────
    @Override public boolean method_17326()              { return true; }
    @Override public float method_49476()                { return 1.1f; }
    @Override public boolean method_6094()               { return false; }

    // ── Inner goals ───────────────────────────────────────────────────────────

    // Registered AFTER SwimGoal (priority 0)
    private static class ChasePlayerGoal extends class_1352 {
        /**
         * Runs at priority 2. It stays off while angry or catching, so the windup and catch are
         * never overridden.
         */
        private final GulperEntity e;
        ChasePlayerGoal(GulperEntity e) {
            this.e = e;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }
        @Override public boolean method_6264() {
            return e.chasingTarget != null && e.chasingTarget.method_5805() && !e.isAngry && !e.catchTriggered;
        }
        @Override public boolean method_6266() { return method_6264(); }
        @Override public void method_6268() {
            if (e.chasingTarget == null) return;
            e.method_5942().method_6335(e.chasingTarget, 1.0);
            e.method_5988().method_6226(e.chasingTarget, 30f, 30f);
        }
    }

    /**
     * Claims a third control flag as well. Each tick it calls method_6340 on the navigation,
     * keeping the Gulper pinned during a catch.
     */
    private static class CatchPlayerGoal extends class_1352 {
        private final GulperEntity e;
        CatchPlayerGoal(GulperEntity e) {
            this.e = e;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406,
                    class_1352.class_4134.field_18407));
        }
        /**
         * Starts and continues only while catchTriggered is true, so the scheduled reset ends it.
         */
        @Override public boolean method_6264()    { return e.catchTriggered; }
        @Override public boolean method_6266() { return e.catchTriggered; }
        @Override public void method_6268() {
            e.method_5942().method_6340();
        }
    }
}
