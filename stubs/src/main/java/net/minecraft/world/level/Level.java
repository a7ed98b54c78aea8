// Stand-in for Minecraft's Level: a flat world of blocks in a map (dirt below y 0), its entities, rules and time; sounds played are recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
  public final boolean f_46443_ = false;
  public final List<SoundEvent> sounds = new ArrayList<>();
  protected final List<Entity> entities = new ArrayList<>();
  private final Map<BlockPos, BlockState> blocks = new HashMap<>();
  private final GameRules gameRules = new GameRules();
  private long gameTime;

  public void tick() {
    gameTime++;
    for (Entity entity : List.copyOf(entities)) if (!entity.isRemoved()) entity.tick();
    entities.removeIf(Entity::isRemoved);
  }

  public GameRules m_46469_() { return gameRules; }
  public long m_46467_() { return gameTime; }
  public int m_141937_() { return -64; }
  public boolean m_7967_(Entity entity) { return entities.add(entity); }
  public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, (pos.y() < 0 ? Blocks.f_50493_ : Blocks.AIR).m_49966_()); }
  public boolean m_46597_(BlockPos pos, BlockState state) { blocks.put(pos, state); return true; }
  /**
   * The drop flag and the breaker are ignored, so no items or break effects come, unlike
   * Minecraft.
   */
  public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) { return !m_8055_(pos).m_60713_(Blocks.AIR) && m_46597_(pos, Blocks.AIR.m_49966_()); }
  public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, entity -> true); }
  public List<Player> m_6907_() { return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList(); }

  public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
    return entities.stream().filter(type::isInstance).map(type::cast).filter(entity -> !entity.isRemoved() && entity.m_20191_().intersects(box) && filter.test(entity)).toList();
  }

  /**
   * Samples the line ten times per block and ignores the clip's block and fluid modes; Minecraft
   * walks every block the line crosses and tests their shapes.
   */
  public BlockHitResult m_45547_(ClipContext context) {
    Vec3 way = context.to.m_82546_(context.from);
    int steps = (int) Math.ceil(Math.sqrt(way.m_82556_()) * 10.0D);
    for (int step = 0; step <= steps; step++) {
      Vec3 at = context.from.m_82549_(way.m_82490_(steps == 0 ? 0.0D : (double) step / steps));
      if (!m_8055_(BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_)).m_247087_()) return new BlockHitResult(at, HitResult.Type.BLOCK);
    }
    return new BlockHitResult(context.to, HitResult.Type.MISS);
  }
}
