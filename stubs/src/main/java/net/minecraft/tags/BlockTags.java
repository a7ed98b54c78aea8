// Stand-in for Minecraft's BlockTags: logs and leaves.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
  /**
   * Tag keys here compare by location alone; Minecraft's also carry their registry.
   */
  public static final TagKey<Block> f_13106_ = new TagKey<>(new ResourceLocation("minecraft", "logs"));
  public static final TagKey<Block> f_13035_ = new TagKey<>(new ResourceLocation("minecraft", "leaves"));
}
