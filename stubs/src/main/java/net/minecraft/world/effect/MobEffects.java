// Stand-in for Minecraft's MobEffects: slowness.
package net.minecraft.world.effect;

public class MobEffects {
  public static final MobEffect f_19597_ = new MobEffect();
}
