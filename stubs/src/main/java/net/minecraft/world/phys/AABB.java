// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

/**
 * Stores corners as given; Minecraft's AABB swaps reversed min and max.
 */
public class AABB {
  public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

  public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    f_82288_ = minX;
    f_82289_ = minY;
    f_82290_ = minZ;
    f_82291_ = maxX;
    f_82292_ = maxY;
    f_82293_ = maxZ;
  }

  public AABB m_82400_(double by) {
    return new AABB(f_82288_ - by, f_82289_ - by, f_82290_ - by, f_82291_ + by, f_82292_ + by, f_82293_ + by);
  }

  public boolean intersects(AABB other) {
    return f_82288_ < other.f_82291_ && f_82291_ > other.f_82288_ && f_82289_ < other.f_82292_ && f_82292_ > other.f_82289_ && f_82290_ < other.f_82293_ && f_82293_ > other.f_82290_;
  }
}
