// Stand-in for Minecraft's ServerAdvancementLoader: the advancements of the data packs on the
// classpath (data/<namespace>/advancement/<path>.json).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_2989 {
    private final Map<class_2960, class_8779> loaded = new HashMap<>();

    public class_8779 method_12896(class_2960 id) {
        // Reads the file at first lookup, where the game loads all at reload; a missing file gives
        // null and is retried.
        return loaded.computeIfAbsent(id, this::load);
    }

    private class_8779 load(class_2960 id) {
        String path = "data/" + id.method_12836() + "/advancement/" + id.method_12832() + ".json";
        try (InputStream in = class_2989.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return null;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            List<String> criteria = new ArrayList<>(json.getAsJsonObject("criteria").keySet());
            JsonObject display = json.getAsJsonObject("display");
            String title = display != null && display.has("title") ? display.get("title").toString().replaceAll("^\"|\"$", "") : id.toString();
            return new class_8779(id, title, criteria);
        } catch (Exception e) {
            throw new IllegalStateException("Bad advancement " + path, e);
        }
    }
}
