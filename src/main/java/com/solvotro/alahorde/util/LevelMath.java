package com.solvotro.alahorde.util;

/**
 * Pure level-math, free of Minecraft types.
 */
public final class LevelMath {

    private LevelMath() {}

    /**
     * Computes the level that corresponds to a kill total.
     *
     * @param kills cumulative kills (negative values count as 0; the level is capped).
     * @param killsPerLevel divisor used to promote; values < 1 fall back to 1.
     * @param maxLevel inclusive ceiling.
     * @return always in {@code [1, maxLevel]}.
     */
    public static int levelForKills(int kills, int killsPerLevel, int maxLevel) {
        // Clamping happens before the division. Without it, -30 / 25 truncates to -1 and gives
        // level 0.
        if (kills < 0) kills = 0;
        if (killsPerLevel < 1) killsPerLevel = 1;
        if (maxLevel < 1) maxLevel = 1;
        // With 60 kills and 25 per level, the level is 1 + 2 = 3.
        int level = 1 + (kills / killsPerLevel);
        return Math.min(level, maxLevel);
    }

    /**
     * Convenience: did this kill cross any promotion boundary?
     *
     * @param killsBefore total before the latest kill.
     * @param killsAfter total after the latest kill.
     * @return true iff the level did increase.
     */
    public static boolean isLevelUp(int killsBefore, int killsAfter,
                                     int killsPerLevel, int maxLevel) {
        // A kill that crosses several boundaries still counts. Once the cap is reached, further
        // kills never count as a level up.
        return levelForKills(killsAfter, killsPerLevel, maxLevel)
                > levelForKills(killsBefore, killsPerLevel, maxLevel);
    }

    /**
     * @param kills total kills so far.
     * @return kills remaining until the next level (0 if already capped).
     */
    public static int killsToNextLevel(int kills, int killsPerLevel, int maxLevel) {
        int currentLevel = levelForKills(kills, killsPerLevel, maxLevel);
        if (currentLevel >= maxLevel) return 0;
        // The next level starts at currentLevel * killsPerLevel kills. At level 3 with 25 per
        // level, that is 75, so 60 kills leaves 15.
        int nextThreshold = currentLevel * killsPerLevel;
        return nextThreshold - kills;
    }
}
