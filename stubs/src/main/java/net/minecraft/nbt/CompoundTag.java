// Stand-in for Minecraft's CompoundTag: a map of named values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.UUID;

public class CompoundTag extends HashMap<String, Object> {
  public void m_128362_(String key, UUID value) { put(key, value); }
  public void m_128356_(String key, long value) { put(key, value); }
  public void m_128405_(String key, int value) { put(key, value); }
  public void m_128347_(String key, double value) { put(key, value); }
  public boolean m_128403_(String key) { return get(key) instanceof UUID; }
  public UUID m_128342_(String key) { return (UUID) get(key); }
  /**
   * Only a stored Long counts here. Minecraft's reads any numeric tag, so an int under this key
   * gives 0 only in this stub.
   */
  public long m_128454_(String key) { return get(key) instanceof Long value ? value : 0L; }
  public int m_128451_(String key) { return get(key) instanceof Integer value ? value : 0; }
  public double m_128459_(String key) { return get(key) instanceof Double value ? value : 0.0D; }
  public boolean m_128441_(String key) { return containsKey(key); }
}
