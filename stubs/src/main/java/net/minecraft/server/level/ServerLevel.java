// Stand-in for Minecraft's ServerLevel: the server's world; it records the particles sent.
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
  public final Map<ParticleType<?>, Integer> particles = new LinkedHashMap<>();
  private final MinecraftServer server;

  public ServerLevel(MinecraftServer server) {
    this.server = server;
  }

  public int m_8767_(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
    // This only tallies the count per particle type; Minecraft sends the particles to players and
    // returns how many received them.
    particles.merge(options.getType(), count, Integer::sum);
    return count;
  }

  public Entity m_8791_(UUID id) {
    return entities.stream().filter(entity -> entity.m_20148_().equals(id)).findFirst().orElse(null);
  }

  public MinecraftServer m_7654_() {
    return server;
  }
}
