// Stand-in for Brigadier, the host's command library: a command's action.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

@FunctionalInterface
public interface Command<S> {
    int run(CommandContext<S> context);
}
