/*
 * Gives the tests one way to set up a world: start loads the mod, writes and loads the config,
 * clears cached lanes and returns a new singleplayer server. The other helpers add a boat with a
 * rider, list flotsam, read an entity's lane and advance time.
 */
package com.zallelix;

import com.zallelix.config.RFConfig;
import com.zallelix.entity.FloatingFlotsamEntity;
import com.zallelix.flotsam.FlotsamSpawnManager;

import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Loads the mod once per JVM as Forge would, then sets up worlds on the stand-in server.
 */
public final class TestHost {
    /**
     * This is the file RFConfig.load reads, so writing here decides what the next load puts in
     * force.
     */
    public static final Path CONFIG = Platform.getConfigFolder().resolve("raft_flotsam.json");

    private TestHost() {
    }

    public static void loadMod() throws ReflectiveOperationException {
        // CLIENT is set first so that the Forge constructor also registers the renderers the
        // rendering test creates.
        Platform.setEnvironment(Env.CLIENT);
        FMLJavaModLoadingContext.loadMod(ZalleLix.MOD_ID, "com.zallelix.forge.ZalleLixForge");
    }

    /**
     * Loads the mod, puts the given settings in force through the config file and starts a
     * singleplayer server on a new ocean world.
     */
    public static MinecraftServer start(String configJson) throws ReflectiveOperationException, IOException {
        loadMod();
        // The folder may not exist before the first test.
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, configJson);
        // Loading after the write puts these settings in force before the server ticks; keys the
        // JSON leaves out go back to their defaults.
        RFConfig.load();
        // Without this, lanes from an earlier test's server would carry into this one.
        FlotsamSpawnManager.clearLaneCache();
        // An empty save map gives each test a world with nothing from earlier tests.
        return new MinecraftServer(true, new HashMap<>());
    }

    public static Boat sailingBoat(ServerLevel level, double x, double z, double speedX, double speedZ) {
        Boat boat = EntityType.BOAT.create(level);
        boat.m_6034_(x, 62.5D, z);
        boat.m_20334_(speedX, 0.0D, speedZ);
        ServerPlayer player = new ServerPlayer(level);
        level.m_7967_(boat);
        level.m_7967_(player);
        // The rider is added to the level before it boards; tests reach it as the first entry of
        // the boat's m_20197_().
        player.startRiding(boat);
        return boat;
    }

    public static List<FloatingFlotsamEntity> flotsam(ServerLevel level) {
        // toList takes a snapshot now, and tests compare snapshots to find flotsam that appeared
        // later.
        return level.entities().stream().filter(FloatingFlotsamEntity.class::isInstance).map(FloatingFlotsamEntity.class::cast).toList();
    }

    public static String laneOf(FloatingFlotsamEntity flotsam) {
        CompoundTag tag = new CompoundTag();
        // The lane is read back from the entity's saved data under ZalleLixLane.
        flotsam.m_7380_(tag);
        return tag.m_128461_("ZalleLixLane");
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }
}
