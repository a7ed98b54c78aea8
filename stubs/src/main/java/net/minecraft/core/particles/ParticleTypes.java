// Stand-in for Minecraft's ParticleTypes: the ones the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
  public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("block");
  public static final ParticleType<?> f_123762_ = new ParticleType<>("smoke");
  public static final ParticleType<?> f_123744_ = new ParticleType<>("flame");
  public static final ParticleType<?> f_123792_ = new ParticleType<>("angry_villager");
}
