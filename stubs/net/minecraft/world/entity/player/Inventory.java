// Stand-in for Minecraft 1.20.1's Inventory: 36 slots of up to 64 of one item.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] slots = new ItemStack[36];

    /**
     * Every item stacks to 64 here, where vanilla uses each item's own max stack size and also
     * matches tags.
     */
    public boolean m_36054_(ItemStack stack) {
        for (boolean emptySlots : new boolean[] {false, true}) {
            for (int i = 0; i < slots.length && !stack.m_41619_(); i++) {
                if (emptySlots && slots[i] == null) {
                    slots[i] = new ItemStack(stack.getItem(), 0);
                }
                if (slots[i] != null && slots[i].getItem() == stack.getItem()) {
                    int moved = Math.min(stack.m_41613_(), 64 - slots[i].m_41613_());
                    slots[i].setCount(slots[i].m_41613_() + moved);
                    stack.setCount(stack.m_41613_() - moved);
                }
            }
        }
        return stack.m_41619_();
    }

    public List<ItemStack> contents() {
        return Arrays.stream(slots).filter(Objects::nonNull).toList();
    }
}
