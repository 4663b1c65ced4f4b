// Stand-in for Minecraft's MinecraftClient: the one client, with its options, window, open screen,
// player and world, sounds, HUD and renderers, and the tasks queued for its next tick.
package net.minecraft;

import net.fabricmc.loader.api.FabricLoader;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class class_310 implements Executor {
    private static class_310 instance;

    public final class_315 field_1690 = new class_315(FabricLoader.getInstance().getGameDir().resolve("options.txt"));
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757(this);
    public final class_329 field_1705 = new class_329(this);
    public class_437 field_1755;
    public class_746 field_1724;
    public class_638 field_1687;
    private final class_1041 window = new class_1041(854, 480, 2);
    private final class_1144 soundManager = new class_1144();
    private final class_1059 guiAtlas = new class_1059();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static synchronized class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1059 guiAtlas() {
        return guiAtlas;
    }

    /** Opens the screen (null: back to the game, or the title screen without a world) and inits it to the window. */
    public void method_1507(class_437 screen) {
        if (screen == null && field_1687 == null) screen = new class_442();
        field_1755 = screen;
        if (screen != null) screen.init(this, window.method_4486(), window.method_4502());
    }

    /** Queues the task for the next client tick. */
    @Override
    public void execute(Runnable task) {
        // The task is always queued here; Minecraft runs it at once when called on the client
        // thread.
        tasks.add(task);
    }

    /** Loads the resources: builds the GUI sprite atlas from the sprites on the classpath. */
    public void reloadResources() {
        guiAtlas.stitch(class_310.class.getClassLoader());
    }

    /** Enters the world as the player (again on each change of dimension, as the game does). */
    public void joinWorld(class_638 world, class_746 player) {
        field_1687 = world;
        field_1724 = player;
    }

    /** One client tick: the queued tasks, the keys, the open screen, the sounds. */
    public void tick() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        while (field_1690.inventoryKey.consumeClick())
            if (field_1755 == null && field_1724 != null) method_1507(new class_490(field_1724));
        if (field_1755 != null) field_1755.method_25393();
        soundManager.tick();
    }
}
