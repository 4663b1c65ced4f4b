// Stand-in for Minecraft's PlayerManager: the players on the server.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return new ArrayList<>(players); }
    public int method_14574() { return players.size(); }
    /**
     * Fixed at 10; the game uses the server's configured limit.
     */
    public int method_14568() { return 10; }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    /** Sends the player the commands it may use now; the host's client reads them from the server. */
    public void method_14576(class_3222 player) {
    }

    public void add(class_3222 player) {
        players.add(player);
        player.method_51469().addEntity(player);
    }

    public void remove(class_3222 player) {
        players.remove(player);
        player.method_51469().removeEntity(player);
    }

    /** Sends a system message to every player. */
    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 p : method_14571()) p.method_7353(message, overlay);
    }
}
