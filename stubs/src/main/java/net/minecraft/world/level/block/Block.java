// Stand-in for Minecraft's Block: whether it can be replaced, and its tag.
package net.minecraft.world.level.block;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
  public final boolean replaceable;
  public final TagKey<Block> tag;
  private final BlockState defaultState = new BlockState(this);

  public Block(boolean replaceable, TagKey<Block> tag) {
    this.replaceable = replaceable;
    this.tag = tag;
  }

  public BlockState m_49966_() {
    return defaultState;
  }
}
