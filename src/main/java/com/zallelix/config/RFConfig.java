/*
 * Keeps the settings in force as one RFConfig instance that load replaces whole and get returns.
 * Gson fills a new instance through its no-argument constructor, so the field initializers supply
 * the defaults, and the instance is published only once parsing has finished.
 */
package com.zallelix.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings read from raft_flotsam.json in the config folder. Keys the file leaves out keep the
 * defaults below.
 */
public final class RFConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(RFConfig.class);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "raft_flotsam.json";
    /**
     * volatile so that a replacement by load is seen by readers on other threads.
     */
    private static volatile RFConfig current = new RFConfig();

    public boolean enabled = true;
    public boolean oceanBiomesOnly = true;
    public int spawnIntervalTicks = 20;
    public double spawnChancePerInterval = 0.5;
    public int spawnDistanceMin = 32;
    public int spawnDistanceMax = 64;
    public int spawnLaneHalfWidth = 8;
    public int cleanupDistanceMargin = 16;
    public int groupRadiusBlocks = 10;
    public double minHorizontalSpeed = 0.05;
    public double directionTurnThresholdDegrees = 35;
    public int directionStabilityTicks = 5;
    public int directionLockTicks = 60;
    public int maxActiveFlotsamPerGroup = 12;
    public int entityLifetimeTicks = 6000;
    /**
     * A spawnWeights object in the file replaces this whole map, so kinds it leaves out are
     * absent, not kept at these weights.
     */
    public Map<String, Integer> spawnWeights = defaultSpawnWeights();

    public static RFConfig get() {
        return current;
    }

    /**
     * A missing file is written with the defaults; a file that does not parse leaves the settings
     * in force as they were.
     */
    public static void load() {
        Path file = Platform.getConfigFolder().resolve(FILE_NAME);
        try {
            if (Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                RFConfig defaults = new RFConfig();
                // Pretty printing gives the "spawnIntervalTicks": 20 form the config test looks
                // for.
                Files.writeString(file, GSON.toJson(defaults));
                // The defaults replace any settings in force, so deleting the file and reloading
                // resets everything.
                current = defaults;
                return;
            }
            RFConfig loaded = GSON.fromJson(Files.readString(file), RFConfig.class);
            // Gson returns null for an empty or blank file; throwing sends that case down the
            // keep-the-settings path.
            if (loaded == null) {
                throw new JsonParseException("empty file");
            }
            current = loaded;
        } catch (IOException | JsonParseException e) {
            LOGGER.warn("Could not read {}, keeping the settings in force: {}", file, e.getMessage());
        }
    }

    private static Map<String, Integer> defaultSpawnWeights() {
        Map<String, Integer> weights = new LinkedHashMap<>();
        weights.put("log", 40);
        weights.put("stick", 30);
        weights.put("stone", 10);
        weights.put("dirt", 10);
        weights.put("barrel", 6);
        weights.put("crate", 4);
        return weights;
    }
}
