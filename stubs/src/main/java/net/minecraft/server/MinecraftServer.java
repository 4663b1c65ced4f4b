// Stand-in for Minecraft's integrated server: its worlds, players and commands, a queue of
// tasks handed to its thread, and the tick that runs them.
package net.minecraft.server;

import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2989;
import net.minecraft.class_3222;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class MinecraftServer implements Executor {
    private final Path runDir;
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();
    private final class_2989 advancements = new class_2989();
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile Thread thread;
    private volatile boolean running = true;

    public MinecraftServer(Path runDir) {
        this.runDir = runDir;
    }

    /** Adds a world: flat terrain for the game's own dimensions, empty for a data pack's. */
    public class_3218 addWorld(class_5321<class_1937> key, boolean flatTerrain, boolean fixedTime) {
        return worlds.computeIfAbsent(key, k -> new class_3218(this, k, flatTerrain, fixedTime));
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    public Iterable<class_3218> method_3738() {
        return new ArrayList<>(worlds.values());
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    public Path method_3831() {
        return runDir;
    }

    public class_2989 method_3851() {
        return advancements;
    }

    public boolean isRunning() {
        return running;
    }

    /** Stops the server: the stopping hooks run, and the host's ticking ends. */
    public void method_3747(boolean waitForShutdown) {
        // The waitForShutdown flag is ignored in this stub; Minecraft's stop joins the server
        // thread when it is true.
        if (!running) return;
        running = false;
        host.Console.print("[server] Stopping the server");
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
    }

    /** A player leaving: the connection's disconnect hooks run, and the player is removed. */
    public void disconnect(class_3222 player) {
        net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
        playerManager.remove(player);
        playerManager.method_43514(class_2561.method_43470("§e" + player.method_5477().getString() + " left the game"), false);
    }


    public void setThread(Thread thread) {
        this.thread = thread;
    }

    /** Runs the task now on the server thread, else queues it for the next tick. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread || !running) task.run();
        else tasks.add(task);
    }

    /** Runs what was queued; the host calls it once the ticking has ended. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (class_3218 world : method_3738()) {
            world.tick();
            net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        }
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
