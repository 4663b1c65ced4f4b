// Part of the host (stand-in for Fabric Loader's class loading): the JVM's system class loader
// while the game runs. It defines the game's classes (the stand-ins, the mod and its tests) itself,
// passing each through the Mixin library's transformer, so the mod's mixins apply as in the game;
// libraries come from the parent loader.
package launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class MixinClassLoader extends ClassLoader {
    private static final String[] GAME = {"net.minecraft.", "net.fabricmc.", "com.mojang.brigadier.", "com.ralratra.", "host."};

    static {
        registerAsParallelCapable();
    }

    private volatile IMixinTransformer transformer;

    public MixinClassLoader(ClassLoader parent) {
        super(parent);
    }

    static boolean isGame(String name) {
        for (String prefix : GAME) if (name.startsWith(prefix)) return true;
        return false;
    }

    /** The class file as it is on the classpath, untransformed. */
    static byte[] read(ClassLoader loader, String name) throws IOException {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGame(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes;
                try {
                    bytes = read(getParent(), name);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (bytes == null) throw new ClassNotFoundException(name);
                bytes = transformer().transformClassBytes(name, name, bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /** Starts Mixin with the host's service and the configs the mod's fabric.mod.json names. */
    private IMixinTransformer transformer() {
        if (transformer == null) synchronized (this) {
            if (transformer == null) {
                MixinBootstrap.init();
                // The side is always the client. Fabric Loader sets the side from the environment
                // it runs in.
                MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
                try (InputStream in = getParent().getResourceAsStream("fabric.mod.json")) {
                    // Entries must be plain strings here. Fabric also allows objects naming a
                    // config and an environment, which getAsString rejects.
                    if (in != null) for (JsonElement config : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                            .getAsJsonObject().getAsJsonArray("mixins"))
                        Mixins.addConfiguration(config.getAsString());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                transformer = HostMixinService.transformerFactory.createTransformer();
            }
        }
        return transformer;
    }
}
