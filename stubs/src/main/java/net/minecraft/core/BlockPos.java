// Stand-in for Minecraft's BlockPos: a block's whole-number position.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public record BlockPos(int x, int y, int z) {
  public static BlockPos m_274561_(double x, double y, double z) {
    return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
  }

  /**
   * Gives a fresh position for each step, whereas Minecraft's iteration reuses one mutable
   * position.
   */
  public static Iterable<BlockPos> m_121940_(BlockPos min, BlockPos max) {
    List<BlockPos> all = new ArrayList<>();
    for (int x = min.x; x <= max.x; x++)
      for (int y = min.y; y <= max.y; y++)
        for (int z = min.z; z <= max.z; z++) all.add(new BlockPos(x, y, z));
    return all;
  }

  public int m_123342_() {
    return y;
  }

  public BlockPos m_7495_() {
    return m_7918_(0, -1, 0);
  }

  public BlockPos m_7918_(int dx, int dy, int dz) {
    return new BlockPos(x + dx, y + dy, z + dz);
  }
}
