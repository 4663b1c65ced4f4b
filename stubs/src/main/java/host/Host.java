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
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.server.MinecraftServer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

public final class Host {
    public final MinecraftServer server;
    public final class_3222 player;
    private volatile boolean running = true;

    private Host(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public static Host start(Path gameDir) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        JsonObject mod;
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json is not on the classpath");
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main"))
            ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();

        MinecraftServer server = new MinecraftServer(FabricLoader.getInstance().getGameDir());
        server.addWorld(class_1937.field_25179);
        server.addWorld(class_1937.field_25180);
        server.addWorld(class_1937.field_25181);
        CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().method_9235(), new class_7157() { }, class_2170.class_5364.INTEGRATED);
        class_3222 player = new class_3222(server, server.method_30002(), "Player");
        server.method_3760().add(player);
        ClientPlayNetworking.connection = player;
        Console.print(player.method_5477().getString() + " joined the game");

        Host host = new Host(server, player);
        Thread ticker = new Thread(host::tickLoop, "Server thread");
        ticker.setDaemon(true);
        server.setThread(ticker);
        ticker.start();
        return host;
    }

    private void tickLoop() {
        long next = System.nanoTime();
        while (running) {
            try {
                server.tick();
            } catch (RuntimeException e) {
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
    }

    /** Runs the task on the server thread and waits for it. */
    public void onServer(Runnable task) {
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
        if (line.isEmpty()) return running;
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "quit" -> stop();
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
            default -> {
                if (line.startsWith("/"))
                    onServer(() -> server.method_3734().method_44252(new class_2168(server, player), line.substring(1)));
                else
                    onServer(() -> server.method_3760().method_43514(class_2561.method_43470("<" + player.method_5477().getString() + "> " + line), false));
            }
        }
        return running;
    }

    private void status() {
        class_3218 world = player.method_51469();
        Console.print(String.format("%s in %s at %.1f %.1f %.1f, health %.1f/%.1f",
                player.method_5477().getString(), world.method_27983().method_29177(),
                player.method_23317(), player.method_23318(), player.method_23321(), player.method_6032(), player.method_6063()));
        Console.print("world time " + world.method_8532() + ", server tick " + server.method_3780());
    }

    public void stop() {
        running = false;
        Console.print("Stopping server");
    }

    public static void main(String[] args) throws Exception {
        Host host = start(Paths.get(System.getProperty("ralratra.gameDir", "run")));
        Console.print("Type /<command>, chat, status, wait <seconds> or quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!host.line(line)) return;
        }
        host.stop();
    }
}
