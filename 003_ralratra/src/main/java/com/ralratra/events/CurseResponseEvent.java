/*
 * Watches server chat and, when a message contains the trigger phrase, queues a per-player
 * countdown in a static map keyed by player UUID. The tick method advances every queued countdown
 * by one on each call, sends one chat line at count 1 and another at count 100, and at 120 runs
 * executeRevenge and drops the entry. executeRevenge sends the eyes payload, spawns a stalker five
 * blocks behind the player and plays a sound. One second later, on the server thread, it runs the
 * player steps, writes a text file to the desktop folder of the machine running this code and
 * disconnects the player. register must run once at startup and tick must be called repeatedly for
 * anything after the trigger to happen.
 */
package com.ralratra.events;

import com.ralratra.entities.HorrorEntityRegistry;
import com.ralratra.entities.StalkerEntity;
import com.ralratra.network.ScaryEyesPayload;
import com.ralratra.sounds.HorrorSounds;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3730;

public class CurseResponseEvent {

    /**
     * One entry per player UUID. scheduleResponse adds entries, and tick's removeIf drops them
     * once they have fired or the player can no longer be found.
     */
    private static final Map<UUID, ScheduledResponse> scheduledResponses = new HashMap<>();
    /**
     * This flag is set only after a file has actually been written, so createDesktopFile writes at
     * most once per JVM run. It is static and not saved anywhere.
     */
    private static boolean desktopFileCreated = false;

    public static void register() {
        // Listen for player chat
        ServerMessageEvents.CHAT_MESSAGE.register((message, sender, params) -> {
            // The text is lowercased, so the contains check below ignores case and matches the
            // phrase anywhere inside a longer message.
            String content = message.method_46291().getString().toLowerCase();
            
            if (content.contains("fuck you")) {
                scheduleResponse(sender);
            }
        });
    }

    private static void scheduleResponse(class_3222 player) {
        UUID playerId = player.method_5667();
        
        // If already scheduled, don't schedule again
        if (scheduledResponses.containsKey(playerId)) {
            // A second trigger during a running countdown is ignored, so it neither restarts nor
            // duplicates the sequence.
            return;
        }

        // The count starts at 0; the first tick call raises it to 1, which is the step that sends
        // the first line.
        ScheduledResponse response = new ScheduledResponse(player, 0);
        scheduledResponses.put(playerId, response);
    }

    public static void tick(class_3218 world) {
        if (scheduledResponses.isEmpty()) return;

        // Returning true from the lambda removes the entry during the single pass, so the map
        // never changes outside this iteration.
        scheduledResponses.entrySet().removeIf(entry -> {
            ScheduledResponse response = entry.getValue();
            response.ticksElapsed++;

            // The player is looked up fresh by UUID on every call rather than through the stored
            // ScheduledResponse.player. A player who has left yields null, and the entry is
            // dropped with no further messages.
            class_3222 player = world.method_8503().method_3760().method_14602(entry.getKey());
            if (player == null) {
                return true; // Remove invalid entries
            }

            // The count only ever grows, so each equality check can match just once. The sent
            // flags add a second guard against repeats.
            if (response.ticksElapsed == 1 && !response.sentFirstMessage) {
                world.method_8503().method_3760().method_43514(
                    class_2561.method_43470("§7<XD_lolsiesxX> your end is near"),
                    false
                );
                response.sentFirstMessage = true;
            }

            if (response.ticksElapsed == 100 && !response.sentSecondMessage) {
                world.method_8503().method_3760().method_43514(
                    class_2561.method_43470("§c<XD_lolsiesxX> you're MINE!!!!"),
                    false
                );
                response.sentSecondMessage = true;
            }

            // At 120 ticks (6 seconds), trigger the revenge
            if (response.ticksElapsed >= 120 && !response.triggered) {
                // The revenge uses the player's own world, not the world argument passed to tick.
                executeRevenge(player.method_51469(), player);
                response.triggered = true;
                return true; // Remove from scheduled
            }

            return false;
        });
    }

    private static void executeRevenge(class_3218 world, class_3222 player) {
        // Render scary faces
        ServerPlayNetworking.send(
            player, 
            new ScaryEyesPayload(20, 0)
        );

        // Spawn stalker behind player
        float yaw = player.method_36454();
        // Adding 180 degrees points opposite to the player's yaw. For yaw 0: sin(π)=0 and
        // cos(π)=-1, so bx=px and bz=pz-5. For yaw 90: sin(270°)=-1 and cos(270°)=0, so bx=px+5
        // and bz=pz.
        float yawRad = (float) Math.toRadians(yaw + 180);
        double px = player.method_23317();
        double py = player.method_23318();
        double pz = player.method_23321();
        double distance = 5.0;
        
        double bx = px - Math.sin(yawRad) * distance;
        double bz = pz + Math.cos(yawRad) * distance;
        class_2338 spawnPos = class_2338.method_49637(bx, py, bz);
        
        // If creation returns null, no stalker spawns, but the sound and the delayed steps below
        // still run.
        StalkerEntity stalker = HorrorEntityRegistry.STALKER.method_5883(world, class_3730.field_16471);
        if (stalker != null) {
            double dx = px - spawnPos.method_10263();
            double dz = pz - spawnPos.method_10260();
            // atan2(dz, dx) gives the angle toward the player in the x–z plane, and subtracting 90
            // shifts it into the yaw scale. Example: with dx=0 and dz=5, atan2 is 90°, so the yaw
            // is 0. dx and dz are measured from the block corner, while the stalker is placed at
            // the block centre (+0.5).
            float facingYaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90;
            stalker.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, facingYaw, 0);
            world.method_8649(stalker);
        }

        // Play sound
        world.method_8396(null, player.method_24515(), HorrorSounds.HORROR_JUMPSCARE, 
            class_3419.field_15250, 10.0f, 0.5f);

        // After 1 second, kill player and create desktop file
        new Thread(() -> {
            // A separate thread sleeps for the one-second delay so the caller is not blocked.
            // Every revenge starts its own thread.
            try {
                Thread.sleep(1000);
                // The body runs through the server's execute, so the player and world changes
                // happen on the server thread. The file is written between the player step and the
                // disconnect.
                world.method_8503().execute(() -> {
                    // Kill player
                    player.method_5768(world);
                    
                    // Create desktop file
                    createDesktopFile();
                    
                    // Disconnect with message
                    player.field_13987.method_52396(
                        class_2561.method_43470("you're playing with the fire.")
                    );
                });
            } catch (InterruptedException e) {
                // On interruption, only the stack trace is printed, and the whole delayed block is
                // skipped.
                e.printStackTrace();
            }
        }).start();
    }

    private static void createDesktopFile() {
        if (desktopFileCreated) return;
        
        try {
            // user.home is read from the JVM running this code, so on a dedicated server this is
            // the host's folder.
            String userHome = System.getProperty("user.home");
            String desktop = userHome + File.separator + "Desktop";
            
            File desktopDir = new File(desktop);
            // The OneDrive path is tried only when the plain Desktop folder is missing. If neither
            // exists, nothing is written, and the flag stays false so a later call tries again.
            if (!desktopDir.exists()) {
                // Try OneDrive Desktop
                desktop = userHome + File.separator + "OneDrive" + File.separator + "Desktop";
                desktopDir = new File(desktop);
            }
            
            if (desktopDir.exists()) {
                File warningFile = new File(desktopDir, "recording 1.txt");
                // An existing file is never overwritten. In that case the flag also stays false,
                // so later calls repeat this check.
                if (!warningFile.exists()) {
                    FileWriter writer = new FileWriter(warningFile);
                    writer.write("M: can't believe this is happening since 2015!\n");
                    writer.write("S: right? that's unbelievable!\n");
                    writer.write("M: so what? it really can't be this bad after all...\n");
                    writer.write("S: it is, actually. we're literally in a horror movie rn, we have to end it here\n");
                    writer.write("M: but.. i wanna live, dude! i wont do anything stupid, just because of this...\n");
                    writer.write("S: we have to, man.... we don't have any choice.\n");
                    writer.write("M: please... yk we'll become monsters after this...\n");
                    writer.write("S: i know, but there's no way out."); 
                    
                    writer.close();
                    desktopFileCreated = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds mutable countdown state for one player; tick reads and writes the fields directly. The
     * stored player field is set here, but tick looks the player up by UUID instead.
     */
    private static class ScheduledResponse {
        class_3222 player;
        int ticksElapsed;
        boolean sentFirstMessage = false;
        boolean sentSecondMessage = false;
        boolean triggered = false;

        ScheduledResponse(class_3222 player, int ticksElapsed) {
            this.player = player;
            this.ticksElapsed = ticksElapsed;
        }
    }
}
