// Stand-in for Pixelmon (the host mod): a Pokémon's own data.
package com.pixelmonmod.pixelmon.api.pokemon;

public class Pokemon {
    private final String displayName;
    private final boolean shiny;
    private final boolean legendary;
    private final boolean mythical;
    private final boolean ultraBeast;

    public Pokemon(String displayName, boolean shiny, boolean legendary, boolean mythical, boolean ultraBeast) {
        this.displayName = displayName;
        this.shiny = shiny;
        this.legendary = legendary;
        this.mythical = mythical;
        this.ultraBeast = ultraBeast;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isShiny() {
        return shiny;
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
