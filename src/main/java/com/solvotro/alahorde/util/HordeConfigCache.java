package com.solvotro.alahorde.util;

import com.solvotro.alahorde.config.AlaHordeConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Immutable snapshot of the hot-path config values.
 */
public final class HordeConfigCache {

    /**
     * Readers on other threads see a rebuilt snapshot through this volatile reference. Each
     * rebuild swaps in a whole new record, so a reader never mixes old and new values.
     */
    private static volatile Snapshot CURRENT = Snapshot.defaults();

    private HordeConfigCache() {}

    /** Returns the current snapshot; cheap, never null. */
    public static Snapshot get() {
        return CURRENT;
    }

    /**
     * Rebuilds the snapshot from the loaded config spec. Safe to call before the spec is
     * loaded — in that case the snapshot is reset to defaults.
     */
    public static void rebuild() {
        // When the spec is not loaded, no config values are read and the snapshot falls back to
        // the hard-coded defaults.
        if (!AlaHordeConfig.SPEC.isLoaded()) {
            CURRENT = Snapshot.defaults();
            return;
        }

        // The new snapshot is built in full before a single assignment publishes it.
        CURRENT = new Snapshot(
                AlaHordeConfig.ENABLED.get(),
                AlaHordeConfig.KILLS_PER_LEVEL.get(),
                AlaHordeConfig.MAX_LEVEL.get(),
                toStringSet(AlaHordeConfig.EXCLUDED_MOBS.get()),
                AlaHordeConfig.HP_MULTIPLIER_PER_LEVEL.get(),
                AlaHordeConfig.DMG_MULTIPLIER_PER_LEVEL.get(),
                AlaHordeConfig.SPEED_MULTIPLIER_PER_LEVEL.get(),
                AlaHordeConfig.XP_MULTIPLIER_PER_LEVEL.get(),
                AlaHordeConfig.SHOW_LEVEL_LABEL.get(),
                AlaHordeConfig.SHOW_LEVEL_UP_MESSAGE.get(),
                AlaHordeConfig.LEVEL_UP_MESSAGE_RADIUS.get());
    }

    private static Set<String> toStringSet(List<? extends String> list) {
        Set<String> out = new HashSet<>(list.size());
        // Values are copied into a new set, so duplicate entries collapse into one. A null entry
        // becomes the text "null".
        for (Object o : list) out.add(String.valueOf(o));
        return out;
    }

    /**
     * Immutable config snapshot.
     */
    public record Snapshot(
            boolean enabled,
            int killsPerLevel,
            int maxLevel,
            Set<String> excludedMobs,
            double hpMultiplierPerLevel,
            double dmgMultiplierPerLevel,
            double speedMultiplierPerLevel,
            double xpMultiplierPerLevel,
            boolean showLevelLabel,
            boolean showLevelUpMessage,
            int levelUpMessageRadius) {

        /**
         * Hard-coded defaults used until the config is loaded.
         */
        public static Snapshot defaults() {
            return new Snapshot(
                    true,
                    25,
                    20,
                    Set.of(),
                    0.10,
                    0.08,
                    0.05,
                    0.10,
                    true,
                    true,
                    -1);
        }
    }
}
