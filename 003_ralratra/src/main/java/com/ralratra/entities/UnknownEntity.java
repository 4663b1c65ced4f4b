/*
 * Server-side hostile figure with two modes, both ending in a scripted catch. In invasion mode
 * each tick picks the nearest player, whispers every 160 ticks and kills that player on contact.
 * startRitual switches to a phased script driven by phaseTimer (intro, then chase, then give-up)
 * aimed at one summoner. UnknownFollowGoal reads ritualMode, ritualPhase, caught and ticksAlive
 * from the entity to decide when the pathfinder should chase. Fog-tint packets are switched on
 * when the chase starts and off on every path that ends it.
 */
package com.ralratra.entities;

import com.ralratra.items.HorrorItemRegistry;
import com.ralratra.network.FogTintPayload;
import com.ralratra.network.ScaryEyesPayload;
import com.ralratra.sounds.HorrorSounds;

import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

/**
 * UnknownEntity — two modes:
 *
 * INVASION MODE (default):
 *   Stalks the nearest player after 100 ticks with ongoing dread whispers.
 *
 * RITUAL MODE (startRitual called):
 *   Phase 0 – Intro:  taunts in chat, no movement (195 ticks)
 *   Phase 1 – Chase:  runs at player, taunts every 10-15 s, gives up after 2 min
 *   Phase 2 – Give-up: drops contract book, disappears
 */
public class UnknownEntity extends class_1308 {

    private static final double WALK_SPEED    = 0.30;
    private static final int    WATCH_TICKS   = 100;
    /**
     * Compared against the squared distance from method_5858, which avoids a square root on every
     * tick.
     */
    private static final double CATCH_DIST_SQ = 4.0;  // 2 blocks

    private static final Random RNG = new Random();

    // Random taunts sent during the chase
    private static final String[] CHASE_TAUNTS = {
        "§c1M G01NG T0 G3T Y0U",
        "§cWH3R3V3R Y0U H1D3, 1'11 F1ND Y0UU",
        "§cY0U 4R3 45 345Y 45 TH053 TW0 1D10T5",
        "§cY0UR H1D1NG 5P0T 15 P4TH3T1C",
        "§cTH15 3ND5 TH3 54M3 W4Y 3V3RY T1M3",
    };

    // Unknown's chat identity — keeps leading formatting codes (gray by default) in front of the <Unknown> prefix
    private static class_2561 unknownMsg(String rest) {
        // Skips leading two-character formatting codes. For "§c§lX" the index goes 0 → 2 → 4 and
        // then stops because 5 < 5 fails, which gives codes "§c§l" and content "X". A lone
        // trailing '§' is left in the content.
        int i = 0;
        while (i + 1 < rest.length() && rest.charAt(i) == '§') i+=2;
        String codes   = rest.substring(0, i);
        String content = rest.substring(i);
        // Text with no leading code, such as "abc", becomes "§7<Unknown> abc". An empty string
        // yields just the prefix.
        String prefix  = codes.isEmpty() ? "§7" : codes;
        return class_2561.method_43470(prefix + "<Unknown> " + content);
    }
    private int ticksAlive  = 0;
    /**
     * Once set, the tick method returns early and the follow goal can no longer run, so nothing
     * else happens until the queued removal.
     */
    private boolean caught  = false;

    // ── Ritual state ──────────────────────────────────────────
    private boolean ritualMode        = false;
    /**
     * Held for the whole ritual; every ritual tick first checks that it is still alive, present
     * and in this world.
     */
    private class_3222 ritualTarget   = null;
    private int ritualPhase           = 0;
    private int phaseTimer            = 0;
    /**
     * Counts only chase ticks, starting from 0 at the intro's last step. Taunt times, the tower
     * cooldown and the timeout are all measured against it.
     */
    private int chaseTicks            = 0;
    private int nextTauntAt           = 0;
    /**
     * Y level the summoner must rise more than one block above to trigger the tower punishment; it
     * is raised to the new height each time the punishment fires.
     */
    private double towerBaselineY     = 0;
    /**
     * The large negative start makes the first cooldown check pass straight away.
     */
    private int lastPunishTick        = -100000;  // cooldown for tower building punishment

    /**
     * Resets the phase and timer so the intro starts from its first step on the next tick,
     * whatever the mode was before.
     */
    public void startRitual(class_3222 summoner) {
        this.ritualMode   = true;
        this.ritualTarget = summoner;
        this.ritualPhase  = 0;
        this.phaseTimer   = 0;
    }

    public UnknownEntity(class_1299<? extends UnknownEntity> type, class_1937 world) {
        super(type, world);
        this.method_5648(false);
        this.method_5803(true);
        this.method_5875(false);
        this.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8528));
    }

    /**
     * Base attribute set with four overrides: 40, the walk speed, 128 and 10.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716,  40.0)
                .method_26868(class_5134.field_23719,  WALK_SPEED)
                .method_26868(class_5134.field_23717,  128.0)
                .method_26868(class_5134.field_23724,  10.0);
    }

    @Override
    protected void method_5959() {
        // Lower priority numbers are considered first, so the follow goal comes ahead of the
        // 64-block player goal.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new UnknownFollowGoal(this));
        this.field_6201.method_6277(2, new class_1361(this, class_1657.class, 64f));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        ticksAlive++;

        // All logic below runs only on the server side of the world, and a caught entity does
        // nothing more while it waits for removal.
        if (method_73183().method_8608() || caught) return;
        class_3218 world = (class_3218) method_73183();

        if (ritualMode) {
            tickRitual(world);
            return;
        }

        // ── Invasion mode ─────────────────────────────────────
        List<class_3222> players = world.method_18456();
        if (players.isEmpty()) return;
        // Picks the player with the smallest squared distance. The orElse branch cannot be reached
        // after the empty check but is guarded anyway.
        class_3222 target = players.stream()
                .min((a, b) -> Double.compare(a.method_5858(this), b.method_5858(this)))
                .orElse(null);
        if (target == null) return;

        if (method_5858(target) <= CATCH_DIST_SQ) {
            caught = true;
            target.method_5783(HorrorSounds.HORROR_JUMPSCARE, 3.0f, 0.7f);
            target.method_7353(unknownMsg("§cY0u'r3 p4th3t1c"), false);
            ServerPlayNetworking.send(target, new ScaryEyesPayload(100, 8));
            target.method_5768(world);
            // The removal is handed to the server's executor instead of being called directly,
            // unlike the ritual paths.
            world.method_8503().execute(this::method_31472);
            return;
        }

        // With ticks counted from 1, the first whisper comes at tick 160 and then every 160 ticks,
        // sent to whichever player is nearest at that moment.
        if (ticksAlive % 160 == 0) {
            String[] whispers = {
                "\u00a78\u00a7o...1 m4d3 y0u.",    "\u00a78\u00a7o...th1s w4s f0r g00d.",
                "\u00a78\u00a7o...13t th3m g0.",     "\u00a78\u00a7o...y0u c4n't st0p 1t.",
                "\u00a78\u00a7o...j4nu4ry 15th.",    "\u00a78\u00a7o...th3y 4sk3d m3 t0.",
            };
            // Math.random() scaled by 6 and truncated gives an index from 0 to 5.
            String w = whispers[(int)(Math.random() * whispers.length)];
            target.method_7353(unknownMsg(w), false);
        }
    }

    private void tickRitual(class_3218 world) {
        // If the summoner dies, leaves or goes to another world, the fog tint is turned off and the
        // entity vanishes. This stops a client from being left tinted.
        if (ritualTarget == null || !ritualTarget.method_5805() || ritualTarget.method_31481()
                || ritualTarget.method_51469() != world) {
            if (ritualTarget != null)
                ServerPlayNetworking.send(ritualTarget, new FogTintPayload(false));
            method_31472();
            return;
        }
        // The timer is raised before dispatch, so the first tick of each phase sees 1, which
        // matches the first case of every phase script. A phase value other than 0, 1 or 2 does
        // nothing.
        phaseTimer++;
        switch (ritualPhase) {
            case 0 -> tickIntro();
            case 1 -> tickChase(world);
            case 2 -> tickGiveup(world);
        }
    }

    // Phase 0: 195-tick taunt sequence in chat, no movement
    private void tickIntro() {
        switch (phaseTimer) {
            case 1  -> ritualTarget.method_7353(unknownMsg("Y0u 4r3 ju5t 0n3 0f th3m."), false);
            case 41 -> ritualTarget.method_7353(unknownMsg("4n0th3r p13c3 0- 1t-"), false);
            case 67 -> ritualTarget.method_7353(unknownMsg("1'm g01ng t0 k111 y0u, d035n't m4tt3r wh3n."), false);
            case 115 -> ritualTarget.method_7353(unknownMsg("..."), false);
            case 175 -> ritualTarget.method_7353(unknownMsg("you better run."), false);
            // The last intro step starts the chase: it clears both counters, schedules the first
            // taunt for chase tick 200–300, records the summoner's current height as the tower
            // baseline and turns the fog tint on.
            case 195 -> {
                ritualTarget.method_7353(unknownMsg("§cNOW"), false);
                ritualPhase = 1;
                phaseTimer  = 0;
                chaseTicks  = 0;
                nextTauntAt = 200 + RNG.nextInt(101);  // first taunt: 10-15 s into chase
                towerBaselineY = ritualTarget.method_23318();
                ServerPlayNetworking.send(ritualTarget, new FogTintPayload(true));
            }
        }
        // No movement in phase 0 — Unknown stays put.
    }

    // Phase 1: the follow goal chases the player.
    // Gives up after 120 s.
    private void tickChase(class_3218 world) {
        chaseTicks++;
        // Measured before the tower punishment moves the player, so the catch check below uses the
        // position from the start of this tick.
        double distSq = method_5858(ritualTarget);

        // Tower-building punishment — check every tick (cheap comparison), cooldown 3s
        if (ritualTarget.method_24828() && ritualTarget.method_23318() - towerBaselineY > 1.0 && chaseTicks - lastPunishTick > 60) {
            // Fires only when the player is standing on something more than one block above the
            // baseline and more than 60 chase ticks have passed since the last punishment.
            lastPunishTick = chaseTicks;
            // Deal 1 heart then knock the player back
            towerBaselineY = ritualTarget.method_23318();
            ritualTarget.method_64397(world, world.method_48963().method_48812(this), 2.0f);  // 1 heart = 2hp
            // Push the player backwards relative to where they face, and slightly up
            double yr = Math.toRadians(ritualTarget.method_36454());
            // The facing vector from the yaw. At yaw 0, bx is 0 and bz is 1, so the velocity set
            // below is (0, 0.35, -0.6), which pushes the player away from where they look.
            double bx = -Math.sin(yr), bz = Math.cos(yr);
            ritualTarget.method_18800(-bx * 0.6, 0.35, -bz * 0.6);
            ritualTarget.field_64356 = true;
            ritualTarget.method_7353(unknownMsg("§cY0U TH0UGHT Y0U'R3 5M4RT? 0H N0, N0, N0, N0! N0T 1N MY G4M3"), false);
        }

        // Catch check
        if (distSq <= CATCH_DIST_SQ) {
            // The catch is checked after the tower punishment and before the taunt and timeout, so
            // a catch on the last chase tick still wins over giving up.
            caught = true;
            ritualTarget.method_5783(HorrorSounds.HORROR_JUMPSCARE, 3.0f, 0.7f);
            ritualTarget.method_7353(unknownMsg("§cY0u'r3 p4th3t1c"), false);
            ServerPlayNetworking.send(ritualTarget, new ScaryEyesPayload(100, 8));
            // The tint is turned off here because the ritual ends without reaching the timeout
            // branch.
            ServerPlayNetworking.send(ritualTarget, new FogTintPayload(false));
            ritualTarget.method_5768(world);
            world.method_8503().execute(this::method_31472);
            return;
        }

        // Random taunt at chosen intervals
        if (chaseTicks >= nextTauntAt) {
            ritualTarget.method_7353(unknownMsg(CHASE_TAUNTS[RNG.nextInt(CHASE_TAUNTS.length)]), false);
            // Example: a taunt at chase tick 250 with a roll of 40 schedules the next one for tick
            // 490.
            nextTauntAt = chaseTicks + 200 + RNG.nextInt(101);  // next taunt in 10-15 s
        }

        // Timeout
        if (chaseTicks >= 2400) {
            // At 2400 chase ticks the phase becomes 2, which makes the follow goal's start check
            // false, so its stop hook runs and the chase ends.
            ritualPhase = 2;
            phaseTimer  = 0;
            ServerPlayNetworking.send(ritualTarget, new FogTintPayload(false));
        }
    }

    // Phase 2: 171 ticks of dialogue, drop contract book, vanish
    private void tickGiveup(class_3218 world) {
        switch (phaseTimer) {
            case 1   -> ritualTarget.method_7353(unknownMsg("M4yb3 y0u'r3 n0t th4t dumb 45 1 th0ught."), false);
            case 71  -> ritualTarget.method_7353(unknownMsg("1'm t00 t1r3d t0 k111 y0u."), false);
            case 111 -> ritualTarget.method_7353(unknownMsg("1'11 134v3 y0u f0r s0m3 0th3r d4y."), false);
            // After the last line the book is dropped and the entity is removed at once, so no
            // later give-up tick exists.
            case 171 -> {
                dropContractBook(world);
                method_31472();
            }
        }
    }

    private void dropContractBook(class_3218 world) {
        // The page text embeds the summoner's name as it is at drop time.
        String pageText = "Your mission is to hunt down " + ritualTarget.method_5477().getString()
            + " and kill them! If you fail this, you'll be in a serious trouble.";
        // A single-page book component with title "Contract", author "Unknown" and the built page;
        // the remaining two arguments are fixed at 0 and true.
        class_9302 content = new class_9302(
                        class_9262.method_57137("Contract"),
                        "Unknown", 0,
                        List.of(class_9262.method_57137(class_2561.method_43470(pageText))),
                        true);
        class_1799 book = new class_1799(HorrorItemRegistry.INSTRUCTIONS_BOOK);
        book.method_57379(class_9334.field_49606, content);
        book.method_57379(class_9334.field_50239, class_2561.method_43470("Contract"));
        // Spawned as a separate item entity at this entity's own position, so it stays in the
        // world after the entity is gone.
        world.method_8649(new class_1542(world, method_23317(), method_23318(), method_23321(), book));
    }

    @Override public boolean method_17326() { return true; }
    @Override public boolean method_5810() { return false; }
    @Override public float method_49476() { return 1.5f; }

    /**
     * Ignores all damage.
     */
    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }

    @Override
    protected class_1408 method_5965(class_1937 world) {
        // Pathfinder that the follow goal drives; two options are switched on before it is
        // returned.
        class_1409 nav = new class_1409(this, world);
        nav.method_6354(true);
        nav.method_46645(true);
        return nav;
    }

    // ── Follow goal — invasion and ritual phase 1 ─────────────
    // Uses Minecraft's pathfinder so Unknown navigates terrain normally.
    // Recalculates path every 20 ticks while chasing.
    private static class UnknownFollowGoal extends class_1352 {
        private final UnknownEntity unknown;
        /**
         * Counts goal ticks since the last path request.
         */
        private int recalcTimer = 0;

        UnknownFollowGoal(UnknownEntity unknown) {
            this.unknown = unknown;
            // Declares the single control flag this goal claims while it runs.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            // In ritual mode the chase runs only in phase 1. In invasion mode it starts once
            // ticksAlive passes 100, so from tick 101.
            if (unknown.ritualMode) return unknown.ritualPhase == 1 && !unknown.caught;
            return unknown.ticksAlive > WATCH_TICKS && !unknown.caught;
        }

        @Override
        public boolean method_6266() {
            // Runs while it could start: until a catch, and in ritual mode only through phase 1, so
            // the chase ends when phase 2 (give-up) begins.
            return method_6264();
        }

        @Override
        public void method_6270() {
            // Calls method_6340 on the navigation when the goal stops, which happens on a catch or
            // when ritual phase 2 begins.
            unknown.method_5942().method_6340();
        }

        @Override
        public void method_6268() {
            // In ritual mode this is always the summoner; in invasion mode it is the nearest
            // player, picked again on every goal tick.
            class_1657 target;
            if (unknown.ritualMode) {
                target = unknown.ritualTarget;
            } else {
                List<? extends class_1657> players =
                        unknown.method_73183().method_18456();
                if (players.isEmpty()) return;
                target = players.stream()
                        .min((a, b) -> Double.compare(a.method_5858(unknown), b.method_5858(unknown)))
                        .orElse(null);
            }
            if (target == null) return;

            // Recalculate path every 20 ticks or when idle
            if (unknown.method_5942().method_6357() || ++recalcTimer >= 20) {
                // When the navigation reports idle, the increment is skipped because of
                // short-circuit evaluation, and the counter still restarts from 0 here.
                recalcTimer = 0;
                // Requests a path to the target's current position with a speed factor of 1.3 on
                // top of the movement attribute.
                unknown.method_5942().method_6335(target, 1.3);
            }
        }
    }
}
