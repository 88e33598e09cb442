// Stand-in for Minecraft 1.20.1's ItemEntityRenderer: the stand-in has no item models, so it draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;

public class ItemEntityRenderer extends EntityRenderer<ItemEntity> {
    public ItemEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(ItemEntity entity) {
        return new ResourceLocation("textures/atlas/blocks.png");
    }
}
