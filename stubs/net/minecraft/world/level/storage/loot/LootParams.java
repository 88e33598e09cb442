// Stand-in for Minecraft 1.20.1's LootParams: only what this mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private LootParams() {
    }

    public static class Builder {
        public Builder(ServerLevel level) {
        }

        /**
         * No check here, where vanilla throws if a parameter the set requires is missing.
         */
        public LootParams m_287235_(LootContextParamSet paramSet) {
            return new LootParams();
        }
    }
}
