/*
 * Spawns flotsam once per server tick. For each level it gathers every registered provider's
 * sources, merges nearby groupable ones, and runs each remaining fast ocean source through a
 * LaneState kept in the static LANES map by level and source id. The lane supplies the spawn
 * direction and decides whether to try. A spawn lands ahead of the source, offset sideways, on a
 * fluid surface found by scanning down the column. After the sources are processed, unseen lanes
 * of that level are expired once their LaneState says so.
 */
package com.zallelix.flotsam;

import com.zallelix.config.RFConfig;
import com.zallelix.entity.FloatingFlotsamEntity;
import com.zallelix.registry.RFEntities;
import com.zallelix.registry.RFItems;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class FlotsamSpawnManager {
    /**
     * LANES holds every level's lanes in one map; keys start with the level's
     * m_46472_().m_135782_() string so levels never share a lane.
     */
    private static final Random RANDOM = new Random();
    private static final Map<String, LaneState> LANES = new HashMap<>();

    private FlotsamSpawnManager() {
    }

    public static void tick(MinecraftServer server) {
        RFConfig config = RFConfig.get();
        if (!config.enabled) {
            return;
        }

        for (ServerLevel level : server.m_129785_()) {
            List<FlotsamSource> rawSources = new ArrayList<>();
            for (FlotsamSourceProvider provider : FlotsamSourceRegistry.providers()) {
                rawSources.addAll(provider.collect(level));
            }
            tickLevel(level, groupedSources(level, rawSources, config), config);
        }
    }

    public static void clearLaneCache() {
        LANES.clear();
    }

    /**
     * Acts only when m_129792_ is true. The cutoff is set to each level's game time before loaded
     * flotsam gets m_146870_, so other flotsam is caught by the cutoff when it next ticks.
     */
    public static void cleanupSingleplayerOnExit(MinecraftServer server) {
        if (!server.m_129792_()) {
            return;
        }

        for (ServerLevel level : server.m_129785_()) {
            FlotsamCleanupState.get(level).markSingleplayerCleanup(level.m_46467_());
            discardAllLoadedFlotsam(level);
        }
        LANES.clear();
    }

    private static void tickLevel(ServerLevel level, List<FlotsamSource> sources, RFConfig config) {
        Set<String> seen = new HashSet<>();
        for (FlotsamSource source : sources) {
            Vec3 horizontalVelocity = horizontal(source.velocity());
            // This repeats the groupedSources filter because a merged group averages its members:
            // two sources moving opposite ways at equal speed average to zero and are skipped
            // here.
            if (horizontalVelocity.m_82553_() < config.minHorizontalSpeed || !isOceanBiome(level, source.position())) {
                continue;
            }

            String key = laneKey(level, source.id());
            // Marked seen before any skip below, so a lane with no usable direction or a lost roll
            // is not treated as unseen.
            seen.add(key);
            LaneState lane = LANES.computeIfAbsent(key, ignored -> new LaneState());
            lane.markSeen(source.position());
            lane.cleanupFarEntities(level, source.position(), cleanupDistance(config));

            Vec3 direction = lane.updateDirection(horizontalVelocity, config);
            if (direction == null || direction.m_82556_() < 1.0E-6) {
                continue;
            }

            // The roll only happens when shouldAttemptSpawn agrees; with spawnChancePerInterval
            // 0.25, about one in four of those attempts spawns.
            if (!lane.shouldAttemptSpawn(config) || RANDOM.nextDouble() > config.spawnChancePerInterval) {
                continue;
            }

            spawnOne(level, source, direction.m_82541_(), lane, config, key);
        }

        String dimensionPrefix = level.m_46472_().m_135782_() + ":";
        // Only this level's unseen lanes are considered, and they are removed once
        // tickUnseenAndShouldRemove says so. Their entities go to discardActiveEntities only when
        // no current source is near the lane's last position, so flotsam stays when its source
        // moves to a new key, for example after joining a group.
        LANES.entrySet().removeIf(entry -> {
            if (!entry.getKey().startsWith(dimensionPrefix) || seen.contains(entry.getKey())) {
                return false;
            }
            LaneState unseenLane = entry.getValue();
            if (!unseenLane.tickUnseenAndShouldRemove()) {
                return false;
            }
            if (!hasNearbyActiveSource(unseenLane, sources, config)) {
                unseenLane.discardActiveEntities(level);
            }
            return true;
        });
    }

    /**
     * Groupable sources cluster greedily in list order: each unused source seeds a cluster and
     * takes every later unused one within groupRadiusBlocks of the seed, not of the cluster. With
     * radius 10 and sources at x 0, 8 and 16, the result is {0, 8} and {16}.
     */
    private static List<FlotsamSource> groupedSources(ServerLevel level, List<FlotsamSource> rawSources, RFConfig config) {
        List<FlotsamSource> grouped = new ArrayList<>();
        List<FlotsamSource> groupable = new ArrayList<>();
        for (FlotsamSource source : rawSources) {
            Vec3 horizontalVelocity = horizontal(source.velocity());
            if (horizontalVelocity.m_82553_() < config.minHorizontalSpeed || !isOceanBiome(level, source.position())) {
                continue;
            }
            if (source.groupable()) {
                groupable.add(source);
            } else {
                grouped.add(source);
            }
        }

        double radiusSqr = (double) config.groupRadiusBlocks * config.groupRadiusBlocks;
        boolean[] used = new boolean[groupable.size()];
        for (int i = 0; i < groupable.size(); i++) {
            if (used[i]) {
                continue;
            }
            used[i] = true;
            List<FlotsamSource> cluster = new ArrayList<>();
            cluster.add(groupable.get(i));
            for (int j = i + 1; j < groupable.size(); j++) {
                if (used[j]) {
                    continue;
                }
                if (groupable.get(i).position().m_82557_(groupable.get(j).position()) <= radiusSqr) {
                    used[j] = true;
                    cluster.add(groupable.get(j));
                }
            }
            // A lone groupable source is still merged, so it gets a 'group:' id and the
            // non-groupable flag, which changes its lane key.
            grouped.add(mergeCluster(cluster));
        }

        return grouped;
    }

    /**
     * Averages positions and velocities, keeps the largest cap, and names the group after the
     * smallest member id in natural string order, so ids 'b' and 'a' give 'group:a' whatever order
     * providers report them in.
     */
    private static FlotsamSource mergeCluster(List<FlotsamSource> cluster) {
        Vec3 position = Vec3.f_82478_;
        Vec3 velocity = Vec3.f_82478_;
        int maxActive = 0;
        for (FlotsamSource source : cluster) {
            position = position.m_82549_(source.position());
            velocity = velocity.m_82549_(source.velocity());
            maxActive = Math.max(maxActive, source.maxActiveFlotsam());
        }

        double count = cluster.size();
        String id = cluster.stream().map(FlotsamSource::id).min(Comparator.naturalOrder()).orElse("group");
        return new FlotsamSource(
                "group:" + id,
                position.m_82490_(1.0D / count),
                velocity.m_82490_(1.0D / count),
                maxActive,
                false);
    }

    private static void spawnOne(ServerLevel level, FlotsamSource source, Vec3 direction, LaneState lane, RFConfig config, String laneKey) {
        double distance = randomBetween(config.spawnDistanceMin, config.spawnDistanceMax);
        double lateral = randomBetween(-config.spawnLaneHalfWidth, config.spawnLaneHalfWidth);
        // sideways is direction turned a quarter turn in the horizontal plane: direction (1, 0, 0)
        // gives (0, 0, 1), so distance 40 and lateral -5 put the target at the source plus (40, 0,
        // -5).
        Vec3 sideways = new Vec3(-direction.f_82481_, 0.0D, direction.f_82479_).m_82541_();
        Vec3 target = source.position()
                .m_82549_(direction.m_82490_(distance))
                .m_82549_(sideways.m_82490_(lateral));

        Optional<Vec3> surface = findWaterSurface(level, target, config);
        if (surface.isEmpty()) {
            return;
        }

        FlotsamKind kind = pickKind(config.spawnWeights);
        FloatingFlotsamEntity entity = createEntity(level, surface.get(), kind);
        entity.m_20256_(direction.m_82490_(-0.015));
        entity.markSpawnedByLane(laneKey, level.m_46467_());
        // The cap is at least 1 even when maxActiveFlotsam is zero or negative, and trimming runs
        // before the new entity is added to the lane.
        lane.discardOldestUntilBelowLimit(level, Math.max(1, source.maxActiveFlotsam()));
        if (level.m_7967_(entity)) {
            lane.addActive(entity);
        }
    }

    private static FloatingFlotsamEntity createEntity(ServerLevel level, Vec3 position, FlotsamKind kind) {
        EntityType<? extends ItemEntity> entityType = switch (kind) {
            case BARREL -> RFEntities.FLOATING_BARREL.get();
            case CRATE -> RFEntities.FLOATING_CRATE.get();
            default -> RFEntities.FLOATING_ITEM.get();
        };
        // With no default, this switch compiles only while it covers every FlotsamKind constant,
        // so a new kind needs a case here.
        ItemStack stack = switch (kind) {
            case BARREL -> new ItemStack(RFItems.FLOTSAM_BARREL.get());
            case CRATE -> new ItemStack(RFItems.FLOTSAM_CRATE.get());
            case LOG -> new ItemStack(Items.f_41837_);
            case STICK -> new ItemStack(Items.f_42398_);
            case STONE -> new ItemStack(Items.f_41905_);
            case DIRT -> new ItemStack(Items.f_42329_);
        };
        return new FloatingFlotsamEntity(entityType, level, position.f_82479_, position.f_82480_, position.f_82481_, stack);
    }

    /**
     * Returns empty when m_46805_ fails for the column. Otherwise it scans down from the
     * WORLD_SURFACE height, capped at m_151558_() - 1, taking the first ocean block whose fluid
     * has tag f_13131_ while the block above does not; y 62 gives 62.82.
     */
    private static Optional<Vec3> findWaterSurface(ServerLevel level, Vec3 target, RFConfig config) {
        int x = (int) Math.floor(target.f_82479_);
        int z = (int) Math.floor(target.f_82481_);
        BlockPos columnPos = new BlockPos(x, level.m_141937_(), z);
        if (!level.m_46805_(columnPos)) {
            return Optional.empty();
        }

        int startY = Math.min(level.m_151558_() - 1, level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z));
        int endY = level.m_141937_();
        for (int y = startY; y >= endY; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (isOceanBiome(level, Vec3.m_82512_(pos)) && isSurfaceWater(level, pos)) {
                return Optional.of(new Vec3(target.f_82479_, pos.m_123342_() + 0.82D, target.f_82481_));
            }
        }
        return Optional.empty();
    }

    private static boolean isSurfaceWater(ServerLevel level, BlockPos pos) {
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && !level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_);
    }

    public static boolean isOceanBiome(ServerLevel level, Vec3 position) {
        RFConfig config = RFConfig.get();
        if (!config.oceanBiomesOnly) {
            return true;
        }
        BlockPos pos = BlockPos.m_274446_(position);
        return level.m_204166_(pos).m_203656_(BiomeTags.f_207603_);
    }

    /**
     * Weights of zero or less are dropped and the rest walked in iteration order against a roll in
     * [0, total): 'a' 3 and 'b' 1 give total 4, so rolls 0 to 2 pick 'a' and 3 picks 'b'. With no
     * positive weight the result is LOG.
     */
    private static FlotsamKind pickKind(Map<String, Integer> weights) {
        Map<String, Integer> sanitized = new LinkedHashMap<>();
        int total = 0;
        for (Map.Entry<String, Integer> entry : weights.entrySet()) {
            int weight = Math.max(0, entry.getValue());
            if (weight > 0) {
                sanitized.put(entry.getKey(), weight);
                total += weight;
            }
        }
        if (total <= 0) {
            return FlotsamKind.LOG;
        }
        int roll = RANDOM.nextInt(total);
        for (Map.Entry<String, Integer> entry : sanitized.entrySet()) {
            roll -= entry.getValue();
            if (roll < 0) {
                return FlotsamKind.fromConfigKey(entry.getKey());
            }
        }
        return FlotsamKind.LOG;
    }

    private static String laneKey(ServerLevel level, String sourceId) {
        return level.m_46472_().m_135782_() + ":" + sourceId;
    }

    private static Vec3 horizontal(Vec3 vec) {
        return new Vec3(vec.f_82479_, 0.0D, vec.f_82481_);
    }

    private static double randomBetween(double min, double max) {
        return min + RANDOM.nextDouble() * (max - min);
    }

    private static double cleanupDistance(RFConfig config) {
        return (double) config.spawnDistanceMax + config.cleanupDistanceMargin;
    }

    /**
     * The keep radius is the larger of groupRadiusBlocks and the cleanup distance: 32 and 64 give
     * 64, compared squared as 4096. A lane with no last position has no source nearby.
     */
    private static boolean hasNearbyActiveSource(LaneState lane, List<FlotsamSource> sources, RFConfig config) {
        Vec3 lastPosition = lane.lastSourcePosition();
        if (lastPosition == null) {
            return false;
        }
        double keepRadius = Math.max(config.groupRadiusBlocks, cleanupDistance(config));
        double keepRadiusSqr = keepRadius * keepRadius;
        for (FlotsamSource source : sources) {
            if (source.position().m_82557_(lastPosition) <= keepRadiusSqr) {
                return true;
            }
        }
        return false;
    }

    private static void discardAllLoadedFlotsam(ServerLevel level) {
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof FloatingFlotsamEntity) {
                entity.m_146870_();
            }
        }
    }
}
