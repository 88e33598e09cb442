// Stand-in for Minecraft 1.20.1's CommandSourceStack: a permission level and the replies it was sent.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final int permissionLevel;
    private final List<String> replies = new ArrayList<>();

    public CommandSourceStack(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /**
     * broadcastToAdmins is ignored here, while Minecraft's also relays the message to operators
     * when it is true.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        String text = message.get().getString();
        System.out.println("[command] " + text);
        replies.add(text);
    }

    public List<String> replies() {
        return replies;
    }
}
