package com.ralratra.events;

import com.ralratra.TestHost;
import host.Console;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** At the highest speed, the scheduler fires a batch of events by itself (after its first-join delay). */
class HorrorEventSchedulerTest {

    @Test
    void firesABatchOfEventsOnItsOwn() {
        TestHost.get("schedularSpeed=100", "speedOverworld=100", "eventsTriggerer=5");
        int mark = Console.mark();
        // The first batch comes 2400 ticks plus the level's delay after the player joined: some 127 s.
        assertTrue(TestHost.await(() -> Console.since(mark).stream().filter(l -> !l.contains("ralratra:tab_list") && !l.contains("horror_ambient")
                && (l.startsWith("[payload") || l.startsWith("[chat]") || l.startsWith("[action bar]"))).count() >= 3, 150));
    }
}
