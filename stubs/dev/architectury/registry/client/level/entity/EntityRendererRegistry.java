// Stand-in for Architectury API's EntityRendererRegistry: providers by entity type, created by the client host.
package dev.architectury.registry.client.level.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRendererRegistry {
    private static final Map<Supplier<? extends EntityType<?>>, EntityRendererProvider<?>> PROVIDERS = new ConcurrentHashMap<>();

    private EntityRendererRegistry() {
    }

    public static <T extends Entity> void register(Supplier<? extends EntityType<? extends T>> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /**
     * The real registry has no create; the game builds renderers from the providers the loader
     * collected.
     */
    @SuppressWarnings("unchecked")
    public static EntityRenderer<Entity> create(EntityType<?> type, EntityRendererProvider.Context context) {
        return PROVIDERS.entrySet().stream().filter(entry -> entry.getKey().get() == type).findFirst()
                .map(entry -> (EntityRenderer<Entity>) entry.getValue().create(context))
                .orElseThrow(() -> new IllegalStateException("No renderer registered for " + type));
    }
}
