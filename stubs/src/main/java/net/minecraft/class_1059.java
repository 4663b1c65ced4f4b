// Stand-in for Minecraft's SpriteAtlasTexture: the GUI sprites, stitched from every
// assets/<namespace>/textures/gui/sprites/**.png on the classpath and uploaded.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class class_1059 {
    private static final String SPRITES = "textures/gui/sprites/";
    private Map<class_2960, class_1058> field_5280 = new LinkedHashMap<>();

    /** Stitches the sprites found on the class loader's classpath, then uploads the atlas. */
    public void stitch(ClassLoader loader) {
        Map<class_2960, class_1058> sprites = new LinkedHashMap<>();
        for (String name : assets(loader)) {
            String[] part = name.split("/", 3);
            if (part.length == 3 && part[2].startsWith(SPRITES) && part[2].endsWith(".png")) {
                class_2960 id = class_2960.method_60655(part[1], part[2].substring(SPRITES.length(), part[2].length() - 4));
                sprites.put(id, new class_1058(id, class_2960.method_60655(part[1], part[2])));
            }
        }
        field_5280 = sprites;
        method_76314();
    }

    /** Uploads the stitched sprites; the stand-in has no graphics card, so the map is the atlas. */
    public void method_76314() {
    }

    public class_1058 sprite(class_2960 id) {
        // An unknown id gives null here; Minecraft's atlas gives its missing sprite.
        return field_5280.get(id);
    }

    /** The paths of the files under assets/ on the classpath, from folders and jars. */
    private static TreeSet<String> assets(ClassLoader loader) {
        TreeSet<String> names = new TreeSet<>();
        try {
            for (URL url : Collections.list(loader.getResources("assets"))) {
                if (url.getProtocol().equals("file")) {
                    Path base = Paths.get(url.toURI()).getParent();
                    try (Stream<Path> files = Files.walk(base.resolve("assets"))) {
                        files.filter(Files::isRegularFile).forEach(f -> names.add(base.relativize(f).toString().replace('\\', '/')));
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        for (JarEntry entry : Collections.list(jar.entries()))
                            if (!entry.isDirectory() && entry.getName().startsWith("assets/")) names.add(entry.getName());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }
}
