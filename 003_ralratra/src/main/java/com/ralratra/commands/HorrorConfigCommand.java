/*
 * Registers the /horror_config command, which operators use to read and change HorrorConfig flags
 * on the server. With no arguments it prints every flag; each flag sub-command toggles its flag
 * when given no value and sets it when given true or false, then reports the new value to the
 * caller. After a change to QuieterJumpscareSounds, EnableScaryImages or MinimumMasterVolume it
 * sends those three values to every connected player in a HorrorConfigPayload; the other four
 * flags change only the server-side config.
 */
package com.ralratra.commands;

import com.ralratra.config.HorrorConfig;
import com.ralratra.network.HorrorConfigPayload;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class HorrorConfigCommand {

    @SuppressWarnings({"unchecked","rawtypes"})
    public static void register() {
        // The tree is built inside the registration callback, so it is created whenever the game
        // asks for commands, not at the call to register.
        CommandRegistrationCallback.EVENT.register((brigadier, reg, env) -> {
            // The double cast through Object to a raw LiteralArgumentBuilder sidesteps Brigadier's
            // generic source type; these casts are what the suppressed unchecked and rawtypes
            // warnings come from.
            brigadier.register((LiteralArgumentBuilder)(Object)class_2170.method_9247("horror_config")
                // Server-wide settings: operators only, like the game's other op commands.
                .requires(src -> src.method_9259(2))

                .executes(ctx -> { printStatus((class_2168)ctx.getSource()); return 1; })

                .then(((LiteralArgumentBuilder)(Object)class_2170.method_9247("QuieterJumpscareSounds")
                    .executes(ctx -> {
                        // The toggle helper returns the new value, which is both synced and echoed
                        // in the reply.
                        boolean v = HorrorConfig.toggleQuieterJumpscareSounds();
                        // Sync runs after the change is stored, so the payload built in syncAll
                        // carries the new value.
                        syncAll(((class_2168)ctx.getSource()).method_9211());
                        ((class_2168)ctx.getSource()).method_9226(() -> flag("QuieterJumpscareSounds", v), false);
                        // Returning 1 tells Brigadier the command succeeded once.
                        return 1;
                    }))
                    .then(class_2170.method_9244("value", BoolArgumentType.bool())
                        .executes(ctx -> {
                            // The bool argument accepts only true or false; Brigadier rejects any
                            // other word before this runs.
                            boolean v = BoolArgumentType.getBool(ctx, "value");
                            HorrorConfig.setQuieterJumpscareSounds(v);
                            syncAll(((class_2168)ctx.getSource()).method_9211());
                            ((class_2168)ctx.getSource()).method_9226(() -> flag("QuieterJumpscareSounds", v), false);
                            return 1;
                        })))

                .then(((LiteralArgumentBuilder)(Object)class_2170.method_9247("EnableScaryImages")
                    .executes(ctx -> {
                        boolean v = HorrorConfig.toggleEnableScaryImages();
                        syncAll(((class_2168)ctx.getSource()).method_9211());
                        ((class_2168)ctx.getSource()).method_9226(() -> flag("EnableScaryImages", v), false);
                        return 1;
                    }))
                    .then(class_2170.method_9244("value", BoolArgumentType.bool())
                        .executes(ctx -> {
                            boolean v = BoolArgumentType.getBool(ctx, "value");
                            HorrorConfig.setEnableScaryImages(v);
                            syncAll(((class_2168)ctx.getSource()).method_9211());
                            ((class_2168)ctx.getSource()).method_9226(() -> flag("EnableScaryImages", v), false);
                            return 1;
                        })))

                .then(((LiteralArgumentBuilder)(Object)class_2170.method_9247("MinimumMasterVolume")
                    .executes(ctx -> {
                        boolean v = HorrorConfig.toggleMinimumMasterVolume();
                        syncAll(((class_2168)ctx.getSource()).method_9211());
                        ((class_2168)ctx.getSource()).method_9226(() -> flag("MinimumMasterVolume", v), false);
                        return 1;
                    }))
                    .then(class_2170.method_9244("value", BoolArgumentType.bool())
                        .executes(ctx -> {
                            boolean v = BoolArgumentType.getBool(ctx, "value");
                            HorrorConfig.setMinimumMasterVolume(v);
                            syncAll(((class_2168)ctx.getSource()).method_9211());
                            ((class_2168)ctx.getSource()).method_9226(() -> flag("MinimumMasterVolume", v), false);
                            return 1;
                        })))

                .then(((LiteralArgumentBuilder)(Object)class_2170.method_9247("CanShutDown")
                    .executes(ctx -> {
                        // From CanShutDown on, the flags are not part of the payload, so changing
                        // them sends no sync.
                        boolean v = HorrorConfig.toggleCanShutDown();
                        ((class_2168)ctx.getSource()).method_9226(() -> flag("CanShutDown", v), false);
                        return 1;
                    }))
                    .then(class_2170.method_9244("value", BoolArgumentType.bool())
                        .executes(ctx -> {
                            boolean v = BoolArgumentType.getBool(ctx, "value");
                            // The explicit set path for CanShutDown likewise stores the value
                            // without syncing.
                            HorrorConfig.setCanShutDown(v);
                            ((class_2168)ctx.getSource()).method_9226(() -> flag("CanShutDown", v), false);
                            return 1;
                        })))
                .then(((LiteralArgumentBuilder)(Object)class_2170.method_9247("PCInteractionsAllowed")
                    .executes(ctx -> {
                        // This flag has no toggle helper, so the current value is read, negated
                        // and written back; ON becomes OFF. The two flags below follow the same
                        // pattern.
                        boolean v = !HorrorConfig.isPCInteractionsAllowed();
                        HorrorConfig.setPCInteractionsAllowed(v);
                        ((class_2168)ctx.getSource()).method_9226(() -> flag("PCInteractionsAllowed", v), false);
                        return 1;
                    }))
                    .then(class_2170.method_9244("value", BoolArgumentType.bool())
                        .executes(ctx -> {
                            boolean v = BoolArgumentType.getBool(ctx, "value");
                            HorrorConfig.setPCInteractionsAllowed(v);
                            ((class_2168)ctx.getSource()).method_9226(() -> flag("PCInteractionsAllowed", v), false);
                            return 1;
                        })))
                .then(((LiteralArgumentBuilder)(Object)class_2170.method_9247("AccessPersonalInformation")
                    .executes(ctx -> {
                        boolean v = !HorrorConfig.isAccessPersonalInformation();
                        HorrorConfig.setAccessPersonalInformation(v);
                        ((class_2168)ctx.getSource()).method_9226(() -> flag("AccessPersonalInformation", v), false);
                        return 1;
                    }))
                    .then(class_2170.method_9244("value", BoolArgumentType.bool())
                        .executes(ctx -> {
                            boolean v = BoolArgumentType.getBool(ctx, "value");
                            HorrorConfig.setAccessPersonalInformation(v);
                            ((class_2168)ctx.getSource()).method_9226(() -> flag("AccessPersonalInformation", v), false);
                            return 1;
                        })))
                .then(((LiteralArgumentBuilder)(Object)class_2170.method_9247("ClassicEditionPack")
                    .executes(ctx -> {
                        // ClassicEditionPack is also toggled by read, negate and write, and is not
                        // synced.
                        boolean v = !HorrorConfig.isClassicEditionPack();
                        HorrorConfig.setClassicEditionPack(v);
                        ((class_2168)ctx.getSource()).method_9226(() -> flag("ClassicEditionPack", v), false);
                        return 1;
                    }))
                    .then(class_2170.method_9244("value", BoolArgumentType.bool())
                        .executes(ctx -> {
                            boolean v = BoolArgumentType.getBool(ctx, "value");
                            HorrorConfig.setClassicEditionPack(v);
                            ((class_2168)ctx.getSource()).method_9226(() -> flag("ClassicEditionPack", v), false);
                            return 1;
                        })))
            );
        });
    }

    /**
     * Builds one payload from the current values, in the order quieter sounds, scary images,
     * minimum volume, and sends that same object to each player in the server's player list.
     * Players who join later get nothing from this method.
     */
    public static void syncAll(MinecraftServer server) {
        HorrorConfigPayload pkt = new HorrorConfigPayload(
            HorrorConfig.isQuieterJumpscareSounds(),
            HorrorConfig.isEnableScaryImages(),
            HorrorConfig.isMinimumMasterVolume()
        );
        // With no players online the loop sends nothing and the change stays on the server.
        for (class_3222 player : server.method_3760().method_14571())
            ServerPlayNetworking.send(player, pkt);
    }

    /**
     * Each flag is read when the message is built, so it shows the stored values at that moment;
     * the false argument keeps the message to the caller without broadcasting it to other
     * operators.
     */
    private static void printStatus(class_2168 src) {
        src.method_9226(() -> class_2561.method_43470(
            "§7[§cHorror Config§7]\n" +
            "  §eQuieterJumpscareSounds§7 = " + onOff(HorrorConfig.isQuieterJumpscareSounds()) + "§7  (reduce loud sound volume)\n" +
            "  §eEnableScaryImages§7      = " + onOff(HorrorConfig.isEnableScaryImages())       + "§7  (show eye/scary image overlays)\n" +
            "  §eMinimumMasterVolume§7    = " + onOff(HorrorConfig.isMinimumMasterVolume())     + "§7  (enforce 15% max master volume)\n" +
            "  §eCanShutDown§7            = " + onOff(HorrorConfig.isCanShutDown())             + "§7  (stfu puts player PC to sleep)\n" +
            "  §ePCInteractionsAllowed§7  = " + onOff(HorrorConfig.isPCInteractionsAllowed())     + "§7  (create documents, open terminal)\n" +
            "  §eAccessPersonalInformation§7 = " + onOff(HorrorConfig.isAccessPersonalInformation()) + "§7  (get IP, country)\n" +
            "  §eClassicEditionPack§7     = " + onOff(HorrorConfig.isClassicEditionPack())        + "\n" +
            "§7Usage: /horror_config <Flag> [true|false]"
        ), false);
    }

    /**
     * Produces the reply sent after each change, for example "QuieterJumpscareSounds set to ON"
     * with the name in yellow.
     */
    private static class_2561 flag(String name, boolean on) {
        return class_2561.method_43470("§e" + name + "§7 set to " + onOff(on));
    }
    /**
     * Green ON or red OFF, shared by the status list and the change replies.
     */
    private static String onOff(boolean v) { return v ? "§aON" : "§cOFF"; }
}
