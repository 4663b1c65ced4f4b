// Stand-in for Minecraft's World: a dimension's blocks (kept in 16-block sections over a plain
// terrain), block entities, entities, time, weather and border.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class class_1937 implements class_4538 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "the_end"));
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;

    private static final List<class_2680> PALETTE = new ArrayList<>();
    private static final Map<class_2680, Integer> PALETTE_INDEX = new HashMap<>();

    private final class_5321<class_1937> key;
    private final boolean flatTerrain;
    public final class_5819 field_9229 = class_5819.method_43047();
    protected long time;
    protected long timeOfDay;
    protected boolean raining;
    protected boolean thundering;
    private final Map<Long, short[]> sections = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private final class_2784 border = new class_2784();
    private final class_8109 damageSources = new class_8109();

    /** A world; a flat one has grass at y 63 over dirt and stone, else it is empty. */
    protected class_1937(class_5321<class_1937> key, boolean flatTerrain) {
        this.key = key;
        this.flatTerrain = flatTerrain;
    }

    public class_5321<class_1937> method_27983() { return key; }
    public long method_8510() { return time; }
    public long method_8532() { return timeOfDay; }
    /**
     * Always false in this stub, whereas Minecraft's World reports whether it is the client side's
     * world.
     */
    public boolean method_8608() { return false; }
    public MinecraftServer method_8503() { return null; }
    public class_5819 method_8409() { return field_9229; }
    public class_2784 method_8621() { return border; }
    public class_8109 method_48963() { return damageSources; }
    public boolean isRaining() { return raining; }
    public boolean isThundering() { return thundering; }

    // ── Blocks ──────────────────────────────────────────────────────────

    private static long sectionKey(int x, int y, int z) {
        return ((long) (x >> 4) & 0x3FFFFF) << 42 | ((long) (z >> 4) & 0x3FFFFF) << 20 | ((long) (y >> 4) & 0xFFFFF);
    }

    private static int index(int x, int y, int z) {
        return (y & 15) << 8 | (z & 15) << 4 | (x & 15);
    }

    private class_2680 terrain(int y) {
        if (!flatTerrain || y > 63 || y < MIN_Y) return class_2246.field_10124.method_9564();
        if (y == 63) return class_2246.field_10219.method_9564();
        if (y >= 60) return class_2246.field_10566.method_9564();
        return y == MIN_Y ? class_2246.field_9987.method_9564() : class_2246.field_10340.method_9564();
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
        short[] section = sections.get(sectionKey(x, y, z));
        int i = section == null ? 0 : section[index(x, y, z)];
        return i == 0 ? terrain(y) : PALETTE.get(i - 1);
    }

    /** Whether the block was set here rather than being the plain terrain. */
    public boolean isPlaced(class_2338 pos) {
        short[] section = sections.get(sectionKey(pos.method_10263(), pos.method_10264(), pos.method_10260()));
        return section != null && section[index(pos.method_10263(), pos.method_10264(), pos.method_10260())] != 0;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
        // The height range is fixed here at -64 to 319 and the flags are ignored, so no neighbors
        // are updated or notified. Minecraft takes the range from the dimension and acts on the
        // flags.
        if (y < MIN_Y || y >= MAX_Y) return false;
        Integer i;
        synchronized (PALETTE) {
            i = PALETTE_INDEX.get(state);
            if (i == null) {
                PALETTE.add(state);
                i = PALETTE.size();
                PALETTE_INDEX.put(state, i);
            }
        }
        sections.computeIfAbsent(sectionKey(x, y, z), k -> new short[4096])[index(x, y, z)] = (short) (int) i;
        class_2338 at = new class_2338(x, y, z);
        blockEntities.remove(at);
        if (state.method_26204().settings.blockEntity != null) blockEntities.put(at, state.method_26204().settings.blockEntity.apply(at, state));
        return true;
    }

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    /** A block entities stop in: not air, with a collision shape. */
    public boolean isSolid(class_2338 pos) {
        class_2680 state = method_8320(pos);
        return !state.method_26215() && !state.method_26204().method_9549(state, this, pos, null).isEmpty();
    }

    /** The y a walker at (x, y, z) stands at: one block up where its way is blocked. */
    public double groundAt(double x, double y, double z, float stepHeight) {
        class_2338 feet = class_2338.method_49637(x, y, z);
        if (isSolid(feet) && !isSolid(feet.method_10084()) && !isSolid(feet.method_10086(2)) && stepHeight >= 0.5F) return feet.method_10264() + 1;
        return y;
    }

    /**
     * The heightmap type is ignored and any non-air block counts, whereas each of Minecraft's
     * heightmaps skips its own kinds of block.
     */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        for (int y = MAX_Y - 1; y >= MIN_Y; y--)
            if (!method_8320(new class_2338(x, y, z)).method_26215()) return y + 1;
        return MIN_Y;
    }

    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        return new class_2338(pos.method_10263(), method_8624(type, pos.method_10263(), pos.method_10260()), pos.method_10260());
    }

    /**
     * The entity is ignored here, and any block with a collision shape fills its whole cell.
     * Minecraft also checks the exact shapes, other entities and the world border.
     */
    public boolean method_8587(class_1297 entity, class_238 box) {
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++)
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++)
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++)
                    if (isSolid(new class_2338(x, y, z))) return false;
        return true;
    }

    // ── Entities ────────────────────────────────────────────────────────

    public boolean method_8649(class_1297 entity) {
        addEntity(entity);
        return true;
    }

    public void addEntity(class_1297 entity) {
        if (!entities.contains(entity)) entities.add(entity);
    }

    public void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }

    public List<class_1297> entities() { return new ArrayList<>(entities); }

    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_1657 p) players.add(p);
        return players;
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1297 e : entities) if (e instanceof class_1657 p && p.method_5667().equals(uuid)) return p;
        return null;
    }

    /**
     * A negative maxDistance is squared like any other and still limits the search, whereas
     * Minecraft treats a negative distance as no limit.
     */
    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1297 found = closest(entity, class_1657.class, maxDistance);
        return (class_1657) found;
    }

    /** The nearest living entity of a kind within the range, other than the one asking. */
    public class_1297 closest(class_1297 from, Class<? extends class_1297> type, double range) {
        class_1297 best = null;
        double bestDist = range * range;
        for (class_1297 e : entities) {
            if (e == from || !type.isInstance(e) || !e.method_5805()) continue;
            double d = e.method_5858(from);
            if (d <= bestDist) {
                best = e;
                bestDist = d;
            }
        }
        return best;
    }

    /**
     * In this stub the sound is only printed to the console and the excluded player is ignored,
     * unlike Minecraft, which plays it to nearby players.
     */
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        host.Console.print(String.format("[sound] %s at %s (volume %.2f, pitch %.2f)", sound.comp_3319(), pos, volume, pitch));
    }

    // ── Ticking ─────────────────────────────────────────────────────────

    /** Ticks the entities, the blocks they stand in, and the blocks that tick at random. */
    protected void tickContents() {
        for (class_1297 e : entities()) {
            if (e.method_31481() || e.method_73183() != this) continue;
            e.method_5773();
            if (e instanceof class_1309 && e.method_73183() == this && !e.method_31481()) collide(e);
        }
        if (!(this instanceof class_3218 sw)) return;
        for (Map.Entry<Long, short[]> s : new ArrayList<>(sections.entrySet())) {
            short[] blocks = s.getValue();
            for (int n = 0; n < 3; n++) {
                int i = field_9229.method_43048(4096);
                if (blocks[i] == 0) continue;
                class_2680 state = PALETTE.get(blocks[i] - 1);
                if (!state.method_26204().method_9542(state)) continue;
                long k = s.getKey();
                int sx = (int) (k >> 42) << 10 >> 10, sz = (int) (k << 22 >> 42), sy = (int) (k << 44 >> 44);
                class_2338 pos = new class_2338(sx * 16 + (i & 15), sy * 16 + (i >> 8), sz * 16 + (i >> 4 & 15));
                state.method_26204().method_9514(state, sw, pos, field_9229);
            }
        }
    }

    private final Map<class_1297, class_2338> lastCollision = new IdentityHashMap<>();

    private void collide(class_1297 e) {
        class_2338 feet = e.method_24515();
        // Only the first non-air block of the two, feet then head, is collided with, whereas
        // Minecraft calls each block the entity's box overlaps.
        for (class_2338 pos : new class_2338[]{feet, feet.method_10084()}) {
            class_2680 state = method_8320(pos);
            if (state.method_26215()) continue;
            boolean first = !pos.equals(lastCollision.put(e, pos));
            state.method_26204().method_9548(state, this, pos, e, null, first);
            return;
        }
        lastCollision.remove(e);
    }
}
