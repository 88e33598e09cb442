// Stand-in for Minecraft 1.20.1's ClientGamePacketListener: the client side that game packets arrive at.
package net.minecraft.network.protocol.game;

import net.minecraft.world.level.Level;

public interface ClientGamePacketListener {
    Level level();
}
