// Stand-in for Minecraft's MobRenderer (and LivingEntityRenderer): keeps its layers, applies its scale; nothing is drawn.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, M> extends EntityRenderer<T> {
  public final List<EyesLayer<T, M>> layers = new ArrayList<>();

  protected MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {}

  public boolean m_115326_(EyesLayer<T, M> layer) {
    return layers.add(layer);
  }

  protected void m_7546_(T entity, PoseStack pose, float partialTicks) {}

  /**
   * This only calls the scale hook; Minecraft's renderer also draws the model and its layers.
   */
  public void render(T entity, float partialTicks, PoseStack pose) {
    m_7546_(entity, pose, partialTicks);
  }
}
