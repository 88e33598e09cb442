// Stand-in for Minecraft 1.20.1's Player: inventory, drops and touching what it overlaps.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends Entity {
    private final Inventory inventory = new Inventory();

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        for (Entity entity : m_9236_().m_45976_(Entity.class, m_20191_().inflate(1.0D, 0.5D, 1.0D))) {
            if (entity != this) {
                entity.m_6123_(this);
            }
        }
    }

    public Inventory m_150109_() {
        return inventory;
    }

    /**
     * Vanilla returns null for an empty stack and gives the drop throwing motion, an owner and a
     * pickup delay. This only places the stack 1.3 above the feet, with no motion.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        ItemEntity drop = new ItemEntity(EntityType.ITEM, m_9236_());
        Vec3 position = m_20182_();
        drop.m_6034_(position.f_82479_, position.f_82480_ + 1.3D, position.f_82481_);
        drop.m_32045_(stack);
        m_9236_().m_7967_(drop);
        return drop;
    }

    public void m_7938_(Entity entity, int count) {
    }

    /**
     * The stand-in has no game modes, so nobody spectates.
     */
    public boolean m_5833_() {
        return false;
    }
}
