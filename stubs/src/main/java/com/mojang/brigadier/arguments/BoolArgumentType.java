// Stand-in for Brigadier: a true/false argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class BoolArgumentType implements ArgumentType<Boolean> {
    public static BoolArgumentType bool() {
        return new BoolArgumentType();
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    @Override
    public Boolean parse(String word) {
        if (word.equals("true")) return true;
        if (word.equals("false")) return false;
        throw new IllegalArgumentException("Invalid bool, expected true or false but found '" + word + "'");
    }
}
