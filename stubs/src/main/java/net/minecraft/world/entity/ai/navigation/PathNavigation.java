// Stand-in for Minecraft's PathNavigation: walks straight to its target, by speed times the mob's movement speed each tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
  protected final Mob mob;
  private Vec3 target;
  private double speed;

  protected PathNavigation(Mob mob) {
    this.mob = mob;
  }

  /**
   * Always succeeds and keeps the mob's own height; Minecraft returns false when it finds no path.
   */
  public boolean m_26519_(double x, double y, double z, double speed) {
    this.target = new Vec3(x, mob.m_20186_(), z);
    this.speed = speed;
    return true;
  }

  public boolean m_5624_(Entity entity, double speed) { return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed); }
  public void m_26573_() { target = null; }
  public boolean m_26571_() { return target == null; }
  public void m_7008_(boolean canFloat) {} // the stand-in's mobs never sink

  public void tick() {
    if (target == null) return;
    Vec3 way = target.m_82546_(mob.m_20182_());
    double step = speed * mob.getAttributeValue(Attributes.f_22279_);
    if (way.m_82556_() <= step * step) {
      mob.m_6034_(target.f_82479_, target.f_82480_, target.f_82481_);
      target = null;
    } else {
      Vec3 next = mob.m_20182_().m_82549_(way.m_82541_().m_82490_(step));
      mob.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
    }
  }
}
