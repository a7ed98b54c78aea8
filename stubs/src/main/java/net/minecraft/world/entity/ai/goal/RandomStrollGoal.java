// Stand-in for Minecraft's RandomStrollGoal: the host's own goal; in the stand-in it never runs.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomStrollGoal extends Goal {
  public RandomStrollGoal(Mob mob, double speed) {}

  @Override
  public boolean m_8036_() {
    return false;
  }
}
