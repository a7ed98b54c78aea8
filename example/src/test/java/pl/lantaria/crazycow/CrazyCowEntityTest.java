/*
 * Runs short fights between the CrazyCowEntity boss and a player in the example's level. Each test
 * checks the results through health, effects, recorded sounds, blocks, the boss's target and its
 * boss bar. JUnit makes a fresh instance per test, so each test starts with a new level, the
 * player at x 10 and the boss at the origin. Time moves only through level.tick().
 */
package pl.lantaria.crazycow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.lantaria.crazycow.example.CrazyCowExample.join;
import static pl.lantaria.crazycow.example.CrazyCowExample.level;
import static pl.lantaria.crazycow.example.CrazyCowExample.spawn;

import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

class CrazyCowEntityTest {
  private final ServerLevel level = level();
  private final ServerPlayer player = join(level, 10, 0);
  private final CrazyCowEntity boss = spawn(level, CrazyCowMod.CRAZY_COW.get(), 0, 0);
  /**
   * These blocks sit next to the boss before a fight. The griefing test expects both to become
   * air, and the no-griefing test expects both unchanged.
   */
  private final BlockPos grass = new BlockPos(0, 0, 1), log = new BlockPos(1, 2, 1);

  /**
   * Ticks at most 200 times, stopping on the first tick that moves the player off 20 health. It
   * then requires exactly 11 left, so the first hit must deal 20 − 11 = 9. If nothing lands in
   * time, the check fails on 20.
   */
  private void fightUntilThePlayerIsHit() {
    level.m_46597_(grass, Blocks.f_50359_.m_49966_());
    level.m_46597_(log, Blocks.OAK_LOG.m_49966_());
    for (int tick = 0; tick < 200 && player.m_21223_() == 20.0F; tick++) level.tick();
    assertEquals(11.0F, player.m_21223_());
  }

  /**
   * Counts Blocks.f_50493_ among the positions m_121940_ yields for corners (7, 0, −3) and (13, 2,
   * 3), a box around the player at x 10, z 0.
   */
  private long dirtAroundThePlayer() {
    return StreamSupport.stream(BlockPos.m_121940_(new BlockPos(7, 0, -3), new BlockPos(13, 2, 3)).spliterator(), false)
      .filter(pos -> level.m_8055_(pos).m_60713_(Blocks.f_50493_)).count();
  }

  @Test
  void throwsClodsThatHurtSlowAndLeaveDirt() {
    fightUntilThePlayerIsHit();
    MobEffectInstance slowness = player.getEffect(MobEffects.f_19597_);
    assertSame(boss, player.m_21188_());
    assertEquals(1, slowness.getAmplifier());
    assertTrue(slowness.getDuration() > 60);
    assertTrue(level.sounds.contains(CrazyCowMod.FART.get()));
    assertTrue(dirtAroundThePlayer() > 0);
    assertTrue(level.m_8055_(grass).m_60713_(Blocks.AIR) && level.m_8055_(log).m_60713_(Blocks.AIR));
  }

  @Test
  void changesNoBlockWithoutMobGriefing() {
    // With GameRules.f_46132_ off, the helper still requires the same 9-point hit, yet every block
    // must stay as it was.
    level.m_46469_().getRule(GameRules.f_46132_).set(false, null);
    fightUntilThePlayerIsHit();
    assertEquals(0, dirtAroundThePlayer());
    assertTrue(level.m_8055_(grass).m_60713_(Blocks.f_50359_) && level.m_8055_(log).m_60713_(Blocks.OAK_LOG));
  }

  @Test
  void choosesPlayersFirstAndIgnoresSpectators() {
    // The villager and the spectator are both nearer than the player at x 10, so keeping the
    // player as target shows the boss passes over each.
    spawn(level, EntityType.VILLAGER, 3, 0);
    join(level, 2, 0).setGameMode(GameType.SPECTATOR);
    level.tick();
    assertSame(player, boss.getTarget());
  }

  @Test
  void turnsOnASecondAttacker() {
    level.tick();
    ServerPlayer attacker = join(level, 30, 0);
    // The first tick lets the boss take the first player. This 5-point hit must switch the target;
    // the boss must then move away from the attacker yet keep it as target for 60 ticks.
    boss.m_6469_(boss.m_269291_().m_269075_(attacker), 5.0F);
    level.tick();
    assertSame(attacker, boss.getTarget());
    double distance = boss.m_20280_(attacker);
    for (int tick = 0; tick < 20; tick++) level.tick();
    assertTrue(boss.m_20280_(attacker) > distance);
    for (int tick = 0; tick < 40; tick++) level.tick();
    assertSame(attacker, boss.getTarget());
  }

  @Test
  void showsItsHealthOnABossBarToPlayersWhoSeeIt() {
    boss.m_6457_(player);
    ServerBossEvent bar = player.bossBars.iterator().next();
    assertEquals(BossEvent.BossBarColor.RED, bar.getColor());
    // The stub text shows the translation key. The number is half the health: 666 / 2 = 333, then
    // 566 / 2 = 283 after the 100-point hit, while the progress becomes 566 / 666.
    assertEquals("\uE001 entity.crazycow.szalona_krowa — 333 ❤", bar.getName().getString());
    assertEquals(new ResourceLocation("crazycow", "boss_icon"), bar.getName().getSiblings().get(0).getStyle().getFont());
    boss.m_6469_(boss.m_269291_().m_269075_(player), 100.0F);
    level.tick();
    assertEquals(566.0F / 666.0F, bar.getProgress(), 1.0E-6F);
    for (int tick = 0; tick < 10; tick++) level.tick();
    assertEquals("\uE001 entity.crazycow.szalona_krowa — 283 ❤", bar.getName().getString());
    boss.m_6452_(player);
    assertTrue(player.bossBars.isEmpty());
  }
}
