// Stand-in for Minecraft's EyesLayer: a layer drawn with the render type it names.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.world.entity.Mob;

public abstract class EyesLayer<T extends Mob, M> {
  protected EyesLayer(MobRenderer<T, M> parent) {}

  public abstract RenderType m_5708_();
}
