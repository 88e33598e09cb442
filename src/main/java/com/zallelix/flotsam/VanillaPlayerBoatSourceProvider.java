/*
 * Turns players who are in water, or riding a boat that is on or near water, into flotsam sources
 * for one level per call. Each source is keyed by dimension and id in a static map shared across
 * levels. Velocity comes from the change in position since the previous call, so a source first
 * appears on its second sighting. Entries for this dimension that have gone unseen for more than
 * 100 ticks are dropped.
 */
package com.zallelix.flotsam;

import com.zallelix.config.RFConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class VanillaPlayerBoatSourceProvider implements FlotsamSourceProvider {
	private static final Map<String, PreviousPosition> PREVIOUS_POSITIONS = new HashMap<>();

	@Override
	public List<FlotsamSource> collect(ServerLevel level) {
		RFConfig config = RFConfig.get();
		List<FlotsamSource> sources = new ArrayList<>();
		Set<String> seen = new HashSet<>();
		int tick = level.m_7654_().m_129921_();

		for (ServerPlayer player : level.m_6907_()) {
			if (player.m_5833_()) {
				continue;
			}

			Entity vehicle = player.m_20202_();
			if (vehicle instanceof Boat boat && isBoatTouchingWater(level, boat)) {
				addSource(level.m_46472_(), tick, seen, sources, "boat:" + boat.m_20148_(), boat.m_20182_(), config.maxActiveFlotsamPerGroup);
				// Skipping ahead keeps a boating player from also being added as a swimmer source.
				continue;
			}

			if (player.m_20069_()) {
				addSource(level.m_46472_(), tick, seen, sources, "player:" + player.m_20148_(), player.m_20182_(), config.maxActiveFlotsamPerGroup);
			}
		}

		// Forget sources of this dimension that have not been seen for a while
		PREVIOUS_POSITIONS.entrySet().removeIf(entry -> entry.getKey().startsWith(level.m_46472_().m_135782_().toString() + ":")
			&& !seen.contains(entry.getKey())
			&& tick - entry.getValue().tick() > 100);
		return sources;
	}

	private static void addSource(ResourceKey<Level> dimension,
		int tick,
		Set<String> seen,
		List<FlotsamSource> sources,
		String id,
		Vec3 position,
		int maxActive) {
		// The key includes the dimension, so one id tracked in two levels keeps separate samples.
		String key = dimension.m_135782_() + ":" + id;
		seen.add(key);
		PreviousPosition previous = PREVIOUS_POSITIONS.put(key, new PreviousPosition(position, tick));
		// The first sighting, or a second call in the same tick, only records the position and
		// yields no source.
		if (previous == null || previous.tick() == tick) {
			return;
		}

		// Velocity is estimated from the position change since the previous sample
		int elapsedTicks = Math.max(1, tick - previous.tick());
		Vec3 velocity = position.m_82546_(previous.position()).m_82490_(1.0 / elapsedTicks);
		sources.add(new FlotsamSource(id, position, velocity, maxActive, true));
	}

	/**
	 * Scans the 3×2×3 block box from one block below the boat up to its own level and stops at the
	 * first water-tagged fluid. If none is found, it falls back to the boat's own m_20069_.
	 */
	private static boolean isBoatTouchingWater(ServerLevel level, Boat boat) {
		BlockPos center = boat.m_20183_();
		for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-1, -1, -1), center.m_7918_(1, 0, 1))) {
			if (level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) {
				return true;
			}
		}
		return boat.m_20069_();
	}

	private record PreviousPosition(Vec3 position, int tick) {
	}
}
