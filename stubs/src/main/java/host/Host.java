// The host: stands in for the game and Fabric's loader. It calls the mod's entrypoints from
// fabric.mod.json, starts the integrated server with one player, ticks it 20 times a second
// and reads what the player types (see README, "The host").
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.stream.Stream;

public final class Host {
    public final MinecraftServer server;
    public final class_3222 player;
    private final java.util.Map<class_5321<net.minecraft.class_52>, net.minecraft.class_52> lootTables = new java.util.HashMap<>();

    private Host(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public static Host start(Path gameDir) throws Exception {
        Files.createDirectories(gameDir);
        FabricLoader.getInstance().setGameDir(gameDir);
        // The mod's "PC interactions" write under the home folder: keep them in the game folder.
        System.setProperty("user.home", gameDir.resolve("home").toAbsolutePath().toString());
        JsonObject mod = readJson("fabric.mod.json");
        if (mod == null) throw new IllegalStateException("fabric.mod.json is not on the classpath");
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main"))
            ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        if (entrypoints.has("client"))
            for (JsonElement name : entrypoints.getAsJsonArray("client"))
                ((net.fabricmc.api.ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        Console.print(String.format("Registered: %d blocks, %d items, %d entity types, %d sounds",
                class_7923.field_41175.size(), class_7923.field_41178.size(), class_7923.field_41177.size(), class_7923.field_41172.size()));

        MinecraftServer server = new MinecraftServer(FabricLoader.getInstance().getGameDir());
        server.addWorld(class_1937.field_25179, true, false);
        server.addWorld(class_1937.field_25180, true, false);
        server.addWorld(class_1937.field_25181, true, false);
        for (String id : dataFiles("dimension")) {
            JsonObject dimension = readJson(id.replaceFirst("^(\\w+):(.*)$", "data/$1/dimension/$2.json"));
            JsonObject type = readJson(class_2960.method_60654(dimension.get("type").getAsString()).toString().replaceFirst("^(\\w+):(.*)$", "data/$1/dimension_type/$2.json"));
            server.addWorld(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(id)), false, type != null && type.has("fixed_time"));
        }
        CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().method_9235(), new class_7157() { }, class_2170.class_5364.INTEGRATED);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);

        class_3222 player = new class_3222(server, server.method_30002(), "Player");
        // The player is put at the fixed spot 0.5, 64, 0.5 whatever the world holds there; the
        // game instead places a joining player near the world's spawn point.
        player.method_5808(0.5, 64, 0.5, 0, 0);
        server.method_3760().add(player);
        ClientPlayNetworking.connection = player;
        Console.print(player.method_5477().getString() + " joined the game");

        ClientSide.start(player);

        Host host = new Host(server, player);
        Thread ticker = new Thread(host::tickLoop, "Server thread");
        ticker.setDaemon(true);
        server.setThread(ticker);
        ticker.start();
        return host;
    }

    private static JsonObject readJson(String path) throws Exception {
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The ids ("namespace:path") of the data files of one kind on the classpath. */
    private static List<String> dataFiles(String kind) throws Exception {
        List<String> ids = new ArrayList<>();
        for (URL url : Collections.list(Host.class.getClassLoader().getResources("data"))) {
            if (url.getProtocol().equals("file")) {
                Path data = Paths.get(url.toURI());
                try (Stream<Path> files = Files.walk(data)) {
                    files.filter(f -> f.toString().endsWith(".json") && data.relativize(f).getNameCount() == 3
                                    && data.relativize(f).getName(1).toString().equals(kind))
                            .forEach(f -> ids.add(data.relativize(f).getName(0) + ":" + f.getFileName().toString().replace(".json", "")));
                }
            } else if (url.openConnection() instanceof JarURLConnection jar) {
                jar.getJarFile().stream().map(e -> e.getName()).filter(n -> n.matches("data/\\w+/" + kind + "/[\\w/]+\\.json"))
                        .forEach(n -> ids.add(n.split("/")[1] + ":" + n.substring(n.indexOf(kind + "/") + kind.length() + 1, n.length() - 5)));
            }
        }
        Collections.sort(ids);
        return ids;
    }

    private void tickLoop() {
        long next = System.nanoTime();
        while (server.isRunning()) {
            try {
                server.tick();
                ClientSide.tick();
            } catch (RuntimeException e) {
                // An exception from a tick is printed and the loop goes on with the next tick; in
                // the game an exception escaping a server tick stops the server with a crash
                // report.
                e.printStackTrace();
            }
            next += 50_000_000L;
            long sleep = next - System.nanoTime();
            if (sleep > 0) {
                try {
                    Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
                } catch (InterruptedException e) {
                    return;
                }
            } else {
                next = System.nanoTime();
            }
        }
        server.runTasks();
    }

    /** Runs the task on the server thread and waits for it. */
    public void onServer(Runnable task) {
        if (!server.isRunning()) {
            task.run();
            return;
        }
        CompletableFuture<Void> done = new CompletableFuture<>();
        server.execute(() -> {
            try {
                task.run();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        try {
            done.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    /** Handles one typed line; returns false once the host stops. */
    public boolean line(String input) {
        String line = input.trim();
        if (line.isEmpty() || !server.isRunning()) return server.isRunning();
        String[] words = line.split("\\s+");
        if (!words[0].equals("wait") && !words[0].equals("quit")) onServer(this::comeBack);
        switch (words[0]) {
            case "quit" -> onServer(() -> server.method_3747(false));
            case "status" -> onServer(this::status);
            case "wait" -> {
                try {
                    Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (RuntimeException e) {
                    Console.print("usage: wait <seconds>");
                }
            }
            case "use" -> onServer(() -> use(words.length > 1 ? words[1] : ""));
            case "tp", "look", "break", "useon" -> {
                if (words.length < 4) {
                    Console.print("usage: " + words[0] + " <x> <y> <z>");
                    return true;
                }
                double x = Double.parseDouble(words[1]), y = Double.parseDouble(words[2]), z = Double.parseDouble(words[3]);
                onServer(() -> {
                    if (words[0].equals("tp")) player.method_5808(x, y, z, player.method_36454(), player.method_36455());
                    else if (words[0].equals("look")) lookAt(x, y, z);
                    else if (words[0].equals("useon")) useOn(class_2338.method_49637(x, y, z));
                    else breakBlock(class_2338.method_49637(x, y, z));
                });
            }
            case "attack" -> onServer(() -> attack(words.length > 1 ? words[1] : ""));
            case "craft" -> onServer(() -> craft(words.length > 1 ? words[1] : ""));
            case "hud" -> onServer(ClientSide::hud);
            case "screen" -> onServer(ClientSide::screen);
            case "click" -> onServer(() -> ClientSide.click(line.substring(5).trim()));
            case "type" -> onServer(() -> ClientSide.type(line.length() > 4 ? line.substring(5) : ""));
            case "key" -> onServer(() -> ClientSide.key(words.length > 1 ? words[1] : "", words.length < 3 || words[2].equals("down")));
            default -> {
                if (line.startsWith("/"))
                    onServer(() -> server.method_3734().method_44252(new class_2168(server, player), line.substring(1)));
                else
                    onServer(() -> {
                        server.method_3760().method_43514(class_2561.method_43470("<" + player.method_5477().getString() + "> " + line), false);
                        net.fabricmc.fabric.api.message.v1.ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(
                                new net.minecraft.class_7471(class_2561.method_43470(line)), player, new net.minecraft.class_2556.class_7602(player.method_5477()));
                    });
            }
        }
        return server.isRunning();
    }

    /** A kicked player joins again, and a dead one respawns, before the next thing they do. */
    private void comeBack() {
        if (player.method_14239()) {
            player.field_13987 = new net.minecraft.class_3244(player);
            server.method_3760().add(player);
            server.method_3760().method_43514(class_2561.method_43470("§e" + player.method_5477().getString() + " joined the game"), false);
        }
        // A dead player comes back on their next command with no choice offered, where the game
        // waits for the respawn request sent from the death screen; the spot is always 0.5, 64,
        // 0.5 in the world from method_30002, ignoring any bed or respawn anchor.
        if (player.method_29504()) {
            player.respawn(server.method_30002(), 0.5, 64, 0.5);
            Console.print("[respawn] " + player.method_5477().getString() + " respawned in " + server.method_30002().method_27983().method_29177());
        }
    }

    private void lookAt(double x, double y, double z) {
        double dx = x - player.method_23317(), dy = y - player.method_23320(), dz = z - player.method_23321();
        player.method_36456((float) Math.toDegrees(Math.atan2(-dx, dz)));
        player.method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        Console.print(String.format("[look] facing %.0f/%.0f", player.method_36454(), player.method_36455()));
    }

    /** Breaks a block as the player: its loot drops, and the game's block-break hooks run. */
    private void breakBlock(class_2338 pos) {
        class_3218 world = player.method_51469();
        net.minecraft.class_2680 state = world.method_8320(pos);
        if (state.method_26215()) {
            Console.print("[break] nothing at " + pos);
            return;
        }
        net.minecraft.class_2586 blockEntity = world.method_8321(pos);
        world.method_8501(pos, net.minecraft.class_2246.field_10124.method_9564());
        Console.print("[break] " + state + " at " + pos);
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        if (id != null) {
            class_5321<net.minecraft.class_52> key = class_5321.method_29179(class_5321.method_29180(class_2960.method_60655("minecraft", "loot_table")),
                    class_2960.method_60655(id.method_12836(), "blocks/" + id.method_12832()));
            // Each table starts from an empty builder, holds only what listeners add through
            // Fabric's MODIFY event, and is then kept for every later break of that block; the
            // game loads block loot tables from data packs, so no vanilla drops appear here.
            net.minecraft.class_52 table = lootTables.computeIfAbsent(key, k -> {
                net.minecraft.class_52.class_53 builder = new net.minecraft.class_52.class_53();
                // Listeners get null for the table's source and for the registry lookup, both of
                // which Fabric fills in during the game, so a handler that reads either must cope
                // with null here.
                net.fabricmc.fabric.api.loot.v3.LootTableEvents.MODIFY.invoker().modifyLootTable(k, builder, null, null);
                return builder.build();
            });
            for (class_1799 drop : table.roll(world.method_8409())) net.minecraft.class_2248.method_9577(world, pos, drop);
        }
        // Only the AFTER event fires: BEFORE and CANCELED listeners never run, so nothing can stop
        // the break, whereas in the game Fabric asks the BEFORE listeners first and they can
        // cancel it.
        net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
    }

    /** Right-clicks the top of the block with the held item or the empty hand: the block's own use first, then a held block item places its block. */
    private void useOn(class_2338 pos) {
        class_3218 world = player.method_51469();
        net.minecraft.class_2680 state = world.method_8320(pos);
        net.minecraft.class_3965 hit = new net.minecraft.class_3965(new net.minecraft.class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), net.minecraft.class_2350.field_11036, pos);
        class_1799 stack = player.method_5998(class_1268.field_5808);
        String held = stack.toString();
        net.minecraft.class_1269 result = state.method_26204().useOn(state, world, pos, player, hit);
        // After the block's own use, only a held block item gets a turn, to place its block; in
        // the game any other held item can also act on the clicked block.
        if (result == net.minecraft.class_1269.field_5811 && stack.method_7909() instanceof net.minecraft.class_1747 block)
            result = block.place(world, hit, stack);
        Console.print("[useon] " + state + " at " + pos + " with " + held + ": " + result);
    }

    /** One hit with the player's hand at the nearest entity of that name or type. */
    private void attack(String name) {
        class_3218 world = player.method_51469();
        class_1297 target = null;
        for (class_1297 e : world.entities()) {
            if (e == player || !(e instanceof class_1309) || !e.method_5805()) continue;
            class_2960 type = e.method_5864() == null ? null : class_7923.field_41177.method_10221(e.method_5864());
            boolean named = e.method_5476().getString().equalsIgnoreCase(name) || (type != null && (type.toString().equals(name) || type.method_12832().equals(name)));
            if (named && (target == null || e.method_5858(player) < target.method_5858(player))) target = e;
        }
        if (target == null) {
            Console.print("[attack] no " + name + " here");
            return;
        }
        // The hit always deals 1.0 damage from a player damage source, with none of the weapon
        // damage, enchantments or attack cooldown that a real player attack would take into
        // account.
        target.method_64397(world, world.method_48963().method_48812(player), 1.0F);
        Console.print(String.format("[attack] hit %s, health %.1f", target, ((class_1309) target).method_6032()));
    }

    private static class_1792 item(String name) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(name.contains(":") ? name : "ralratra:" + name));
        return item != null ? item : class_7923.field_41178.method_10223(class_2960.method_60654(name));
    }

    /** Takes a crafted item out of a crafting table's result slot, as the player. */
    private void craft(String name) {
        class_1792 item = item(name);
        if (item == null) {
            Console.print("usage: craft <item id>, such as craft minecraft:field_8279");
            return;
        }
        Console.print("[craft] " + item);
        new net.minecraft.class_1734(player).take(new class_1799(item));
    }

    /** Uses an item: the player's own stack of it, or one taken from the creative inventory. */
    private void use(String name) {
        class_1792 item = item(name);
        if (item == null) {
            Console.print("usage: use <item id>, such as use ralratra:unknown_spawn");
            return;
        }
        int slot = -1;
        for (int i = 0; i < 36 && slot < 0; i++) if (player.method_31548().method_5438(i).method_31574(item)) slot = i;
        if (slot < 0 || slot > 8) {
            class_1799 stack = slot < 0 ? new class_1799(item) : player.method_31548().method_5438(slot);
            if (slot >= 0) player.method_31548().method_5447(slot, class_1799.field_8037);
            player.method_31548().method_5447(player.method_31548().selected, stack);
            if (slot < 0) Console.print("[use] took " + item + " from the creative inventory");
        } else {
            player.method_31548().selected = slot;
        }
        Console.print("[use] " + item + ": " + item.method_7836(player.method_51469(), player, class_1268.field_5808));
    }

    private void status() {
        class_3218 world = player.method_51469();
        Console.print(String.format("%s in %s at %.1f %.1f %.1f, facing %.0f/%.0f, health %.1f/%.1f, food %d, %s%s",
                player.method_5477().getString(), world.method_27983().method_29177(), player.method_23317(), player.method_23318(),
                player.method_23321(), player.method_36454(), player.method_36455(), player.method_6032(), player.method_6063(),
                player.method_7344().method_7586(), player.gameMode(), player.method_29504() ? ", dead" : ""));
        if (!player.effects().isEmpty()) Console.print("effects: " + player.effects().values());
        Console.print("hand: " + player.method_5998(class_1268.field_5808) + ", standing on " + world.method_8320(player.method_24515().method_10074()));
        Console.print(String.format("world time %d (day time %d)%s%s", world.method_8510(), world.method_8532(),
                world.isRaining() ? ", raining" : "", world.isThundering() ? ", thundering" : ""));
        for (class_1297 e : world.entities())
            if (e != player && e.method_5858(player) < 64 * 64)
                Console.print(String.format("  %s, %.1f blocks away%s", e, Math.sqrt(e.method_5858(player)),
                        e instanceof class_1309 l ? String.format(", health %.0f", l.method_6032()) : ""));
    }

    public static void main(String[] args) throws Exception {
        Host host = start(Paths.get(System.getProperty("ralratra.gameDir", "run")));
        Console.print("Type /<command>, chat, status, use <item>, tp|look|break|useon <x y z>, attack <entity>, craft <item>, hud, screen, click <label>, type <text>, key <name> down|up, wait <seconds> or quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!host.line(line)) break;
        }
        host.line("quit");
        // The mod's own timer threads would keep the program running: quitting ends it, as the game does.
        System.exit(0);
    }
}
