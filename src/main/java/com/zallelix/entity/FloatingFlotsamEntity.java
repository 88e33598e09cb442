/*
 * Implements a floating ItemEntity that records which lane spawned it and at what level game time,
 * saving both in its tag while client spawn data carries only the stack. Each tick it overwrites
 * its motion with a damped drift plus a small sine bob. On the server it then checks
 * FlotsamCleanupState, hands itself to a Player riding a nearby Boat, and checks its lifetime and
 * water contact. m_6123_ gives a loot roll for the barrel and crate types and the carried stack
 * for any other type.
 */
package com.zallelix.entity;

import com.zallelix.ZalleLix;
import com.zallelix.config.RFConfig;
import com.zallelix.flotsam.FlotsamCleanupState;
import com.zallelix.registry.RFEntities;

import dev.architectury.extensions.network.EntitySpawnExtension;
import dev.architectury.networking.NetworkManager;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.phys.Vec3;

public class FloatingFlotsamEntity extends ItemEntity implements EntitySpawnExtension {
    private static final String LANE_ID_TAG = "ZalleLixLane";
    private static final String SPAWNED_GAME_TIME_TAG = "ZalleLixSpawnGameTime";

    /**
     * -1 means unknown: ensureSpawnedGameTime fills it on the first server tick, and
     * shouldDiscardFlotsam never matches a negative value; an empty lane id is not saved.
     */
    private String flotsamLaneId = "";
    private long spawnedGameTime = -1L;

    public FloatingFlotsamEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_32010_(0);
    }

    public FloatingFlotsamEntity(EntityType<? extends ItemEntity> type, Level level, double x, double y, double z, ItemStack stack) {
        this(type, level);
        this.m_6034_(x, y, z);
        this.m_32045_(stack);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkManager.createAddEntityPacket(this);
    }

    @Override
    public void saveAdditionalSpawnData(FriendlyByteBuf buf) {
        buf.m_130055_(this.m_32055_());
    }

    @Override
    public void loadAdditionalSpawnData(FriendlyByteBuf buf) {
        this.m_32045_(buf.m_130267_());
    }

    /**
     * spawnOne calls this before adding the entity, so the first tick finds a non-negative spawn
     * time and ensureSpawnedGameTime leaves it alone.
     */
    public void markSpawnedByLane(String laneId, long gameTime) {
        this.flotsamLaneId = laneId;
        this.spawnedGameTime = gameTime;
    }

    @Override
    public void m_8119_() {
        this.m_20242_(true);
        super.m_8119_();

        Vec3 movement = this.m_20184_();
        // The bob repeats every 80 ticks: at f_19797_ 20 the angle is π/2, giving 0.003, and at 60
        // it gives -0.003. Vertical motion is replaced, not added, and the horizontal parts lose
        // 8% per tick, leaving about 43% after 10 ticks.
        double bob = Math.sin((this.f_19797_ % 80.0D) / 80.0D * Math.PI * 2.0D) * 0.003D;
        this.m_20334_(movement.f_82479_ * 0.92D, bob, movement.f_82481_ * 0.92D);

        if (!this.m_9236_().f_46443_) {
            ServerLevel level = (ServerLevel) this.m_9236_();
            ensureSpawnedGameTime(level);
            // The cutoff test runs first and returns at once, so flotsam spawned at or before the
            // cutoff goes on its first tick after loading, before any boat contact.
            if (FlotsamCleanupState.get(level).shouldDiscardFlotsam(this.spawnedGameTime)) {
                this.m_146870_();
                return;
            }

            this.boatTouch();

            // Age uses level game time, so it survives save and reload; spawned at 1000 with a
            // lifetime of 6000, it goes once game time exceeds 7000.
            if (ageInGameTicks(level) > RFConfig.get().entityLifetimeTicks || !this.isTouchingWaterSurface()) {
                this.m_146870_();
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128356_(SPAWNED_GAME_TIME_TAG, this.spawnedGameTime);
        if (!this.flotsamLaneId.isEmpty()) {
            tag.m_128359_(LANE_ID_TAG, this.flotsamLaneId);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.spawnedGameTime = tag.m_128441_(SPAWNED_GAME_TIME_TAG) ? tag.m_128454_(SPAWNED_GAME_TIME_TAG) : -1L;
        this.flotsamLaneId = tag.m_128441_(LANE_ID_TAG) ? tag.m_128461_(LANE_ID_TAG) : "";
    }

    @Override
    public void m_6123_(Player player) {
        if (this.m_9236_().f_46443_ || this.m_213877_()) {
            return;
        }

        if (this.m_6095_() == RFEntities.FLOATING_BARREL.get()) {
            giveLoot(player, ZalleLix.BARREL_LOOT);
            return;
        }

        if (this.m_6095_() == RFEntities.FLOATING_CRATE.get()) {
            giveLoot(player, ZalleLix.CRATE_LOOT);
            return;
        }

        // count is read before the copy reaches m_36054_, so m_7938_ gets the original size; when
        // m_36054_ returns false the copy goes to m_36176_.
        ItemStack stack = this.m_32055_().m_41777_();
        int count = stack.m_41613_();
        if (!stack.m_41619_()) {
            if (!player.m_150109_().m_36054_(stack)) {
                player.m_36176_(stack, false);
            }
            player.m_7938_(this, count);
        }
        this.m_146870_();
    }

    private void boatTouch() {
        // The box is grown by 0.35 on each side; the first Player passenger of any Boat in it
        // takes the flotsam and the search stops.
        for (Boat boat : this.m_9236_().m_45976_(Boat.class, this.m_20191_().m_82400_(0.35D))) {
            for (Entity passenger : boat.m_20197_()) {
                if (passenger instanceof Player player) {
                    this.m_6123_(player);
                    return;
                }
            }
        }
    }

    private boolean isTouchingWaterSurface() {
        return this.m_9236_().m_6425_(this.m_20183_()).m_192917_(Fluids.f_76193_)
                || this.m_9236_().m_6425_(this.m_20183_().m_7495_()).m_192917_(Fluids.f_76193_);
    }

    private void ensureSpawnedGameTime(ServerLevel level) {
        if (this.spawnedGameTime < 0L) {
            // Example: game time 5000 with f_19797_ 120 gives 4880; a negative f_19797_ counts as
            // 0.
            this.spawnedGameTime = level.m_46467_() - Math.max(0, this.f_19797_);
        }
    }

    private long ageInGameTicks(ServerLevel level) {
        return level.m_46467_() - this.spawnedGameTime;
    }

    private void giveLoot(Player player, ResourceLocation lootTableId) {
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Only the level and param set f_81410_ go into LootParams; m_7938_ gets 1 however many
        // stacks the table yields.
        LootTable table = level.m_7654_().m_278653_().m_278676_(lootTableId);
        LootParams params = new LootParams.Builder(level).m_287235_(LootContextParamSets.f_81410_);
        List<ItemStack> generated = table.m_287195_(params);
        for (ItemStack stack : generated) {
            ItemStack copy = stack.m_41777_();
            if (!copy.m_41619_() && !player.m_150109_().m_36054_(copy)) {
                player.m_36176_(copy, false);
            }
        }
        player.m_7938_(this, 1);
        this.m_146870_();
    }
}
