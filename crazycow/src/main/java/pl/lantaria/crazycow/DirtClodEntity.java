/*
 * A thrown projectile that damages and applies an effect to entities it strikes. On any impact it
 * may build a small random mound of Blocks.f_50493_ around where it landed, sprays block particles
 * and then calls m_146870_. All hit handling runs only when m_9236_().f_46443_ is false.
 */
package pl.lantaria.crazycow;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public final class DirtClodEntity extends ThrowableItemProjectile {
    public DirtClodEntity(EntityType<? extends DirtClodEntity> type, Level level) {
        super(type, level);
    }

    public DirtClodEntity(Level level, LivingEntity owner) {
        // Uses the registered DIRT_CLOD type, so that registry entry must exist before a clod is
        // created from an owner.
        super(CrazyCowMod.DIRT_CLOD.get(), owner, level);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42329_;
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        super.m_5790_(hit);
        if (!m_9236_().f_46443_) {
            // Deals 9f with a source built from this clod and m_19749_().
            hit.m_82443_().m_6469_(m_269291_().m_269390_(this, m_19749_()), 9f);
            if (hit.m_82443_() instanceof LivingEntity living) {
                // 70 ticks at amplifier 1; only living targets receive the effect.
                living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 70, 1));
            }
        }
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        super.m_8060_(hit);
    }

    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);
        if (!m_9236_().f_46443_) {
            placeDirtPile();
            ((ServerLevel) m_9236_()).m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()),
                    m_20185_(), m_20186_(), m_20189_(), 24, 0.35, 0.35, 0.35, 0.08);
            m_146870_();
        }
    }

    private void placeDirtPile() {
        // This early return skips only block placement; the particles and m_146870_ still run.
        if (!m_9236_().m_46469_().m_46207_(GameRules.f_46132_)) {
            return;
        }
        // Drop the pile's centre down through replaceable blocks until it rests on the ground
        BlockPos center = m_20183_();
        // Stops one above m_141937_(), so the descent cannot pass the world's bottom.
        while (center.m_123342_() > m_9236_().m_141937_() + 1 && m_9236_().m_8055_(center.m_7495_()).m_247087_()) {
            center = center.m_7495_();
        }
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                int distance = Math.abs(x) + Math.abs(z);
                // Each column of the 3x3 square is skipped when a roll falls below 0.28f.
                if (distance > 2 || f_19796_.m_188501_() < 0.28f) {
                    continue;
                }
                // Only the centre column (distance 0) can reach height 2, on a second roll below
                // 0.35f; for example x=1, z=1 gives distance 2 and one block.
                int height = distance == 0 && f_19796_.m_188501_() < 0.35f ? 2 : 1;
                for (int y = 0; y < height; y++) {
                    BlockPos place = center.m_7918_(x, y, z);
                    // Positions whose state fails m_247087_ keep their current block.
                    if (m_9236_().m_8055_(place).m_247087_()) {
                        m_9236_().m_46597_(place, Blocks.f_50493_.m_49966_());
                    }
                }
            }
        }
    }
}
