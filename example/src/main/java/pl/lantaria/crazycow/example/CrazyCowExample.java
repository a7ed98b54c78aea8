/*
 * Plays Forge and the server for CrazyCowMod: load() runs one mod load, then main() prints what
 * was registered, builds the boss renderer and stages two fights, each in a fresh level with one
 * player and one boss. load() creates the mod, registers its nested MOD-bus subscriber classes and
 * posts the registry, attribute, creative-tab and renderer events in that order. It keeps each
 * tab's entries in TABS and the renderer factories in RENDERERS. level() calls load() itself, but
 * renderer() relies on load() having already run. run() ticks a level, prints only the ticks where
 * the player's health or the boss's target changes, and then prints particle totals and the
 * player's boss bars.
 */
package pl.lantaria.crazycow.example;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.StreamSupport;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import pl.lantaria.crazycow.CrazyCowMod;
import pl.lantaria.crazycow.CrazyCowRenderer;

// The host's side, as Forge and a Minecraft server play it on the stand-in: loads the mod, makes a world, runs the fights.
public final class CrazyCowExample {
  /**
   * Filled by load() in the order of CreativeModeTabs.allTabs(); once it is non-empty it also
   * marks the mod as loaded, since every tab is stored even with no entries.
   */
  public static final Map<ResourceLocation, List<Item>> TABS = new LinkedHashMap<>();
  /**
   * One event object shared by two methods: load() posts it so subscribers can put factories into
   * it, and renderer() later reads them back by entity type.
   */
  public static final EntityRenderersEvent.RegisterRenderers RENDERERS = new EntityRenderersEvent.RegisterRenderers();

  // Forge's part, once, as Forge loads a mod once: the mod bus, the mod, its MOD-bus subscribers and the mod-bus events.
  public static synchronized void load() {
    // A second call returns at once; the method is synchronized, so two threads can't both pass
    // this check and load twice.
    if (!TABS.isEmpty()) return;
    IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
    // The mod is created before its subscriber classes are registered and before any event is
    // posted, so anything its constructor adds to the mod bus receives those events.
    new CrazyCowMod();
    // Only nested classes annotated for the MOD bus are registered here; subscribers of any other
    // bus are skipped.
    for (Class<?> type : CrazyCowMod.class.getDeclaredClasses()) {
      Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
      if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD) bus.register(type);
    }
    // Registration comes first so later events can use the registered types; attributes must be
    // set before anything spawns, because creating a LivingEntity throws when its type has none.
    bus.post(new RegisterEvent());
    bus.post(new EntityAttributeCreationEvent());
    // Each tab gets its own event, and the entries are stored under that tab's key whether or not
    // the mod added any.
    for (ResourceLocation tab : CreativeModeTabs.allTabs()) {
      BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
      bus.post(event);
      TABS.put(tab, event.getEntries());
    }
    bus.post(RENDERERS);
  }

  public static EntityRenderer<?> renderer(EntityType<?> type) {
    // Call only after load(), because the factory comes from whatever subscribers put into
    // RENDERERS when it was posted.
    return RENDERERS.renderers.get(type).create(new EntityRendererProvider.Context());
  }

  // The server's part: a level, players joining it, entities spawned from their types.
  public static ServerLevel level() {
    // Each call makes a new level with its own server, so the two fights in main share no blocks,
    // entities or game time.
    load();
    return new ServerLevel(new MinecraftServer());
  }

  public static ServerPlayer join(ServerLevel level, double x, double z) {
    ServerPlayer player = new ServerPlayer(level);
    // Placed at y 0, just above the dirt that the level reports for every position below y 0.
    player.m_6034_(x, 0, z);
    level.m_7654_().m_6846_().placeNewPlayer(player);
    return player;
  }

  public static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double z) {
    // The entity is created by the type's factory, positioned, and only then added, so it first
    // moves on the next level tick.
    T entity = type.m_20615_(level);
    entity.m_6034_(x, 0, z);
    level.m_7967_(entity);
    return entity;
  }

  /**
   * Health and target are read before each tick and compared after it; the target is compared by
   * reference, so switching to a new target object also prints a line.
   */
  private static void run(ServerLevel level, int ticks, Mob boss, ServerPlayer player) {
    for (int tick = 0; tick < ticks; tick++) {
      float health = player.m_21223_();
      Object target = boss.getTarget();
      // Cleared before each tick so that a printed line lists only the sounds played during that
      // tick.
      level.sounds.clear();
      level.tick();
      if (health != player.m_21223_() || target != boss.getTarget()) {
        System.out.printf("  tick %d: boss at %s, target %s; player at %s, motion %s, health %.0f, slowness %s; sounds %s%n", level.m_46467_(), boss.m_20182_(),
          boss.getTarget() == null ? "none" : boss.getTarget().getType(), player.m_20182_(), player.m_20184_(), player.m_21223_(), player.getEffect(MobEffects.f_19597_) != null, level.sounds);
      }
    }
    // Particle counts are kept per particle type and add up over the level's whole life, not per
    // call of run().
    System.out.println("  particles so far: " + level.particles);
    player.bossBars.forEach(bar -> System.out.printf("  boss bar: %s, %s, %.2f%n", bar.getName().getString(), bar.getColor(), bar.getProgress()));
  }

  public static void main(String[] args) {
    load();
    System.out.println("Registered: " + ForgeRegistries.ENTITY_TYPES.getKeys() + ForgeRegistries.ITEMS.getKeys() + ForgeRegistries.SOUND_EVENTS.getKeys());
    TABS.forEach((tab, items) -> System.out.println("Tab " + tab + ": " + items.size() + " item(s)"));
    CrazyCowRenderer renderer = (CrazyCowRenderer) renderer(CrazyCowMod.CRAZY_COW.get());
    PoseStack pose = new PoseStack();
    ServerLevel level = level();
    ServerPlayer player = join(level, 10, 0);
    // The boss comes from the spawn egg's entity type, and the cast assumes that type makes a Cow.
    Cow boss = spawn(level, (EntityType<? extends Cow>) ((ForgeSpawnEggItem) CrazyCowMod.SPAWN_EGG.get()).getType(null), 0, 0);
    // The pose is passed to the renderer's scale step; the scale[0] printed next is whatever that
    // step left in it.
    renderer.render(boss, 0, pose);
    System.out.printf("Boss renderer: %s, eyes %s, scale %.1f%n", renderer.m_5478_(boss), renderer.layers.get(0).m_5708_(), pose.scale[0]);
    System.out.printf("%s spawned from the egg: health %.0f%n", boss.getCustomName().getString(), boss.m_21223_());
    // Hands the player to the boss through m_6457_ before any tick; run() later prints any boss
    // bars the player then holds.
    boss.m_6457_(player);
    run(level, 60, boss, player);
    // Counts dirt in an 11 by 3 by 11 box (x 5 to 15, y 0 to 2, z -5 to 5) around the player's
    // start at x 10; the level has no dirt at y 0 or above unless something has placed it.
    long dirt = StreamSupport.stream(BlockPos.m_121940_(new BlockPos(5, 0, -5), new BlockPos(15, 2, 5)).spliterator(), false).filter(pos -> level.m_8055_(pos).m_60713_(Blocks.f_50493_)).count();
    System.out.println("Dirt blocks left by the clods: " + dirt);
    System.out.println("The player hits the boss for 40 and runs off to x 30:");
    // If the damage source's entity is the player, LivingEntity.m_6469_ records the player as the
    // boss's last attacker.
    boss.m_6469_(boss.m_269291_().m_269075_(player), 40);
    // A jump with no walking, 20 blocks from where the player stood at x 10.
    player.m_6034_(30, 0, 0);
    run(level, 160, boss, player);

    // A fresh level for the second boss type, so the blocks and entities from the first fight are
    // gone.
    ServerLevel second = level();
    player = join(second, 12, 0);
    boss = spawn(second, CrazyCowMod.CRAZY_COW_V2.get(), 0, 0);
    boss.m_6457_(player);
    System.out.printf("%s spawned by its type: health %.0f%n", boss.getCustomName().getString(), boss.m_21223_());
    run(second, 40, boss, player);
    System.out.println("The player runs out of range, then hides in a dirt hut at x 25:");
    // Jumps from x 12 to x 200, 188 blocks from the boss, and stays there for five ticks.
    player.m_6034_(200, 0, 0);
    run(second, 5, boss, player);
    // The hut is built before the player moves in at its centre.
    hut(second, new BlockPos(25, 0, 0));
    player.m_6034_(25, 0, 0);
    run(second, 3800, boss, player);
  }

  // A closed 3x3x3 hut of dirt around a player standing at its floor's centre.
  public static void hut(ServerLevel level, BlockPos centre) {
    // Goes through the 27 positions of the box and fills each one except the centre column's lower
    // two, so the roof above the player is still placed. For example, with centre (25,0,0),
    // (25,0,0) and (25,1,0) stay air and 25 dirt blocks are set.
    for (BlockPos pos : BlockPos.m_121940_(centre.m_7918_(-1, 0, -1), centre.m_7918_(1, 2, 1)))
      if (pos.x() != centre.x() || pos.z() != centre.z() || pos.y() == centre.y() + 2) level.m_46597_(pos, Blocks.f_50493_.m_49966_());
  }
}
