// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
  private final String text;
  private final List<Component> siblings = new ArrayList<>();
  private Style style = Style.EMPTY;

  MutableComponent(String text) {
    this.text = text;
  }

  public MutableComponent m_7220_(Component sibling) {
    siblings.add(sibling);
    return this;
  }

  public MutableComponent m_130938_(UnaryOperator<Style> change) {
    style = change.apply(style);
    return this;
  }

  @Override
  public String getString() {
    StringBuilder all = new StringBuilder(text);
    siblings.forEach(sibling -> all.append(sibling.getString()));
    return all.toString();
  }

  @Override
  public List<Component> getSiblings() {
    return siblings;
  }

  @Override
  public Style getStyle() {
    return style;
  }
}
