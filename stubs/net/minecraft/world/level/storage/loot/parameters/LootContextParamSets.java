// Stand-in for Minecraft 1.20.1's LootContextParamSets: only the set this mod uses.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParamSets {
    public static final LootContextParamSet f_81410_ = new LootContextParamSet();

    private LootContextParamSets() {
    }
}
