// Stand-in for Minecraft's ThrownItemRenderer: draws a projectile's item from the block atlas.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T> {
  public ThrownItemRenderer(EntityRendererProvider.Context context) {}

  @Override
  public ResourceLocation m_5478_(T entity) {
    return new ResourceLocation("minecraft", "textures/atlas/blocks.png");
  }
}
