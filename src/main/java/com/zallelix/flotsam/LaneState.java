/*
 * Keeps per-lane flotsam state: a smoothed horizontal heading, a spawn interval counter, an unseen
 * timer and the ids of spawned entities, held in insertion order so the first id is the oldest.
 * Sharp turns must stay stable through a pending candidate, and the lock timer must have run out,
 * before they replace the locked heading.
 */
package com.zallelix.flotsam;

import com.zallelix.config.RFConfig;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

final class LaneState {
	private Vec3 lockedDirection;
	private Vec3 pendingDirection;
	private int pendingStableTicks;
	private int lockTicksRemaining;
	private int spawnTickCounter;
	private int unseenTicks;
	private Vec3 lastSourcePosition;
	private final Set<UUID> activeEntities = new LinkedHashSet<>();

	/**
	 * Returns null until a usable heading arrives. The first usable input locks at once. Later
	 * inputs within the threshold blend 90/10 into the lock. Larger ones build a pending
	 * candidate.
	 */
	Vec3 updateDirection(Vec3 rawDirection, RFConfig config) {
		Vec3 raw = horizontal(rawDirection);
		if (raw.m_82556_() < 1.0E-6) {
			return lockedDirection;
		}
		raw = raw.m_82541_();

		if (lockedDirection == null) {
			lockedDirection = raw;
			return lockedDirection;
		}

		// The lock timer only counts down on calls that reach this point, not on calls with a
		// near-zero heading.
		if (lockTicksRemaining > 0) {
			lockTicksRemaining--;
		}

		double angle = angleDegrees(lockedDirection, raw);
		if (angle <= config.directionTurnThresholdDegrees) {
			// Small deviation: blend slowly toward the new heading
			lockedDirection = horizontal(lockedDirection.m_82490_(0.9).m_82549_(raw.m_82490_(0.1))).m_82541_();
			pendingDirection = null;
			pendingStableTicks = 0;
			return lockedDirection;
		}

		// A candidate that drifts more than 10 degrees restarts the count. With
		// directionStabilityTicks 3, the third matching call adopts it, provided the lock has
		// expired.
		if (pendingDirection == null || angleDegrees(pendingDirection, raw) > 10.0) {
			pendingDirection = raw;
			pendingStableTicks = 1;
			return lockedDirection;
		}

		// A sharp turn is only adopted once it has been stable long enough and the lock has expired
		pendingStableTicks++;
		if (lockTicksRemaining <= 0 && pendingStableTicks >= config.directionStabilityTicks) {
			lockedDirection = pendingDirection;
			pendingDirection = null;
			pendingStableTicks = 0;
			lockTicksRemaining = config.directionLockTicks;
		}
		return lockedDirection;
	}

	/**
	 * With spawnIntervalTicks 20, every 20th call returns true. A value of 1 or less returns true
	 * on every call.
	 */
	boolean shouldAttemptSpawn(RFConfig config) {
		spawnTickCounter++;
		if (spawnTickCounter < config.spawnIntervalTicks) {
			return false;
		}
		spawnTickCounter = 0;
		return true;
	}

	void cleanupFarEntities(ServerLevel level, Vec3 sourcePosition, double maxDistance) {
		// Comparing squared distances avoids a square root for each entity.
		double maxDistanceSqr = maxDistance * maxDistance;
		activeEntities.removeIf(id -> {
			Entity entity = level.m_8791_(id);
			if (entity == null || !entity.m_6084_()) {
				return true;
			}
			if (entity.m_20182_().m_82557_(sourcePosition) > maxDistanceSqr) {
				entity.m_146870_();
				return true;
			}
			return false;
		});
	}

	/**
	 * Loops until the size is below activeLimit, which frees one slot. Missing ids are pruned
	 * first so that they do not count toward the limit.
	 */
	void discardOldestUntilBelowLimit(ServerLevel level, int activeLimit) {
		removeMissingEntities(level);
		while (activeEntities.size() >= activeLimit && !activeEntities.isEmpty()) {
			UUID oldestId = activeEntities.iterator().next();
			activeEntities.remove(oldestId);
			Entity oldest = level.m_8791_(oldestId);
			if (oldest != null && oldest.m_6084_()) {
				oldest.m_146870_();
			}
		}
	}

	/**
	 * Removing the id and then adding it again moves an existing id to the end, so it becomes the
	 * newest.
	 */
	void addActive(Entity entity) {
		activeEntities.remove(entity.m_20148_());
		activeEntities.add(entity.m_20148_());
	}

	void markSeen(Vec3 sourcePosition) {
		lastSourcePosition = sourcePosition;
		unseenTicks = 0;
	}

	boolean tickUnseenAndShouldRemove() {
		unseenTicks++;
		// 20 * 30 = 600, so this is true from the 601st call without markSeen.
		return unseenTicks > 20 * 30;
	}

	Vec3 lastSourcePosition() {
		return lastSourcePosition;
	}

	void discardActiveEntities(ServerLevel level) {
		activeEntities.removeIf(id -> {
			Entity entity = level.m_8791_(id);
			if (entity != null && entity.m_6084_()) {
				entity.m_146870_();
			}
			// Always returning true empties the set.
			return true;
		});
	}

	private static Vec3 horizontal(Vec3 vec) {
		return new Vec3(vec.f_82479_, 0.0, vec.f_82481_);
	}

	private void removeMissingEntities(ServerLevel level) {
		activeEntities.removeIf(id -> {
			Entity entity = level.m_8791_(id);
			return entity == null || !entity.m_6084_();
		});
	}

	private static double angleDegrees(Vec3 a, Vec3 b) {
		Vec3 na = horizontal(a).m_82541_();
		Vec3 nb = horizontal(b).m_82541_();
		// Clamped so that rounding cannot push the value past ±1 and make acos return NaN.
		double dot = Math.max(-1.0, Math.min(1.0, na.m_82526_(nb)));
		return Math.toDegrees(Math.acos(dot));
	}
}
