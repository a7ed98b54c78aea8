// Stand-in for Minecraft's BlockHitResult: a block hit, or a miss.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
  public BlockHitResult(Vec3 location, Type type) {
    super(location, type);
  }
}
