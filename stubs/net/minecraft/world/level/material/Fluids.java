// Stand-in for Minecraft 1.20.1's Fluids: only the fluids this mod and the host use.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.FluidTags;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid(Set.of());
    public static final Fluid f_76193_ = new Fluid(Set.of(FluidTags.f_13131_));

    private Fluids() {
    }
}
