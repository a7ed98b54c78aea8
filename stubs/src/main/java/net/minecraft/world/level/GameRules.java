// Stand-in for Minecraft's GameRules: boolean rules, on unless set off.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {
  public static final Key<BooleanValue> f_46132_ = new Key<>();
  private final Map<Key<BooleanValue>, BooleanValue> rules = new HashMap<>();

  public BooleanValue getRule(Key<BooleanValue> key) {
    return rules.computeIfAbsent(key, k -> new BooleanValue());
  }

  public boolean m_46207_(Key<BooleanValue> key) {
    return getRule(key).value;
  }

  public static final class Key<T> {}

  public static final class BooleanValue {
    /**
     * Every rule starts on, whereas Minecraft gives each rule its own default.
     */
    private boolean value = true;

    public void set(boolean value, MinecraftServer server) {
      this.value = value;
    }
  }
}
