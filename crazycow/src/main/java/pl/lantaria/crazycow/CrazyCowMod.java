/*
 * Registers the mod's entity types, spawn egg and sound through deferred registers on the mod
 * event bus, and supplies attributes and creative-tab content from bus listeners. The two cow
 * types share one size and one renderer, and the clod uses the stock thrown-item renderer. FART is
 * the sound played by CrazyCowEntity on each clod shot.
 */
package pl.lantaria.crazycow;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(CrazyCowMod.MOD_ID)
public final class CrazyCowMod {
  public static final String MOD_ID = "crazycow";
  /**
   * Each DeferredRegister only takes effect after its register(bus) call in the constructor.
   */
  public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.f_256939_, MOD_ID);
  public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
  public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MOD_ID);
  public static final RegistryObject<SoundEvent> FART = SOUNDS.register("fart", () -> SoundEvent.m_262824_(new ResourceLocation(MOD_ID, "fart")));
  /**
   * Both cow types are registered in MobCategory.MONSTER with a 1.8 by 2.8 box, so they are
   * grouped with hostile mobs rather than animals.
   */
  public static final RegistryObject<EntityType<CrazyCowEntity>> CRAZY_COW = ENTITIES.register("szalona_krowa", () ->
    EntityType.Builder.<CrazyCowEntity>m_20704_(CrazyCowEntity::new, MobCategory.MONSTER)
      .m_20699_(1.8F, 2.8F)
      .m_20702_(12)
      .m_20712_("szalona_krowa"));
  public static final RegistryObject<EntityType<CrazyCowV2Entity>> CRAZY_COW_V2 = ENTITIES.register("szalona_krowa_v2", () ->
    EntityType.Builder.<CrazyCowV2Entity>m_20704_(CrazyCowV2Entity::new, MobCategory.MONSTER)
      .m_20699_(1.8F, 2.8F)
      .m_20702_(12)
      .m_20712_("szalona_krowa_v2"));
  /**
   * The clod uses a small 0.35 box and MobCategory.MISC.
   */
  public static final RegistryObject<EntityType<DirtClodEntity>> DIRT_CLOD = ENTITIES.register("gruda_dirtu", () ->
    EntityType.Builder.<DirtClodEntity>m_20704_(DirtClodEntity::new, MobCategory.MISC)
      .m_20699_(0.35F, 0.35F)
      .m_20702_(8)
      .m_20717_(10)
      .m_20712_("gruda_dirtu"));

  /**
   * The egg spawns only CRAZY_COW. The two hex values are its base and spot colours.
   */
  public static final RegistryObject<Item> SPAWN_EGG = ITEMS.register("szalona_krowa_spawn_egg", () ->
    new ForgeSpawnEggItem(CRAZY_COW, 0x3B2416, 0xFF1010, new Item.Properties()));

  public CrazyCowMod() {
    IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
    ENTITIES.register(bus);
    ITEMS.register(bus);
    SOUNDS.register(bus);
    // Without the attributes listener, neither cow type would have attribute values when created,
    // so both types are supplied here.
    bus.addListener(this::attributes);
    bus.addListener(this::creativeTab);
  }

  private void attributes(EntityAttributeCreationEvent event) {
    event.put(CRAZY_COW.get(), CrazyCowEntity.m_28307_().m_22265_());
    event.put(CRAZY_COW_V2.get(), CrazyCowV2Entity.m_28307_().m_22265_());
  }

  private void creativeTab(BuildCreativeModeTabContentsEvent event) {
    // The egg is added only when the tab key matches f_256731_; all other tabs are skipped.
    if (event.getTabKey() == CreativeModeTabs.f_256731_) event.accept(SPAWN_EGG);
  }

  /**
   * Registered on the mod bus and only on the client distribution, so server code never touches
   * renderer classes.
   */
  @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
  public static final class ClientEvents {
    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
      event.registerEntityRenderer(CRAZY_COW.get(), CrazyCowRenderer::new);
      event.registerEntityRenderer(CRAZY_COW_V2.get(), CrazyCowRenderer::new);
      event.registerEntityRenderer(DIRT_CLOD.get(), ThrownItemRenderer::new);
    }
  }
}
