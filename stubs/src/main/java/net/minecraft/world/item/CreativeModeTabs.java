// Stand-in for Minecraft's CreativeModeTabs: tab keys, among them the spawn eggs tab.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
  public static final ResourceLocation BUILDING_BLOCKS = new ResourceLocation("minecraft", "building_blocks");
  public static final ResourceLocation COMBAT = new ResourceLocation("minecraft", "combat");
  public static final ResourceLocation f_256731_ = new ResourceLocation("minecraft", "spawn_eggs");

  public static List<ResourceLocation> allTabs() {
    return List.of(BUILDING_BLOCKS, COMBAT, f_256731_);
  }
}
