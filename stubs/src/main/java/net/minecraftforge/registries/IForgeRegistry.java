// Stand-in for Forge's IForgeRegistry: objects by name, in the order they were registered.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
  Map<ResourceLocation, V> entries();

  default void register(ResourceLocation key, V value) { entries().put(key, value); }
  default V getValue(ResourceLocation key) { return entries().get(key); }
  default Set<ResourceLocation> getKeys() { return entries().keySet(); }

  static <V> IForgeRegistry<V> create() {
    Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    return () -> entries;
  }
}
