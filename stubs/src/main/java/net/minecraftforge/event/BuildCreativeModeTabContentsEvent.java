// Stand-in for Forge's BuildCreativeModeTabContentsEvent: posted once per tab, collects that tab's items.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.Event;

/**
 * Keeps bare Items in a list, where Forge keeps stacks with visibility.
 */
public class BuildCreativeModeTabContentsEvent extends Event {
  private final ResourceLocation tabKey;
  private final List<Item> entries = new ArrayList<>();

  public BuildCreativeModeTabContentsEvent(ResourceLocation tabKey) {
    this.tabKey = tabKey;
  }

  public ResourceLocation getTabKey() { return tabKey; }
  public List<Item> getEntries() { return entries; }
  public void accept(Supplier<? extends Item> item) { entries.add(item.get()); }
}
