// Stand-in for Minecraft's LookControl: turns the head to what it looks at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
  private final Mob mob;

  public LookControl(Mob mob) {
    this.mob = mob;
  }

  /**
   * Turns at once, ignoring both limits and pitch; Minecraft eases the turn within them.
   */
  public void m_24960_(Entity entity, float maxYaw, float maxPitch) {
    mob.m_5616_((float) Math.toDegrees(Math.atan2(entity.m_20189_() - mob.m_20189_(), entity.m_20185_() - mob.m_20185_())) - 90.0F);
  }
}
