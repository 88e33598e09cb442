// The example host: loads the mod as Forge would and runs a small singleplayer world on the stand-in in stubs/.
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.zallelix.ZalleLix;
import com.zallelix.entity.FloatingFlotsamEntity;
import com.zallelix.registry.RFEntities;
import com.zallelix.registry.RFItems;

import dev.architectury.platform.Platform;
import dev.architectury.registry.client.level.entity.EntityRendererRegistry;
import dev.architectury.utils.Env;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ExampleHost {
    private ExampleHost() {
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        // The environment must be CLIENT before the mod loads, because ZalleLixForge registers the
        // entity renderers only under Env.CLIENT, and EntityRendererRegistry.create below needs
        // them.
        Platform.setEnvironment(Env.CLIENT);
        // Instantiates ZalleLixForge by class name under the mod id, which hands over the event
        // bus and runs ZalleLix.init before anything uses the registries.
        FMLJavaModLoadingContext.loadMod(ZalleLix.MOD_ID, "com.zallelix.forge.ZalleLixForge");

        // true makes this a singleplayer server, which decides what the stop at the end does; the
        // empty map gives a world with no saved entities.
        MinecraftServer server = new MinecraftServer(true, new HashMap<>());
        ServerLevel level = server.overworld();
        // The boat and its riding player match TestHost.sailingBoat(level, 0.5, 0.5, 0.4, 0.0),
        // the setup the spawn tests check flotsam positions against.
        Boat boat = EntityType.BOAT.create(level);
        boat.m_6034_(0.5D, 62.5D, 0.5D);
        boat.m_20334_(0.4D, 0.0D, 0.0D);
        ServerPlayer player = new ServerPlayer(level);
        level.m_7967_(boat);
        level.m_7967_(player);
        // Both entities are in the level before startRiding; the rider is also the inventory
        // printed as Collected.
        player.startRiding(boat);

        // TreeMap keeps the printed tally sorted by kind name.
        Map<String, Integer> appeared = new TreeMap<>();
        Set<UUID> seen = new HashSet<>();
        int ahead = 0;
        for (int tick = 0; tick < 1200; tick++) {
            server.tick();
            for (Entity entity : level.entities()) {
                // seen.add is false for a UUID already counted, so a flotsam that stays loaded for
                // many ticks is tallied once, on the tick it first appears.
                if (entity instanceof FloatingFlotsamEntity flotsam && seen.add(flotsam.m_20148_())) {
                    appeared.merge(kind(flotsam), 1, Integer::sum);
                    // Compares f_82479_ of the two m_20182_() values at first sighting; the spawn
                    // test expects new flotsam 32 to 64 blocks along it for this boat.
                    ahead += flotsam.m_20182_().f_82479_ > boat.m_20182_().f_82479_ ? 1 : 0;
                }
            }
        }
        System.out.println("Sailed to " + boat.m_20182_() + " over " + server.m_129921_() + " ticks");
        System.out.println("Flotsam that appeared (" + ahead + " of " + seen.size() + " ahead of the boat): " + appeared);
        System.out.println("Collected: " + player.m_150109_().contents());

        // Permission 4 is expected to run the reload, as permission 2 does in the jobs test, and
        // permission 0 to be refused with a CommandSyntaxException.
        for (int permission : new int[] {4, 0}) {
            CommandSourceStack source = new CommandSourceStack(permission);
            try {
                server.commands().execute("zallelix reload", source);
                System.out.println("/zallelix reload at permission " + permission + ": " + source.replies());
            } catch (CommandSyntaxException e) {
                System.out.println("/zallelix reload at permission " + permission + ": refused (" + e.getMessage() + ")");
            }
        }

        // A client-side level that receives the entities handled below; neither container is ever
        // added to the server level.
        Level client = new Level(true);
        for (EntityType<FloatingFlotsamEntity> type : List.of(RFEntities.FLOATING_BARREL.get(), RFEntities.FLOATING_CRATE.get())) {
            // Barrels carry the barrel item and crates the crate item, so the printout shows which
            // stack reached the client.
            ItemStack stack = new ItemStack(type == RFEntities.FLOATING_BARREL.get() ? RFItems.FLOTSAM_BARREL.get() : RFItems.FLOTSAM_CRATE.get());
            // Handling the m_5654_ result with the client level appends the client copy to
            // client.entities(), which is why the next line takes the last entry.
            new FloatingFlotsamEntity(type, level, 3.5D, 62.82D, 0.5D, stack).m_5654_().handle(() -> client);
            Entity received = client.entities().get(client.entities().size() - 1);
            // LinkedHashMap keeps one buffer per render type in the order the renderer first asks
            // for it, so textures print in draw order.
            Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
            // create builds the renderer from the provider ZalleLixClient registered for this
            // type.
            EntityRendererRegistry.create(type, new EntityRendererProvider.Context())
                    .m_7392_(received, 0.0F, 0.5F, new PoseStack(), renderType -> buffers.computeIfAbsent(renderType, ignored -> new BufferBuilder()), 0xF000F0);
            System.out.println("Client drew " + type + " holding " + ((FloatingFlotsamEntity) received).m_32055_() + ":");
            buffers.forEach((renderType, buffer) -> System.out.println("  " + renderType.texture() + ": " + buffer.vertices().size() + " vertices"));
        }

        // The jobs test expects a singleplayer stop to remove all flotsam, so this count should be
        // 0; a dedicated server (false) would keep them.
        server.stop();
        long left = level.entities().stream().filter(entity -> entity instanceof FloatingFlotsamEntity && entity.m_6084_()).count();
        System.out.println("Flotsam left loaded after the singleplayer stop: " + left);
    }

    /**
     * Floating items are tallied by item id, barrels and crates by the entity type's toString, so
     * one map holds both.
     */
    private static String kind(FloatingFlotsamEntity flotsam) {
        return flotsam.m_6095_() == RFEntities.FLOATING_ITEM.get() ? Items.idOf(flotsam.m_32055_().getItem()).toString() : flotsam.m_6095_().toString();
    }
}
