/*
 * Drives the mod's screens with host commands, as a player would: it clicks by label, types text
 * and waits, then checks the current screen, the printed output and the stored config. Tests run
 * in @Order order because the first must meet the warning and permission screens shown at start;
 * later tests reopen the menu through openMenu each time. open reads the client's current-screen
 * field directly.
 */
package com.ralratra.client.screen;

import com.ralratra.TestHost;
import com.ralratra.config.HorrorConfig;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.nio.file.Files;
import java.util.List;

import static com.ralratra.TestHost.printed;
import static com.ralratra.TestHost.run;
import static org.junit.jupiter.api.Assertions.*;

/** The screens, driven as a person does: the warning and permissions at start, the password, the menu. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ScreensTest {

    private static class_437 open() {
        return class_310.method_1551().field_1755;
    }

    /** Opens the menu through the password prompt, as /horror_dev does. */
    private static void openMenu() {
        run("/horror_dev");
        run("wait 0.15");
        // Types the code from PasscodeAccess.code() rather than a literal, then waits 0.2 after OK
        // so the check sees the menu.
        run("type " + com.ralratra.commands.PasscodeAccess.code());
        run("click OK");
        run("wait 0.2");
        assertInstanceOf(HorrorMenuScreen.class, open());
    }

    @Test
    @Order(1)
    void warningThenPermissionsAtStartAndApplySavesTheFlags() throws Exception {
        TestHost.get();
        // Waits 0.2 so the start-up warning screen is up; this test has Order 1 because only the
        // first test meets it.
        run("wait 0.2");
        assertInstanceOf(HorrorWarningScreen.class, open());
        run("click I understand, continue");
        assertInstanceOf(HorrorPermissionScreen.class, open());
        // Reads the flag first so the toggle can be checked either way: one click must flip it,
        // and the properties file must hold the new value.
        boolean before = HorrorConfig.isCanShutDown();
        run("click CanShutDown");
        run("click Done and Apply");
        assertEquals(!before, HorrorConfig.isCanShutDown());
        assertTrue(Files.readAllLines(FabricLoader.getInstance().getConfigDir().resolve("ralratra.properties")).contains("CanShutDown=" + !before));
        assertEquals("Title Screen", open().title().getString());
    }

    @Test
    @Order(3)
    void aCommandButtonRunsItsCommandWithItsSecondsAndRepeat() {
        openMenu();
        run("click Commands");
        run("click Client");
        run("click Visual");
        assertInstanceOf(HorrorCommandsListScreen.class, open());
        run("type 5");
        // The typed 5 becomes the seconds, and each + raises the repeat by one: 0 to 1 to 2,
        // giving "repeat 2" and two BlindPayload lines.
        run("click +");
        run("click +");
        List<String> out = run("click Blind");
        assertTrue(printed(out, "/horror client visual blind 5 repeat 2"), out.toString());
        assertEquals(2, out.stream().filter(l -> l.contains("BlindPayload[seconds=5]")).count(), out.toString());
    }

    @Test
    @Order(4)
    void runAllRunsOnlyOnYes() {
        openMenu();
        run("click Commands");
        run("click Client");
        run("click Run All");
        assertInstanceOf(HorrorRunAllConfirmScreen.class, open());
        // "No!" must run nothing, so its output has no !runall; Run All is then clicked again to
        // reach the Yes path.
        assertFalse(printed(run("click No!"), "!runall"));
        run("click Run All");
        assertTrue(printed(run("click Yes, execute"), "/horror client !runall"));
    }

    @Test
    @Order(5)
    void configButtonsChangeTheSettingsOnTheServer() {
        openMenu();
        run("click Config");
        assertInstanceOf(HorrorConfigFullScreen.class, open());
        int speed = HorrorConfig.getSpeedOverworld();
        List<String> out = run("click +1 >");
        // One click adds 1 to the overworld speed: the sent command and the server's reply must
        // both show speed+1, and the stored value must match it.
        assertTrue(printed(out, "/horror config schedularSpeed overworld " + (speed + 1)), out.toString());
        assertTrue(printed(out, "schedularSpeed overworld set to " + (speed + 1)), out.toString());
        assertEquals(speed + 1, HorrorConfig.getSpeedOverworld());
    }

    @Test
    @Order(5)
    void configButtonsClickedQuicklySendEachValue() {
        openMenu();
        run("click Config");
        int speed = HorrorConfig.getSpeedOverworld();
        run("click +1 >");
        // Two clicks with no wait between them must send speed+2, so the second click builds on
        // the first. Both Order 5 tests read speed fresh, so their relative order does not matter.
        List<String> out = run("click +1 >");
        assertTrue(printed(out, "/horror config schedularSpeed overworld " + (speed + 2)), out.toString());
    }

    @Test
    @Order(6)
    void debugScreenForcesEveryoneBackToTheOverworld() {
        net.minecraft.class_3222 p = TestHost.get().player;
        // Moves the player into field_25180 first, so Force Overworld has someone to bring back to
        // field_25179.
        TestHost.onServer(() -> p.method_61275(new net.minecraft.class_5454(TestHost.get().server.method_3847(net.minecraft.class_1937.field_25180),
                new net.minecraft.class_243(0.5, 64, 0.5), net.minecraft.class_243.field_1353, 0, 0, net.minecraft.class_5454.field_52245)));
        openMenu();
        run("click Debug");
        assertInstanceOf(HorrorDebugScreen.class, open());
        assertTrue(printed(run("click Force Overworld"), "/horror client dimensions force_overworld"));
        assertEquals(net.minecraft.class_1937.field_25179, p.method_51469().method_27983());
    }

    @Test
    @Order(7)
    void fakeDeathPayloadOpensAndClosesTheFakeDeathScreen() {
        // Sends true and then false, waiting 0.15 after each, so the screen must open and then
        // close.
        TestHost.onServer(() -> net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(TestHost.get().player, new com.ralratra.network.FakeDeathPayload(true)));
        run("wait 0.15");
        assertInstanceOf(FakeDeathScreen.class, open());
        TestHost.onServer(() -> net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(TestHost.get().player, new com.ralratra.network.FakeDeathPayload(false)));
        run("wait 0.15");
        assertFalse(open() instanceof FakeDeathScreen);
    }
}
