// Stand-in for Minecraft 1.20.1's Entity: position, motion, riding and removal, only as this mod and the host call them.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public int f_19797_;
    private final EntityType<?> type;
    private final Level level;
    private final int id = NEXT_ID.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private final List<Entity> passengers = new ArrayList<>();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean noGravity;
    private boolean removed;
    private Entity vehicle;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /**
     * Vanilla's base tick applies no motion. This one moves an entity that rides nothing by its
     * full motion each tick, with no gravity, drag or collision, and sets each rider exactly onto
     * the vehicle's position.
     */
    public void m_8119_() {
        f_19797_++;
        if (vehicle == null) {
            position = position.m_82549_(deltaMovement);
        }
        for (Entity passenger : passengers) {
            passenger.position = position;
        }
    }

    /**
     * This always succeeds and returns nothing, where vanilla's startRiding returns a boolean and
     * can refuse.
     */
    public void startRiding(Entity boat) {
        vehicle = boat;
        boat.passengers.add(this);
        position = boat.position;
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        throw new UnsupportedOperationException("The stand-in has no vanilla spawn packet for " + type);
    }

    public void m_6123_(Player player) {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274446_(position);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public void m_20256_(Vec3 movement) {
        deltaMovement = movement;
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public Level m_9236_() {
        return level;
    }

    public void m_146870_() {
        removed = true;
    }

    public boolean m_213877_() {
        return removed;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public Entity m_20202_() {
        return vehicle;
    }

    public List<Entity> m_20197_() {
        return List.copyOf(passengers);
    }

    /**
     * Checks only the fluid in the block holding the entity's position, where vanilla uses a flag
     * updated each tick from fluid heights across the bounding box.
     */
    public boolean m_20069_() {
        return level.m_6425_(m_20183_()).m_205070_(FluidTags.f_13131_);
    }

    public AABB m_20191_() {
        double half = type.width() / 2.0D;
        return new AABB(position.f_82479_ - half, position.f_82480_, position.f_82481_ - half,
                position.f_82479_ + half, position.f_82480_ + type.height(), position.f_82481_ + half);
    }

    public EntityType<?> m_6095_() {
        return type;
    }
}
