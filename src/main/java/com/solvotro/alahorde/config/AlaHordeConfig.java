/*
 * Declares the server-side config schema in three sections: general, scaling and visuals. The
 * static block defines each value between a push and pop pair, so each section becomes a nested
 * table in the config file, and every path and range is fixed before SPEC is built. Values are
 * read through these handles once the config is loaded. Each numeric range is enforced by the
 * spec: a value outside it is corrected back to the default.
 */
package com.solvotro.alahorde.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class AlaHordeConfig {

    /**
     * Used only during static init; the order of push, define and pop sets the file layout.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // === General ===
    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec.IntValue KILLS_PER_LEVEL;
    public static final ModConfigSpec.IntValue MAX_LEVEL;
    /**
     * Wildcard element type as required by defineListAllowEmpty; the list stays empty unless the
     * user adds entries.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXCLUDED_MOBS;

    // === Scaling ===
    public static final ModConfigSpec.DoubleValue HP_MULTIPLIER_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue DMG_MULTIPLIER_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue SPEED_MULTIPLIER_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue XP_MULTIPLIER_PER_LEVEL;

    // === Visuals ===
    public static final ModConfigSpec.BooleanValue SHOW_LEVEL_LABEL;
    public static final ModConfigSpec.BooleanValue SHOW_LEVEL_UP_MESSAGE;
    public static final ModConfigSpec.IntValue LEVEL_UP_MESSAGE_RADIUS;

    public static final ModConfigSpec SPEC;

    static {
        BUILDER.push("general");
        ENABLED = BUILDER
                .comment("Master switch — when false, the mod is fully inert (no level scaling, no kill counting,",
                         "no labels, no XP boost, no level-up announcements). Lets you A/B test against vanilla",
                         "without removing the jar from the mods folder. Editable from the main menu Mods screen.")
                .define("enabled", true);
        KILLS_PER_LEVEL = BUILDER
                .comment("Number of kills required to advance a mob species to the next level (per type)")
                .defineInRange("killsPerLevel", 25, 1, 1_000_000);
        MAX_LEVEL = BUILDER
                .comment("Maximum reachable level. After this, stats stop growing but kills are still counted")
                .defineInRange("maxLevel", 20, 1, 1000);
        EXCLUDED_MOBS = BUILDER
                .comment("Entity ids excluded from the leveling system, e.g. [\"minecraft:bat\", \"minecraft:enderman\"]")
                .defineListAllowEmpty("excludedMobs",
                        List.of(),
                        () -> "minecraft:bat",
                        AlaHordeConfig::isString);
        BUILDER.pop();

        BUILDER.push("scaling");
        HP_MULTIPLIER_PER_LEVEL = BUILDER
                .comment("Per-level HP multiplier (0.10 = +10% per level over base)")
                .defineInRange("hpMultiplierPerLevel", 0.10, 0.0, 10.0);
        DMG_MULTIPLIER_PER_LEVEL = BUILDER
                .comment("Per-level attack damage multiplier")
                .defineInRange("dmgMultiplierPerLevel", 0.08, 0.0, 10.0);
        SPEED_MULTIPLIER_PER_LEVEL = BUILDER
                .comment("Per-level movement speed multiplier")
                .defineInRange("speedMultiplierPerLevel", 0.05, 0.0, 5.0);
        XP_MULTIPLIER_PER_LEVEL = BUILDER
                .comment("Per-level bonus XP drop multiplier")
                .defineInRange("xpMultiplierPerLevel", 0.10, 0.0, 10.0);
        BUILDER.pop();

        BUILDER.push("visuals");
        SHOW_LEVEL_LABEL = BUILDER
                .comment("Display the level label above each spawned mob")
                .define("showLevelLabel", true);
        SHOW_LEVEL_UP_MESSAGE = BUILDER
                .comment("Broadcast a chat message when a mob species levels up")
                .define("showLevelUpMessage", true);
        LEVEL_UP_MESSAGE_RADIUS = BUILDER
                .comment("Radius (blocks) for the level-up announcement. -1 = all players on the server")
                .defineInRange("levelUpMessageRadius", -1, -1, 10_000);
        BUILDER.pop();

        // Built after the last pop so the section stack is balanced and every value above is part
        // of SPEC.
        SPEC = BUILDER.build();
    }

    private AlaHordeConfig() {}

    /**
     * Element validator for excludedMobs; non-string entries fail validation.
     */
    private static boolean isString(Object value) {
        return value instanceof String;
    }
}
