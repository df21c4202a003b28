// Stand-in for Brigadier, the host's command library: the registered commands, and parsing a typed line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

public class CommandDispatcher<S> {
    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", source -> true, null, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) {
        LiteralCommandNode<S> node = null;
        LiteralCommandNode<S> scope = root;
        for (String word : input.trim().split("\\s+")) {
            node = scope.getChild(word);
            if (node == null || !node.canUse(source)) {
                node = null;
                break;
            }
            scope = node.getRedirect() == null ? node : node.getRedirect();
        }
        if (node == null || node.getCommand() == null) {
            // Unknown, incomplete or refused input throws IllegalArgumentException here, unlike
            // Brigadier, which throws its checked CommandSyntaxException.
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
