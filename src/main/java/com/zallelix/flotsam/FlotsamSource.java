/*
 * One spawn anchor reported by a provider, before groupable ones are merged.
 */
package com.zallelix.flotsam;

import net.minecraft.world.phys.Vec3;

public record FlotsamSource(
        String id,
        Vec3 position,
        Vec3 velocity,
        int maxActiveFlotsam,
        boolean groupable) {
}
