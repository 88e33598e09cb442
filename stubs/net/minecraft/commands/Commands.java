// Stand-in for Minecraft 1.20.1's Commands: only what this mod and the host call.
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public final class Commands {
    private Commands() {
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /**
     * Minecraft's enum also has ALL.
     */
    public enum CommandSelection {
        DEDICATED, INTEGRATED
    }
}
