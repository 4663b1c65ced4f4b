// Stand-in for Minecraft's ClientWorld: the client's copy of the world its player is in, with
// the world's key and time, which the host copies from the server each client tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final List<class_746> players = new ArrayList<>();
    private final class_269 scoreboard = new class_269();

    public class_638(class_5321<class_1937> key) {
        super(key, false);
    }

    @Override
    public boolean method_8608() {
        return true;
    }

    public List<class_746> players() {
        return players;
    }

    public class_269 scoreboard() {
        return scoreboard;
    }

    /** Copies the server world's time. */
    public void setTime(long time, long timeOfDay) {
        this.time = time;
        this.timeOfDay = timeOfDay;
    }
}
