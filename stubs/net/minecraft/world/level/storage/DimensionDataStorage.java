// Stand-in for Minecraft 1.20.1's DimensionDataStorage: saved data by name, read from and written to the world save.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, CompoundTag> worldSave;
    private final Map<String, SavedData> loaded = new HashMap<>();

    public DimensionDataStorage(Map<String, CompoundTag> worldSave) {
        this.worldSave = worldSave;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) loaded.computeIfAbsent(name, key -> worldSave.containsKey(key) ? load.apply(worldSave.get(key)) : create.get());
    }

    public void save() {
        loaded.forEach((name, data) -> {
            if (data.isDirty()) {
                // Writes into the shared save map, where vanilla writes each dirty entry to its
                // own file.
                worldSave.put(name, data.m_7176_(new CompoundTag()));
            }
        });
    }
}
