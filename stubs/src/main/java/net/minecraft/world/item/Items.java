// Stand-in for Minecraft's Items: dirt.
package net.minecraft.world.item;

public class Items {
  public static final Item f_42329_ = new Item(new Item.Properties());
}
