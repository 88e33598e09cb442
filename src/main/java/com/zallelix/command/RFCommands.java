/*
 * Registers one server command tree whose reload branch re-reads RFConfig, runs the registered
 * reload hooks, clears FlotsamSpawnManager's lane cache and reports back to the caller.
 */
package com.zallelix.command;

import com.mojang.brigadier.CommandDispatcher;
import com.zallelix.config.ConfigReloadHooks;
import com.zallelix.config.RFConfig;
import com.zallelix.flotsam.FlotsamSpawnManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public final class RFCommands {
    private RFCommands() {
    }

    /**
     * Registers "/zallelix reload", usable only by sources passing m_6761_(2).
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("zallelix")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("reload").executes(context -> {
                    // Config loads first, then hooks run and the lane cache is cleared, so lanes
                    // are rebuilt from empty state on the next spawn tick; returning 1 signals one
                    // success.
                    RFConfig.load();
                    ConfigReloadHooks.runAll();
                    FlotsamSpawnManager.clearLaneCache();
                    context.getSource().m_288197_(() -> Component.m_237113_("Raft Flotsam config reloaded."), true);
                    return 1;
                })));
    }
}
