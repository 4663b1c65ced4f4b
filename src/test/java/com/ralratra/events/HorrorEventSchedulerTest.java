package com.ralratra.events;

import com.ralratra.TestHost;
import com.ralratra.entities.MistakeEntity;
import com.ralratra.entities.SquatterEntity;
import com.ralratra.entities.StalkerEntity;
import host.Console;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** At the highest speed, the scheduler fires a batch of events by itself (after its first-join delay). */
class HorrorEventSchedulerTest {

    /** What the events of the scheduler's pool show, and none of the mod's background ticks does. */
    private static final List<String> BATCH_LINES = List.of("ralratra:overlay ", "[damage] Player took 1.0 (generic)",
            "InvertedMousePayload[inverted=true]", "RenderDistancePayload[chunks=2]", "ScreenCorruptionPayload[active=true]",
            "(volume 0.30, pitch 1.40)", "[sound] minecraft:field_38068", "[sound] minecraft:field_14573", "where did the time go.",
            "left the game", "joined the game", "<Stalker> Hey, Mistake", "[sound] ralratra:why", "...this isn't right.",
            ".step at", "[teleport] Player", "[chat] <Player> ");

    @Test
    void firesABatchOfEventsOnItsOwn() {
        // A host started with these settings runs the scheduler at top speed, so a batch comes
        // within the wait.
        class_3222 p = TestHost.get("schedularSpeed=100", "speedOverworld=100", "eventsTriggerer=5").player;
        // The 150 s wait covers the roughly 127 s delay. Hunger and the spawned entities print no
        // line, so they are checked as states.
        int mark = Console.mark();
        // The first batch comes 2400 ticks plus the level's delay after the player joined: some 127 s.
        assertTrue(TestHost.await(() -> Console.since(mark).stream().anyMatch(l -> BATCH_LINES.stream().anyMatch(l::contains))
                || p.method_7344().method_7586() == 1
                || p.method_51469().entities().stream().anyMatch(e -> e instanceof StalkerEntity || e instanceof MistakeEntity || e instanceof SquatterEntity), 150));
    }
}
