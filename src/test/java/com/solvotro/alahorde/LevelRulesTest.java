/*
 * Checks the pure level rules: a kill count maps to kills / killsPerLevel + 1, kept within 1 and
 * maxLevel, and a level maps to a label text and one of five colour bands.
 */
package com.solvotro.alahorde;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvotro.alahorde.util.LevelLabel;
import com.solvotro.alahorde.util.LevelMath;

import org.junit.jupiter.api.Test;

class LevelRulesTest {

    @Test
    void levelMathAndLabelRules() {
        assertEquals(1, LevelMath.levelForKills(-30, 25, 20));
        assertEquals(3, LevelMath.levelForKills(60, 25, 20));
        assertEquals(20, LevelMath.levelForKills(10_000, 25, 20));
        // A killsPerLevel of 0 acts as 1, so 10 kills give 10 + 1 = 11.
        assertEquals(11, LevelMath.levelForKills(10, 0, 20));
        assertTrue(LevelMath.isLevelUp(24, 80, 25, 20));
        // Both counts sit at the cap of 20, so there is no level-up.
        assertFalse(LevelMath.isLevelUp(600, 601, 25, 20));
        // Lv.3 ends at 3 * 25 = 75 kills, which is 15 more than 60.
        assertEquals(15, LevelMath.killsToNextLevel(60, 25, 20));
        assertEquals(0, LevelMath.killsToNextLevel(600, 25, 20));
        assertEquals("Lv.7", LevelLabel.format(7));
        // Level 0 falls in the Lv.1 colour band.
        assertEquals(LevelLabel.COLOR_LV1, LevelLabel.colorForLevel(0));
        assertEquals(LevelLabel.COLOR_LV2_5, LevelLabel.colorForLevel(5));
        assertEquals(LevelLabel.COLOR_LV6_10, LevelLabel.colorForLevel(6));
        assertEquals(LevelLabel.COLOR_LV11_15, LevelLabel.colorForLevel(12));
        assertEquals(LevelLabel.COLOR_LV16P, LevelLabel.colorForLevel(16));
    }
}
