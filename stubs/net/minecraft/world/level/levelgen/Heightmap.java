// Stand-in for Minecraft 1.20.1's Heightmap: only the type this mod asks for.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE
    }
}
