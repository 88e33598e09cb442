// Stand-in for Minecraft 1.20.1's ItemStack: only what this mod and the host call.
package net.minecraft.world.item;

public final class ItemStack {
    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack m_41777_() {
        return new ItemStack(item, count);
    }

    public int m_41613_() {
        return count;
    }

    /**
     * Unlike Minecraft's ItemStack, which also counts air as empty, only a null item or a count of
     * zero or less is empty here.
     */
    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return count + " " + Items.idOf(item);
    }
}
