// Part of the host (stand-in for the game's output): prints one line for each thing the game
// shows, without colour codes, and keeps the lines for tests.
package host;

import java.util.ArrayList;
import java.util.List;

public final class Console {
    private static final List<String> LINES = new ArrayList<>();

    public static void print(String line) {
        String plain = line.replaceAll("§.", "");
        synchronized (LINES) {
            LINES.add(plain);
        }
        System.out.println(plain);
    }

    /** A mark to read the lines printed after it. */
    public static int mark() {
        synchronized (LINES) {
            return LINES.size();
        }
    }

    public static List<String> since(int mark) {
        synchronized (LINES) {
            return new ArrayList<>(LINES.subList(mark, LINES.size()));
        }
    }
}
