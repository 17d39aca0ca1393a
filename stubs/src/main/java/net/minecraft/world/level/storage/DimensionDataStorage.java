// Stand-in for Minecraft's DimensionDataStorage: saved data as JSON files in the world's data folder.
package net.minecraft.world.level.storage;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {

    private static final Gson GSON = new Gson();
    private final Path folder;
    private final Map<SavedDataType<?>, SavedData> loaded = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    private Path file(SavedDataType<?> type) {
        return folder.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".json");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) loaded.computeIfAbsent(type, t -> {
            try {
                return Files.exists(file(type))
                        ? type.codec().decode(GSON.fromJson(Files.readString(file(type)), Object.class))
                        : type.constructor().get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void save() throws IOException {
        for (Map.Entry<SavedDataType<?>, SavedData> entry : loaded.entrySet()) {
            if (!entry.getValue().isDirty()) continue;
            Path file = file(entry.getKey());
            Files.createDirectories(file.getParent());
            // Minecraft writes saved data as compressed NBT .dat files, while this stub writes
            // plain JSON through Gson.
            Files.writeString(file, GSON.toJson(((SavedDataType) entry.getKey()).codec().encode(entry.getValue())));
            entry.getValue().setDirty(false);
        }
    }
}
