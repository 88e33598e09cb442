// Stand-in for Minecraft 1.20.1's MinecraftServer: one overworld, ticked by the host, firing Architectury's events.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.LootDataManager;

public class MinecraftServer {
    private final boolean singleplayer;
    private final ServerLevel overworld;
    private final LootDataManager lootData = new LootDataManager();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private int tickCount;

    /**
     * Starts a server on the given world save; the map is written back on stop().
     */
    public MinecraftServer(boolean singleplayer, Map<String, CompoundTag> worldSave) {
        this.singleplayer = singleplayer;
        this.overworld = new ServerLevel(this, worldSave);
        CommandRegistrationEvent.EVENT.invoker().register(commands, new CommandBuildContext(),
                singleplayer ? Commands.CommandSelection.INTEGRATED : Commands.CommandSelection.DEDICATED);
    }

    public void tick() {
        tickCount++;
        overworld.tick();
        TickEvent.SERVER_POST.invoker().tick(this);
    }

    public void stop() {
        LifecycleEvent.SERVER_STOPPING.invoker().stateChanged(this);
        overworld.save();
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public CommandDispatcher<CommandSourceStack> commands() {
        return commands;
    }

    /**
     * Only the overworld is listed here, while Minecraft's server lists every loaded dimension.
     */
    public Iterable<ServerLevel> m_129785_() {
        return List.of(overworld);
    }

    public int m_129921_() {
        return tickCount;
    }

    public boolean m_129792_() {
        return singleplayer;
    }

    public LootDataManager m_278653_() {
        return lootData;
    }
}
