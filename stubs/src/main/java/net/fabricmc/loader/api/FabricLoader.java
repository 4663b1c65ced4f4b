// Stand-in for Fabric Loader: the game and config folders, which the host sets.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path gameDir = Paths.get(System.getProperty("ralratra.gameDir", "run")).toAbsolutePath();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /**
     * Fabric Loader has no such setter.
     */
    public void setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath();
    }
}
