/*
 * Draws both cow types with the vanilla cow model scaled to twice its size. It swaps in a rainbow
 * texture and adds an eyes layer that uses a separate eye texture. The shadow radius is 0.9.
 */
package pl.lantaria.crazycow;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cow;

/**
 * Typed on Cow, so one renderer fits both CrazyCowEntity and CrazyCowV2Entity.
 */
public final class CrazyCowRenderer extends MobRenderer<Cow, CowModel<Cow>> {
  private static final ResourceLocation COW = new ResourceLocation(CrazyCowMod.MOD_ID, "textures/entity/szalona_krowa_rainbow.png");
  private static final ResourceLocation EYES = new ResourceLocation(CrazyCowMod.MOD_ID, "textures/entity/szalona_krowa_eyes.png");

  public CrazyCowRenderer(EntityRendererProvider.Context context) {
    super(context, new CowModel<>(context.m_174023_(ModelLayers.f_171284_)), 0.9F);
    // The anonymous EyesLayer only swaps its render type for one built from the EYES texture.
    this.m_115326_(new EyesLayer<>(this) {
      @Override
      public RenderType m_5708_() {
        return RenderType.m_110488_(EYES);
      }
    });
  }

  @Override
  public ResourceLocation m_5478_(Cow entity) { return COW; }

  @Override
  protected void m_7546_(Cow entity, PoseStack pose, float partialTicks) {
    // Doubling all three axes matches the roughly doubled collision box registered in CrazyCowMod.
    pose.m_85841_(2.0F, 2.0F, 2.0F);
  }
}
