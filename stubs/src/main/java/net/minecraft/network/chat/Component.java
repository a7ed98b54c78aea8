// Stand-in for Minecraft's Component: text made of parts; a translation key shows as the key.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
  String getString();

  List<Component> getSiblings();

  Style getStyle();

  static MutableComponent m_237119_() {
    return new MutableComponent("");
  }

  static MutableComponent m_237113_(String text) {
    return new MutableComponent(text);
  }

  static MutableComponent m_237115_(String key) {
    return new MutableComponent(key);
  }
}
