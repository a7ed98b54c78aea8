// Stand-in for Minecraft's LookAtPlayerGoal: the host's own goal; in the stand-in it never runs.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
  public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAt, float distance) {}

  @Override
  public boolean m_8036_() {
    return false;
  }
}
