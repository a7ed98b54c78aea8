// Stand-in for Minecraft's Entity: position, motion, bounding box, yaw, tick count, id, UUID, random and removal.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
  private static int nextId;
  private final int id = ++nextId;
  private final UUID uuid = UUID.randomUUID();
  private final EntityType<?> type;
  private final Level level;
  /**
   * Seeded from the id, whereas Minecraft's entity random is not seeded from the id.
   */
  public final RandomSource f_19796_ = new RandomSource(id);
  public int f_19797_;
  private Vec3 position = Vec3.ZERO;
  private Vec3 motion = Vec3.ZERO;
  private float yRot;
  private boolean removed;
  private Component customName;

  protected Entity(EntityType<?> type, Level level) {
    this.type = type;
    this.level = level;
  }

  /**
   * This only counts ticks; Minecraft's entity tick also handles fire, fluids, portals and more.
   */
  public void tick() {
    f_19797_++;
  }

  public EntityType<?> getType() { return type; }
  public Level m_9236_() { return level; }
  public Vec3 m_20182_() { return position; }
  public double m_20185_() { return position.f_82479_; }
  public double m_20186_() { return position.f_82480_; }
  public double m_20189_() { return position.f_82481_; }
  public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
  public int m_19879_() { return id; }
  public UUID m_20148_() { return uuid; }
  public double m_20280_(Entity other) { return m_20238_(other.position); }
  public double m_20238_(Vec3 point) { return position.m_82546_(point).m_82556_(); }
  public BlockPos m_20183_() { return BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_()); }
  public float m_20192_() { return type.getHeight() * 0.85F; }
  public Vec3 m_146892_() { return position.m_82520_(0, m_20192_(), 0); }
  public void m_146922_(float yRot) { this.yRot = yRot; }
  public Vec3 m_20184_() { return motion; }
  public void m_20256_(Vec3 motion) { this.motion = motion; }
  public boolean m_20069_() { return level.m_8055_(m_20183_()).m_60713_(Blocks.WATER); }
  public boolean m_6084_() { return !removed; }
  public boolean isRemoved() { return removed; }
  public void m_146870_() { removed = true; }
  public boolean m_5833_() { return false; }
  public Component getCustomName() { return customName; }
  public void m_6593_(Component name) { customName = name; }
  public void m_20340_(boolean visible) {} // name tags are drawn by the client, which the stand-in has not
  /**
   * The sound is only recorded in the level's list, and volume and pitch are ignored; Minecraft
   * plays it to nearby players unless the entity is silent.
   */
  public void m_5496_(SoundEvent sound, float volume, float pitch) { if (sound != null) level.sounds.add(sound); }
  public boolean m_6469_(DamageSource source, float amount) { return false; }
  public boolean m_6673_(DamageSource source) { return false; }
  public DamageSources m_269291_() { return new DamageSources(); }
  protected void m_7380_(CompoundTag tag) {}
  protected void m_7378_(CompoundTag tag) {}
  public void m_6457_(ServerPlayer player) {}
  public void m_6452_(ServerPlayer player) {}

  public AABB m_20191_() {
    double half = type.getWidth() / 2.0D;
    return new AABB(m_20185_() - half, m_20186_(), m_20189_() - half, m_20185_() + half, m_20186_() + type.getHeight(), m_20189_() + half);
  }

  public Vec3 m_20154_() {
    double yaw = Math.toRadians(yRot);
    return new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw));
  }
}
