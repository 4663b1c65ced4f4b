/*
 * Drives the April Fools content through the test host. Each test resets the scene, acts through
 * console commands such as use, useon and break, then checks world or player state read on the
 * server thread. The bush test forces growth by calling the block's random tick in a loop, and the
 * cherry test retries because the drop is random.
 */
package com.ralratra.aprilfools;

import com.ralratra.Scene;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

import static com.ralratra.TestHost.await;
import static com.ralratra.TestHost.onServer;
import static com.ralratra.TestHost.run;
import static org.junit.jupiter.api.Assertions.*;

/** The April Fools foods and the cherry leaves' extra loot. */
class AprilFoolsTest {

    @Test
    void eatingAStrawberryFeedsAndRegenerates() {
        class_3222 p = Scene.reset();
        onServer(() -> p.method_7344().method_7580(10));
        run("use ralratra:strawberry");
        // Passes once the value read through method_7586 is 13, three above the 10 set before
        // eating, and field_5924 is among the player's effects. It gives up at await's limit of 3.
        assertTrue(await(() -> p.method_7344().method_7586() == 13 && p.effects().containsKey(class_1294.field_5924), 3));
    }

    @Test
    void aPlantedStrawberryBushIsHarvestedWhenRipe() {
        class_3222 p = Scene.reset();
        class_2338 bush = new class_2338(2, 64, 2);
        run("use strawberry_seed");
        run("useon 2 63 2");
        onServer(() -> {
            class_3218 w = p.method_51469();
            // Ticks until AGE reaches 2, so the harvest below always meets a ripe bush; the state
            // is read again on each pass because each tick may replace it.
            while (w.method_8320(bush).method_11654(StrawberryBushBlock.AGE) < 2)
                AprilFoolsBlocks.STRAWBERRY_BUSH.method_9514(w.method_8320(bush), w, bush, w.field_9229);
        });
        run("useon 2 64 2");
        // Harvesting must set AGE back to 1, not 0, and leave a class_1542 entity whose string
        // names strawberry.
        assertEquals(1, p.method_51469().method_8320(bush).method_11654(StrawberryBushBlock.AGE));
        assertTrue(p.method_51469().entities().stream().anyMatch(e -> e instanceof class_1542 && e.toString().contains("strawberry")));
    }

    @Test
    void cherryLeavesSometimesDropACherry() {
        class_3222 p = Scene.reset();
        boolean[] dropped = new boolean[1];
        // Runs up to 300 place-and-break rounds and stops at the first cherry; a one-element array
        // is used because the server-thread lambda cannot assign a local.
        for (int i = 0; i < 300 && !dropped[0]; i++) {
            onServer(() -> p.method_51469().method_8501(new class_2338(3, 64, 3), class_2246.field_42731.method_9564()));
            run("break 3 64 3");
            onServer(() -> dropped[0] = p.method_51469().entities().stream()
                    .anyMatch(e -> e instanceof class_1542 && e.toString().contains("cherry")));
        }
        assertTrue(dropped[0]);
    }
}
