// Stand-in for Minecraft 1.20.1's Item: only what this mod calls.
package net.minecraft.world.item;

public class Item {
    /**
     * The properties are ignored here.
     */
    public Item(Properties properties) {
    }

    public static class Properties {
    }
}
