// Stand-in for Minecraft 1.20.1's MobCategory: only the category this mod uses.
package net.minecraft.world.entity;

public enum MobCategory {
    MISC
}
