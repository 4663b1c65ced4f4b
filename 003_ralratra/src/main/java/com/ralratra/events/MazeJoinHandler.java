/*
 * Provides a static register method with an empty body, so calling it has no effect.
 */
package com.ralratra.events;

public class MazeJoinHandler {

    public static void register() {
    }
}
