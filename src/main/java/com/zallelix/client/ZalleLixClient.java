/*
 * Registers a renderer factory for each floating flotsam entity type: barrels and crates share
 * FlotsamContainerRenderer, told apart by ModelType, while loose floating items reuse
 * ItemEntityRenderer. ZalleLixForge calls init only in a client environment.
 */
package com.zallelix.client;

import com.zallelix.client.render.FlotsamContainerRenderer;
import com.zallelix.client.render.FlotsamContainerRenderer.ModelType;
import com.zallelix.registry.RFEntities;

import dev.architectury.registry.client.level.entity.EntityRendererRegistry;

import net.minecraft.client.renderer.entity.ItemEntityRenderer;

public final class ZalleLixClient {
    private ZalleLixClient() {
    }

    public static void init() {
        EntityRendererRegistry.register(RFEntities.FLOATING_BARREL, context -> new FlotsamContainerRenderer(context, ModelType.BARREL));
        EntityRendererRegistry.register(RFEntities.FLOATING_CRATE, context -> new FlotsamContainerRenderer(context, ModelType.CRATE));
        EntityRendererRegistry.register(RFEntities.FLOATING_ITEM, ItemEntityRenderer::new);
    }
}
