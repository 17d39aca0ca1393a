package com.solvotro.alahorde.data;

import com.solvotro.alahorde.AlaHorde;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * World save data holding kill counts and levels keyed by entity-type id.
 *
 * <p>The data is stored once per server, in the overworld's data storage, and
 * persisted through {@link #CODEC}.
 */
public class HordeWorldData extends SavedData {

    private static final Identifier ID = Identifier.fromNamespaceAndPath(AlaHorde.MODID, "progress");

    /** Serialisation shape — a flat list, one entry per mob type, so the NBT stays tidy. */
    private record Entry(Identifier species, int kills, int level) {
        /**
         * Missing "kills" and "level" fields load as 0 and 1, the same defaults as a new
         * MobProgress, so an entry with only a species loads as a fresh counter.
         */
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
            Identifier.CODEC.fieldOf("species").forGetter(Entry::species),
            Codec.INT.optionalFieldOf("kills", 0).forGetter(Entry::kills),
            Codec.INT.optionalFieldOf("level", 1).forGetter(Entry::level)
        ).apply(i, Entry::new));
    }

    /**
     * A save without "entries" loads as an empty map.
     */
    public static final Codec<HordeWorldData> CODEC = RecordCodecBuilder.create(i -> i.group(
        Entry.CODEC.listOf().optionalFieldOf("entries", List.of())
            .forGetter(HordeWorldData::toEntries)
    ).apply(i, HordeWorldData::fromEntries));

    public static final SavedDataType<HordeWorldData> TYPE =
        new SavedDataType<>(ID, HordeWorldData::new, CODEC);

    private final Map<Identifier, MobProgress> progress = new HashMap<>();

    /**
     * If the saved list names a species twice, the later entry wins.
     */
    private static HordeWorldData fromEntries(List<Entry> entries) {
        HordeWorldData data = new HordeWorldData();
        for (Entry e : entries) {
            data.progress.put(e.species(), new MobProgress(e.kills(), e.level()));
        }
        return data;
    }

    /**
     * Entries come out in HashMap order, so the saved list order is not stable between saves.
     */
    private List<Entry> toEntries() {
        return progress.entrySet().stream()
            .map(e -> new Entry(e.getKey(), e.getValue().killCount(), e.getValue().currentLevel()))
            .toList();
    }

    /** View of all tracked mob types. */
    public Map<Identifier, MobProgress> all() {
        // This is the live map, not a copy; changes made through it do not call setDirty.
        return progress;
    }

    /**
     * Returns null for an untracked type and never adds an entry, so reads leave the save
     * untouched.
     */
    public MobProgress get(Identifier mobType) {
        return progress.get(mobType);
    }

    /**
     * Only the creation marks the data dirty; callers that change the returned progress must call
     * setDirty themselves.
     */
    public MobProgress getOrCreate(Identifier mobType) {
        MobProgress p = progress.get(mobType);
        if (p == null) {
            p = new MobProgress();
            progress.put(mobType, p);
            setDirty();
        }
        return p;
    }

    /** Drop one species' progress. */
    public void reset(Identifier mobType) {
        if (progress.remove(mobType) != null) {
            setDirty();
        }
    }

    /** Drop all tracked progress. */
    public void resetAll() {
        if (!progress.isEmpty()) {
            progress.clear();
            setDirty();
        }
    }

    /** Convenience: fetch the world data for a given server (always overworld-scoped). */
    public static HordeWorldData get(MinecraftServer server) {
        // Always the overworld's storage, so every dimension shares one set of counters.
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }
}
