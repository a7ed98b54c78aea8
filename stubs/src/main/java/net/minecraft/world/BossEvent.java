// Stand-in for Minecraft's BossEvent: a boss bar's name, progress and colour.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
  private Component name;
  private float progress = 1.0F;
  private final BossBarColor color;

  /**
   * The overlay is dropped here, whereas Minecraft's BossEvent keeps it.
   */
  protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
    this.name = name;
    this.color = color;
  }

  public Component getName() { return name; }
  public float getProgress() { return progress; }
  public BossBarColor getColor() { return color; }
  public void m_6456_(Component name) { this.name = name; }
  public void m_142711_(float progress) { this.progress = progress; }

  public enum BossBarColor { RED, PURPLE }

  public enum BossBarOverlay { PROGRESS }
}
