/*
 * Tests the finer spawning rules: the per-group cap, grouping nearby boats into one lane,
 * LaneState's turn filter, dropping a lane that stops being seen, and choosing kinds by
 * spawnWeights. Server cases start with a spawn every tick through TestHost.start and read lanes
 * back with TestHost.laneOf. The turn case drives LaneState directly with default settings.
 */
package com.zallelix.flotsam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallelix.TestHost;
import com.zallelix.config.RFConfig;
import com.zallelix.entity.FloatingFlotsamEntity;
import com.zallelix.registry.RFEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class FlotsamRulesTest {
    @Test
    void theLaneCapDiscardsTheOldest() throws Exception {
        // With a cap of 3 and a spawn every tick, 8 ticks go past the cap, and the 3 still alive
        // must be the last 3 first seen.
        MinecraftServer server = TestHost.start("{\"spawnIntervalTicks\": 1, \"spawnChancePerInterval\": 1.0, \"maxActiveFlotsamPerGroup\": 3}");
        ServerLevel level = server.overworld();
        TestHost.sailingBoat(level, 0.5D, 0.5D, 0.4D, 0.0D);
        List<FloatingFlotsamEntity> inOrder = new ArrayList<>();
        for (int tick = 0; tick < 8; tick++) {
            server.tick();
            // inOrder keeps references to discarded flotsam too, in the order each first appeared.
            TestHost.flotsam(level).stream().filter(flotsam -> !inOrder.contains(flotsam)).forEach(inOrder::add);
        }
        List<FloatingFlotsamEntity> alive = inOrder.stream().filter(FloatingFlotsamEntity::m_6084_).toList();
        assertEquals(inOrder.subList(inOrder.size() - 3, inOrder.size()), alive);
    }

    @Test
    void sourcesWithinTheGroupRadiusShareOneLane() throws Exception {
        // With the default groupRadiusBlocks of 10, boats 5 apart share one lane and boats 30
        // apart get one each; even a lone boat's lane carries the group prefix.
        for (double apart : new double[] {5.0D, 30.0D}) {
            MinecraftServer server = TestHost.start("{\"spawnIntervalTicks\": 1, \"spawnChancePerInterval\": 1.0}");
            ServerLevel level = server.overworld();
            TestHost.sailingBoat(level, 0.5D, 0.5D, 0.4D, 0.0D);
            TestHost.sailingBoat(level, 0.5D, 0.5D + apart, 0.4D, 0.0D);
            TestHost.tick(server, 5);
            Set<String> lanes = TestHost.flotsam(level).stream().map(TestHost::laneOf).collect(Collectors.toSet());
            assertEquals(apart < 10.0D ? 1 : 2, lanes.size(), "boats " + apart + " apart: " + lanes);
            assertTrue(lanes.stream().allMatch(lane -> lane.startsWith("minecraft:overworld:group:boat:")), lanes.toString());
        }
    }

    @Test
    void aSharpTurnIsAdoptedOnlyWhenStableAndUnlocked() {
        RFConfig config = new RFConfig();
        LaneState lane = new LaneState();
        Vec3 east = new Vec3(1.0D, 0.0D, 0.0D);
        Vec3 south = new Vec3(0.0D, 0.0D, 1.0D);
        // The first sample is adopted at once.
        assertHeading(east, lane.updateDirection(east, config));
        // Four more south samples keep east; the fifth in a row meets directionStabilityTicks 5
        // and the heading turns.
        for (int sample = 1; sample < config.directionStabilityTicks; sample++) {
            assertHeading(east, lane.updateDirection(south, config));
        }
        assertHeading(south, lane.updateDirection(south, config));
        // The turn starts a 60-sample lock: the next 59 east samples are ignored and the 60th is
        // adopted.
        for (int sample = 1; sample < config.directionLockTicks; sample++) {
            assertHeading(south, lane.updateDirection(east, config));
        }
        assertHeading(east, lane.updateDirection(east, config));
    }

    private static void assertHeading(Vec3 expected, Vec3 actual) {
        // m_82557_ of the two vectors must be within 1e-9 of 0.
        assertEquals(0.0D, expected.m_82557_(actual), 1.0E-9D, "heading " + actual);
    }

    @Test
    void anUnseenLaneIsDroppedWithItsFlotsamAfter600Ticks() throws Exception {
        MinecraftServer server = TestHost.start("{\"spawnIntervalTicks\": 1, \"spawnChancePerInterval\": 1.0}");
        ServerLevel level = server.overworld();
        Boat boat = TestHost.sailingBoat(level, 0.5D, 0.5D, 0.4D, 0.0D);
        // Five ticks create a lane and its flotsam; stopping the boat then puts it below
        // minHorizontalSpeed 0.05, so the lane is no longer seen.
        TestHost.tick(server, 5);
        boat.m_20334_(0.0D, 0.0D, 0.0D);
        server.tick();
        List<FloatingFlotsamEntity> spawned = TestHost.flotsam(level);
        assertFalse(spawned.isEmpty());
        // Alive through 600 ticks after the stop and all gone on the 601st, far short of the
        // 6000-tick lifetime, so the lane drop is what removes them.
        TestHost.tick(server, 599);
        assertTrue(spawned.stream().allMatch(FloatingFlotsamEntity::m_6084_));
        server.tick();
        assertTrue(spawned.stream().noneMatch(FloatingFlotsamEntity::m_6084_));
    }

    @Test
    void spawnWeightsPickTheKind() throws Exception {
        // spawnWeights from the file replaces the whole map: crate 5 with log 0 makes every spawn
        // a crate, and a lone stone at 0 still spawns, every one holding Items.f_41837_.
        Map<String, Object> expected = Map.of("{\"crate\": 5, \"log\": 0}", RFEntities.FLOATING_CRATE.get(), "{\"stone\": 0}", Items.f_41837_);
        for (Map.Entry<String, Object> entry : expected.entrySet()) {
            MinecraftServer server = TestHost.start("{\"spawnIntervalTicks\": 1, \"spawnChancePerInterval\": 1.0, \"spawnWeights\": " + entry.getKey() + "}");
            TestHost.sailingBoat(server.overworld(), 0.5D, 0.5D, 0.4D, 0.0D);
            TestHost.tick(server, 10);
            List<FloatingFlotsamEntity> spawned = TestHost.flotsam(server.overworld());
            assertFalse(spawned.isEmpty());
            for (FloatingFlotsamEntity flotsam : spawned) {
                // The expected value is an entity type in one case and an item in the other, so a
                // match on either passes.
                assertTrue(flotsam.m_6095_() == entry.getValue() || flotsam.m_32055_().getItem() == entry.getValue(), entry.getKey());
            }
        }
    }
}
