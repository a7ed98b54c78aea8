/*
 * Checks what the mod registers, read back through the stub Forge registries and the example's
 * helpers. It covers the registry keys, the spawn egg's entity and its health, and the creative
 * tab contents. It also checks the renderers with their texture, layer and scale, and the second
 * boss type.
 */
package pl.lantaria.crazycow;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static pl.lantaria.crazycow.example.CrazyCowExample.TABS;
import static pl.lantaria.crazycow.example.CrazyCowExample.level;
import static pl.lantaria.crazycow.example.CrazyCowExample.renderer;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;

class CrazyCowModTest {
  @Test
  @SuppressWarnings("unchecked")
  void loadsRegistriesAttributesAndTheSpawnEggTab() {
    Cow boss = ((EntityType<? extends Cow>) ((ForgeSpawnEggItem) CrazyCowMod.SPAWN_EGG.get()).getType(null)).m_20615_(level());
    // List equality fixes the keys, their count and their order: entity types first, then items,
    // then sound events, as the stream visits the registries.
    assertEquals(List.of("crazycow:szalona_krowa", "crazycow:szalona_krowa_v2", "crazycow:gruda_dirtu", "crazycow:szalona_krowa_spawn_egg", "crazycow:fart"),
      Stream.of(ForgeRegistries.ENTITY_TYPES, ForgeRegistries.ITEMS, ForgeRegistries.SOUND_EVENTS).flatMap(registry -> registry.getKeys().stream()).map(Object::toString).toList());
    assertInstanceOf(CrazyCowEntity.class, boss);
    assertEquals(666.0F, boss.m_21223_());
    // Map equality means exactly these three tabs appear. Two have nothing added, and only
    // f_256731_ holds the spawn egg.
    assertEquals(Map.of(CreativeModeTabs.BUILDING_BLOCKS, List.of(), CreativeModeTabs.COMBAT, List.of(), CreativeModeTabs.f_256731_, List.of(CrazyCowMod.SPAWN_EGG.get())), TABS);
  }

  @Test
  void registersTheRenderers() {
    CrazyCowRenderer renderer = (CrazyCowRenderer) renderer(CrazyCowMod.CRAZY_COW.get());
    Cow boss = CrazyCowMod.CRAZY_COW.get().m_20615_(level());
    PoseStack pose = new PoseStack();
    // The stub PoseStack multiplies its scale on each call, so {2, 2, 2} after one render means
    // the renderer's scale calls multiply to 2 per axis.
    renderer.render(boss, 0.0F, pose);
    assertEquals(new ResourceLocation("crazycow", "textures/entity/szalona_krowa_rainbow.png"), renderer.m_5478_(boss));
    assertEquals(RenderType.m_110488_(new ResourceLocation("crazycow", "textures/entity/szalona_krowa_eyes.png")), renderer.layers.get(0).m_5708_());
    assertArrayEquals(new float[] {2.0F, 2.0F, 2.0F}, pose.scale);
    assertInstanceOf(ThrownItemRenderer.class, renderer(CrazyCowMod.DIRT_CLOD.get()));
  }

  @Test
  void registersTheSecondBoss() {
    // The second boss shares the first one's 666 health and its CrazyCowRenderer class.
    Cow boss = CrazyCowMod.CRAZY_COW_V2.get().m_20615_(level());
    assertEquals(CrazyCowMod.CRAZY_COW_V2.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("crazycow", "szalona_krowa_v2")));
    assertInstanceOf(CrazyCowV2Entity.class, boss);
    assertEquals(666.0F, boss.m_21223_());
    assertInstanceOf(CrazyCowRenderer.class, renderer(CrazyCowMod.CRAZY_COW_V2.get()));
  }
}
