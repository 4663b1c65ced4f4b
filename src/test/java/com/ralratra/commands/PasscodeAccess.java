package com.ralratra.commands;

/** The passcode a tester types, read from where the program keeps it. */
public final class PasscodeAccess {
    /**
     * Reads the program's own constant, so tests follow any change to the passcode.
     */
    public static String code() {
        return PasscodeManager.CORRECT;
    }
}
