// Stand-in for Minecraft 1.20.1's BiomeTags: only what this mod calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> f_207603_ = new TagKey<>(new ResourceLocation("is_ocean"));

    private BiomeTags() {
    }
}
