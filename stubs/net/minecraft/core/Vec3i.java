// Stand-in for Minecraft 1.20.1's Vec3i: only what this mod and the host call.
package net.minecraft.core;

public class Vec3i {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
