// Stand-in for Forge (the host's mod loader): a mod's config file, loaded from a world and watched for changes.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileWatcher;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModConfig {
    public enum Type {
        SERVER
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(ModConfig.class);
    private static final List<ModConfig> CONFIGS = new CopyOnWriteArrayList<>();
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;
    private final IEventBus modBus;
    private Path fullPath;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, IEventBus modBus) {
        this.type = type;
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        this.modBus = modBus;
    }

    public static void track(ModConfig config) {
        CONFIGS.add(config);
    }

    public static void loadConfigs(Type type, Path world) throws IOException {
        for (ModConfig config : CONFIGS) {
            if (config.type == type) {
                // A missing file here starts empty and is filled with the spec's defaults, while
                // Forge first copies a file from the defaultconfigs folder if one is there.
                config.fullPath = world.resolve("serverconfig").resolve(config.fileName);
                Files.createDirectories(config.fullPath.getParent());
                config.read(true);
                LOGGER.info("Loaded config {}", config.fullPath);
                config.modBus.post(new ModConfigEvent.Loading(config));
                FileWatcher.defaultInstance().addWatch(config.fullPath, config::reload);
            }
        }
    }

    public static void unloadConfigs(Type type) {
        for (ModConfig config : CONFIGS) {
            synchronized (config) {
                if (config.type == type && config.spec.isLoaded()) {
                    FileWatcher.defaultInstance().removeWatch(config.fullPath);
                    config.spec.setConfig(null);
                    LOGGER.info("Unloaded config {}", config.fullPath);
                    config.modBus.post(new ModConfigEvent.Unloading(config));
                }
            }
        }
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public Path getFullPath() {
        return fullPath;
    }

    private void read(boolean correct) {
        CommentedFileConfig data = CommentedFileConfig.builder(fullPath).preserveInsertionOrder().sync().build();
        data.load();
        if (correct && spec.correct(data)) {
            data.save();
        }
        spec.setConfig(data);
    }

    private synchronized void reload() {
        if (spec.isLoaded()) {
            // The stub reloads without correction, so invalid edits stay in the file, while Forge
            // corrects and saves a changed file before posting the reload event.
            read(false);
            LOGGER.info("Reloaded config {}", fullPath);
            modBus.post(new ModConfigEvent.Reloading(this));
        }
    }
}
