// Stand-in for Minecraft 1.20.1's ItemEntity: an entity holding a stack, only as this mod and the host call it.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = new ItemStack(null, 0);
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public void m_32045_(ItemStack stack) {
        this.item = stack;
    }

    public ItemStack m_32055_() {
        return item;
    }

    /**
     * The delay is stored but never read, and since touching is not overridden, a player never
     * picks the item up, unlike vanilla.
     */
    public void m_32010_(int delay) {
        this.pickupDelay = delay;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Item is saved as an id string with Count beside it, where vanilla nests a stack compound
        // and also saves age, health and pickup delay.
        if (!item.m_41619_()) {
            tag.m_128359_("Item", Items.idOf(item.getItem()).toString());
            tag.m_128356_("Count", item.m_41613_());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        item = new ItemStack(Items.byId(new ResourceLocation(tag.m_128461_("Item"))), (int) tag.m_128454_("Count"));
    }
}
