// The client half of the host: starts the client (resources, the loading screen, the entity
// renderers, the title screen), ticks it, keeps its player and world a copy of the joined server
// player, and lets the person look at the HUD and the open screen and use the screen and keys.
// The host calls start() and tick() on the server's thread (tick() right after each server tick:
// it reads and writes the server player); the others share one lock and may come from any thread.
package host;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_10042;
import net.minecraft.class_1041;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4184;
import net.minecraft.class_4185;
import net.minecraft.class_425;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_4587;
import net.minecraft.class_5601;
import net.minecraft.class_5607;
import net.minecraft.class_5617;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_927;
import net.minecraft.class_9779;
import org.joml.Vector4f;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

public final class ClientSide {
    /**
     * Tick progress is fixed at 1, where the game passes the partial tick between 0 and 1.
     */
    private static final class_9779 FRAME = () -> 1.0f;
    private static class_3222 serverPlayer;
    private static float syncedYaw;
    private static float syncedPitch;
    private static final Map<net.minecraft.class_1299<?>, class_927<?, ?, ?>> renderers = new LinkedHashMap<>();

    /** Starts the client once the client entrypoints have run and the player has joined. */
    public static synchronized void start(class_3222 player) {
        serverPlayer = player;
        class_310 client = class_310.method_1551();
        client.reloadResources();
        class_332 splash = frame();
        new class_425(client).method_25394(splash, 0, 0, 1.0f);
        print("[loading] ", splash, false);
        createRenderers();
        sync(client);
        client.method_1507(new class_442());
    }

    /** One client tick: the player and world are synced, payload receivers and queued tasks run, the end-of-tick event fires. */
    public static synchronized void tick() {
        class_310 client = class_310.method_1551();
        if (serverPlayer != null) sync(client);
        ClientPlayNetworking.receiveDelivered(client);
        client.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /** Draws one frame of the game: the camera and fog, then the HUD; prints each. */
    public static synchronized void hud() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) {
            Console.print("[hud] not in a world");
            return;
        }
        Vector4f fog = client.field_1773.renderWorld(FRAME);
        class_4184 camera = client.field_1773.method_19418();
        Console.print(String.format("[camera] at %s yaw %.1f pitch %.1f roll %.1f", camera.method_71156(), camera.method_19330(), camera.method_19329(), camera.roll()));
        Console.print(String.format("[fog] %.2f %.2f %.2f", fog.x, fog.y, fog.z));
        int range = client.field_1690.method_42503().method_41753() * 16;
        for (net.minecraft.class_1297 entity : serverPlayer.method_51469().entities()) {
            class_927<?, ?, ?> renderer = renderers.get(entity.method_5864());
            if (renderer != null && entity.method_5858(serverPlayer) <= range * range) Console.print("[entity] " + entity + ": " + draw(renderer, entity));
        }
        class_332 context = frame();
        client.field_1705.method_1753(context, FRAME);
        HudRenderCallback.EVENT.invoker().onHudRender(context, FRAME);
        print("[hud] ", context, false);
    }

    /** Prints the open screen: its class and title, its widgets, and the text and images it draws. */
    public static synchronized void screen() {
        class_437 screen = class_310.method_1551().field_1755;
        if (screen == null) {
            Console.print("[screen] none (in the game)");
            return;
        }
        class_332 context = frame();
        // The mouse is fixed at 0,0, where the game passes the cursor position.
        screen.method_25394(context, 0, 0, 1.0f);
        Console.print("[screen] " + screen.getClass().getSimpleName() + " \"" + screen.title().getString() + "\"");
        for (class_364 element : screen.method_25396()) {
            if (element instanceof class_342 field)
                Console.print("  text field \"" + field.method_1882() + "\"" + (field.placeholder() != null && field.method_1882().isEmpty() ? " (" + field.placeholder().getString() + ")" : ""));
            else if (element instanceof class_339 widget)
                Console.print("  button \"" + widget.method_25369().getString() + "\"" + (widget.active ? "" : " (inactive)"));
        }
        print("  ", context, true);
    }

    /** Presses the first active button of the open screen whose label is the text, else that starts with it. */
    public static synchronized void click(String label) {
        class_437 screen = class_310.method_1551().field_1755;
        class_4185 found = null;
        if (screen != null) {
            for (class_364 element : screen.method_25396())
                if (element instanceof class_4185 button && button.active && label(button).equals(label)) { found = button; break; }
            if (found == null) for (class_364 element : screen.method_25396())
                if (element instanceof class_4185 button && button.active && label(button).startsWith(label)) { found = button; break; }
        }
        if (found == null) Console.print("no button \"" + label + "\" to click");
        else found.press();
    }

    /** Types the text over the focused text field, or the first one. */
    public static synchronized void type(String text) {
        class_437 screen = class_310.method_1551().field_1755;
        class_342 field = screen != null && screen.focused() instanceof class_342 focused ? focused : null;
        if (screen != null && field == null) for (class_364 element : screen.method_25396())
            if (element instanceof class_342 first) { field = first; break; }
        if (field == null) {
            Console.print("no text field to type into");
            return;
        }
        screen.focus(field);
        field.method_1852(text);
    }

    /** Presses or releases a key: tab (player list), e (inventory), escape (close the screen, or pause). */
    public static synchronized void key(String name, boolean down) {
        class_310 client = class_310.method_1551();
        String key = name.toLowerCase(Locale.ROOT);
        if (key.equals("escape") || key.equals("esc")) {
            if (!down) return;
            if (client.field_1755 != null) {
                if (client.field_1755.method_25422()) client.field_1755.method_25419();
            } else if (client.field_1724 != null) client.method_1507(new class_433(true));
            return;
        }
        for (class_304 binding : client.field_1690.keys())
            if (binding.boundKey().equals(key)) {
                binding.setPressed(down);
                return;
            }
        Console.print("unknown key " + name + " (keys: tab, e, escape)");
    }

    /** Makes each registered entity renderer with the registered model layers; checks its texture. */
    private static void createRenderers() {
        Map<class_5601, Supplier<class_5607>> layers = new LinkedHashMap<>();
        EntityModelLayerRegistry.layers().forEach((layer, provider) -> layers.put(layer, provider::createModelData));
        class_5617.class_5618 context = new class_5617.class_5618(layers);
        for (EntityRendererRegistry.Entry<?> entry : EntityRendererRegistry.entries()) {
            class_2960 id = class_7923.field_41177.method_10221(entry.type());
            String line;
            try {
                class_927<?, ?, ?> renderer = entry.factory().create(context);
                renderers.put(entry.type(), renderer);
                class_2960 texture = drawOnce(renderer);
                line = renderer.getClass().getSimpleName() + (class_332.textureExists(texture) ? " created"
                        : " created, texture missing: assets/" + texture.method_12836() + "/" + texture.method_12832() + " is not on the classpath");
            } catch (RuntimeException e) {
                line = "not created: " + e;
            }
            Console.print("[renderer] " + (id != null ? id : entry.type()) + " " + line);
        }
    }

    /** Draws the renderer's model once from a fresh render state, as for an entity in view; returns its texture. */
    private static <S extends class_10042> class_2960 drawOnce(class_927<?, S, ?> renderer) {
        S state = renderer.method_55269();
        renderer.method_4054(state, new class_4587(), new class_11659(), new class_12075());
        return renderer.method_3885(state);
    }

    /** Draws the entity in view through its renderer: a render state made and filled from it, then drawn; says what was drawn. */
    @SuppressWarnings("unchecked")
    private static <T extends net.minecraft.class_1297, S extends class_10042> String draw(class_927<T, S, ?> renderer, net.minecraft.class_1297 entity) {
        S state = renderer.method_55269();
        renderer.method_62355((T) entity, state, FRAME.tickProgress());
        class_11659 queue = new class_11659();
        renderer.method_4054(state, new class_4587(), queue, new class_12075());
        if (queue.submitted().isEmpty()) return "draws nothing";
        StringBuilder drawn = new StringBuilder("draws");
        for (class_11659.Submitted model : queue.submitted()) drawn.append(" a model with ").append(model.texture());
        return drawn.toString();
    }

    /** Copies the server player into the client (a new client world on a change of dimension); a turn the client made goes to the server first, as the game's movement packets do. */
    private static void sync(class_310 client) {
        class_3218 world = serverPlayer.method_51469();
        class_746 player = client.field_1724;
        if (player != null && client.field_1687.method_27983().equals(world.method_27983())) {
            if (player.method_36454() != syncedYaw) serverPlayer.method_36456(player.method_36454());
            if (player.method_36455() != syncedPitch) serverPlayer.method_36457(player.method_36455());
        } else {
            class_638 clientWorld = new class_638(world.method_27983());
            player = new class_746(clientWorld, new class_634(), serverPlayer.method_5477().getString(), serverPlayer.method_5667());
            clientWorld.players().add(player);
            client.joinWorld(clientWorld, player);
        }
        player.method_5814(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321());
        player.method_36456(syncedYaw = serverPlayer.method_36454());
        player.method_36457(syncedPitch = serverPlayer.method_36455());
        client.field_1687.setTime(world.method_8510(), world.method_8532());
    }

    private static class_332 frame() {
        class_1041 window = class_310.method_1551().method_22683();
        return new class_332(window.method_4486(), window.method_4502());
    }

    private static void print(String prefix, class_332 context, boolean textAndImagesOnly) {
        if (context.drawn().isEmpty() && !textAndImagesOnly) Console.print(prefix + "nothing drawn");
        for (class_332.Drawn drawn : context.drawn())
            if (!textAndImagesOnly || !drawn.kind().equals("fill") && !drawn.kind().equals("gradient"))
                Console.print(prefix + drawn.line());
    }

    private static String label(class_339 widget) {
        return widget.method_25369().getString().replaceAll("§.", "");
    }
}
