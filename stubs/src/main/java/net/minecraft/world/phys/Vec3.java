// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

public class Vec3 {
  public static final Vec3 ZERO = new Vec3(0, 0, 0);
  public final double f_82479_, f_82480_, f_82481_;

  public Vec3(double x, double y, double z) {
    f_82479_ = x;
    f_82480_ = y;
    f_82481_ = z;
  }

  public Vec3 m_82546_(Vec3 other) { return m_82520_(-other.f_82479_, -other.f_82480_, -other.f_82481_); }
  public Vec3 m_82549_(Vec3 other) { return m_82520_(other.f_82479_, other.f_82480_, other.f_82481_); }
  public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }
  public Vec3 m_82542_(double x, double y, double z) { return new Vec3(f_82479_ * x, f_82480_ * y, f_82481_ * z); }
  public Vec3 m_82490_(double factor) { return m_82542_(factor, factor, factor); }
  public double m_82556_() { return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_; }
  public double m_165924_() { return Math.sqrt(f_82479_ * f_82479_ + f_82481_ * f_82481_); }

  public Vec3 m_82541_() {
    double length = Math.sqrt(m_82556_());
    return length < 1.0E-4D ? ZERO : m_82490_(1.0D / length);
  }

  @Override
  public String toString() {
    // This stub rounds each coordinate to one decimal place, unlike Minecraft, which prints the
    // full double values.
    return String.format("(%.1f, %.1f, %.1f)", f_82479_, f_82480_, f_82481_);
  }
}
