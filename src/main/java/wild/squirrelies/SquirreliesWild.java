/*
 * Declares the mod's deferred registers and the blocks, items, tree feature, block entity, entity
 * types, spawn eggs and creative tab they hold, then attaches them to the mod event bus when the
 * loader constructs the mod. Entries are registered as suppliers, so cross references resolve only
 * when each registry fires, such as a log pointing at its stripped form or an item wrapping its
 * block. Entity types and spawn eggs are built per Kind in a static block into two enum maps. The
 * attribute and spawn placement listeners later walk those maps. A separate game-bus listener lets
 * sneaking players hand acorns to woodland blocks.
 */
package wild.squirrelies;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(SquirreliesWild.ID)
public final class SquirreliesWild {
    public static final String ID = "squirrelieswild";
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ID);
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, ID);
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, ID);

    /**
     * Each log and wood block gets a supplier for its stripped counterpart rather than the block
     * itself, because the stripped entries are declared below and their get() only works once
     * registration has run; the stripped variants pass null instead.
     */
    public static final RegistryObject<Block> ACORN_LOG = BLOCKS.register("acorn_log",
            () -> new AcornLogBlock(() -> SquirreliesWild.STRIPPED_ACORN_LOG.get()));
    public static final RegistryObject<Block> ACORN_WOOD = BLOCKS.register("acorn_wood",
            () -> new AcornLogBlock(() -> SquirreliesWild.STRIPPED_ACORN_WOOD.get()));
    public static final RegistryObject<Block> STRIPPED_ACORN_LOG = BLOCKS.register("stripped_acorn_log",
            () -> new AcornLogBlock(null));
    public static final RegistryObject<Block> STRIPPED_ACORN_WOOD = BLOCKS.register("stripped_acorn_wood",
            () -> new AcornLogBlock(null));
    public static final RegistryObject<Block> ACORN_LEAVES = BLOCKS.register("acorn_leaves", AcornLeavesBlock::new);
    public static final RegistryObject<Block> ACORN_PLANKS = BLOCKS.register("acorn_planks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)));
    public static final RegistryObject<PlantedAcornBlock> PLANTED_ACORN =
            BLOCKS.register("planted_acorn", PlantedAcornBlock::new);
    /**
     * The acorn item places PLANTED_ACORN, while ItemNameBlockItem keeps the item's own name
     * instead of the block's.
     */
    public static final RegistryObject<Item> ACORN = ITEMS.register("acorn", () ->
            new ItemNameBlockItem(PLANTED_ACORN.get(), new Item.Properties()));
    public static final RegistryObject<Item> LOG_ITEM = ITEMS.register("acorn_log", () ->
            new BlockItem(ACORN_LOG.get(), new Item.Properties()));
    public static final RegistryObject<Item> WOOD_ITEM = ITEMS.register("acorn_wood", () ->
            new BlockItem(ACORN_WOOD.get(), new Item.Properties()));
    public static final RegistryObject<Item> STRIPPED_LOG_ITEM = ITEMS.register("stripped_acorn_log", () ->
            new BlockItem(STRIPPED_ACORN_LOG.get(), new Item.Properties()));
    public static final RegistryObject<Item> STRIPPED_WOOD_ITEM = ITEMS.register("stripped_acorn_wood", () ->
            new BlockItem(STRIPPED_ACORN_WOOD.get(), new Item.Properties()));
    public static final RegistryObject<Item> LEAVES_ITEM = ITEMS.register("acorn_leaves", () ->
            new BlockItem(ACORN_LEAVES.get(), new Item.Properties()));
    public static final RegistryObject<Item> PLANKS_ITEM = ITEMS.register("acorn_planks", () ->
            new BlockItem(ACORN_PLANKS.get(), new Item.Properties()));
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> ACORN_TREE =
            FEATURES.register("acorn_tree", AcornTreeFeature::new);
    public static final RegistryObject<WoodlandBlock> DREY = BLOCKS.register("drey",
            () -> new WoodlandBlock(WoodlandBlock.Type.DREY));
    public static final RegistryObject<WoodlandBlock> BURROW = BLOCKS.register("burrow",
            () -> new WoodlandBlock(WoodlandBlock.Type.BURROW));
    public static final RegistryObject<WoodlandBlock> CACHE = BLOCKS.register("food_cache",
            () -> new WoodlandBlock(WoodlandBlock.Type.CACHE));
    public static final RegistryObject<WoodlandBlock> FEEDER = BLOCKS.register("squirrel_feeder",
            () -> new WoodlandBlock(WoodlandBlock.Type.FEEDER));
    public static final RegistryObject<Item> DREY_ITEM = ITEMS.register("drey", () ->
            new BlockItem(DREY.get(), new Item.Properties()));
    public static final RegistryObject<Item> BURROW_ITEM = ITEMS.register("burrow", () ->
            new BlockItem(BURROW.get(), new Item.Properties()));
    public static final RegistryObject<Item> CACHE_ITEM = ITEMS.register("food_cache", () ->
            new BlockItem(CACHE.get(), new Item.Properties()));
    public static final RegistryObject<Item> FEEDER_ITEM = ITEMS.register("squirrel_feeder", () ->
            new BlockItem(FEEDER.get(), new Item.Properties()));
    public static final RegistryObject<Item> WHISTLE = ITEMS.register("woodland_whistle", WoodlandWhistleItem::new);
    public static final RegistryObject<Item> CAMERA = ITEMS.register("wildlife_camera", WildlifeCameraItem::new);
    /**
     * Static fields initialise in textual order, so this register must stay above
     * WOODLAND_STORAGE, whose initialiser calls register on it.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, ID);
    /**
     * A single block entity type is shared by all four woodland blocks, so each of them is backed
     * by a WoodlandBlockEntity.
     */
    public static final RegistryObject<BlockEntityType<WoodlandBlockEntity>> WOODLAND_STORAGE =
            BLOCK_ENTITIES.register("woodland_storage", () -> BlockEntityType.Builder.m_155273_(
                    WoodlandBlockEntity::new, DREY.get(), BURROW.get(), CACHE.get(), FEEDER.get()).m_58966_(null));

    /**
     * EnumMap iterates in Kind declaration order, which fixes the order in which attributes and
     * spawn placements are registered from these maps.
     */
    public static final Map<Kind, RegistryObject<EntityType<RodentEntity>>> TYPES =
            new EnumMap<>(Kind.class);
    public static final Map<Kind, RegistryObject<Item>> EGGS =
            new EnumMap<>(Kind.class);

    static {
        // Runs after TYPES and EGGS are assigned, since static initialisers run top to bottom.
        // Each kind gets an entity type under its id, and the factory captures k so every spawned
        // RodentEntity is built with its kind. Chipmunk kinds get the smaller 0.34 by 0.36
        // dimensions, all others 0.46 by 0.56.
        for (Kind k : Kind.values()) {
            var entity = ENTITIES.register(k.id, () -> EntityType.Builder.m_20704_(
                            (EntityType<RodentEntity> t, Level l) ->
                                    new RodentEntity(t, l, k), MobCategory.CREATURE)
                    .m_20699_(k.chipmunk ? 0.34F : 0.46F, k.chipmunk ? 0.36F : 0.56F)
                    .m_20702_(8)
                    .m_20712_(ID + ":" + k.id));
            TYPES.put(k, entity);
            // The egg receives the RegistryObject rather than its value, because the entity type
            // does not exist yet while items are declared. k.fur and k.accent supply the egg's two
            // colours.
            EGGS.put(k, ITEMS.register(k.id + "_spawn_egg", () -> new ForgeSpawnEggItem(
                    entity, k.fur, k.accent, new Item.Properties())));
        }
    }

    /**
     * The icon and the first listed entry both come from SharedCreativeAcorn.select, so they
     * always match. Entries appear in a fixed order: acorn, the six wood blocks, one spawn egg per
     * Kind, then the four woodland blocks, the whistle and the camera.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("wildlife",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.squirrelieswild"))
                    .m_257737_(() -> new ItemStack(SharedCreativeAcorn.select(ACORN.get())))
                    .m_257501_((parameters, output) -> {
                        output.m_246326_(SharedCreativeAcorn.select(ACORN.get()));
                        output.m_246326_(LOG_ITEM.get());
                        output.m_246326_(LEAVES_ITEM.get());
                        output.m_246326_(PLANKS_ITEM.get());
                        output.m_246326_(WOOD_ITEM.get());
                        output.m_246326_(STRIPPED_LOG_ITEM.get());
                        output.m_246326_(STRIPPED_WOOD_ITEM.get());
                        // Walks Kind.values() rather than EGGS, but the static block puts an egg
                        // in for every kind, so get(k) never returns null here.
                        for (Kind k : Kind.values()) output.m_246326_(EGGS.get(k).get());
                        for (var item : List.of(DREY_ITEM, BURROW_ITEM,
                                CACHE_ITEM, FEEDER_ITEM, WHISTLE, CAMERA)) output
                                .m_246326_(item.get());
                    })
                    .m_257652_());

    public SquirreliesWild() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // DynamicAcornTree.setup() runs before any register is attached to the bus.
        DynamicAcornTree.setup();
        // Each DeferredRegister must be attached to the mod bus here. One left out would keep its
        // RegistryObjects unfilled, and their get() calls would throw.
        ITEMS.register(bus);
        BLOCKS.register(bus);
        ENTITIES.register(bus);
        FEATURES.register(bus);
        TABS.register(bus);
        WildSounds.EVENTS.register(bus);
        BLOCK_ENTITIES.register(bus);
        bus.addListener(this::attributes);
        bus.addListener(this::placements);
        bus.addListener(TreeIntegrationPacks::addPacks);
        // sneakStore is attached to the game event bus rather than the mod bus, since block clicks
        // are gameplay events. The config is registered as COMMON, so it loads on both client and
        // server.
        MinecraftForge.EVENT_BUS.addListener(this::sneakStore);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, WildConfig.SPEC);
    }

    /**
     * A sneaking player's click skips the block's use while a hand holds something, so acorns
     * (any item AcornFood accepts) are let through to a woodland block, which then takes the stack.
     */
    private void sneakStore(PlayerInteractEvent.RightClickBlock event) {
        // Only the use-block result is changed; clicks with any other item, or on any other block,
        // keep Forge's default handling.
        if (AcornFood.accepts(event.getItemStack())
                && event.getLevel().m_8055_(event.getPos()).m_60734_() instanceof WoodlandBlock)
            event.setUseBlock(Event.Result.ALLOW);
    }

    private void attributes(EntityAttributeCreationEvent event) {
        // Every rodent type needs an attribute set before it can spawn. RodentEntity.attributes
        // supplies a per-kind builder, which is finished here.
        TYPES.forEach((k, e) -> event.put(e.get(), RodentEntity.attributes(k)
                .m_22265_()));
    }
    /**
     * REPLACE overrides any placement already registered for the same entity type.
     */
    private void placements(SpawnPlacementRegisterEvent event) {
        // Every rodent type spawns ON_GROUND, placed by a heightmap that ignores leaves, and uses
        // Animal's static spawn check.
        TYPES.values().forEach(e -> event.register(e.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::m_218104_, SpawnPlacementRegisterEvent.Operation.REPLACE));
    }

    /**
     * Builds an id in this mod's namespace; for example, key("drey") gives squirrelieswild:drey.
     */
    public static ResourceLocation key(String path) {
        return new ResourceLocation(ID, path);
    }
}
