/*
 * Checks three behaviours of the CrazyCowV2Entity boss: losing its target, hiding and coming back
 * to hit the player; refusing damage while SmokingTicks run; and carrying its grudge through the
 * tag that m_7378_ reads and m_7380_ writes. Each test gets a new level with the player at x 12
 * and the boss at the origin.
 */
package pl.lantaria.crazycow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.lantaria.crazycow.example.CrazyCowExample.hut;
import static pl.lantaria.crazycow.example.CrazyCowExample.join;
import static pl.lantaria.crazycow.example.CrazyCowExample.level;
import static pl.lantaria.crazycow.example.CrazyCowExample.spawn;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.phys.Vec3;

class CrazyCowV2EntityTest {
  private final ServerLevel level = level();
  private final ServerPlayer player = join(level, 12, 0);
  private final CrazyCowV2Entity boss = spawn(level, CrazyCowMod.CRAZY_COW_V2.get(), 0, 0);

  private void run(int ticks) {
    for (int tick = 0; tick < ticks; tick++) level.tick();
  }

  @Test
  void hidesAfterLosingItsTargetAndComesBackWithACharge() {
    boss.m_6457_(player);
    assertEquals(BossEvent.BossBarColor.PURPLE, player.bossBars.iterator().next().getColor());
    run(5);
    assertSame(player, boss.getTarget());
    player.m_6034_(200, 0, 0);
    run(1);
    assertNull(boss.getTarget());
    hut(level, new BlockPos(15, 0, 0));
    player.m_6034_(15, 0, 0);
    // There is still no target after 3500 ticks, and the loop below waits at most 300 more, so the
    // comeback must fall between those bounds.
    run(3500);
    assertNull(boss.getTarget());
    // Clearing first means only sounds from the comeback window count.
    level.sounds.clear();
    for (int tick = 0; tick < 300 && !level.sounds.contains(SoundEvents.f_12363_); tick++) level.tick();
    assertTrue(level.sounds.contains(SoundEvents.f_11832_));
    // Full health of 20 minus a 12-point charge leaves 8.
    assertEquals(8.0F, player.m_21223_());
    assertTrue(player.m_20184_().m_82556_() > 1.0D);
  }

  @Test
  void cannotBeHurtWhileSmoking() {
    CompoundTag tag = new CompoundTag();
    tag.m_128405_("SmokingTicks", 720);
    boss.m_7378_(tag);
    // With 720 ticks loaded, damage is refused at tick 20 and accepted after 20 + 700 = 720 ticks,
    // so smoking must end by then.
    run(20);
    assertFalse(boss.m_6469_(boss.m_269291_().m_269075_(player), 10.0F));
    assertEquals(666.0F, boss.m_21223_());
    assertEquals(Vec3.ZERO.m_82556_(), boss.m_20182_().m_82556_());
    assertTrue(level.particles.containsKey(ParticleTypes.f_123762_));
    run(700);
    assertTrue(boss.m_6469_(boss.m_269291_().m_269075_(player), 10.0F));
  }

  @Test
  void keepsItsGrudgeAcrossSavingAndStartsLoadedByHiding() {
    CompoundTag saved = new CompoundTag();
    saved.m_128362_("GrudgeTarget", player.m_20148_());
    saved.m_128356_("GrudgeReturnAt", 5000L);
    saved.m_128405_("SmokingTicks", 0);
    saved.m_128347_("GrudgeX", 12.0D);
    saved.m_128347_("GrudgeY", 0.0D);
    saved.m_128347_("GrudgeZ", 0.0D);
    boss.m_7378_(saved);
    CompoundTag again = new CompoundTag();
    boss.m_7380_(again);
    // The stub tag is a HashMap, so equality needs the same keys, boxed types and values, with no
    // key added or dropped by saving.
    assertEquals(saved, again);
    run(80);
    assertNull(boss.getTarget());
    assertTrue(boss.m_20280_(player) > 150.0D);
  }
}
