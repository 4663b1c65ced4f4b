// Stand-in for Brigadier: the error a command's parse or run raises.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    public String getRawMessage() {
        return super.getMessage();
    }

    /** The message with Brigadier's context: the input up to the error and a marker. */
    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return getRawMessage();
        int end = Math.min(input.length(), cursor);
        String seen = input.substring(Math.max(0, end - 10), end);
        return getRawMessage() + " at position " + cursor + ": " + (end > 10 ? "..." : "") + seen + "<--[HERE]";
    }
}
