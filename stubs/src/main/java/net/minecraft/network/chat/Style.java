// Stand-in for Minecraft's Style: only the font.
package net.minecraft.network.chat;

import net.minecraft.resources.ResourceLocation;

public class Style {
  public static final Style EMPTY = new Style(null);
  private final ResourceLocation font;

  private Style(ResourceLocation font) {
    this.font = font;
  }

  public Style m_131150_(ResourceLocation font) {
    return new Style(font);
  }

  /**
   * Unset gives null, not default font.
   */
  public ResourceLocation getFont() {
    return font;
  }
}
