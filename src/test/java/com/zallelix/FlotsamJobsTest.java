/*
 * Tests the mod end to end on a fresh singleplayer server per scenario: spawning ahead of a
 * sailing boat, pickup by riders, removal by lifetime or land, the reload command, the config
 * file, clearing flotsam on exit, client sync and rendering, provider lanes and save data. Each
 * scenario goes through TestHost.start, which rewrites the config and clears cached lanes, so
 * settings and lanes don't leak between tests. ConfigReloadHooks and FlotsamSourceRegistry are
 * static and keep whatever a test registers. Hand-placed flotsam comes from floating, at the
 * height spawned flotsam is checked for.
 */
package com.zallelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.zallelix.config.ConfigReloadHooks;
import com.zallelix.config.RFConfig;
import com.zallelix.entity.FloatingFlotsamEntity;
import com.zallelix.flotsam.FlotsamSource;
import com.zallelix.flotsam.FlotsamSourceRegistry;
import com.zallelix.flotsam.VanillaPlayerBoatSourceProvider;
import com.zallelix.registry.RFEntities;
import com.zallelix.registry.RFItems;

import dev.architectury.registry.client.level.entity.EntityRendererRegistry;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class FlotsamJobsTest {
    /**
     * A spawn attempt every tick that always passes its chance roll, so a moving boat gets new
     * flotsam nearly every tick.
     */
    static final String FAST = "{\"spawnIntervalTicks\": 1, \"spawnChancePerInterval\": 1.0}";

    @Test
    void startRegistersEverythingOnce() throws Exception {
        // Loading the mod should register the crate item and the barrel entity under the mod id,
        // and write the config file if it was missing.
        TestHost.loadMod();
        assertNotNull(Registry.of(Registries.f_256913_).get(ZalleLix.id("flotsam_crate")));
        assertNotNull(Registry.of(Registries.f_256939_).get(ZalleLix.id("floating_barrel")));
        assertTrue(Files.exists(TestHost.CONFIG));
        // A second ZalleLix.init must still leave exactly one VanillaPlayerBoatSourceProvider
        // registered.
        ZalleLix.init();
        assertEquals(1, FlotsamSourceRegistry.providers().stream().filter(VanillaPlayerBoatSourceProvider.class::isInstance).count());
    }

    @Test
    void flotsamSpawnsAheadOfASailingBoatOnlyWhenItShould() throws Exception {
        MinecraftServer server = TestHost.start(FAST);
        ServerLevel level = server.overworld();
        Boat boat = TestHost.sailingBoat(level, 0.5D, 0.5D, 0.4D, 0.0D);
        Set<FloatingFlotsamEntity> checked = new HashSet<>();
        // checked keeps every flotsam ever seen, so one discarded later by the default per-group
        // cap of 12 still counts toward the 15 below.
        for (int tick = 0; tick < 20; tick++) {
            server.tick();
            for (FloatingFlotsamEntity flotsam : TestHost.flotsam(level)) {
                if (checked.add(flotsam)) {
                    // FAST changes only spawn timing, so the default window applies: 32 to 64
                    // blocks ahead along f_82479_ and within spawnLaneHalfWidth 8 along f_82481_,
                    // for a boat given 0.4 along f_82479_.
                    Vec3 offset = flotsam.m_20182_().m_82546_(boat.m_20182_());
                    assertTrue(offset.f_82479_ >= 32.0D && offset.f_82479_ <= 64.0D, "ahead: " + offset);
                    assertTrue(Math.abs(offset.f_82481_) <= 8.0D, "in the lane: " + offset);
                    // Every flotsam starts at 62.82, the same height floating uses for hand-placed
                    // ones.
                    assertEquals(62.82D, flotsam.m_20182_().f_82480_, 1.0E-9D);
                    assertTrue(flotsam.m_20184_().f_82479_ < 0.0D, "drifts back toward the boat");
                }
            }
        }
        // At least 15 of the 20 ticks must have produced a new flotsam.
        assertTrue(checked.size() >= 15, "spawned " + checked.size());

        // Neither config may spawn anything: the first disables the mod, and the second needs 0.5
        // of horizontal speed while the boat has only 0.4.
        for (String config : List.of("{\"enabled\": false, \"spawnIntervalTicks\": 1, \"spawnChancePerInterval\": 1.0}",
                "{\"spawnIntervalTicks\": 1, \"spawnChancePerInterval\": 1.0, \"minHorizontalSpeed\": 0.5}")) {
            MinecraftServer quiet = TestHost.start(config);
            TestHost.sailingBoat(quiet.overworld(), 0.5D, 0.5D, 0.4D, 0.0D);
            TestHost.tick(quiet, 20);
            assertTrue(TestHost.flotsam(quiet.overworld()).isEmpty(), config);
        }
        MinecraftServer land = TestHost.start(FAST);
        // The marked land covers the spawn window ahead of the boat, so every spawn attempt there
        // must fail.
        land.overworld().mark(Level.Terrain.LAND, 20, -200, 300, 200);
        TestHost.sailingBoat(land.overworld(), 0.5D, 0.5D, 0.4D, 0.0D);
        TestHost.tick(land, 20);
        assertTrue(TestHost.flotsam(land.overworld()).isEmpty());
    }

    @Test
    void boatRidersCollectItemsAndContainersGiveLoot() throws Exception {
        MinecraftServer server = TestHost.start("{}");
        ServerLevel level = server.overworld();
        // With zero speed the boat stays put, so the flotsam placed at 1.2, 0.7 from the boat's
        // 0.5, is still in reach on the single tick.
        Boat boat = TestHost.sailingBoat(level, 0.5D, 0.5D, 0.0D, 0.0D);
        Player player = (Player) boat.m_20197_().get(0);
        FloatingFlotsamEntity log = floating(level, RFEntities.FLOATING_ITEM.get(), new ItemStack(Items.f_41837_, 3), 1.2D);
        server.tick();
        // One tick must collect the whole stack of 3 and remove the floating entity.
        assertFalse(log.m_6084_());
        assertEquals(3, count(player, Items.f_41837_));

        // Each container type gets a fresh server and rider. Both are given the barrel item as
        // their stack, so the differing allowed sets show that loot depends on the entity type,
        // not on the stack.
        for (EntityType<FloatingFlotsamEntity> type : List.of(RFEntities.FLOATING_BARREL.get(), RFEntities.FLOATING_CRATE.get())) {
            MinecraftServer looting = TestHost.start("{}");
            Player looter = (Player) TestHost.sailingBoat(looting.overworld(), 0.5D, 0.5D, 0.0D, 0.0D).m_20197_().get(0);
            floating(looting.overworld(), type, new ItemStack(RFItems.FLOTSAM_BARREL.get()), 1.2D);
            looting.tick();
            Set<String> allowed = type == RFEntities.FLOATING_BARREL.get()
                    ? Set.of("minecraft:bread", "minecraft:apple", "minecraft:wheat_seeds", "minecraft:string")
                    : Set.of("minecraft:oak_planks", "minecraft:iron_nugget", "minecraft:string");
            // Item ids of everything in the looter's inventory; the set must be non-empty and
            // inside the type's allowed set.
            Set<String> received = looter.m_150109_().contents().stream().map(stack -> Items.idOf(stack.getItem()).toString()).collect(Collectors.toSet());
            assertFalse(received.isEmpty());
            assertTrue(allowed.containsAll(received), type + " gave " + received);
        }

        // With the rider given 36 stacks of 64 there is no room left, so the next pickup is
        // expected to leave its 2 items in the level as a plain item entity instead of losing
        // them.
        for (int i = 0; i < 36; i++) {
            player.m_150109_().m_36054_(new ItemStack(Items.f_42329_, 64));
        }
        floating(level, RFEntities.FLOATING_ITEM.get(), new ItemStack(Items.f_42398_, 2), 1.2D);
        server.tick();
        // FloatingFlotsamEntity is excluded so that only a plain item entity holding the same item
        // with count 2 passes.
        assertTrue(level.entities().stream().anyMatch(entity -> !(entity instanceof FloatingFlotsamEntity) && entity instanceof ItemEntity item
                && item.m_32055_().getItem() == Items.f_42398_ && item.m_32055_().m_41613_() == 2));
    }

    @Test
    void flotsamPastItsLifetimeOrOffTheWaterIsRemoved() throws Exception {
        // Lifetime is 5 ticks, and the marked land takes in the flotsam placed at 25 but not the
        // one at 10.
        MinecraftServer server = TestHost.start("{\"entityLifetimeTicks\": 5}");
        ServerLevel level = server.overworld();
        level.mark(Level.Terrain.LAND, 20, 0, 30, 10);
        level.m_7967_(new ServerPlayer(level));
        FloatingFlotsamEntity afloat = floating(level, RFEntities.FLOATING_ITEM.get(), new ItemStack(Items.f_41905_), 10.0D);
        FloatingFlotsamEntity ashore = floating(level, RFEntities.FLOATING_ITEM.get(), new ItemStack(Items.f_41905_), 25.0D);
        // Flotsam off the water goes on the very first tick.
        server.tick();
        assertFalse(ashore.m_6084_());
        // Alive after 5 ticks and gone after the 6th: with entityLifetimeTicks 5 the entity
        // survives exactly 5 ticks.
        TestHost.tick(server, 4);
        assertTrue(afloat.m_6084_());
        server.tick();
        assertFalse(afloat.m_6084_());
    }

    @Test
    void reloadIsForOperatorsAndStartsLanesOver() throws Exception {
        MinecraftServer server = TestHost.start(FAST);
        ServerLevel level = server.overworld();
        Boat boat = TestHost.sailingBoat(level, 0.5D, 0.5D, 0.4D, 0.0D);
        // The hook stays registered for the rest of the JVM; only its count within this test is
        // checked.
        AtomicInteger hookRuns = new AtomicInteger();
        ConfigReloadHooks.register(hookRuns::incrementAndGet);
        // Three ticks set up a lane heading along f_82479_ from the boat's 0.4 speed.
        TestHost.tick(server, 3);

        CommandSourceStack player = new CommandSourceStack(0);
        // Permission 0 is refused with a CommandSyntaxException before anything reloads, so the
        // hook must not run.
        assertThrows(CommandSyntaxException.class, () -> server.commands().execute("zallelix reload", player));
        assertEquals(0, hookRuns.get());

        // spawnLaneHalfWidth 0 puts every new flotsam exactly on the lane's center line.
        Files.writeString(TestHost.CONFIG, "{\"spawnIntervalTicks\": 1, \"spawnChancePerInterval\": 1.0, \"spawnLaneHalfWidth\": 0}");
        // The boat now moves along f_82481_ only; a lane kept from before would ignore this turn
        // for the directionStabilityTicks and directionLockTicks samples.
        boat.m_20334_(0.0D, 0.0D, 0.4D);
        CommandSourceStack operator = new CommandSourceStack(2);
        // Permission 2 is enough: the reply, one hook run and the new half width show that the
        // file was read and the hooks ran.
        server.commands().execute("zallelix reload", operator);
        assertEquals(List.of("Raft Flotsam config reloaded."), operator.replies());
        assertEquals(1, hookRuns.get());
        assertEquals(0, RFConfig.get().spawnLaneHalfWidth);

        // before is a snapshot, so the flotsam missing from it is the one spawned by the next
        // tick.
        List<FloatingFlotsamEntity> before = TestHost.flotsam(level);
        server.tick();
        FloatingFlotsamEntity newest = TestHost.flotsam(level).stream().filter(flotsam -> !before.contains(flotsam)).findFirst().orElseThrow();
        Vec3 offset = newest.m_20182_().m_82546_(boat.m_20182_());
        // At least 32 along f_82481_ with no sideways offset means the lane after the reload took
        // the new heading on its first sample.
        assertTrue(offset.f_82481_ >= 32.0D && Math.abs(offset.f_82479_) < 1.0E-6D, "a new lane heads the new way at once: " + offset);
    }

    @Test
    void configFileIsWrittenReadAndKeptWhenMalformed() throws Exception {
        // Only spawnIntervalTicks is set, so maxActiveFlotsamPerGroup keeps its default of 12.
        TestHost.start("{\"spawnIntervalTicks\": 7}");
        assertEquals(7, RFConfig.get().spawnIntervalTicks);
        assertEquals(12, RFConfig.get().maxActiveFlotsamPerGroup);

        // Truncated JSON fails to parse, so 7 stays in force.
        Files.writeString(TestHost.CONFIG, "{ \"spawnIntervalTicks\": ");
        RFConfig.load();
        assertEquals(7, RFConfig.get().spawnIntervalTicks);

        // With the file gone, load writes the defaults and puts them in force, replacing the 7.
        Files.delete(TestHost.CONFIG);
        RFConfig.load();
        assertTrue(Files.readString(TestHost.CONFIG).contains("\"spawnIntervalTicks\": 20"));
        assertEquals(20, RFConfig.get().spawnIntervalTicks);
        assertEquals(List.of("log", "stick", "stone", "dirt", "barrel", "crate"), List.copyOf(RFConfig.get().spawnWeights.keySet()));
    }

    @Test
    void singleplayerExitClearsFlotsamAcrossRestartsButADedicatedStopDoesNot() throws Exception {
        // Both singleplayer servers share one save map, so the second server opens the world the
        // first one saved.
        Map<String, CompoundTag> save = new HashMap<>();
        TestHost.start("{}");
        MinecraftServer first = new MinecraftServer(true, save);
        first.overworld().m_7967_(new ServerPlayer(first.overworld()));
        FloatingFlotsamEntity loaded = floating(first.overworld(), RFEntities.FLOATING_ITEM.get(), new ItemStack(Items.f_42329_), 5.0D);
        TestHost.tick(first, 10);
        // Stopping a singleplayer server must remove the loaded flotsam.
        first.stop();
        assertFalse(loaded.m_6084_());

        MinecraftServer second = new MinecraftServer(true, save);
        ServerLevel level = second.overworld();
        level.m_7967_(new ServerPlayer(level));
        FloatingFlotsamEntity older = floating(level, RFEntities.FLOATING_ITEM.get(), new ItemStack(Items.f_42329_), 5.0D);
        // The stamps sit 5 below and 1 above m_46467_(); after one tick older is removed and newer
        // kept, so the stamp decides which flotsam are cleared.
        older.markSpawnedByLane("old", level.m_46467_() - 5);
        FloatingFlotsamEntity newer = floating(level, RFEntities.FLOATING_ITEM.get(), new ItemStack(Items.f_42329_), 7.0D);
        newer.markSpawnedByLane("new", level.m_46467_() + 1);
        second.tick();
        assertFalse(older.m_6084_());
        assertTrue(newer.m_6084_());

        // false makes a dedicated server, whose stop must leave the flotsam alive.
        MinecraftServer dedicated = new MinecraftServer(false, new HashMap<>());
        dedicated.overworld().m_7967_(new ServerPlayer(dedicated.overworld()));
        FloatingFlotsamEntity kept = floating(dedicated.overworld(), RFEntities.FLOATING_ITEM.get(), new ItemStack(Items.f_42329_), 5.0D);
        dedicated.stop();
        assertTrue(kept.m_6084_());
    }

    @Test
    void clientReceivesTheStackAndRendersContainers() throws Exception {
        MinecraftServer server = TestHost.start("{}");
        Level client = new Level(true);
        for (EntityType<FloatingFlotsamEntity> type : List.of(RFEntities.FLOATING_BARREL.get(), RFEntities.FLOATING_CRATE.get())) {
            // Both types are sent with two crate items, so the checks show that the stack itself,
            // item and count, reaches the client; the entity is never added to the server level.
            new FloatingFlotsamEntity(type, server.overworld(), 1.0D, 62.82D, 1.0D, new ItemStack(RFItems.FLOTSAM_CRATE.get(), 2)).m_5654_().handle(() -> client);
            FloatingFlotsamEntity received = (FloatingFlotsamEntity) client.entities().get(client.entities().size() - 1);
            assertEquals(RFItems.FLOTSAM_CRATE.get(), received.m_32055_().getItem());
            assertEquals(2, received.m_32055_().m_41613_());

            // Buffers are keyed by texture id so that each texture's vertices can be read
            // directly.
            Map<String, BufferBuilder> buffers = new HashMap<>();
            PoseStack poseStack = new PoseStack();
            EntityRendererRegistry.create(type, new EntityRendererProvider.Context()).m_7392_(received, 0.0F, 0.5F, poseStack,
                    renderType -> buffers.computeIfAbsent(renderType.texture().toString(), ignored -> new BufferBuilder()), 0xF000F0);
            // Every push on the pose stack must be matched by a pop.
            assertTrue(poseStack.isBalanced());
            // oak is read before the type check, so the crate renderer must also ask for an oak
            // planks buffer, just with no vertices, or get would return null.
            int oak = buffers.get("minecraft:textures/block/oak_planks.png").vertices().size();
            if (type == RFEntities.FLOATING_BARREL.get()) {
                // Oak plank faces come as four-vertex quads.
                assertTrue(oak > 0 && oak % 4 == 0);
                List<Vector3f> detail = buffers.get("raft_flotsam:textures/entity/flotsam_barrel.png").vertices();
                // The last three cuboids are the two rope posts and then the handle over them.
                int end = detail.size();
                Vector3f across = new Vector3f();
                // The last 72 detail vertices are three cuboids of 24 (6 faces of 4). The second
                // post's 24 vertices minus the first post's sum to 24 times the vector between
                // their centers, so once normalized it points from one post to the other.
                for (int i = end - 72; i < end - 24; i++) {
                    across.add(i < end - 48 ? detail.get(i).negate(new Vector3f()) : detail.get(i));
                }
                across.normalize();
                float min = Float.MAX_VALUE;
                float max = -Float.MAX_VALUE;
                // Projecting the handle's 24 corners on that axis gives its length across the
                // posts, which must be at least 0.21.
                for (Vector3f corner : detail.subList(end - 24, end)) {
                    min = Math.min(min, corner.dot(across));
                    max = Math.max(max, corner.dot(across));
                }
                assertTrue(max - min >= 0.21F, "the handle reaches over both rope posts");
            } else {
                // The crate draws no oak and exactly one 24-vertex cuboid with its own texture.
                assertEquals(0, oak);
                assertEquals(24, buffers.get("raft_flotsam:textures/entity/flotsam_crate.png").vertices().size());
            }
        }
    }

    @Test
    void registeredProvidersGetTheirOwnLane() throws Exception {
        MinecraftServer server = TestHost.start(FAST);
        ServerLevel level = server.overworld();
        level.m_7967_(new ServerPlayer(level));
        // The provider answers only for this level and returns an empty list for any other, so
        // leaving it in the static registry gives later tests' worlds no extra sources.
        FlotsamSourceRegistry.register(collected -> collected == level
                ? List.of(new FlotsamSource("buoy", new Vec3(0.5D, 62.5D, 0.5D), new Vec3(0.0D, 0.0D, 0.3D), 4, false))
                : List.of());
        TestHost.tick(server, 3);
        List<FloatingFlotsamEntity> spawned = TestHost.flotsam(level);
        assertFalse(spawned.isEmpty());
        // The lane id is the dimension id and the source id joined by colons, with no group prefix
        // for this source.
        spawned.forEach(flotsam -> assertEquals("minecraft:overworld:buoy", TestHost.laneOf(flotsam)));
    }

    @Test
    void laneAndSpawnTimeSurviveSaveAndLoad() throws Exception {
        MinecraftServer server = TestHost.start("{}");
        FloatingFlotsamEntity saved = floating(server.overworld(), RFEntities.FLOATING_ITEM.get(), new ItemStack(Items.f_42398_), 0.0D);
        saved.markSpawnedByLane("minecraft:overworld:boat:a", 1234L);
        CompoundTag tag = new CompoundTag();
        // Writing, reading into a fresh entity and writing again checks that reading restores both
        // ZalleLixLane and ZalleLixSpawnGameTime.
        saved.m_7380_(tag);
        FloatingFlotsamEntity restored = new FloatingFlotsamEntity(RFEntities.FLOATING_ITEM.get(), server.overworld());
        restored.m_7378_(tag);
        CompoundTag again = new CompoundTag();
        restored.m_7380_(again);
        assertEquals("minecraft:overworld:boat:a", again.m_128461_("ZalleLixLane"));
        assertEquals(1234L, again.m_128454_("ZalleLixSpawnGameTime"));
    }

    static FloatingFlotsamEntity floating(ServerLevel level, EntityType<FloatingFlotsamEntity> type, ItemStack stack, double x) {
        // Hand-placed flotsam sits at 62.82 and 0.5, as across these tests; only the first
        // coordinate varies.
        FloatingFlotsamEntity flotsam = new FloatingFlotsamEntity(type, level, x, 62.82D, 0.5D, stack);
        level.m_7967_(flotsam);
        return flotsam;
    }

    static int count(Player player, Item item) {
        // Sums m_41613_ over every inventory stack holding the item, so split stacks add up.
        return player.m_150109_().contents().stream().filter(stack -> stack.getItem() == item).mapToInt(ItemStack::m_41613_).sum();
    }
}
