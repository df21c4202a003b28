// Stand-in for Pixelmon (the host mod): a Pokémon's own data.
package com.pixelmonmod.pixelmon.api.pokemon;

public record Pokemon(String getDisplayName, boolean isShiny, boolean isLegendary, boolean isMythical, boolean isUltraBeast) {
}
