/*
 * Registers a command tree that needs permission level 2, with a status branch that prints every
 * config value and a reload branch that rewrites the server config file in place. Both branches
 * first check that the spec is loaded, and they return 0 with an error message when it is not, or
 * 1 on success. The short alias is a redirect to the full root node, so both names share the same
 * subcommands and permission checks. Reload also needs the path stored earlier through
 * RSAConfig.setServerConfigPath.
 */
package com.quamezo.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.quamezo.QuameZo;
import com.quamezo.config.RSAConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;

/**
 * Registers the rarespawnalert command (alias rsa) with a status subcommand that shows the loaded
 * configuration and a reload subcommand that asks the config watcher to reload the server config.
 */
public final class RareSpawnAlertCommand {
    private static final String ALIAS = "rsa";
    private static final int PERMISSION_LEVEL = 2; //cheat-level commands

    private RareSpawnAlertCommand() {
    }

    public static void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The root is registered first because the alias redirects to the node returned here; an
        // alias registered alone would have no children.
        LiteralCommandNode<CommandSourceStack> root =
                dispatcher.register(buildRoot());
        dispatcher.register(Commands.m_82127_(ALIAS).redirect(root));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> buildRoot() {
        // The root literal has no executes, so the bare command does nothing by itself, and each
        // subcommand carries its own requires check, so sources below level 2 cannot use status or
        // reload.
        return Commands.m_82127_("rarespawnalert")
                .then(Commands.m_82127_("status")
                        .requires(source -> source.m_6761_(PERMISSION_LEVEL))
                        .executes(ctx -> status(ctx.getSource())))
                .then(Commands.m_82127_("reload")
                        .requires(source -> source.m_6761_(PERMISSION_LEVEL))
                        .executes(ctx -> reload(ctx.getSource())));
    }

    private static int status(CommandSourceStack source) {
        if (!RSAConfig.SPEC.isLoaded()) {
            source.m_81352_(Component.m_237113_("Server config is not loaded yet; start (or reload) the world first."));
            return 0;
        }
        source.m_288197_(() -> Component.m_237113_("Pixelmon Rare Spawn Alert status:")
                .m_130940_(ChatFormatting.GOLD), false);
        sendValue(source, "enabled", RSAConfig.ENABLED.get());
        sendValue(source, "alertShiny", RSAConfig.ALERT_SHINY.get());
        sendValue(source, "alertLegendary", RSAConfig.ALERT_LEGENDARY.get());
        sendValue(source, "alertMythical", RSAConfig.ALERT_MYTHICAL.get());
        sendValue(source, "alertUltraBeast", RSAConfig.ALERT_ULTRA_BEAST.get());
        sendValue(source, "alertBoss", RSAConfig.ALERT_BOSS.get());
        // The radius is read once into a local so the lambda captures a single value. Since the
        // range is -1 to 1,000,000, a negative radius can only be -1; for example, 512 prints "-
        // alertRadius: 512 blocks".
        int radius = RSAConfig.ALERT_RADIUS.get();
        source.m_288197_(() -> Component.m_237113_("- alertRadius: " + radius
                + (radius < 0 ? " (-1 = every player in the dimension)" : " blocks")), false);
        sendValue(source, "showCoordinates", RSAConfig.SHOW_COORDINATES.get());
        sendValue(source, "showDistance", RSAConfig.SHOW_DISTANCE.get());
        sendValue(source, "showTitle", RSAConfig.SHOW_TITLE.get());
        sendValue(source, "playSound", RSAConfig.PLAY_SOUND.get());
        sendValue(source, "debugLogging", RSAConfig.DEBUG_LOGGING.get());
        return 1;
    }

    private static void sendValue(CommandSourceStack source, String name, boolean value) {
        source.m_288197_(() -> Component.m_237113_("- " + name + ": " + value), false);
    }

    private static int reload(CommandSourceStack source) {
        Path path = RSAConfig.getServerConfigPath();
        // An unloaded spec, a null path or a path that is not a regular file all fail with result
        // 0 before any temporary file is created.
        if (!RSAConfig.SPEC.isLoaded() || path == null || !Files.isRegularFile(path)) {
            source.m_81352_(Component.m_237113_("Runtime reload is unavailable (server config not loaded or path unknown). Restart the server or re-enter the world to apply config changes."));
            return 0;
        }

        // Rewrite the file with its own contents so the config file watcher picks it up again.
        Path temp = path.resolveSibling(path.getFileName().toString() + ".reload.tmp");
        // The temp file sits beside the config, so server.toml becomes server.toml.reload.tmp in
        // the same directory, which keeps the move within one directory.
        try {
            // The whole file is read into memory and written to the temp file, overwriting any
            // temp file left by an earlier failed attempt.
            Files.write(temp, Files.readAllBytes(path));
            try {
                // If the atomic move throws, a plain replacing move is tried; if that also fails,
                // the outer catch handles it.
                Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException atomicNotSupported) {
                Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
            }
            // The watcher sees modifications only, and a move is none, so the modification time is touched.
            Files.setLastModifiedTime(path, FileTime.fromMillis(System.currentTimeMillis()));
            // Success only means the file was rewritten, since the reload itself happens later,
            // outside this command.
            source.m_288197_(() -> Component.m_237113_("Server config reload requested. The config watcher will apply changes asynchronously."), false);
            return 1;
        } catch (IOException exception) {
            // The temp file is removed only on failure, and a cleanup error is attached as
            // suppressed so the logged trace shows both errors.
            try {
                Files.deleteIfExists(temp);
            } catch (IOException cleanupFailure) {
                exception.addSuppressed(cleanupFailure);
            }
            QuameZo.LOGGER.warn("Failed to trigger config reload via file rewrite", exception);
            source.m_81352_(Component.m_237113_("Failed to re-trigger the config reload: " + exception.getMessage() + ". Restart to apply config changes."));
            return 0;
        }
    }
}
