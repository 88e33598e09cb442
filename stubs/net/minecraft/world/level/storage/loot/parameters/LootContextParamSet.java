// Stand-in for Minecraft 1.20.1's LootContextParamSet: a marker, the stand-in's tables need no parameters.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
}
