/*
 * Defines a hostile boss cow that hunts a chosen victim, hides after losing it, and returns later
 * for a charged attack. It also shows a boss bar whose name and progress track health. Nearly all
 * behaviour lives in the nested TacticalChaseGoal, whose m_8037_ chooses one mode per call:
 * smoking, retreating to smoke, hiding, evading, charging, planning, repositioning or direct
 * combat. The entity and the goal share the grudge fields (grudgeTargetId, lastSeenTargetPosition,
 * grudgeReturnAt) and smokingTicks. Only those entity fields are written to and read back from the
 * saved tag, so a reloaded cow resumes its grudge and smoke but loses the goal's counters.
 */
package pl.lantaria.crazycow;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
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
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Shared state between this entity and its goal: grudgeTargetId and lastSeenTargetPosition are set
 * together by remember(), grudgeReturnAt is an absolute value from m_9236_().m_46467_(), and
 * smokingTicks counts down in m_8024_.
 */
public final class CrazyCowV2Entity extends Cow {
    /**
     * 20 * 60 * 3 = 3600 ticks between starting to hide and being allowed to return for revenge.
     */
    private static final int GRUDGE_DELAY_TICKS = 20 * 60 * 3;
    /**
     * 20 * 36 = 720 ticks of smoking, during which the cow stands still and m_6673_ returns true.
     */
    private static final int SMOKING_TICKS = 20 * 36;
    /**
     * Starts with 333 in the name, which matches ceil(666 / 2) if m_21223_() begins at the 666
     * given in m_28307_; m_8024_ updates the name every 10 ticks.
     */
    private final ServerBossEvent bossBar = new ServerBossEvent(bossName(333), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);
    private UUID grudgeTargetId;
    private Vec3 lastSeenTargetPosition;
    /**
     * Zero means no return is scheduled; the goal's m_8036_ relies on this to schedule one when a
     * grudge exists without a time.
     */
    private long grudgeReturnAt;
    private int smokingTicks;

    /**
     * Gives BlockPathTypes.WATER a value of 0 and turns on two options of the
     * GroundPathNavigation, when the navigation is of that type.
     */
    public CrazyCowV2Entity(EntityType<? extends Cow> type, Level level) {
        super(type, level);
        m_21530_();
        m_6593_(Component.m_237115_("entity.crazycow.szalona_krowa_v2"));
        m_20340_(true);
        m_21441_(BlockPathTypes.WATER, 0);
        if (m_21573_() instanceof GroundPathNavigation nav) {
            nav.m_26477_(true);
            nav.m_7008_(true);
        }
    }

    /**
     * Builds on Cow.m_28307_() and overrides six attribute values.
     */
    public static AttributeSupplier.Builder m_28307_() {
        return Cow.m_28307_()
                .m_22268_(Attributes.f_22276_, 666D)
                .m_22268_(Attributes.f_22279_, 0.38D)
                .m_22268_(Attributes.f_22281_, 12D)
                .m_22268_(Attributes.f_22277_, 96D)
                .m_22268_(Attributes.f_22284_, 8D)
                .m_22268_(Attributes.f_22278_, 0.65D);
    }

    /**
     * TacticalChaseGoal at priority 1 outranks the stroll and look goals at 7 to 9, and it claims
     * MOVE, LOOK and TARGET flags, so those idle goals give way while it runs.
     */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new TacticalChaseGoal(this));
        f_21345_.m_25352_(7, new RandomStrollGoal(this, 1.0D));
        f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 24F));
        f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
    }

    @Override protected SoundEvent m_7515_() { return SoundEvents.f_11830_; }
    @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11832_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_11831_; }
    @Override public int m_8100_() { return 55; }
    /**
     * Pitch is 0.42 plus 0.08 times a random float, so it stays close to 0.42.
     */
    @Override public float m_6100_() { return 0.42F + f_19796_.m_188501_() * 0.08F; }

    /**
     * Joins three parts: an icon glyph styled with the mod's boss_icon resource, the translated
     * name, and the heart count after a dash.
     */
    private static Component bossName(int hearts) {
        return Component.m_237119_()
                .m_7220_(Component.m_237113_("\ue001 ").m_130938_(s -> s.m_131150_(new ResourceLocation(CrazyCowMod.MOD_ID, "boss_icon"))))
                .m_7220_(Component.m_237115_("entity.crazycow.szalona_krowa_v2"))
                .m_7220_(Component.m_237113_(" — " + hearts + " ❤"));
    }

    /**
     * The smoke countdown runs here on the entity, not in the goal, so it keeps going even when
     * the goal is not running; the goal only reacts while smokingTicks is above zero.
     */
    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (smokingTicks > 0) {
            m_21573_().m_26573_();
            // Particles are spawned only on a ServerLevel and only every fifth tick, with an extra
            // particle every twentieth tick.
            if (f_19797_ % 5 == 0 && m_9236_() instanceof ServerLevel server) {
                // The particle origin is 0.9 blocks out along the view vector from the eye
                // position, then lowered by 0.25.
                Vec3 mouth = m_146892_().m_82549_(m_20154_().m_82490_(0.9D)).m_82520_(0, -0.25D, 0);
                server.m_8767_(ParticleTypes.f_123762_, mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, 2, 0.06, 0.08, 0.06, 0.015);
                if (f_19797_ % 20 == 0) server.m_8767_(ParticleTypes.f_123744_, mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, 1, 0.01, 0.01, 0.01, 0);
            }
            smokingTicks--;
        }
        // Progress is the ratio of m_21223_() to m_21233_(), so half of the maximum gives 0.5.
        bossBar.m_142711_(m_21223_() / m_21233_());
        // Hearts are half the health rounded up: 7 gives ceil(3.5) = 4, and 0.4 gives 1.
        if (f_19797_ % 10 == 0) bossBar.m_6456_(bossName((int)Math.ceil(m_21223_() / 2F)));
    }

    /**
     * Each player passed to these two overrides is also passed to bossBar, so bar membership
     * follows the entity's own player tracking.
     */
    @Override public void m_6457_(ServerPlayer player) { super.m_6457_(player); bossBar.m_6543_(player); }
    @Override public void m_6452_(ServerPlayer player) { super.m_6452_(player); bossBar.m_6539_(player); }
    /**
     * While smoking, every damage source is reported as true here, whatever the superclass would
     * say.
     */
    @Override public boolean m_6673_(DamageSource source) { return smokingTicks > 0 || super.m_6673_(source); }

    /**
     * Overwrites both grudge fields at once, so the id and the last seen position always refer to
     * the same entity.
     */
    private void remember(LivingEntity target) { grudgeTargetId = target.m_20148_(); lastSeenTargetPosition = target.m_20182_(); }
    /**
     * Returns null when there is no grudge or the level is not a ServerLevel. Otherwise it looks
     * the UUID up in this level first and falls back to a lookup through the server, so a target
     * that has left this level can still be found.
     */
    private LivingEntity rememberedTarget() {
        if (grudgeTargetId == null || !(m_9236_() instanceof ServerLevel server)) return null;
        if (server.m_8791_(grudgeTargetId) instanceof LivingEntity living) return living;
        return server.m_7654_().m_6846_().m_11259_(grudgeTargetId);
    }
    /**
     * Sets the return time to the current game time plus 3600; calling it again pushes the return
     * back.
     */
    private void scheduleReturn() { grudgeReturnAt = m_9236_().m_46467_() + GRUDGE_DELAY_TICKS; }
    /**
     * The grudge id and coordinates are written only when present; the loader checks for these
     * keys to rebuild null values.
     */
    @Override public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (grudgeTargetId != null) tag.m_128362_("GrudgeTarget", grudgeTargetId);
        tag.m_128356_("GrudgeReturnAt", grudgeReturnAt);
        tag.m_128405_("SmokingTicks", smokingTicks);
        if (lastSeenTargetPosition != null) {
            tag.m_128347_("GrudgeX", lastSeenTargetPosition.f_82479_);
            tag.m_128347_("GrudgeY", lastSeenTargetPosition.f_82480_);
            tag.m_128347_("GrudgeZ", lastSeenTargetPosition.f_82481_);
        }
    }
    @Override public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing key restores null, which clears the grudge after loading.
        grudgeTargetId = tag.m_128403_("GrudgeTarget") ? tag.m_128342_("GrudgeTarget") : null;
        grudgeReturnAt = tag.m_128454_("GrudgeReturnAt");
        // Clamped at zero so a negative stored value cannot make the smoke countdown misbehave.
        smokingTicks = Math.max(0, tag.m_128451_("SmokingTicks"));
        // Presence of GrudgeX alone decides whether all three coordinates are read.
        lastSeenTargetPosition = tag.m_128441_("GrudgeX") ? new Vec3(tag.m_128459_("GrudgeX"), tag.m_128459_("GrudgeY"), tag.m_128459_("GrudgeZ")) : null;
    }

    /**
     * A state machine driven once per tick through m_8037_. Fields ending in Ticks or Cooldown are
     * countdowns, and victim is the current target. The boolean hiding, together with
     * smokeRetreatTicks and cow.smokingTicks, selects the exclusive modes that are checked first.
     */
    private static final class TacticalChaseGoal extends Goal {
        private final CrazyCowV2Entity cow;
        private LivingEntity victim;
        private LivingEntity revengeTarget;
        private Vec3 hidePosition;
        private Vec3 repositionPosition;
        private int meleeCooldown;
        private int dirtCooldown;
        private int retargetCooldown;
        private int burstShots;
        private int burstDelay;
        private int evadeTicks;
        private int planTicks;
        private int revengeTicks;
        private int unseenTicks;
        private int repositionTicks;
        private int attackIdleTicks;
        private int returnChaseTicks;
        private int hideRepathCooldown;
        private int chargeWarningTicks;
        private int chargeTicks;
        private int chargeRecoveryTicks;
        private int smokeCooldown;
        private int smokeRetreatTicks;
        private Vec3 chargeTargetPosition;
        private Vec3 smokePosition;
        private boolean hiding;
        private boolean revengeCharge;
        private boolean processingHit;

        TacticalChaseGoal(CrazyCowV2Entity cow) {
            this.cow = cow;
            // 2400 plus a random bounded draw up to 2400, so the first smoke break comes between
            // two and four minutes after the goal is built.
            this.smokeCooldown = 20 * 120 + cow.f_19796_.m_188503_(20 * 120 + 1);
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.TARGET));
        }

        /**
         * Smoke states and an existing grudge start the goal even with no victim. A grudge always
         * starts it in hiding mode.
         */
        @Override public boolean m_8036_() {
            if (cow.smokingTicks > 0 || smokeRetreatTicks > 0) return true;
            if (cow.grudgeTargetId != null) {
                hiding = true;
                // A grudge loaded from the tag may have no return time yet; this schedules one
                // 3600 ticks ahead.
                if (cow.grudgeReturnAt == 0) cow.scheduleReturn();
                return true;
            }
            return findVictim();
        }
        /**
         * The goal keeps running while in any smoke or hiding state, or while the victim is alive
         * and not m_5833_().
         */
        @Override public boolean m_8045_() { return cow.smokingTicks > 0 || smokeRetreatTicks > 0 || hiding || (victim != null && victim.m_6084_() && !victim.m_5833_()); }
        /**
         * When not hiding, the victim is remembered and targeted, and dirtCooldown of 35 delays
         * the first dirt volley by that many ticks.
         */
        @Override public void m_8056_() { if (!hiding && victim != null) { cow.remember(victim); cow.m_6710_(victim); dirtCooldown = 35; } }
        /**
         * Clears the victim, the target and the path, but keeps hiding, the grudge and all
         * cooldowns so the next start resumes them.
         */
        @Override public void m_8041_() { victim = null; repositionPosition = null; unseenTicks = 0; cow.m_6710_(null); cow.m_21573_().m_26573_(); }

        /**
         * The order of checks matters: smoke, smoke retreat and hiding return early and skip all
         * combat. Recovery, giving up, evading, charging and planning each return before normal
         * fighting.
         */
        @Override
        public void m_8037_() {
            if (cow.smokingTicks > 0) {
                cow.m_21573_().m_26573_();
                return;
            }
            if (smokeRetreatTicks > 0) {
                retreatToSmoke();
                return;
            }
            if (hiding) {
                hideAndWait();
                return;
            }
            // Re-runs target selection every 20 calls; findVictim keeps the current victim unless
            // a target scoring 25% better appears.
            if (--retargetCooldown <= 0) {
                findVictim();
                cow.m_6710_(victim);
                retargetCooldown = 20;
            }
            if (victim == null) {
                beginHiding();
                return;
            }

            // distance is in squared units, which is why it is compared with values such as 14.0 *
            // 14.0; the thresholds 9.0 and 64.0 correspond to 3 and 8 blocks.
            double distance = cow.m_20280_(victim);
            boolean canSeeVictim = cow.m_142582_(victim);
            if (meleeCooldown > 0) meleeCooldown--;
            if (dirtCooldown > 0) dirtCooldown--;
            if (burstDelay > 0) burstDelay--;
            if (revengeTicks > 0) revengeTicks--;
            // unseenTicks counts consecutive calls without line of sight and resets to zero on
            // sight.
            unseenTicks = canSeeVictim ? 0 : unseenTicks + 1;
            attackIdleTicks++;
            if (returnChaseTicks > 0) returnChaseTicks--;
            if (canSeeVictim) cow.remember(victim);

            LivingEntity attacker = cow.m_21188_();
            // processingHit latches so a single hit triggers this response once, until f_20916_
            // returns to zero. The attacker becomes both victim and revenge target for 300 ticks,
            // and the cow evades for 25 ticks and then plans for 10.
            if (cow.f_20916_ > 0 && !processingHit && attacker != null && attacker.m_6084_()) {
                processingHit = true;
                revengeTarget = attacker;
                revengeTicks = 20 * 15;
                victim = attacker;
                cow.remember(attacker);
                cow.m_6710_(attacker);
                evadeTicks = 25;
                planTicks = 10;
                burstShots = 0;
                hidePosition = null;
                repositionPosition = null;
            }
            if (cow.f_20916_ == 0) processingHit = false;
            if (smokeCooldown > 0) smokeCooldown--;
            // A smoke break begins only when nothing else is in progress: no charge, no recovery,
            // no evasion and no planning. It gives the cow 160 ticks to reach a hidden spot.
            if (smokeCooldown == 0 && !revengeCharge && chargeRecoveryTicks == 0 && evadeTicks == 0 && planTicks == 0) {
                smokeRetreatTicks = 160;
                cow.remember(victim);
                smokePosition = findHiddenPosition();
                return;
            }
            // After a charge the cow stands still for 40 ticks. Because this check comes before
            // the give-up test, a cow cannot start hiding during recovery.
            if (chargeRecoveryTicks > 0) {
                chargeRecoveryTicks--;
                cow.m_21573_().m_26573_();
                return;
            }
            // Gives up after 200 unseen ticks or 600 ticks without attacking. The 128-block
            // distance limit applies only once returnChaseTicks has run out, because && binds
            // tighter than ||.
            if (unseenTicks >= 200 || attackIdleTicks >= 600 || distance >= 128.0 * 128.0 && returnChaseTicks == 0) {
                beginHiding();
                return;
            }

            // Evading re-picks a flee point every 10 ticks, away from the attacker when it is
            // alive and otherwise away from the victim.
            if (evadeTicks > 0) {
                evadeTicks--;
                if (hidePosition == null || cow.f_19797_ % 10 == 0) {
                    LivingEntity threat = attacker != null && attacker.m_6084_() ? attacker : victim;
                    hidePosition = DefaultRandomPos.m_148407_(cow, 16, 7, threat.m_20182_());
                    if (hidePosition == null) {
                        // Fallback when no random position is found: a point 12 blocks straight
                        // away from the threat, for example 12 blocks east when the threat is due
                        // west.
                        Vec3 away = cow.m_20182_().m_82546_(threat.m_20182_()).m_82541_().m_82490_(12.0);
                        hidePosition = cow.m_20182_().m_82549_(away);
                    }
                }
                cow.m_21573_().m_26519_(hidePosition.f_82479_, hidePosition.f_82480_, hidePosition.f_82481_, 1.35D);
                if (cow.f_19797_ % 4 == 0) breakVegetation();
                return;
            }

            if (revengeCharge) {
                tickRevengeCharge();
                return;
            }

            // Planning sidesteps at right angles to the victim. For toward = (1, 0, 0) the side is
            // (0, 0, 6) for an even m_19879_() and (0, 0, -6) for an odd one. When planning ends,
            // dirtCooldown is zeroed so a volley can follow at once.
            if (planTicks > 0) {
                planTicks--;
                Vec3 toward = victim.m_20182_().m_82546_(cow.m_20182_()).m_82541_();
                Vec3 side = new Vec3(-toward.f_82481_, 0, toward.f_82479_).m_82490_((cow.m_19879_() & 1) == 0 ? 6.0 : -6.0);
                cow.m_21573_().m_26519_(cow.m_20185_() + side.f_82479_, cow.m_20186_(), cow.m_20189_() + side.f_82481_, 0.85D);
                cow.m_21563_().m_24960_(victim, 40F, 40F);
                if (planTicks == 0) dirtCooldown = 0;
                return;
            }

            // When the victim is out of sight for at least 12 calls and 8 or more blocks away, the
            // cow flanks its last seen position instead of chasing.
            if (!canSeeVictim && distance >= 64.0 && unseenTicks >= 12) {
                reposition(cow.lastSeenTargetPosition);
                return;
            }
            repositionPosition = null;

            cow.m_21563_().m_24960_(victim, 40F, 40F);
            // Above 14 blocks and below 8 blocks the cow closes in; between them it strafes. The 8
            // to 14 band is where dirt volleys can fire.
            if (distance > 14.0 * 14.0) cow.m_21573_().m_5624_(victim, 1.25D);
            else if (distance < 8.0 * 8.0) cow.m_21573_().m_5624_(victim, 1.2D);
            else if (burstShots == 0 && cow.f_19797_ % 30 == 0) {
                Vec3 toward = victim.m_20182_().m_82546_(cow.m_20182_()).m_82541_();
                // The strafe side flips every 30-tick window and is offset by the id parity: for
                // id 4, tick 30 gives (1 + 4) & 1 = 1, so -1, and tick 60 gives +1.
                double direction = ((cow.f_19797_ / 30 + cow.m_19879_()) & 1) == 0 ? 1.0 : -1.0;
                cow.m_21573_().m_26519_(cow.m_20185_() - toward.f_82481_ * 5.0 * direction, cow.m_20186_(), cow.m_20189_() + toward.f_82479_ * 5.0 * direction, 0.95D);
            }

            if (cow.f_19797_ % 4 == 0) breakVegetation();

            // W wodzie krowa płynie w stronę ofiary i utrzymuje się na powierzchni.
            if (cow.m_20069_()) {
                Vec3 swim = victim.m_20182_().m_82546_(cow.m_20182_()).m_82541_().m_82490_(0.12);
                cow.m_20256_(cow.m_20184_().m_82520_(swim.f_82479_, swim.f_82480_ + 0.055, swim.f_82481_));
            }

            // Melee reach is under 3 blocks, with 32 ticks between hits; each hit resets the idle
            // counter that triggers giving up.
            if (distance < 9.0 && meleeCooldown == 0) {
                cow.m_7327_(victim);
                meleeCooldown = 32;
                attackIdleTicks = 0;
            }

            // A volley of three shots starts only between 8 and 24 blocks, with line of sight and
            // no cooldown left. Shots then fire every 7 ticks while the victim stays visible.
            if (burstShots == 0 && distance >= 8.0 * 8.0 && distance <= 24.0 * 24.0 && dirtCooldown == 0 && canSeeVictim) {
                burstShots = 3;
                burstDelay = 0;
            }
            if (burstShots > 0 && burstDelay == 0 && canSeeVictim) shootDirt(victim, distance);
        }

        /**
         * Saves the victim as the grudge, schedules the return and resets every charge field, so a
         * charge interrupted here does not resume after hiding.
         */
        private void beginHiding() {
            if (victim != null) cow.remember(victim);
            cow.scheduleReturn();
            hiding = true;
            victim = null;
            hidePosition = null;
            repositionPosition = null;
            cow.m_6710_(null);
            cow.m_21573_().m_26573_();
            revengeCharge = false;
            chargeTargetPosition = null;
            chargeWarningTicks = 0;
            chargeTicks = 0;
            chargeRecoveryTicks = 0;
        }

        /**
         * Each call updates the grudge, the hiding spot and the return check. Being hit while
         * hiding re-targets the grudge to the attacker and delays the return by a full 3600 ticks.
         */
        private void hideAndWait() {
            LivingEntity attacker = cow.m_21188_();
            if (cow.f_20916_ > 0 && !processingHit && attacker != null && attacker.m_6084_()) {
                processingHit = true;
                cow.remember(attacker);
                cow.scheduleReturn();
                hidePosition = null;
            }
            if (cow.f_20916_ == 0) processingHit = false;
            LivingEntity remembered = cow.rememberedTarget();
            // The last seen position is refreshed only while the remembered target is in line of
            // sight, so hiding spots are chosen relative to where it was last seen.
            if (remembered != null && remembered.m_6084_() && cow.m_142582_(remembered)) cow.lastSeenTargetPosition = remembered.m_20182_();
            boolean hidden = hiddenFromPlayers(cow.m_20182_());
            // The cow returns only while it is hidden from every nearby player and the scheduled
            // time has passed.
            if (hidden && cow.m_9236_().m_46467_() >= cow.grudgeReturnAt) {
                // A dead, missing or m_5833_() grudge target is dropped, and findVictim may supply
                // a new one.
                if (remembered == null || !remembered.m_6084_() || remembered.m_5833_()) {
                    cow.grudgeTargetId = null;
                    cow.grudgeReturnAt = 0;
                    if (findVictim()) {
                        remembered = victim;
                        cow.remember(remembered);
                    }
                }
                // Returning starts a revenge charge with a 20-tick warning. returnChaseTicks of
                // 600 stops the 128-block give-up from ending the return at once.
                if (remembered != null) {
                    victim = remembered;
                    revengeTarget = remembered;
                    revengeTicks = 300;
                    attackIdleTicks = 0;
                    returnChaseTicks = 20 * 30;
                    revengeCharge = true;
                    chargeWarningTicks = 20;
                    chargeTargetPosition = null;
                    unseenTicks = 0;
                    hiding = false;
                    cow.grudgeReturnAt = 0;
                    cow.m_6710_(remembered);
                    dirtCooldown = 0;
                    return;
                }
                // With nobody to return to, the check is retried 200 ticks later.
                cow.grudgeReturnAt = cow.m_9236_().m_46467_() + 200;
            }
            if (hideRepathCooldown > 0) hideRepathCooldown--;
            // A new hiding spot is picked when there is none, or when the 40-tick cooldown is
            // over, the cow is visible and its navigation reports m_26571_().
            if (cow.lastSeenTargetPosition != null && (hidePosition == null || hideRepathCooldown == 0 && (!hidden && cow.m_21573_().m_26571_()))) {
                hidePosition = findHiddenPosition();
                hideRepathCooldown = 40;
            }
            // Stops once within 2 blocks of the spot (4.0 squared), to avoid jitter around the
            // target point.
            if (hidePosition != null && cow.m_20238_(hidePosition) > 4.0) cow.m_21573_().m_26519_(hidePosition.f_82479_, hidePosition.f_82480_, hidePosition.f_82481_, 1.15D);
            else cow.m_21573_().m_26573_();
        }

        /**
         * Up to 8 random spots around the last seen position are tried. The first one hidden from
         * players is returned; otherwise the last non-null candidate, or null if every try failed.
         */
        private Vec3 findHiddenPosition() {
            Vec3 fallback = null;
            for (int attempt = 0; attempt < 8; attempt++) {
                Vec3 candidate = DefaultRandomPos.m_148407_(cow, 24, 8, cow.lastSeenTargetPosition);
                if (candidate != null) {
                    fallback = candidate;
                    if (hiddenFromPlayers(candidate)) return candidate;
                }
            }
            return fallback;
        }

        /**
         * Ends the retreat and starts smoking once the cow is hidden and at least 12 blocks from
         * the threat, or when the 160-tick budget runs out.
         */
        private void retreatToSmoke() {
            LivingEntity threat = victim != null && victim.m_6084_() ? victim : cow.rememberedTarget();
            boolean safe = hiddenFromPlayers(cow.m_20182_()) && (threat == null || cow.m_20280_(threat) >= 12.0 * 12.0);
            // Because of ||, the budget is decremented only on calls where the cow is not yet
            // safe.
            if (safe || --smokeRetreatTicks == 0) {
                smokeRetreatTicks = 0;
                cow.smokingTicks = SMOKING_TICKS;
                // The next smoke break is again 2400 to 4800 ticks away.
                smokeCooldown = 20 * 120 + cow.f_19796_.m_188503_(20 * 120 + 1);
                attackIdleTicks = 0;
                smokePosition = null;
                cow.m_6710_(null);
                cow.m_21573_().m_26573_();
                return;
            }
            // The destination is re-checked every 20 ticks and replaced if players can now see it.
            if (smokePosition == null || cow.f_19797_ % 20 == 0 && !hiddenFromPlayers(smokePosition)) smokePosition = findHiddenPosition();
            if (smokePosition != null) cow.m_21573_().m_26519_(smokePosition.f_82479_, smokePosition.f_82480_, smokePosition.f_82481_, 1.25D);
        }

        /**
         * Casts a block-collider ray from the cow's eye height at the given position to each eye
         * of living, non-m_5833_() players within 96 blocks. The position counts as hidden only if
         * every ray hits something. allMatch on an empty stream is true, so with no such players
         * nearby every position counts as hidden.
         */
        private boolean hiddenFromPlayers(Vec3 position) {
            Vec3 eye = position.m_82520_(0, cow.m_20192_(), 0);
            return cow.m_9236_().m_6907_().stream()
                    .filter(player -> player.m_6084_() && !player.m_5833_())
                    .filter(player -> player.m_20238_(position) <= 96.0 * 96.0)
                    .allMatch(player -> cow.m_9236_().m_45547_(new ClipContext(eye, player.m_146892_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, cow)).m_6662_() != HitResult.Type.MISS);
        }

        /**
         * Warning phase: the cow stands still for 20 ticks and plays a sound on the first. At the
         * end it locks a point 10 blocks past the victim along the line of approach, giving 80
         * ticks to reach it.
         */
        private void tickRevengeCharge() {
            cow.m_21563_().m_24960_(victim, 40F, 40F);
            if (chargeWarningTicks > 0) {
                if (chargeWarningTicks == 20) cow.m_5496_(SoundEvents.f_11832_, 1.4F, 0.55F);
                chargeWarningTicks--;
                cow.m_21573_().m_26573_();
                if (chargeWarningTicks == 0) {
                    Vec3 direction = victim.m_20182_().m_82546_(cow.m_20182_()).m_82541_();
                    chargeTargetPosition = victim.m_20182_().m_82549_(direction.m_82490_(10.0));
                    chargeTicks = 80;
                }
                return;
            }
            // A null point after the warning ends the charge immediately and starts recovery.
            if (chargeTargetPosition == null) {
                finishCharge();
                return;
            }
            cow.m_21573_().m_26519_(chargeTargetPosition.f_82479_, chargeTargetPosition.f_82480_, chargeTargetPosition.f_82481_, 1.65D);
            if (cow.f_19797_ % 4 == 0) breakVegetation();
            if (cow.f_19797_ % 6 == 0 && cow.m_9236_() instanceof ServerLevel server) server.m_8767_(ParticleTypes.f_123792_, cow.m_20185_(), cow.m_20186_() + 1.4, cow.m_20189_(), 3, 0.35, 0.25, 0.35, 0.02);
            // Contact within 3 blocks strikes once with extra knockback and ends the charge.
            // Otherwise the charge ends when its 80 ticks run out or the cow comes within 2 blocks
            // of the locked point.
            if (cow.m_20280_(victim) < 9.0) {
                cow.m_7327_(victim);
                victim.m_147240_(2.4, cow.m_20185_() - victim.m_20185_(), cow.m_20189_() - victim.m_20189_());
                cow.m_5496_(SoundEvents.f_12363_, 1.2F, 0.75F);
                attackIdleTicks = 0;
                finishCharge();
            } else if (--chargeTicks <= 0 || cow.m_20238_(chargeTargetPosition) < 4.0) finishCharge();
        }

        /**
         * Shared exit for every charge outcome; the 40 recovery ticks it sets are spent standing
         * still in m_8037_.
         */
        private void finishCharge() {
            revengeCharge = false;
            chargeTargetPosition = null;
            chargeRecoveryTicks = 40;
            cow.m_21573_().m_26573_();
        }

        /**
         * Does nothing without a last seen position. Otherwise it picks a new flank spot every 20
         * calls and walks straight at the position if no spot is found.
         */
        private void reposition(Vec3 targetPosition) {
            if (targetPosition == null) return;
            if (repositionPosition == null || --repositionTicks <= 0) {
                Vec3 toward = targetPosition.m_82546_(cow.m_20182_()).m_82541_();
                // The flank side alternates every 20-tick window, offset by the id parity, so
                // nearby cows tend to split sides.
                double direction = ((cow.f_19797_ / 20 + cow.m_19879_()) & 1) == 0 ? 1.0 : -1.0;
                // The flank point is 7 blocks to one side of the target position, perpendicular to
                // the line from the cow.
                Vec3 flank = targetPosition.m_82520_(-toward.f_82481_ * 7.0 * direction, 0, toward.f_82479_ * 7.0 * direction);
                repositionPosition = DefaultRandomPos.m_148412_(cow, 14, 6, flank, Math.PI / 2.0);
                repositionTicks = 20;
            }
            if (repositionPosition != null) cow.m_21573_().m_26519_(repositionPosition.f_82479_, repositionPosition.f_82480_, repositionPosition.f_82481_, 1.2D);
            else cow.m_21573_().m_26519_(targetPosition.f_82479_, targetPosition.f_82480_, targetPosition.f_82481_, 1.1D);
        }

        /**
         * Spawns one clod from behind the cow, aims it ahead of the moving target, then updates
         * the burst counters. The third shot sets a cooldown of 90 to 130 ticks.
         */
        private void shootDirt(LivingEntity target, double distance) {
            aimRearAtAndLookBack(target);
            DirtClodEntity clod = new DirtClodEntity(cow.m_9236_(), cow);
            // The spawn point is 1.15 blocks behind the cow horizontally, opposite its view
            // vector, and 1.25 blocks up.
            Vec3 backwards = cow.m_20154_().m_82542_(-1.15, 0.0, -1.15);
            clod.m_6034_(
                    cow.m_20185_() + backwards.f_82479_,
                    cow.m_20186_() + 1.25,
                    cow.m_20189_() + backwards.f_82481_);

            // Wyprzedzenie celu wg jego prędkości poziomej i odległości, ograniczone do 6 bloków.
            Vec3 lead = target.m_20184_()
                    .m_82542_(1.0, 0.0, 1.0)
                    .m_82490_(Math.min(8.0, Math.sqrt(distance) / 1.15));
            // Caps the lead to length 6 (36 squared). With a scale of min(8, sqrt(distance) /
            // 1.15), a target 20 blocks away gives a scale of 8, so a horizontal speed of 1 would
            // lead by 8 and be cut back to 6.
            if (lead.m_82556_() > 36.0) lead = lead.m_82541_().m_82490_(6.0);
            Vec3 aim = target.m_146892_().m_82549_(lead).m_82546_(clod.m_20182_());
            // Raises the vertical aim by 0.12 times the square root of aim.m_165924_(), so farther
            // shots are lobbed higher to offset their drop.
            clod.m_6686_(aim.f_82479_, aim.f_82480_ + Math.sqrt(aim.m_165924_()) * 0.12, aim.f_82481_, 1.15F, 5.0F);
            cow.m_9236_().m_7967_(clod);
            cow.m_5496_(CrazyCowMod.FART.get(), 1.3F, 0.82F + cow.f_19796_.m_188501_() * 0.18F);
            if (cow.m_9236_() instanceof ServerLevel server) {
                server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()), clod.m_20185_(), clod.m_20186_(), clod.m_20189_(), 18, 0.32, 0.22, 0.32, 0.055);
            }
            burstShots--;
            burstDelay = 7;
            if (burstShots == 0) dirtCooldown = 90 + cow.f_19796_.m_188503_(41);
            attackIdleTicks = 0;
        }

        /**
         * Turns the body away from the target and the head toward it, so the rear faces the shot
         * direction. For a target due +z, atan2(1, 0) is 90 degrees, giving a head yaw of 0 and a
         * body yaw of 180.
         */
        private void aimRearAtAndLookBack(LivingEntity target) {
            double dx = target.m_20185_() - cow.m_20185_();
            double dz = target.m_20189_() - cow.m_20189_();
            float yawToTarget = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90F;
            float awayYaw = yawToTarget + 180F;
            cow.m_146922_(awayYaw);
            cow.f_20883_ = awayYaw;
            cow.f_20885_ = yawToTarget;
            cow.m_5616_(yawToTarget);
        }

        private void breakVegetation() {
            // Skipped entirely when the checked game rule is off.
            if (!cow.m_9236_().m_46469_().m_46207_(GameRules.f_46132_)) return;
            // The box is the cow's bounds widened by 0.35 on each horizontal side and raised 0.8
            // above the top, so plants just ahead and overhead are broken as it passes.
            BlockPos min = BlockPos.m_274561_(cow.m_20191_().f_82288_ - 0.35, cow.m_20191_().f_82289_, cow.m_20191_().f_82290_ - 0.35);
            BlockPos max = BlockPos.m_274561_(cow.m_20191_().f_82291_ + 0.35, cow.m_20191_().f_82292_ + 0.8, cow.m_20191_().f_82293_ + 0.35);
            for (BlockPos pos : BlockPos.m_121940_(min, max)) {
                BlockState state = cow.m_9236_().m_8055_(pos);
                if (state.m_204336_(BlockTags.f_13106_) || state.m_204336_(BlockTags.f_13035_) || state.m_60713_(Blocks.f_50034_) || state.m_60713_(Blocks.f_50359_) || state.m_60713_(Blocks.f_50035_) || state.m_60713_(Blocks.f_50360_) || state.m_60713_(Blocks.f_50191_)) {
                    cow.m_9236_().m_46953_(pos, false, cow);
                }
            }
        }

        /**
         * Order of preference: the revenge target while revengeTicks lasts and it is within 128
         * blocks; then the nearest living player in range, taken at once; then the lowest-scoring
         * other living entity within 80 blocks.
         */
        private boolean findVictim() {
            if (revengeTicks > 0 && revengeTarget != null && revengeTarget.m_6084_() && cow.m_20280_(revengeTarget) < 128.0 * 128.0) {
                victim = revengeTarget;
                return true;
            }
            // The search box is the cow's bounds grown by 128 in every direction, so a corner can
            // reach past 128 blocks.
            Player player = cow.m_9236_().m_6443_(Player.class, cow.m_20191_().m_82400_(128.0), p -> p.m_6084_() && !p.m_5833_())
                    .stream().min((a, b) -> Double.compare(cow.m_20280_(a), cow.m_20280_(b))).orElse(null);
            if (player != null) { victim = player; return true; }
            List<LivingEntity> targets = cow.m_9236_().m_45976_(LivingEntity.class, cow.m_20191_().m_82400_(80.0));
            LivingEntity best = targets.stream()
                    .filter(e -> e != cow && e.m_6084_() && !(e instanceof CrazyCowEntity) && !(e instanceof CrazyCowV2Entity) && !(e instanceof ArmorStand))
                    .filter(e -> !(e instanceof Player p) || !p.m_5833_())
                    .min((a, b) -> Double.compare(targetScore(a), targetScore(b)))
                    .orElse(null);
            // Keep the current victim unless it is gone, too far, or a clearly better target exists.
            if (victim == null || !victim.m_6084_() || victim.m_5833_() || cow.m_20280_(victim) >= 128.0 * 128.0 || best != null && targetScore(best) < targetScore(victim) * 0.75) {
                // Example: a current victim scoring 400 is replaced only by a candidate scoring
                // under 300; a null best leaves victim null only if the current one was dropped.
                victim = best;
            }
            return victim != null;
        }

        /**
         * Lower is preferred; the priority is added as a distance penalty in targetScore.
         */
        private int targetPriority(LivingEntity entity) {
            if (entity instanceof Player) return 0;
            if (entity instanceof Villager) return 1;
            if (entity instanceof Monster) return 2;
            return 3;
        }

        /**
         * Adds 144 squared units per priority step: a villager at 10 blocks scores 100 + 144 = 244
         * and a monster at 10 blocks scores 100 + 288 = 388. So a villager beats a monster at the
         * same distance, and beats any mob with priority 3 unless that mob is much closer.
         */
        private double targetScore(LivingEntity entity) {
            return cow.m_20280_(entity) + targetPriority(entity) * 12.0 * 12.0;
        }
    }
}
