// Stand-in for Minecraft's ThrowableItemProjectile: flies, falls, and hits the first living entity or block in its way.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableItemProjectile extends Entity {
  private Entity owner;

  protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
    super(type, level);
  }

  protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity owner, Level level) {
    this(type, level);
    this.owner = owner;
    m_6034_(owner.m_20185_(), owner.m_146892_().f_82480_ - 0.1D, owner.m_20189_());
  }

  protected abstract Item m_7881_();
  public Entity m_19749_() { return owner; }
  protected void m_5790_(EntityHitResult hit) {}
  protected void m_8060_(BlockHitResult hit) {}

  protected void m_6532_(HitResult hit) {
    if (hit instanceof EntityHitResult entityHit) m_5790_(entityHit);
    else m_8060_((BlockHitResult) hit);
  }

  public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
    Vec3 spread = new Vec3(f_19796_.nextGaussian(), f_19796_.nextGaussian(), f_19796_.nextGaussian()).m_82490_(0.0075D * inaccuracy);
    m_20256_(new Vec3(x, y, z).m_82541_().m_82549_(spread).m_82490_(velocity));
  }

  @Override
  public void tick() {
    super.tick();
    Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
    HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
    Vec3 way = hit.getLocation().m_82546_(from);
    // Tests eleven points on the move for living entities other than the owner; Minecraft sweeps
    // the projectile's box, can hit non-living entities, and can hit the owner once clear of it.
    for (int step = 0; step <= 10 && !(hit instanceof EntityHitResult); step++) {
      Vec3 at = from.m_82549_(way.m_82490_(step / 10.0D));
      AABB box = new AABB(at.f_82479_, at.f_82480_, at.f_82481_, at.f_82479_, at.f_82480_, at.f_82481_).m_82400_(0.175D);
      hit = m_9236_().m_6443_(LivingEntity.class, box, entity -> entity != owner && entity.m_6084_()).stream().findFirst().<HitResult>map(EntityHitResult::new).orElse(hit);
    }
    if (hit.m_6662_() != HitResult.Type.MISS) {
      m_6532_(hit);
    } else {
      m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
      // There is no extra drag in water, whereas Minecraft slows throwables more there.
      m_20256_(m_20184_().m_82490_(0.99D).m_82520_(0.0D, -0.03D, 0.0D));
    }
  }
}
