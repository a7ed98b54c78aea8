// Stand-in for Minecraft's SoundEvents: the ones the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
  public static final SoundEvent f_11830_ = of("entity.cow.ambient");
  public static final SoundEvent f_11831_ = of("entity.cow.death");
  public static final SoundEvent f_11832_ = of("entity.cow.hurt");
  public static final SoundEvent f_12363_ = of("entity.ravager.roar");

  private static SoundEvent of(String name) {
    return SoundEvent.m_262824_(new ResourceLocation("minecraft", name));
  }
}
