package com.solvotro.alahorde.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Per-mob-type progress persisted in {@link HordeWorldData}.
 *
 * <p>Holds a single mob type's kill count and current horde level. Mutable so the
 * counter can be updated in place on every kill.
 */
public final class MobProgress {

    /**
     * Same field names and defaults as the flat entries in HordeWorldData.
     */
    public static final Codec<MobProgress> CODEC = RecordCodecBuilder.create(i -> i.group(
        Codec.INT.optionalFieldOf("kills", 0).forGetter(MobProgress::killCount),
        Codec.INT.optionalFieldOf("level", 1).forGetter(MobProgress::currentLevel)
    ).apply(i, MobProgress::new));

    private int killCount;
    private int currentLevel;

    /**
     * Zero kills at level 1, the same level SpawnHandler assumes for a type with no record.
     */
    public MobProgress() {
        this(0, 1);
    }

    public MobProgress(int killCount, int currentLevel) {
        this.killCount = killCount;
        this.currentLevel = currentLevel;
    }

    public int killCount() {
        return killCount;
    }

    public int currentLevel() {
        return currentLevel;
    }

    /**
     * Setters do not validate or mark anything dirty; the owning HordeWorldData must be marked by
     * the caller.
     */
    public void setKillCount(int count) {
        this.killCount = count;
    }

    public void setCurrentLevel(int level) {
        this.currentLevel = level;
    }
}
