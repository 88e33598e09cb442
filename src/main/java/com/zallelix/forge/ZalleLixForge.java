/*
 * Runs when Forge constructs the mod. The mod event bus is handed to Architectury under the mod id
 * first, then ZalleLix.init runs the common setup, and ZalleLixClient.init adds renderers only
 * when the environment is CLIENT.
 */
package com.zallelix.forge;

import com.zallelix.ZalleLix;
import com.zallelix.client.ZalleLixClient;

import dev.architectury.platform.Platform;
import dev.architectury.platform.forge.EventBuses;
import dev.architectury.utils.Env;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(ZalleLix.MOD_ID)
public final class ZalleLixForge {
    public ZalleLixForge() {
        EventBuses.registerModEventBus(ZalleLix.MOD_ID, FMLJavaModLoadingContext.get().getModEventBus());
        ZalleLix.init();
        if (Platform.getEnvironment() == Env.CLIENT) {
            ZalleLixClient.init();
        }
    }
}
