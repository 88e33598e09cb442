// Stand-in for Minecraft 1.20.1's TagKey: only what this mod and the host call.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only a location, where vanilla's TagKey also holds its registry key.
 */
public record TagKey<T>(ResourceLocation location) {
}
