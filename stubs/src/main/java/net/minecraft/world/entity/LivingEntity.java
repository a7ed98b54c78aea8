// Stand-in for Minecraft's LivingEntity: attributes, health, hurt, effects, knockback, line of sight and plain movement.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
  private final AttributeSupplier attributes;
  private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
  private float health;
  private LivingEntity lastHurtByMob;
  public int f_20916_;
  public float f_20883_, f_20885_;

  protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
    super(type, level);
    if (type.attributes == null) throw new IllegalStateException("No attributes for entity type " + type);
    attributes = type.attributes;
    health = m_21233_();
  }

  public double getAttributeValue(Attribute attribute) { return attributes.getValue(attribute); }
  public float m_21223_() { return health; }
  public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); }
  public LivingEntity m_21188_() { return lastHurtByMob; }
  public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }
  public boolean m_7292_(MobEffectInstance effect) { effects.put(effect.getEffect(), effect); return true; }
  public void m_5616_(float yHeadRot) { f_20885_ = yHeadRot; }
  public float m_6100_() { return 1.0F + (f_19796_.nextFloat() - f_19796_.nextFloat()) * 0.2F; }
  protected SoundEvent m_7975_(DamageSource source) { return null; }
  protected SoundEvent m_5592_() { return null; }
  protected void serverAiStep() {}

  @Override
  public boolean m_6084_() {
    return super.m_6084_() && health > 0;
  }

  @Override
  public boolean m_6469_(DamageSource source, float amount) {
    // There is no armour, no effect reduction and no invulnerability window after a hit;
    // Minecraft's hurt applies all of these and also knocks the target back.
    if (m_6673_(source) || !m_6084_()) return false;
    health = Math.max(0, health - amount);
    f_20916_ = 10;
    if (source.getEntity() instanceof LivingEntity attacker) lastHurtByMob = attacker;
    m_5496_(health > 0 ? m_7975_(source) : m_5592_(), 1.0F, m_6100_());
    // Removed at once, whereas Minecraft first runs death handling and a short death animation.
    if (health == 0) m_146870_();
    return true;
  }

  public boolean m_142582_(Entity other) {
    return m_9236_().m_45547_(new ClipContext(m_146892_(), other.m_146892_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
  }

  public void m_147240_(double strength, double x, double z) {
    strength *= 1.0D - getAttributeValue(Attributes.f_22278_);
    if (strength <= 0) return;
    Vec3 push = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
    m_20256_(m_20184_().m_82490_(0.5D).m_82546_(push));
  }

  @Override
  public void tick() {
    super.tick();
    if (f_20916_ > 0) f_20916_--;
    effects.values().removeIf(effect -> !effect.tick());
    serverAiStep();
    // Moves with no gravity or collision and damps motion by 0.6; Minecraft's movement applies
    // block friction, gravity and collisions.
    m_6034_(m_20185_() + m_20184_().f_82479_, m_20186_(), m_20189_() + m_20184_().f_82481_);
    m_20256_(m_20184_().m_82490_(0.6D));
  }
}
