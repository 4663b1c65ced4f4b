// Stand-in for Minecraft's GameOptions: the options the mod reads and writes and the keys it
// checks, read from and saved to options.txt in the game folder as key:value lines.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_315 {
    public final class_304 field_1907 = new class_304("tab");
    public final class_304 inventoryKey = new class_304("e");
    private final class_7172<Integer> fov = new class_7172<>("fov", 70, v -> Math.max(30, Math.min(110, v)), Integer::valueOf);
    private final class_7172<Integer> viewDistance = new class_7172<>("renderDistance", 12, v -> Math.max(2, Math.min(32, v)), Integer::valueOf);
    private final class_7172<Boolean> invertMouse = new class_7172<>("invertYMouse", false, v -> v, Boolean::valueOf);
    private final Map<class_3419, class_7172<Double>> volumes = new EnumMap<>(class_3419.class);
    private final Path file;

    public class_315(Path file) {
        this.file = file;
        for (class_3419 category : class_3419.values())
            volumes.put(category, new class_7172<>("soundCategory_" + category.name(), 1.0, v -> Math.max(0.0, Math.min(1.0, v)), Double::valueOf));
        if (Files.isRegularFile(file)) {
            try {
                for (String line : Files.readAllLines(file)) {
                    int colon = line.indexOf(':');
                    if (colon > 0) for (class_7172<?> option : all())
                        if (option.key().equals(line.substring(0, colon))) option.parse(line.substring(colon + 1));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public class_7172<Integer> method_41808() {
        return fov;
    }

    public class_7172<Integer> method_42503() {
        return viewDistance;
    }

    public class_7172<Boolean> method_42438() {
        return invertMouse;
    }

    public class_7172<Double> method_45578(class_3419 category) {
        return volumes.get(category);
    }

    public List<class_304> keys() {
        return List.of(field_1907, inventoryKey);
    }

    /** Writes the options file. */
    public void method_1640() {
        // Writes only these options, so other lines read from options.txt, such as the game's key
        // bindings, are lost on save.
        List<String> lines = new ArrayList<>();
        for (class_7172<?> option : all()) lines.add(option.key() + ":" + option.method_41753());
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private List<class_7172<?>> all() {
        List<class_7172<?>> all = new ArrayList<>(List.of(fov, viewDistance, invertMouse));
        all.addAll(volumes.values());
        return all;
    }
}
