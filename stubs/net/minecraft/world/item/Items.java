// Stand-in for Minecraft 1.20.1's Items: the items this mod names, and by id those its loot tables name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    private static final Registry<Item> REGISTRY = Registry.of(Registries.f_256913_);
    public static final Item f_41837_ = register("oak_log");
    public static final Item f_42398_ = register("stick");
    public static final Item f_41905_ = register("stone");
    public static final Item f_42329_ = register("dirt");

    static {
        // Only these and the four items above are registered; Minecraft's Items also holds air,
        // which this stub has none of.
        for (String id : new String[] {"bread", "apple", "wheat_seeds", "string", "oak_planks", "iron_nugget"}) {
            register(id);
        }
    }

    private Items() {
    }

    private static Item register(String id) {
        Item item = new Item(new Item.Properties());
        REGISTRY.register(new ResourceLocation(id), item);
        return item;
    }

    public static Item byId(ResourceLocation id) {
        return REGISTRY.get(id);
    }

    public static ResourceLocation idOf(Item item) {
        return REGISTRY.getKey(item);
    }
}
