/*
 * Sets up the mod once: it registers items and entities, loads the config, adds the vanilla
 * player-boat source provider, and then attaches the spawn manager to three hooks. Those hooks are
 * the end of each server tick, command registration and server shutdown. The id helper builds
 * every namespaced location the mod uses.
 */
package com.zallelix;

import com.zallelix.command.RFCommands;
import com.zallelix.config.RFConfig;
import com.zallelix.flotsam.FlotsamSourceRegistry;
import com.zallelix.flotsam.FlotsamSpawnManager;
import com.zallelix.flotsam.VanillaPlayerBoatSourceProvider;
import com.zallelix.registry.RFEntities;
import com.zallelix.registry.RFItems;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.resources.ResourceLocation;

public final class ZalleLix {
    public static final String MOD_ID = "raft_flotsam";
    /**
     * id() is safe to call during static initialisation because MOD_ID is a compile-time constant.
     * BARREL_LOOT therefore resolves to raft_flotsam:flotsam/barrel.
     */
    public static final ResourceLocation BARREL_LOOT = id("flotsam/barrel");
    public static final ResourceLocation CRATE_LOOT = id("flotsam/crate");

    private static final AtomicBoolean INITIALIZED = new AtomicBoolean(false);

    private ZalleLix() {
    }

    public static void init() {
        // compareAndSet lets only the first call through, so a repeated init, even from another
        // thread, registers nothing a second time.
        if (!INITIALIZED.compareAndSet(false, true)) {
            return;
        }

        RFItems.register();
        RFEntities.register();
        RFConfig.load();
        FlotsamSourceRegistry.register(new VanillaPlayerBoatSourceProvider());
        TickEvent.SERVER_POST.register(FlotsamSpawnManager::tick);
        CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) -> RFCommands.register(dispatcher));
        LifecycleEvent.SERVER_STOPPING.register(FlotsamSpawnManager::cleanupSingleplayerOnExit);
    }

    public static ResourceLocation id(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
