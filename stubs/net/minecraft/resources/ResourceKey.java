// Stand-in for Minecraft 1.20.1's ResourceKey: only what this mod and the host call.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public ResourceLocation m_135782_() {
        return location;
    }
}
