// Stand-in for Minecraft's SoundManager: playing a sound prints one line; it plays for the length
// of its .ogg file (found through the namespace's sounds.json), a repeating one until stopped.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1144 {
    /** Each playing sound and the ticks it has left (-1: until stopped). */
    private final Map<class_1113, Integer> playing = new LinkedHashMap<>();

    public void method_4873(class_1113 sound) {
        StringBuilder missing = new StringBuilder();
        int ticks = lengthInTicks(sound.id(), missing);
        class_315 options = class_310.method_1551().field_1690;
        double volume = options.method_45578(class_3419.field_15250).method_41753() * options.method_45578(sound.category()).method_41753();
        host.Console.print("[sound] " + sound.id() + (volume == 0 ? " (silent: volume 0)" : "") + (missing.length() > 0 ? " MISSING (" + missing + ")" : ""));
        playing.put(sound, sound.repeats() ? -1 : ticks);
    }

    public void method_4870(class_1113 sound) {
        playing.remove(sound);
    }

    public boolean method_4877(class_1113 sound) {
        return playing.containsKey(sound);
    }

    /** One client tick of playing. */
    public void tick() {
        for (Iterator<Map.Entry<class_1113, Integer>> it = playing.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<class_1113, Integer> e = it.next();
            if (e.getValue() > 0) e.setValue(e.getValue() - 1);
            if (e.getValue() == 0) it.remove();
        }
    }

    /** The sound's length in ticks, or -1 when it is unknown (the game's own sounds, or a missing file, noted). */
    private static int lengthInTicks(class_2960 id, StringBuilder missing) {
        if (id.method_12836().equals("minecraft")) return -1;
        ClassLoader loader = class_1144.class.getClassLoader();
        String json = "assets/" + id.method_12836() + "/sounds.json";
        try (InputStream in = loader.getResourceAsStream(json)) {
            if (in == null) return note(missing, json + " is not on the classpath");
            JsonObject event = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject(id.method_12832());
            if (event == null || event.getAsJsonArray("sounds").isEmpty()) return note(missing, json + " has no sound " + id.method_12832());
            JsonElement first = event.getAsJsonArray("sounds").get(0);
            class_2960 name = class_2960.method_60654(first.isJsonObject() ? first.getAsJsonObject().get("name").getAsString() : first.getAsString());
            String ogg = "assets/" + name.method_12836() + "/sounds/" + name.method_12832() + ".ogg";
            try (InputStream file = loader.getResourceAsStream(ogg)) {
                if (file == null) return note(missing, ogg + " is not on the classpath");
                return Math.max(1, (int) Math.ceil(oggSeconds(file.readAllBytes()) * 20));
            }
        } catch (IOException | RuntimeException e) {
            return note(missing, json + ": " + e.getMessage());
        }
    }

    private static int note(StringBuilder missing, String text) {
        missing.append(text);
        return -1;
    }

    /** The length of an Ogg Vorbis file: the last page's sample position over the sample rate. */
    private static double oggSeconds(byte[] data) {
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int header = indexOf(data, "\u0001vorbis".getBytes(StandardCharsets.ISO_8859_1), 0, true);
        int lastPage = indexOf(data, "OggS".getBytes(StandardCharsets.ISO_8859_1), data.length - 4, false);
        if (header < 0 || lastPage < 0) throw new IllegalArgumentException("not an Ogg Vorbis file");
        return (double) buf.getLong(lastPage + 6) / buf.getInt(header + 12);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from, boolean forward) {
        for (int i = from; i >= 0 && i + pattern.length <= data.length; i += forward ? 1 : -1) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) j++;
            if (j == pattern.length) return i;
        }
        return -1;
    }
}
