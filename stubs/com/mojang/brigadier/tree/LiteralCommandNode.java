// Stand-in for Brigadier, the host's command library: one word of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> {
    private final String literal;
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final LiteralCommandNode<S> redirect;
    private final Map<String, LiteralCommandNode<S>> children = new LinkedHashMap<>();

    public LiteralCommandNode(String literal, Predicate<S> requirement, Command<S> command, LiteralCommandNode<S> redirect) {
        this.literal = literal;
        this.requirement = requirement;
        this.command = command;
        this.redirect = redirect;
    }

    public void addChild(LiteralCommandNode<S> child) {
        // A repeated word replaces the old child here; Brigadier instead merges the two and keeps
        // the old node's children.
        children.put(child.literal, child);
    }

    public LiteralCommandNode<S> getChild(String literal) {
        return children.get(literal);
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Command<S> getCommand() {
        return command;
    }

    public LiteralCommandNode<S> getRedirect() {
        return redirect;
    }
}
