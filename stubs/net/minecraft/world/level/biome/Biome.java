// Stand-in for Minecraft 1.20.1's Biome: a plain marker, its tags live on its Holder.
package net.minecraft.world.level.biome;

public class Biome {
}
