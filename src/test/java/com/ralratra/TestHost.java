package com.ralratra;

import host.Console;
import host.Host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/** Starts the host once for all tests in this JVM, in a fresh game folder. */
public final class TestHost {
    private static Host host;

    public static synchronized Host get() {
        if (host == null) {
            try {
                Path dir = Paths.get("target", "test-run");
                if (Files.exists(dir)) try (Stream<Path> files = Files.walk(dir)) {
                    files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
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
        int mark = Console.mark();
        h.line(line);
        return Console.since(mark);
    }

    public static boolean printed(List<String> lines, String text) {
        return lines.stream().anyMatch(l -> l.contains(text));
    }
}
