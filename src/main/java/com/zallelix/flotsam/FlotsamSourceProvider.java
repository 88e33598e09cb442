/*
 * Supplies one level's sources; FlotsamSpawnManager.tick concatenates every registered provider's
 * list each tick.
 */
package com.zallelix.flotsam;

import java.util.List;

import net.minecraft.server.level.ServerLevel;

public interface FlotsamSourceProvider {
    List<FlotsamSource> collect(ServerLevel level);
}
