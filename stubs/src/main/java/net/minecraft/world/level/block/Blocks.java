// Stand-in for Minecraft's Blocks: the ones the mod names, and a few for the host's worlds.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

public class Blocks {
  public static final Block AIR = new Block(true, null);
  public static final Block WATER = new Block(true, null);
  public static final Block OAK_LOG = new Block(false, BlockTags.f_13106_);
  public static final Block f_50493_ = new Block(false, null);
  public static final Block f_50034_ = new Block(true, null);
  public static final Block f_50359_ = new Block(true, null);
  public static final Block f_50035_ = new Block(true, null);
  public static final Block f_50360_ = new Block(true, null);
  public static final Block f_50191_ = new Block(true, null);
}
