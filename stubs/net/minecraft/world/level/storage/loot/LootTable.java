// Stand-in for Minecraft 1.20.1's LootTable: pools, rolls, weighted minecraft:item entries and minecraft:set_count.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class LootTable {
    private final JsonArray pools;

    LootTable(JsonArray pools) {
        this.pools = pools;
    }

    /**
     * Unlike vanilla, this ignores conditions, bonus rolls, quality and every function but
     * set_count, and never splits a stack larger than the max stack size.
     */
    public List<ItemStack> m_287195_(LootParams params) {
        Random random = ThreadLocalRandom.current();
        List<ItemStack> result = new ArrayList<>();
        for (JsonElement poolElement : pools) {
            JsonObject pool = poolElement.getAsJsonObject();
            JsonArray entries = pool.getAsJsonArray("entries");
            int totalWeight = 0;
            for (JsonElement entry : entries) {
                totalWeight += weight(entry.getAsJsonObject());
            }
            for (int rolls = number(pool.get("rolls"), random); rolls > 0 && totalWeight > 0; rolls--) {
                int roll = random.nextInt(totalWeight);
                for (JsonElement entry : entries) {
                    roll -= weight(entry.getAsJsonObject());
                    if (roll < 0) {
                        addItem(entry.getAsJsonObject(), random, result);
                        break;
                    }
                }
            }
        }
        return result;
    }

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    private static void addItem(JsonObject entry, Random random, List<ItemStack> result) {
        // Other entry types still use up their weight when picked but add nothing, where vanilla
        // expands tags, nested tables and alternatives.
        if (!"minecraft:item".equals(entry.get("type").getAsString())) {
            return;
        }
        int count = 1;
        if (entry.has("functions")) {
            for (JsonElement function : entry.getAsJsonArray("functions")) {
                if ("minecraft:set_count".equals(function.getAsJsonObject().get("function").getAsString())) {
                    count = number(function.getAsJsonObject().get("count"), random);
                }
            }
        }
        result.add(new ItemStack(Items.byId(new ResourceLocation(entry.get("name").getAsString())), count));
    }

    private static int number(JsonElement value, Random random) {
        if (value.isJsonPrimitive()) {
            return value.getAsInt();
        }
        // Any object is read as integer min and max whatever its type, where vanilla also has
        // binomial and other providers and fractional bounds.
        int min = value.getAsJsonObject().get("min").getAsInt();
        int max = value.getAsJsonObject().get("max").getAsInt();
        return min + random.nextInt(max - min + 1);
    }
}
