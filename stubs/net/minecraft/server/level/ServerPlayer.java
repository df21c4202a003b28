// Stand-in for Minecraft (the host): a player, keeping what the server sent to it.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {
    public final Connection f_8906_ = new Connection();
    public final List<Component> chat = new CopyOnWriteArrayList<>();
    public final List<SoundEvent> sounds = new CopyOnWriteArrayList<>();

    public ServerPlayer(ServerLevel level, double x, double y, double z) {
        super(level, UUID.randomUUID(), x, y, z);
    }

    public void m_213846_(Component message) {
        chat.add(message);
    }

    /**
     * Keeps only the sound, while Minecraft also sends source, volume and pitch in a packet.
     */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public static class Connection {
        public final List<Record> packets = new CopyOnWriteArrayList<>();

        public void m_141995_(Record packet) {
            packets.add(packet);
        }
    }
}
