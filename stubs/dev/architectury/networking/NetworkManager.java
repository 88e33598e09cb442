// Stand-in for Architectury API's NetworkManager: the add-entity packet with type, position and extra spawn data.
package dev.architectury.networking;

import dev.architectury.extensions.network.EntitySpawnExtension;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public final class NetworkManager {
    private NetworkManager() {
    }

    public static Packet<ClientGamePacketListener> createAddEntityPacket(Entity entity) {
        EntityType<?> type = entity.m_6095_();
        Vec3 position = entity.m_20182_();
        FriendlyByteBuf buf = new FriendlyByteBuf();
        if (entity instanceof EntitySpawnExtension extension) {
            extension.saveAdditionalSpawnData(buf);
        }
        // Only type, position and extra spawn data travel here; Architectury's packet also carries
        // the entity id, UUID, rotation and velocity.
        return listener -> {
            Entity created = type.create(listener.level());
            created.m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
            if (created instanceof EntitySpawnExtension extension) {
                extension.loadAdditionalSpawnData(buf);
            }
            listener.level().m_7967_(created);
        };
    }
}
