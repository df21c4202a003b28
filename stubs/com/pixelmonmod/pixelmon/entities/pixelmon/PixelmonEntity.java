// Stand-in for Pixelmon (the host mod): a Pokémon's entity in a level.
package com.pixelmonmod.pixelmon.entities.pixelmon;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.boss.BossTier;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PixelmonEntity extends Entity {
    private final Pokemon pokemon;
    private final Species species;
    private final BossTier bossTier;

    /**
     * Species is set apart from the Pokémon here, while Pixelmon reads it from the Pokémon.
     */
    public PixelmonEntity(Level level, UUID uuid, double x, double y, double z, Pokemon pokemon, Species species, BossTier bossTier) {
        super(level, uuid, x, y, z);
        this.pokemon = pokemon;
        this.species = species;
        this.bossTier = bossTier;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public Species getSpecies() {
        return species;
    }

    public BossTier getBossTier() {
        return bossTier;
    }
}
