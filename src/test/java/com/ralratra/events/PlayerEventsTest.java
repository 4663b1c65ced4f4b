/*
 * Starts player and server events directly from their triggers on a reset player and checks what
 * they show. A check is either a console line printed after a mark or a condition read from the
 * player, world or inventory. The parameterized case takes its list from events(), where each
 * entry pairs a trigger with a check; line checks read the shared static mark, which
 * eventShowsItsResult sets just before triggering. The separate cases cover timing-dependent
 * behaviour. Paranoia and idle whisper are driven by calling tick directly; other cases cover item
 * restores across a disconnect and rejoin, the Seen sequence and the fake update's name restore.
 */
package com.ralratra.events;

import com.ralratra.Scene;
import com.ralratra.TestHost;
import com.ralratra.aprilfools.AprilFools3DEvent;
import com.ralratra.config.HorrorConfig;
import com.ralratra.aprilfools.FakeUpdateEvent;
import com.ralratra.aprilfools.GhostInventoryEvent;
import com.ralratra.entities.MistakeEntity;
import com.ralratra.entities.StalkerEntity;
import host.Console;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1429;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.params.provider.Arguments.arguments;

/**
 * Each event that acts on a player or the server, started from its trigger as its callers start
 * it, shows its result: a payload, message, sound, effect, item, time or entity.
 */
class PlayerEventsTest {

    /** What the event shows: a printed line, or a state of the player or world. */
    private static Arguments shows(String event, BiConsumer<class_3222, MinecraftServer> trigger, String line) {
        // The lambda reads the static mark when the check runs, not when the argument is built, so
        // it sees the mark the running case set.
        return arguments(event, trigger, (Function<class_3222, Boolean>) p -> TestHost.printed(Console.since(mark), line));
    }

    private static Arguments shows(String event, BiConsumer<class_3222, MinecraftServer> trigger, Function<class_3222, Boolean> state) {
        return arguments(event, trigger, state);
    }

    /**
     * Shared by every case and by the line checks. Each case sets it right before triggering, so
     * earlier output is ignored.
     */
    private static int mark;

    /**
     * Counts the entities in the player's world that are instances of the given type.
     */
    private static long count(class_3222 p, Class<? extends class_1297> type) {
        return p.method_51469().entities().stream().filter(type::isInstance).count();
    }

    /**
     * Some triggers prepare state first. Item disappear puts 5 field_8279 in slot 0 and expects
     * the slot empty. Random time sets day time 1000 and expects at least 6000. Echo prints "qqqq"
     * and expects an echoed chat line containing two q's. Real-time clock sets 72,100 and expects
     * a value within 100 of 72,000 plus the local time of day scaled to 24,000 ticks, shifted by
     * 18,000 and wrapped. At noon, 43,200 s gives 12,000 plus 18,000, which wraps to 6,000, so the
     * target is 78,000.
     */
    static Stream<Arguments> events() {
        // The Terminal check expects the host's loopback address string right after "ip:  ", and
        // the Paranoia check passes either on a Stalker appearing or on a ".step at" line.
        return Stream.of(
                shows("Enough", (p, s) -> EnoughEvent.trigger(p), "[damage] Player took 1.0 (generic)"),
                shows("My diary", (p, s) -> MyDiaryEvent.trigger(p), p -> p.method_5998(net.minecraft.class_1268.field_5808).method_57826(class_9334.field_49606)),
                shows("Paranoia", (p, s) -> ParanoiaEvent.trigger(p), p -> count(p, StalkerEntity.class) > 0 || TestHost.printed(Console.since(mark), ".step at")),
                shows("Render distance lowerer", (p, s) -> RenderDistanceLowererEvent.trigger(p), "RenderDistancePayload[chunks=2]"),
                shows("Inverted mouse", (p, s) -> InvertedMouseEvent.trigger(p), "InvertedMousePayload[inverted=true]"),
                shows("Heartbeat", (p, s) -> HeartbeatEvent.trigger(p), "[sound] minecraft:field_38068"),
                shows("Screen corruption", (p, s) -> ScreenCorruptionEvent.trigger(p), "ScreenCorruptionPayload[active=true]"),
                shows("Shadow player", (p, s) -> ShadowPlayerEvent.trigger(p), "[sound] minecraft:field_14573"),
                shows("Hunger", (p, s) -> HungerEvent.trigger(p), p -> p.method_7344().method_7586() == 1),
                shows("Glitch name", (p, s) -> GlitchNameEvent.trigger(p), "[chat] <Player> "),
                shows("Item disappear", (p, s) -> { p.method_31548().method_5447(0, new net.minecraft.class_1799(net.minecraft.class_1802.field_8279, 5)); ItemDisappearEvent.trigger(p); },
                        p -> p.method_31548().method_5438(0).method_7960()),
                shows("Time skip", (p, s) -> TimeSkipEvent.trigger(p), "where did the time go."),
                shows("Fake disconnect", (p, s) -> FakeDisconnectEvent.trigger(p), "[chat] Player left the game"),
                shows("Fake player join", (p, s) -> FakePlayerJoinEvent.trigger(p), "joined the game"),
                shows("Nightmare time", (p, s) -> NightmareTimeEvent.trigger(s), p -> p.method_51469().isThundering()),
                shows("Chatter", (p, s) -> ChatterEvent.trigger(s), "<Stalker> Hey, Mistake"),
                shows("Random time", (p, s) -> { s.method_30002().method_29199(1000); RandomTimeEvent.trigger(s); },
                        p -> p.method_51469().method_8532() >= 6000),
                shows("Seen", (p, s) -> SeenEvent.trigger(p), p -> placedNear(p, class_2246.field_10340)),
                shows("The curse", (p, s) -> TheCurseEvent.trigger(p), "[sound] ralratra:horror_ambient3 at 0 64 0 (volume 1.00, pitch 0.50)"),
                shows("Last days", (p, s) -> LastDaysEvent.trigger(p), p -> p.effects().containsKey(class_1294.field_5909)),
                shows("The presence", (p, s) -> ThePresenceEvent.trigger(p), "OverlayPayload[message=..., durationMs=6000]"),
                shows("Debt spiral", (p, s) -> DebtSpiralEvent.trigger(p), "RenderDistancePayload[chunks=3]"),
                shows("Reunion", (p, s) -> ReunionEvent.trigger(p), "<XD_lolsiesxX> they met again."),
                shows("False memory", (p, s) -> FalseMemoryEvent.trigger(p), "[action bar] ...this isn't right."),
                shows("Echo of the last chat line", (p, s) -> { TestHost.get().line("qqqq"); EchoEvent.trigger(p); },
                        p -> Console.since(mark).stream().anyMatch(l -> l.matches(".*<XD_lolsiesxX> .*q.*q.*"))),
                shows("Creepy animal stare", (p, s) -> CreepyAnimalManager.spawnStaring(s), p -> count(p, class_1429.class) > 0),
                shows("Creepy animal follow", (p, s) -> CreepyAnimalManager.spawnFollowing(s), p -> count(p, class_1429.class) > 0),
                shows("Whisper", (p, s) -> WhisperEvent.trigger(p), "[sound] ralratra:horror_ambient2 at 0 64 -2 (volume 0.30, pitch 1.40)"),
                shows("Why", (p, s) -> WhyEvent.trigger(p), "[sound] ralratra:why"),
                shows("Terminal", (p, s) -> TerminalEvent.trigger(p), "ip:  " + java.net.InetAddress.getLoopbackAddress().getHostAddress()),
                shows("Terminal shutdown", (p, s) -> TerminalEvent.triggerShutdown(p), "shutting down in 10 seconds."),
                shows("Personal paranoia", (p, s) -> PersonalParanoiaEvent.triggerNow(p), "ralratra:personal_paranoia"),
                shows("Real-time clock", (p, s) -> { s.method_30002().method_29199(24000 * 3 + 100); RealTimeClockEvent.forceSync(s); },
                        p -> Math.abs(s().method_30002().method_8532() - (24000 * 3 + (long) (java.time.LocalTime.now().toSecondOfDay() / 86400.0 * 24000 + 18000) % 24000)) < 100),
                shows("Fake update", (p, s) -> FakeUpdateEvent.trigger(s), "FakeUpdatePayload[phase=0]"),
                shows("Fake death", (p, s) -> com.ralratra.aprilfools.FakeDeathEvent.trigger(s), "FakeDeathPayload[show=true]"),
                shows("Ghost inventory", (p, s) -> GhostInventoryEvent.trigger(s), "GhostInventoryPayload[active=true]"),
                shows("Time warp", (p, s) -> com.ralratra.aprilfools.TimeWarpEvent.trigger(s), "time is moving too fast."));
    }

    private static MinecraftServer s() {
        return TestHost.get().server;
    }

    /**
     * Searches 49 by 9 by 49 positions around the player and returns at the first one that is
     * placed and holds the given block.
     */
    private static boolean placedNear(class_3222 p, net.minecraft.class_2248 block) {
        class_3218 w = p.method_51469();
        class_2338 at = p.method_24515();
        for (int x = -24; x <= 24; x++)
            for (int y = -4; y <= 4; y++)
                for (int z = -24; z <= 24; z++) {
                    class_2338 pos = at.method_10069(x, y, z);
                    if (w.isPlaced(pos) && w.method_8320(pos).method_27852(block)) return true;
                }
        return false;
    }

    @Test
    void terminalShowsNoAddressOrOsWhilePersonalInformationIsOff() {
        class_3222 p = Scene.reset();
        // The first trigger runs with the setting as the host has it. The mark is taken only after
        // it, so only the second trigger's output is checked.
        TestHost.onServer(() -> TerminalEvent.trigger(p));
        HorrorConfig.setAccessPersonalInformation(false);
        mark = Console.mark();
        TestHost.onServer(() -> TerminalEvent.trigger(p));
        // The setting is turned back on before the assertions, so a failure does not leave it off
        // for other cases.
        HorrorConfig.setAccessPersonalInformation(true);
        String sent = Console.since(mark).stream().filter(l -> l.contains("ralratra:terminal")).findFirst().orElseThrow();
        // With access off, the address must read "...," and the line must not contain the host's
        // os.name value.
        assertTrue(sent.contains("ip:  ...,") && !sent.contains(System.getProperty("os.name")), sent);
    }

    /** A player gets the paranoia ghost after lingering 60 s (and the ghost's cooldown, at most 90 s) in one area, never while they keep moving on. */
    @Test
    void paranoiaGhostComesOnlyToAPlayerWhoStaysPut() {
        class_3222 p = Scene.reset();
        mark = Console.mark();
        TestHost.onServer(() -> {
            // Runs 3100 ticks by calling tick directly. Every 100 ticks the player jumps 20 blocks
            // east from x 1000, ending near x 1600, so no single area is held for 60 s.
            for (int t = 0; t < 3100; t++) {
                if (t % 100 == 0) p.method_5808(1000 + t / 5.0, 64, 0.5, 0, 0);
                PersonalParanoiaEvent.tick(s());
            }
        });
        assertFalse(TestHost.printed(Console.since(mark), "ralratra:personal_paranoia"));
        TestHost.onServer(() -> {
            // 3100 ticks in one spot cover the 1200-tick linger plus at most 1800 ticks of
            // cooldown, 3000 in all.
            for (int t = 0; t < 3100; t++) PersonalParanoiaEvent.tick(s());
        });
        assertTrue(TestHost.printed(Console.since(mark), "ralratra:personal_paranoia"));
    }

    private static void emptyInventory(class_3222 p) {
        // Sets each of the 36 main slots to field_8037's stack.
        TestHost.onServer(() -> { for (int i = 0; i < 36; i++) p.method_31548().method_5447(i, net.minecraft.class_1799.field_8037); });
    }

    private static boolean holds(class_3222 p, net.minecraft.class_1792 item) {
        return java.util.stream.IntStream.range(0, 36).anyMatch(i -> p.method_31548().method_5438(i).method_31574(item));
    }

    /**
     * Hotbar stacks taken from a player who then leaves are given back once they have joined again;
     * what no longer fits in their full inventory is dropped at their feet.
     */
    @Test
    void itemsTakenFromAPlayerWhoLeftComeBackWhenTheyRejoin() throws InterruptedException {
        class_3222 p = Scene.reset();
        emptyInventory(p);
        TestHost.onServer(() -> {
            // Slot 0 gets 3 field_8477 for the event to take. Then all 36 slots are filled with 64
            // field_8606, so the returned stack cannot fit, and the player is disconnected with
            // "Timed out".
            p.method_31548().method_5447(0, new net.minecraft.class_1799(net.minecraft.class_1802.field_8477, 3));
            ItemDisappearEvent.trigger(p);
            for (int i = 0; i < 36; i++) p.method_31548().method_5447(i, new net.minecraft.class_1799(net.minecraft.class_1802.field_8606, 64));
            p.field_13987.method_52396(net.minecraft.class_2561.method_43470("Timed out"));
        });
        // Waits 91 s before the status command. The dropped stack is then looked for, for up to 10
        // s, as an item entity whose name contains "3 field_8477".
        Thread.sleep(91_000);
        TestHost.run("status");
        boolean dropped = TestHost.await(() -> p.method_51469().entities().stream()
                .anyMatch(e -> e instanceof class_1542 && e.method_5477().getString().contains("3 field_8477")), 10);
        // Removes every item entity and empties the inventory before asserting, so a failure does
        // not pass the full inventory or the drops on to later cases.
        TestHost.onServer(() -> p.method_51469().entities().stream().filter(e -> e instanceof class_1542).forEach(e -> e.method_31472()));
        emptyInventory(p);
        assertTrue(dropped);
    }

    /** A second false memory before the first one's restore leaves the real hotbar to come back. */
    @Test
    void aSecondFalseMemoryBeforeTheRestoreKeepsTheRealHotbar() throws InterruptedException {
        class_3222 p = Scene.reset();
        Thread.sleep(4500); // lets a restore still due from another case run first
        emptyInventory(p);
        TestHost.onServer(() -> {
            p.method_31548().method_5447(0, new net.minecraft.class_1799(net.minecraft.class_1802.field_8477, 3));
            FalseMemoryEvent.trigger(p);
            FalseMemoryEvent.trigger(p);
        });
        // Five seconds after the two triggers the real stack must be back. The zero limit on the
        // await allows no further waiting.
        Thread.sleep(5000);
        boolean back = TestHost.await(() -> holds(p, net.minecraft.class_1802.field_8477), 0);
        emptyInventory(p);
        assertTrue(back);
    }

    /** A player walking at a normal pace, 0.2 blocks a tick, is never idle, so no whisper comes to them. */
    @Test
    void idleWhisperNeverComesToAWalkingPlayer() {
        class_3222 p = Scene.reset();
        mark = Console.mark();
        TestHost.onServer(() -> {
            for (int t = 0; t < 1000; t++) {
                // Moves 0.2 blocks east each tick from x 2000, reaching 2199.8 after 1000 ticks.
                // The regex below catches any sound line placed at x 2000 to 2999, y 64, z 0.
                p.method_5808(2000 + t * 0.2, 64, 0.5, 0, 0);
                IdleWhisperEvent.tick(s());
            }
        });
        assertFalse(Console.since(mark).stream().anyMatch(l -> l.matches("\\[sound\\] .* at 2\\d{3} 64 0 .*")), Console.since(mark).toString());
    }

    /** Seen's 65 s step takes away the stone its first step placed, no block of the player's round it; its last step turns the screen corruption off. */
    @Test
    void seenTakesAwayOnlyItsOwnStoneAndEndsWithTheCorruptionOff() {
        class_3222 p = Scene.reset();
        class_3218 w = p.method_51469();
        // Where the stone can go, facing south from 0.5 64 0.5: 12 to 17 blocks ahead, 3 to 6 to a side, 1 to 3 up.
        java.util.List<class_2338> spots = new java.util.ArrayList<>();
        // 14 by 3 by 7 positions, 294 in all. They are cleared first so that the placed stone can
        // be told apart.
        for (int x = -6; x <= 7; x++) for (int y = 65; y <= 67; y++) for (int z = 12; z <= 18; z++) spots.add(new class_2338(x, y, z));
        TestHost.onServer(() -> spots.forEach(pos -> w.method_8501(pos, class_2246.field_10124.method_9564())));
        // A run another case started holds the sequence until its end, so trigger until the stone is placed.
        assertTrue(TestHost.await(() -> { SeenEvent.trigger(p); return spots.stream().anyMatch(pos -> w.method_8320(pos).method_27852(class_2246.field_10340)); }, 280));
        mark = Console.mark();
        class_2338 stone = spots.stream().filter(pos -> w.method_8320(pos).method_27852(class_2246.field_10340)).findFirst().orElseThrow();
        // Every other spot is filled with field_10161, so removing anything but the stone shows up
        // as a missing plank.
        TestHost.onServer(() -> spots.stream().filter(pos -> !pos.equals(stone)).forEach(pos -> w.method_8501(pos, class_2246.field_10161.method_9564())));
        // The stone must be gone within 70 s of the mark.
        assertTrue(TestHost.await(() -> w.method_8320(stone).method_26215(), 70), "the stone is still there");
        assertTrue(spots.stream().allMatch(pos -> pos.equals(stone) || w.method_8320(pos).method_27852(class_2246.field_10161)), "a plank was taken");
        assertTrue(TestHost.awaitLine(mark, "i'll always be watching", 215));
        java.util.List<String> lines = Console.since(mark);
        // Takes the last ScreenCorruptionPayload line printed before the first "i'll always be
        // watching" line.
        String last = lines.subList(0, lines.indexOf(lines.stream().filter(l -> l.contains("i'll always be watching")).findFirst().orElseThrow())).stream()
                .filter(l -> l.contains("ScreenCorruptionPayload")).reduce((a, b) -> b).orElseThrow();
        assertTrue(last.contains("active=false"), last);
        // Clears the spots again so later cases start with empty space ahead of the player.
        TestHost.onServer(() -> spots.forEach(pos -> w.method_8501(pos, class_2246.field_10124.method_9564())));
    }

    /** Fake update, triggered twice as "repeat 2" does: each item, moved meanwhile, gets its own name back at the reveal. */
    @Test
    void fakeUpdateGivesMovedItemsTheirOwnNamesBack() {
        class_3222 p = Scene.reset();
        class_1799 apple = new class_1799(class_1802.field_8279), bread = new class_1799(class_1802.field_8229);
        // The inventory is emptied, and the host runs wait 1 before the two stacks are put in
        // slots 0 and 1.
        TestHost.onServer(() -> { for (int i = 0; i < 36; i++) p.method_31548().method_5447(i, class_1799.field_8037); });
        TestHost.run("wait 1");
        TestHost.onServer(() -> { p.method_31548().method_5447(0, apple); p.method_31548().method_5447(1, bread); });
        // The random item names come first, as for items held a while in a game.
        assertTrue(TestHost.await(() -> apple.method_57826(class_9334.field_49631) && bread.method_57826(class_9334.field_49631), 3));
        String breadName = bread.method_7964().getString();
        mark = Console.mark();
        TestHost.onServer(() -> {
            // The apple is renamed "Alpha" after its random name arrived. Two triggers then run
            // and the stacks swap slots before the reveal.
            apple.method_57379(class_9334.field_49631, class_2561.method_43470("Alpha"));
            FakeUpdateEvent.trigger(s());
            FakeUpdateEvent.trigger(s());
            p.method_31548().method_5447(0, bread);
            p.method_31548().method_5447(1, apple);
        });
        // Both runs must print "There was no update." within 50 s. After that, each stack, now in
        // the other slot, must carry its own name.
        assertTrue(TestHost.await(() -> Console.since(mark).stream().filter(l -> l.contains("There was no update.")).count() == 2, 50));
        assertEquals("Alpha", p.method_31548().method_5438(1).method_7964().getString());
        assertEquals(breadName, p.method_31548().method_5438(0).method_7964().getString());
        TestHost.onServer(() -> { for (int i = 0; i < 36; i++) p.method_31548().method_5447(i, class_1799.field_8037); });
    }

    /** Fake update on a player who leaves before the reveal and is still away then: the names come back when they rejoin. */
    @Test
    void fakeUpdateGivesAPlayerAwayAtTheRevealTheirNamesBackOnRejoining() throws InterruptedException {
        class_3222 p = Scene.reset();
        class_1799 apple = new class_1799(class_1802.field_8279);
        emptyInventory(p);
        TestHost.run("wait 1");
        TestHost.onServer(() -> p.method_31548().method_5447(0, apple));
        assertTrue(TestHost.await(() -> apple.method_57826(class_9334.field_49631), 3));
        TestHost.onServer(() -> {
            apple.method_57379(class_9334.field_49631, class_2561.method_43470("Alpha"));
            FakeUpdateEvent.trigger(s());
        });
        // The trigger must replace "Alpha" within 3 s, which confirms the update's names are on
        // before the player disconnects.
        assertTrue(TestHost.await(() -> !apple.method_7964().getString().equals("Alpha"), 3));
        TestHost.onServer(() -> p.field_13987.method_52396(class_2561.method_43470("Timed out")));
        // Waits 44 s, past the reveal, then runs status. The name must read "Alpha" again within 7
        // s.
        Thread.sleep(44_000);
        TestHost.run("status");
        assertTrue(TestHost.await(() -> apple.method_7964().getString().equals("Alpha"), 7), apple.method_7964().getString());
        emptyInventory(p);
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("events")
    void eventShowsItsResult(String event, BiConsumer<class_3222, MinecraftServer> trigger, Function<class_3222, Boolean> shown) {
        class_3222 p = Scene.reset();
        mark = Console.mark();
        TestHost.onServer(() -> trigger.accept(p, s()));
        // Allows up to 6 s for the check. The failure message lists all output since the mark.
        assertTrue(TestHost.await(() -> shown.apply(p), 6), event + " showed nothing: " + Console.since(mark));
    }
}
