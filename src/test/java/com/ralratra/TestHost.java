package com.ralratra;

import host.Console;
import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

/** Starts the host once for the tests of this JVM (one test class), in a fresh game folder. */
public final class TestHost {
    private static Host host;

    public static synchronized Host get() {
        return get(new String[0]);
    }

    /** The host, started the first time with these lines in the mod's settings file. */
    public static synchronized Host get(String... settings) {
        // The settings are used only on the first start. Later calls return the running host and
        // ignore their arguments.
        if (host == null) {
            try {
                // The pid keeps parallel test JVMs in separate folders. A folder left behind under
                // the same pid is cleared first.
                Path dir = Paths.get("target", "test-run-" + ProcessHandle.current().pid());
                if (Files.exists(dir)) try (Stream<Path> files = Files.walk(dir)) {
                    // Reverse order puts children before their parents, so each directory is empty
                    // by the time it is deleted.
                    files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
                Files.createDirectories(dir.resolve("config"));
                Files.write(dir.resolve("config").resolve("ralratra.properties"), List.of(settings));
                host = Host.start(dir);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return host;
    }

    /** Types the line into the host and returns what it printed. */
    public static List<String> run(String line) {
        Host h = get();
        // The mark is taken before the line is typed, so only this line's output is returned.
        int mark = Console.mark();
        h.line(line);
        return Console.since(mark);
    }

    /** Runs the code on the server thread, as the game would. */
    public static void onServer(Runnable task) {
        get().onServer(task);
    }

    /** Waits up to the given seconds for a line containing the text, printed since the mark. */
    public static boolean awaitLine(int mark, String text, double seconds) {
        return await(() -> printed(Console.since(mark), text), seconds);
    }

    /** Waits up to the given seconds for the condition, checked on the server thread. */
    public static boolean await(Supplier<Boolean> condition, double seconds) {
        // For example, 2 seconds gives a deadline 2e9 ns from now.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        boolean[] ok = new boolean[1];
        while (true) {
            get().onServer(() -> ok[0] = condition.get());
            // The condition is checked at least once, even for 0 seconds. Polling every 50 ms, a 2
            // s wait checks about 40 times.
            if (ok[0] || System.nanoTime() > end) return ok[0];
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with false.
                return false;
            }
        }
    }

    public static boolean printed(List<String> lines, String text) {
        // This matches a substring anywhere in a line, not the whole line.
        return lines.stream().anyMatch(l -> l.contains(text));
    }
}
