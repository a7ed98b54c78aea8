/*
 * A hostile cow variant that shows its own boss bar and drives a single chase goal. CrazyChaseGoal
 * chooses a victim and then, on each tick, runs one of four modes: retreat after being hit, flank
 * sideways, approach or strafe by distance band, or fire bursts of DirtClodEntity from its rear.
 * The goal's counters count down by one per tick. When a counter reaches zero it unlocks the next
 * action, so the tick order matters. Boss-bar progress and its name text are refreshed from
 * m_8024_, and players are added to and removed from the bar through the paired m_6457_ and
 * m_6452_ callbacks.
 */
package pl.lantaria.crazycow;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

public final class CrazyCowEntity extends Cow {
  /**
   * The bar starts with 333 in its title and is rebuilt from live values in m_8024_.
   */
  private final ServerBossEvent bossBar = new ServerBossEvent(bossName(333), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);

  public CrazyCowEntity(EntityType<? extends Cow> type, Level level) {
    super(type, level);
    this.m_21530_();
    this.m_6593_(Component.m_237115_("entity.crazycow.szalona_krowa"));
    this.m_20340_(true);
    this.m_21441_(BlockPathTypes.WATER, 0.0F);
    if (this.m_21573_() instanceof GroundPathNavigation nav) {
      nav.m_26477_(true);
      nav.m_7008_(true);
    }
  }

  /**
   * CrazyCowMod registers this builder's result for the entity type, so these values replace the
   * Cow defaults it extends.
   */
  public static AttributeSupplier.Builder m_28307_() {
    return Cow.m_28307_()
      .m_22268_(Attributes.f_22276_, 666.0D)
      .m_22268_(Attributes.f_22279_, 0.38D)
      .m_22268_(Attributes.f_22281_, 12.0D)
      .m_22268_(Attributes.f_22277_, 96.0D)
      .m_22268_(Attributes.f_22284_, 8.0D)
      .m_22268_(Attributes.f_22278_, 0.65D);
  }

  @Override
  protected void m_8099_() {
    this.f_21345_.m_25352_(0, new FloatGoal(this));
    this.f_21345_.m_25352_(1, new CrazyChaseGoal(this));
    this.f_21345_.m_25352_(7, new RandomStrollGoal(this, 1.0D));
    this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 24.0F));
    this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
  }

  @Override protected SoundEvent m_7515_() { return SoundEvents.f_11830_; }
  @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11832_; }
  @Override protected SoundEvent m_5592_() { return SoundEvents.f_11831_; }
  @Override public int m_8100_() { return 55; }

  @Override
  public float m_6100_() {
    // Returns 0.48 plus m_188501_() scaled by 0.08, so each call gives a slightly different value
    // around 0.5.
    return 0.48F + this.f_19796_.m_188501_() * 0.08F;
  }

  private static Component bossName(int hearts) {
    return Component.m_237119_()
      .m_7220_(Component.m_237113_("\uE001 ").m_130938_(style -> style.m_131150_(new ResourceLocation(CrazyCowMod.MOD_ID, "boss_icon"))))
      .m_7220_(Component.m_237115_("entity.crazycow.szalona_krowa"))
      .m_7220_(Component.m_237113_(" — " + hearts + " ❤"));
  }

  @Override
  protected void m_8024_() {
    super.m_8024_();
    // Progress is set on every call as the ratio m_21223_() / m_21233_().
    this.bossBar.m_142711_(this.m_21223_() / this.m_21233_());
    // The name is rebuilt only every 10 ticks, from half of m_21223_() rounded up. For example,
    // 665.5 gives ceil(332.75) = 333.
    if (this.f_19797_ % 10 == 0) {
      this.bossBar.m_6456_(bossName((int) Math.ceil(this.m_21223_() / 2.0F)));
    }
  }

  @Override
  public void m_6457_(ServerPlayer player) {
    super.m_6457_(player);
    // Adds the player to bossBar after the superclass handling; m_6452_ below mirrors this with
    // m_6539_.
    this.bossBar.m_6543_(player);
  }

  @Override
  public void m_6452_(ServerPlayer player) {
    super.m_6452_(player);
    this.bossBar.m_6539_(player);
  }

  /**
   * Holds all combat state as tick countdowns: melee (attack cooldown), dirt (burst cooldown),
   * retarget (re-pick interval), burst (clods left), burstDelay (gap between clods), evade and
   * plan (post-hit phases), and revenge (how long the attacker stays preferred).
   */
  private static final class CrazyChaseGoal extends Goal {
    private final CrazyCowEntity cow;
    private LivingEntity victim;
    private int melee, dirt, retarget;
    private int burst, burstDelay, evade, plan, revenge;
    private boolean retaliated;
    private LivingEntity revengeTarget;
    private Vec3 hiding;

    CrazyChaseGoal(CrazyCowEntity cow) {
      this.cow = cow;
      // Claims movement, look and target together, so no other goal that uses those flags runs
      // while the chase runs.
      this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.TARGET));
    }

    @Override public boolean m_8036_() { return this.find(); }
    /**
     * 16384 is 128 squared, so the chase continues only while the victim is alive, passes the
     * m_5833_ check and is within 128 blocks.
     */
    @Override public boolean m_8045_() { return this.victim != null && this.victim.m_6084_() && !this.victim.m_5833_() && this.cow.m_20280_(this.victim) < 16384.0D; }
    /**
     * dirt = 35 delays the first clod burst by 35 ticks after the chase begins.
     */
    @Override public void m_8056_() { this.cow.m_6710_(this.victim); this.dirt = 35; }
    @Override public void m_8041_() { this.victim = null; this.cow.m_6710_(null); this.cow.m_21573_().m_26573_(); }

    @Override
    public void m_8037_() {
      // Every 20 ticks the victim is chosen again. A live revenge target within 128 blocks wins
      // while revenge lasts; otherwise find() rescans. The result, which may be null, is passed to
      // m_6710_.
      if (--this.retarget <= 0) { if (this.revenge > 0 && this.revengeTarget != null && this.revengeTarget.m_6084_() && this.cow.m_20280_(this.revengeTarget) < 16384.0D) this.victim = this.revengeTarget; else this.find(); this.cow.m_6710_(this.victim); this.retarget = 20; }
      // Returning here skips all countdowns, so they stay frozen while there is no victim.
      if (this.victim == null) return;
      double distance = this.cow.m_20280_(this.victim);
      if (this.melee > 0) this.melee--;
      if (this.dirt > 0) this.dirt--;
      if (this.burstDelay > 0) this.burstDelay--;
      if (this.revenge > 0) this.revenge--;
      LivingEntity attacker = this.cow.m_21188_();
      // On a fresh hit: switch to the attacker, flee briefly, then flank before resuming the attack
      if (this.cow.f_20916_ > 0 && !this.retaliated && attacker != null && attacker.m_6084_()) {
        // retaliated latches for the whole span in which f_20916_ stays above zero, so one hit
        // triggers one reaction. It is cleared again once f_20916_ is back to 0.
        this.retaliated = true;
        this.revengeTarget = attacker;
        this.revenge = 300;
        this.victim = attacker;
        this.cow.m_6710_(attacker);
        this.evade = 25;
        this.plan = 10;
        this.burst = 0;
        this.hiding = null;
      }
      if (this.cow.f_20916_ == 0) this.retaliated = false;
      if (this.evade > 0) {
        this.evade--;
        // The retreat point is recalculated at most every 10 ticks, so the path does not change on
        // every tick.
        if (this.hiding == null || this.cow.f_19797_ % 10 == 0) {
          LivingEntity source = attacker != null && attacker.m_6084_() ? attacker : this.victim;
          this.hiding = DefaultRandomPos.m_148407_(this.cow, 16, 7, source.m_20182_());
          // If DefaultRandomPos finds no spot, the fallback is a point 12 blocks straight away
          // from the source.
          if (this.hiding == null) {
            Vec3 away = this.cow.m_20182_().m_82546_(source.m_20182_()).m_82541_().m_82490_(12.0D);
            this.hiding = this.cow.m_20182_().m_82549_(away);
          }
        }
        this.cow.m_21573_().m_26519_(this.hiding.f_82479_, this.hiding.f_82480_, this.hiding.f_82481_, 1.35D);
        if (this.cow.f_19797_ % 4 == 0) this.breakPlants();
        return;
      }
      if (this.plan > 0) {
        this.plan--;
        Vec3 toward = this.victim.m_20182_().m_82546_(this.cow.m_20182_()).m_82541_();
        // (-z, 0, x) is the direction turned 90° in the horizontal plane. For example, toward
        // (1,0,0) gives side (0,0,6) for an even m_19879_() and (0,0,-6) for an odd one.
        Vec3 side = new Vec3(-toward.f_82481_, 0.0D, toward.f_82479_).m_82490_((this.cow.m_19879_() & 1) == 0 ? 6.0D : -6.0D);
        this.cow.m_21573_().m_26519_(this.cow.m_20185_() + side.f_82479_, this.cow.m_20186_(), this.cow.m_20189_() + side.f_82481_, 0.85D);
        this.cow.m_21563_().m_24960_(this.victim, 40.0F, 40.0F);
        // When flanking ends, the attacker becomes the victim again, and dirt is set to 0 so a
        // burst can start as soon as the range allows.
        if (this.plan == 0) {
          if (this.revengeTarget != null && this.revengeTarget.m_6084_()) { this.victim = this.revengeTarget; this.cow.m_6710_(this.victim); }
          this.dirt = 0;
        }
        return;
      }
      // The bands use squared distance. Beyond 14 blocks (196) and under 8 blocks (64) the cow
      // paths straight at the victim; between them it strafes.
      if (distance > 196.0D) { this.cow.m_21563_().m_24960_(this.victim, 40.0F, 40.0F); this.cow.m_21573_().m_5624_(this.victim, 1.25D); }
      else if (distance < 64.0D) { this.cow.m_21563_().m_24960_(this.victim, 40.0F, 40.0F); this.cow.m_21573_().m_5624_(this.victim, 1.20D); }
      else {
        // Every 30 ticks, unless a burst is under way, the cow steps 5 blocks to one side. The
        // side flips each period because (tick/30 + id) changes parity.
        if (this.burst == 0 && this.cow.f_19797_ % 30 == 0) {
          Vec3 toward = this.victim.m_20182_().m_82546_(this.cow.m_20182_()).m_82541_();
          double side = (((this.cow.f_19797_ / 30) + this.cow.m_19879_()) & 1) == 0 ? 1.0D : -1.0D;
          this.cow.m_21573_().m_26519_(this.cow.m_20185_() - toward.f_82481_ * 5.0D * side, this.cow.m_20186_(), this.cow.m_20189_() + toward.f_82479_ * 5.0D * side, 0.95D);
        }
        if (this.burst == 0) this.cow.m_21563_().m_24960_(this.victim, 40.0F, 40.0F);
      }
      if (this.cow.f_19797_ % 4 == 0) this.breakPlants();
      // In water, 0.12 toward the victim plus 0.055 upward is added to the velocity on each tick.
      if (this.cow.m_20069_()) { Vec3 swim = this.victim.m_20182_().m_82546_(this.cow.m_20182_()).m_82541_().m_82490_(0.12D); this.cow.m_20256_(this.cow.m_20184_().m_82520_(swim.f_82479_, swim.f_82480_ + 0.055D, swim.f_82481_)); }
      // Melee happens under 3 blocks (9 squared), with a 32-tick cooldown.
      if (distance < 9.0D && this.melee == 0) { this.cow.m_7327_(this.victim); this.melee = 32; }

      // Mid range with line of sight: fire a burst of three dirt clods from the rear
      if (this.burst == 0 && distance >= 64.0D && distance <= 576.0D && this.dirt == 0 && this.cow.m_142582_(this.victim)) { this.burst = 3; this.burstDelay = 0; }
      // Clods are fired 7 ticks apart, and only while line of sight lasts. After the third, dirt
      // is set to 90 plus m_188503_(41) before a new burst can arm.
      if (this.burst > 0 && this.burstDelay == 0 && this.cow.m_142582_(this.victim)) {
        aimRearAtAndLookBack(this.victim);
        DirtClodEntity clod = new DirtClodEntity(this.cow.m_9236_(), this.cow);
        // Spawns the clod 1.15 blocks behind along the facing vector and 1.25 blocks up, which
        // matches the rear turned toward the target.
        Vec3 back = this.cow.m_20154_().m_82542_(-1.15D, 0.0D, -1.15D);
        clod.m_6034_(this.cow.m_20185_() + back.f_82479_, this.cow.m_20186_() + 1.25D, this.cow.m_20189_() + back.f_82481_);
        Vec3 dir = this.victim.m_146892_().m_82546_(clod.m_20182_());
        // The vertical aim is raised by 0.12 times the horizontal length, so farther targets get a
        // higher arc.
        clod.m_6686_(dir.f_82479_, dir.f_82480_ + Math.sqrt(dir.m_165924_()) * 0.12D, dir.f_82481_, 1.15F, 5.0F);
        this.cow.m_9236_().m_7967_(clod);
        this.cow.m_5496_(CrazyCowMod.FART.get(), 1.3F, 0.82F + this.cow.f_19796_.m_188501_() * 0.18F);
        if (this.cow.m_9236_() instanceof ServerLevel server) server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()), clod.m_20185_(), clod.m_20186_(), clod.m_20189_(), 18, 0.32D, 0.22D, 0.32D, 0.055D);
        this.burst--;
        this.burstDelay = 7;
        if (this.burst == 0) this.dirt = 90 + this.cow.f_19796_.m_188503_(41);
      }
    }

    private void aimRearAtAndLookBack(LivingEntity target) {
      double dx = target.m_20185_() - this.cow.m_20185_(), dz = target.m_20189_() - this.cow.m_20189_();
      // atan2 gives the angle from the x axis, and subtracting 90 converts it to yaw. A target
      // straight along +z (dx 0, dz 1) gives 90 - 90 = 0.
      float yawToTarget = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
      // The body is turned the opposite way (for example 180), while the head keeps yawToTarget,
      // so the rear faces the victim.
      float awayYaw = yawToTarget + 180.0F;
      this.cow.m_146922_(awayYaw);
      this.cow.f_20883_ = awayYaw;
      this.cow.f_20885_ = yawToTarget;
      this.cow.m_5616_(yawToTarget);
    }

    private void breakPlants() {
      // Nothing is broken unless game rule f_46132_ is on.
      if (!this.cow.m_9236_().m_46469_().m_46207_(GameRules.f_46132_)) return;
      // The cow's box is widened by 0.35 on each side and raised by 0.8, so plants just around and
      // above it are also caught.
      BlockPos min = BlockPos.m_274561_(this.cow.m_20191_().f_82288_ - 0.35D, this.cow.m_20191_().f_82289_, this.cow.m_20191_().f_82290_ - 0.35D);
      BlockPos max = BlockPos.m_274561_(this.cow.m_20191_().f_82291_ + 0.35D, this.cow.m_20191_().f_82292_ + 0.8D, this.cow.m_20191_().f_82293_ + 0.35D);
      for (BlockPos pos : BlockPos.m_121940_(min, max)) {
        BlockState state = this.cow.m_9236_().m_8055_(pos);
        // Only blocks in the two tags or the five listed blocks are removed, with false passed to
        // m_46953_.
        if (state.m_204336_(BlockTags.f_13106_) || state.m_204336_(BlockTags.f_13035_) || state.m_60713_(Blocks.f_50034_) || state.m_60713_(Blocks.f_50359_) || state.m_60713_(Blocks.f_50035_) || state.m_60713_(Blocks.f_50360_) || state.m_60713_(Blocks.f_50191_)) {
          this.cow.m_9236_().m_46953_(pos, false, this.cow);
        }
      }
    }

    private boolean find() {
      // The attacker keeps priority for the 300 ticks set on a hit, as long as it stays alive and
      // within 128 blocks.
      if (this.revenge > 0 && this.revengeTarget != null && this.revengeTarget.m_6084_() && this.cow.m_20280_(this.revengeTarget) < 16384.0D) {
        this.victim = this.revengeTarget;
        return true;
      }
      // Scans a box inflated 80 blocks around the cow, skipping itself, other crazy cows, armour
      // stands and players for which m_5833_ is true.
      List<LivingEntity> found = this.cow.m_9236_().m_45976_(LivingEntity.class, this.cow.m_20191_().m_82400_(80.0D));
      this.victim = found.stream()
        .filter(e -> e != this.cow && e.m_6084_() && !(e instanceof CrazyCowEntity) && !(e instanceof ArmorStand))
        .filter(e -> !(e instanceof Player p) || !p.m_5833_())
        .min(Comparator.comparingDouble(this::score))
        .orElse(null);
      return this.victim != null;
    }

    private int priority(LivingEntity e) {
      if (e instanceof Player) return 0;
      if (e instanceof Villager) return 1;
      if (e instanceof Monster) return 2;
      return 3;
    }

    // Squared distance, with each lower priority class pushed back by 12 blocks
    private double score(LivingEntity e) {
      // The priority is added to the squared distance, not to the distance. A player 20 blocks
      // away scores 400, and a villager 12 blocks away scores 144 + 144 = 288, so the villager
      // wins.
      return this.cow.m_20280_(e) + this.priority(e) * 144.0D;
    }
  }
}
