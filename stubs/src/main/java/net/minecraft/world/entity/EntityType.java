// Stand-in for Minecraft's EntityType: a factory, a size and the attributes its living entities take.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
  public static final EntityType<Player> PLAYER = Builder.<Player>m_20704_(null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");
  public static final EntityType<Villager> VILLAGER = Builder.m_20704_(Villager::new, MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20712_("villager");
  private final EntityFactory<T> factory;
  private final float width, height;
  private final String id;
  /**
   * Attributes are kept on the type here, whereas Minecraft keeps them in a separate table of
   * default attributes per type.
   */
  public AttributeSupplier attributes;

  static {
    PLAYER.attributes = new AttributeSupplier.Builder().m_22268_(Attributes.f_22279_, 0.1D).m_22265_();
    VILLAGER.attributes = new AttributeSupplier.Builder().m_22268_(Attributes.f_22279_, 0.5D).m_22265_();
  }

  private EntityType(EntityFactory<T> factory, float width, float height, String id) {
    this.factory = factory;
    this.width = width;
    this.height = height;
    this.id = id;
  }

  public T m_20615_(Level level) { return factory.create(this, level); }
  public float getWidth() { return width; }
  public float getHeight() { return height; }

  @Override
  public String toString() {
    return id;
  }

  public interface EntityFactory<T extends Entity> {
    T create(EntityType<T> type, Level level);
  }

  public static final class Builder<T extends Entity> {
    private final EntityFactory<T> factory;
    private float width = 0.6F, height = 1.8F;

    private Builder(EntityFactory<T> factory) {
      this.factory = factory;
    }

    /**
     * The category is dropped, whereas Minecraft's built type keeps it.
     */
    public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
      return new Builder<>(factory);
    }

    public Builder<T> m_20699_(float width, float height) {
      this.width = width;
      this.height = height;
      return this;
    }

    // The stand-in has no clients to send entities to: ranges and intervals change nothing.
    public Builder<T> m_20702_(int range) { return this; }
    public Builder<T> m_20717_(int interval) { return this; }

    public EntityType<T> m_20712_(String id) {
      return new EntityType<>(factory, width, height, id);
    }
  }
}
