// Stand-in for Minecraft 1.20.1's Position: only what this mod and the host call.
package net.minecraft.core;

public interface Position {
    double x();

    double y();

    double z();
}
