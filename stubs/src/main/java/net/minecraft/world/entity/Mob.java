// Stand-in for Minecraft's Mob: goals, navigation, look control, target, melee and ambient sounds.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public abstract class Mob extends LivingEntity {
  /**
   * Has only this one selector, whereas Minecraft's Mob also keeps a separate target selector.
   */
  protected final GoalSelector f_21345_ = new GoalSelector();
  private final PathNavigation navigation = new GroundPathNavigation(this, m_9236_());
  private final LookControl lookControl = new LookControl(this);
  private LivingEntity target;

  protected Mob(EntityType<? extends Mob> type, Level level) {
    super(type, level);
    m_8099_();
  }

  protected void m_8099_() {}
  protected void m_8024_() {}
  protected SoundEvent m_7515_() { return null; }
  public int m_8100_() { return 80; }
  public void m_21530_() {} // nothing despawns in the stand-in
  public void m_21441_(BlockPathTypes type, float malus) {} // the stand-in's navigation walks straight, without paths
  public PathNavigation m_21573_() { return navigation; }
  public LookControl m_21563_() { return lookControl; }
  public LivingEntity getTarget() { return target; }
  public void m_6710_(LivingEntity target) { this.target = target; }

  public boolean m_7327_(Entity target) {
    return target.m_6469_(m_269291_().m_269333_(this), (float) getAttributeValue(Attributes.f_22281_));
  }

  @Override
  protected void serverAiStep() {
    f_21345_.tick();
    navigation.tick();
    m_8024_();
    // The ambient sound plays exactly every m_8100_() ticks; Minecraft instead rolls a random
    // chance each tick.
    if (f_19797_ % m_8100_() == 0) m_5496_(m_7515_(), 1.0F, m_6100_());
  }
}
