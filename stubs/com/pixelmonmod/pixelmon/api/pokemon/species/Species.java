// Stand-in for Pixelmon (the host mod): a species and its rarity flags.
package com.pixelmonmod.pixelmon.api.pokemon.species;

public record Species(boolean isLegendary, boolean isMythical, boolean isUltraBeast) {
}
