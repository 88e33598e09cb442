// Stand-in for Architectury API's EntitySpawnExtension.
package dev.architectury.extensions.network;

import net.minecraft.network.FriendlyByteBuf;

public interface EntitySpawnExtension {
    void saveAdditionalSpawnData(FriendlyByteBuf buf);

    void loadAdditionalSpawnData(FriendlyByteBuf buf);
}
