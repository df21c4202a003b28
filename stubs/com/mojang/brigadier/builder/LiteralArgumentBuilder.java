// Stand-in for Brigadier, the host's command library: builds a literal node and its subcommands.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final List<LiteralArgumentBuilder<S>> arguments = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;
    private LiteralCommandNode<S> target;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> argument) {
        arguments.add(argument);
        return this;
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /**
     * This stub lets a builder have both children and a redirect, unlike Brigadier, which throws
     * IllegalStateException when the two are combined.
     */
    public LiteralArgumentBuilder<S> redirect(LiteralCommandNode<S> target) {
        this.target = target;
        return this;
    }

    public LiteralCommandNode<S> build() {
        LiteralCommandNode<S> node = new LiteralCommandNode<>(literal, requirement, command, target);
        arguments.forEach(argument -> node.addChild(argument.build()));
        return node;
    }
}
