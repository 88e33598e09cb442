// Stand-in for Minecraft 1.20.1's ServerLevel: the overworld of the stand-in server, kept in a world save map.
package net.minecraft.server.level;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private static final String LEVEL_DATA = "level";
    private final MinecraftServer server;
    private final Map<String, CompoundTag> worldSave;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, Map<String, CompoundTag> worldSave) {
        super(false);
        this.server = server;
        this.worldSave = worldSave;
        this.dataStorage = new DimensionDataStorage(worldSave);
        this.gameTime = worldSave.getOrDefault(LEVEL_DATA, new CompoundTag()).m_128454_("Time");
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(entity -> entity instanceof ServerPlayer && !entity.m_213877_()).map(ServerPlayer.class::cast).toList();
    }

    public Entity m_8791_(UUID id) {
        return entities.stream().filter(entity -> entity.m_20148_().equals(id) && !entity.m_213877_()).findFirst().orElse(null);
    }

    public Iterable<Entity> m_8583_() {
        return entities();
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /**
     * Writes only the game time and dirty saved data into the save map, where vanilla's save also
     * writes chunks and entities.
     */
    public void save() {
        CompoundTag levelData = new CompoundTag();
        levelData.m_128356_("Time", gameTime);
        worldSave.put(LEVEL_DATA, levelData);
        dataStorage.save();
    }
}
