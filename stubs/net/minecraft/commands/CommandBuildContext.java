// Stand-in for Minecraft 1.20.1's CommandBuildContext: handed to command registration, unused by this mod.
package net.minecraft.commands;

public class CommandBuildContext {
}
