// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: bytes written, then read back in order; no Netty.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    public FriendlyByteBuf m_130055_(ItemStack stack) {
        try {
            out.writeBoolean(!stack.m_41619_());
            if (!stack.m_41619_()) {
                // The item goes by its name and no tag follows; Minecraft writes the numeric
                // registry id, then the count and the stack's tag.
                out.writeUTF(Items.idOf(stack.getItem()).toString());
                out.writeByte(stack.m_41613_());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public ItemStack m_130267_() {
        try {
            if (in == null) {
                in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            }
            return in.readBoolean() ? new ItemStack(Items.byId(new ResourceLocation(in.readUTF())), in.readByte()) : new ItemStack(null, 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
