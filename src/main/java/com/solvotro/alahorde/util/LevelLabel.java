package com.solvotro.alahorde.util;

/**
 * Pure helpers for formatting mob level labels and choosing colors.
 */
public final class LevelLabel {

    /**
     * Default 24-bit RGB colors per tier.
     */
    public static final int COLOR_LV1   = 0xAAAAAA;    // grey
    public static final int COLOR_LV2_5 = 0xFFFFFF;    // white
    public static final int COLOR_LV6_10 = 0xFFFF55;   // yellow
    public static final int COLOR_LV11_15 = 0xFFAA00;  // gold
    public static final int COLOR_LV16P = 0xFF5555;    // red

    private LevelLabel() {}

    /**
     * @param level ≥ 1
     * @return RGB color as 24-bit integer.
     */
    public static int colorForLevel(int level) {
        // Levels of 1 or below all get grey. The tiers are 1, 2–5, 6–10, 11–15 and 16 and up, so
        // 12 gives gold.
        if (level <= 1) return COLOR_LV1;
        if (level <= 5) return COLOR_LV2_5;
        if (level <= 10) return COLOR_LV6_10;
        if (level <= 15) return COLOR_LV11_15;
        return COLOR_LV16P;
    }

    /**
     * @param level positive level.
     * @return "Lv.N".
     */
    public static String format(int level) {
        // No clamping is done here, so 0 or a negative level is printed as given.
        return "Lv." + level;
    }
}
