// Stand-in for Brigadier: an integer argument with an inclusive range.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(String word) {
        int value;
        try {
            // Integer.parseInt takes the whole word, so "+5" gives 5 in this stub, whereas
            // Brigadier reads no '+' and rejects it.
            value = Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid integer '" + word + "'");
        }
        if (value < minimum) throw new IllegalArgumentException("Integer must not be less than " + minimum + ", found " + value);
        if (value > maximum) throw new IllegalArgumentException("Integer must not be more than " + maximum + ", found " + value);
        return value;
    }
}
