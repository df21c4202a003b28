// Stand-in for Pixelmon (the host mod): a species and its rarity flags.
package com.pixelmonmod.pixelmon.api.pokemon.species;

public class Species {
    private final boolean legendary;
    private final boolean mythical;
    private final boolean ultraBeast;

    public Species(boolean legendary, boolean mythical, boolean ultraBeast) {
        this.legendary = legendary;
        this.mythical = mythical;
        this.ultraBeast = ultraBeast;
    }

    public boolean isLegendary() {
        return legendary;
    }

    public boolean isMythical() {
        return mythical;
    }

    public boolean isUltraBeast() {
        return ultraBeast;
    }
}
