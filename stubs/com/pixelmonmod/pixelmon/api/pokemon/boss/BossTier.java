// Stand-in for Pixelmon (the host mod): the boss tier of a spawned Pokémon.
package com.pixelmonmod.pixelmon.api.pokemon.boss;

public class BossTier {
    private final boolean boss;

    public BossTier(boolean boss) {
        this.boss = boss;
    }

    public boolean isNotBoss() {
        return !boss;
    }
}
