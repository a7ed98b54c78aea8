// Stand-in for Minecraft's DefaultRandomPos: a random spot within range of the mob, away from or toward a point.
package net.minecraft.world.entity.ai.util;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
  public static Vec3 m_148407_(Mob mob, int xz, int y, Vec3 from) {
    return pick(mob, xz, mob.m_20182_().m_82546_(from), Math.PI / 2.0D);
  }

  public static Vec3 m_148412_(Mob mob, int xz, int y, Vec3 to, double maxAngle) {
    return pick(mob, xz, to.m_82546_(mob.m_20182_()), maxAngle);
  }

  private static Vec3 pick(Mob mob, int xz, Vec3 direction, double maxAngle) {
    double angle = Math.atan2(direction.f_82481_, direction.f_82479_) + (mob.f_19796_.nextDouble() * 2.0D - 1.0D) * maxAngle;
    double distance = xz * Math.sqrt(mob.f_19796_.nextDouble());
    return mob.m_20182_().m_82520_(Math.cos(angle) * distance, 0.0D, Math.sin(angle) * distance);
  }
}
