// Stand-in for Minecraft's ParticleType (and SimpleParticleType, which is its own options).
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> implements ParticleOptions {
  private final String name;

  public ParticleType(String name) {
    this.name = name;
  }

  @Override
  public ParticleType<?> getType() {
    return this;
  }

  @Override
  public String toString() {
    return name;
  }
}
