// Stand-in for Minecraft's Registries: the entity type registry, served by Forge's.
package net.minecraft.core.registries;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class Registries {
  public static final IForgeRegistry<EntityType<?>> f_256939_ = ForgeRegistries.ENTITY_TYPES;
}
