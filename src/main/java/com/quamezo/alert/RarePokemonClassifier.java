/*
 * Maps a spawned Pixelmon entity to the set of rarity categories that should trigger an alert.
 * Each category is gated by its own config switch, which is checked first, so a disabled category
 * is never added even when the Pokemon qualifies. Legendary, mythical and ultra beast fall back to
 * a species check through a shared predicate helper. Shiny looks only at the Pokemon, and boss
 * looks only at the entity's boss tier.
 */
package com.quamezo.alert;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.boss.BossTier;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.quamezo.config.RSAConfig;
import com.quamezo.util.RareType;

import java.util.EnumSet;
import java.util.function.Predicate;

/**
 * Decides which rarity categories apply to a {@link PixelmonEntity}.
 *
 * <p>Each category is checked on the runtime {@link Pokemon} object first and then on the
 * entity's {@link Species}. Without a Pokemon no category applies.</p>
 */
public final class RarePokemonClassifier {
    private RarePokemonClassifier() {
    }

    public static EnumSet<RareType> classify(PixelmonEntity pixelmon) {
        // The set starts empty and is returned as is when nothing matches, so callers get an empty
        // set rather than null.
        EnumSet<RareType> types = EnumSet.noneOf(RareType.class);
        Pokemon pokemon = pixelmon.getPokemon();
        if (pokemon == null) {
            return types;
        }

        if (RSAConfig.ALERT_SHINY.get() && pokemon.isShiny()) {
            types.add(RareType.SHINY);
        }
        if (RSAConfig.ALERT_LEGENDARY.get() && (pokemon.isLegendary() || speciesMatches(pixelmon, Species::isLegendary))) {
            types.add(RareType.LEGENDARY);
        }
        if (RSAConfig.ALERT_MYTHICAL.get() && (pokemon.isMythical() || speciesMatches(pixelmon, Species::isMythical))) {
            types.add(RareType.MYTHICAL);
        }
        if (RSAConfig.ALERT_ULTRA_BEAST.get() && (pokemon.isUltraBeast() || speciesMatches(pixelmon, Species::isUltraBeast))) {
            types.add(RareType.ULTRA_BEAST);
        }

        BossTier tier = pixelmon.getBossTier();
        // A null tier and a tier that reports itself as not a boss are both treated as no boss, so
        // only a real boss tier adds BOSS.
        if (RSAConfig.ALERT_BOSS.get() && tier != null && !tier.isNotBoss()) {
            types.add(RareType.BOSS);
        }
        return types;
    }

    private static boolean speciesMatches(PixelmonEntity pixelmon, Predicate<Species> check) {
        Species species = pixelmon.getSpecies();
        // A null species counts as no match, so the Pokemon's own flag alone decides in that case.
        return species != null && check.test(species);
    }
}
