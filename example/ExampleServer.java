// Example host: does the server's part through the stand-ins in stubs/, so the mod can be tried from a console.

import com.mojang.brigadier.CommandDispatcher;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.events.spawning.SpawnEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.boss.BossTier;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.quamezo.QuameZo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Reads one console line at a time until end of input. The words player, spawn, tick and stop are
 * handled here, any other line goes to the command dispatcher, and each line ends by printing what
 * it produced.
 */
public final class ExampleServer {
    public static void main(String[] args) throws Exception {
        // Runs the mod's constructor, which registers the server config spec and the bus
        // listeners; the config load and command registration below need those in place already.
        ModLoadingContext.loadMod(QuameZo.class);
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = new ServerLevel(server);
        ServerLevel nether = new ServerLevel(server);
        // The first argument is the world folder, run/world by default, and the config is read
        // from its serverconfig folder.
        ModConfig.loadConfigs(ModConfig.Type.SERVER, Path.of(args.length > 0 ? args[0] : "run/world"));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // The mod's command listener fills the dispatcher here, before any line is read.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        Map<String, ServerPlayer> players = new LinkedHashMap<>();

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            // A blank line gives one empty word, which falls to the default case and is printed as
            // an unknown command.
            List<String> words = List.of(line.trim().split("\\s+"));
            ServerLevel level = words.contains("nether") ? nether : overworld;
            // Level 4 passes the rsa commands' permission check, which refuses sources below level
            // 2.
            CommandSourceStack source = new CommandSourceStack(4);
            switch (words.get(0)) {
                case "player" -> {
                    // For example, player p1 0 64 0 puts p1 at x 0, y 64, z 0; a missing or
                    // non-numeric coordinate throws out of main.
                    ServerPlayer player = new ServerPlayer(level, number(words, 2), number(words, 3), number(words, 4));
                    players.put(words.get(1), player);
                    server.m_6846_().m_11314_().add(player);
                }
                case "spawn" -> {
                    boolean legendary = words.contains("legendary");
                    boolean mythical = words.contains("mythical");
                    boolean ultraBeast = words.contains("ultrabeast");
                    // Rarity words may appear anywhere after the coordinates, as in spawn Mewtwo
                    // 10 64 0 shiny legendary; the three species flags go to both the Pokemon and
                    // the Species.
                    PixelmonEntity pixelmon = new PixelmonEntity(level, UUID.randomUUID(),
                            number(words, 2), number(words, 3), number(words, 4),
                            new Pokemon(words.get(1), words.contains("shiny"), legendary, mythical, ultraBeast),
                            new Species(legendary, mythical, ultraBeast), new BossTier(words.contains("boss")));
                    // The spawn event goes out before the entity joins the level, and nothing
                    // reaches players until a tick command ends a tick.
                    Pixelmon.EVENT_BUS.post(new SpawnEvent(pixelmon));
                    level.addFreshEntity(pixelmon);
                }
                case "tick" -> {
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
                }
                case "stop" -> {
                    // Stopping drops spawns still waiting for a tick and clears the record of
                    // alerted spawns, and unloading the config makes rsa commands report it as not
                    // loaded; the loop keeps reading.
                    MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
                    ModConfig.unloadConfigs(ModConfig.Type.SERVER);
                }
                default -> {
                    try {
                        dispatcher.execute(line, source);
                    } catch (IllegalArgumentException unknown) {
                        System.out.println(unknown.getMessage());
                    }
                }
            }
            // Each player's chat, sounds and packets are printed and then cleared, so the next
            // line shows only what it caused.
            players.forEach((name, player) -> {
                player.chat.forEach(message -> System.out.println(name + " chat: " + message.getString()));
                player.sounds.forEach(sound -> System.out.println(name + " sound: " + sound.location()));
                player.f_8906_.packets.forEach(packet -> System.out.println(name + " packet: " + packet));
                player.chat.clear();
                player.sounds.clear();
                player.f_8906_.packets.clear();
            });
            source.successes.forEach(message -> System.out.println(message.getString()));
            source.failures.forEach(message -> System.out.println("Failed: " + message.getString()));
        }
    }

    private static double number(List<String> words, int index) {
        return Double.parseDouble(words.get(index));
    }
}
