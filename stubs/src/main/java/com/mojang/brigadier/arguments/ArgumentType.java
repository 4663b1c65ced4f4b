// Stand-in for Brigadier: an argument that parses one word of the input.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /** Parses a word; on a bad word, throws with Brigadier's message for it. */
    T parse(String word) throws IllegalArgumentException;
}
