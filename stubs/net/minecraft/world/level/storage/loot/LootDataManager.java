// Stand-in for Minecraft 1.20.1's LootDataManager: reads loot tables from data/<ns>/loot_tables/ on the classpath.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new ConcurrentHashMap<>();

    /**
     * A missing table is an empty one.
     */
    public LootTable m_278676_(ResourceLocation id) {
        return tables.computeIfAbsent(id, key -> {
            String path = "data/" + key.namespace() + "/loot_tables/" + key.path() + ".json";
            try (InputStream in = LootDataManager.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) {
                    return new LootTable(new JsonArray());
                }
                // A malformed file throws here on first lookup, where vanilla logs a bad table at
                // reload and leaves it out.
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                return new LootTable(json.getAsJsonArray("pools"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
