// Stand-in for Brigadier: holds the command tree, parses an input line word by word and runs
// the command of the node it ends on.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        // Brigadier's register returns the new node, while this stub returns the tree's node,
        // which is the older one if a same-named literal merged into it.
        for (CommandNode<S> child : root.getChildren()) if (child.getName().equals(node.getName())) return child;
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;
        int cursor = 0;
        while (cursor < input.length()) {
            if (node != root) {
                if (input.charAt(cursor) != ' ') throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", input, cursor);
                cursor++;
            }
            int end = input.indexOf(' ', cursor);
            if (end < 0) end = input.length();
            String word = input.substring(cursor, end);
            CommandNode<S> from = node.getRedirect() != null ? node.getRedirect() : node;
            CommandNode<S> next = null;
            String failure = null;
            // The first usable child matching the word wins here, with no backtracking, whereas
            // Brigadier tries every argument that parses and keeps the best parse.
            for (CommandNode<S> child : from.getChildren()) {
                if (!child.canUse(source)) continue;
                if (child.getType() == null) {
                    if (child.getName().equals(word)) { next = child; break; }
                    continue;
                }
                try {
                    context.putArgument(child.getName(), child.getType().parse(word));
                    next = child;
                    break;
                } catch (IllegalArgumentException e) {
                    if (failure == null) failure = e.getMessage();
                }
            }
            if (next == null) {
                if (failure != null) throw new CommandSyntaxException(failure, input, cursor);
                throw new CommandSyntaxException(node == root ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command", input, end);
            }
            node = next;
            cursor = end;
        }
        if (node == root || node.getCommand() == null)
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error", input, input.length());
        return node.getCommand().run(context);
    }
}
