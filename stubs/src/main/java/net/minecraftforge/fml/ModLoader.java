// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.resource.PathPackResources;

/**
 * Loads the mods on the classpath the way Forge would: vanilla bootstrap, each @Mod constructed
 * with its own mod bus and its event subscribers registered, the registry events, attributes and
 * spawn placements, the config files, the data packs and their tags, and for a client the
 * renderer events. Once per JVM.
 */
public final class ModLoader {
    private static final List<PathPackResources> DATA = new ArrayList<>();
    private static final List<Pack> PACKS = new ArrayList<>();
    private static final Map<String, IEventBus> MOD_BUSES = new HashMap<>();
    private static Dist dist;

    public static synchronized void load(Dist side, String... otherMods) {
        if (dist != null) {
            if (dist != side) throw new IllegalStateException("Already loaded as " + dist);
            return;
        }
        dist = side;
        bootstrap();
        for (String other : otherMods) ModList.get().add(other, null);
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                Path toml = PathPackResources.path(url.toURI());
                construct(toml.getParent().getParent(), TomlFormat.instance().createParser().parse(Files.readString(toml)));
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException r ? r : new IllegalStateException("Mod loading failed", e);
        }
        for (IEventBus bus : MOD_BUSES.values()) {
            // Each mod bus gets every registry's event before the next bus starts, whereas Forge
            // posts one registry's event to all mods before moving to the next registry.
            for (ResourceKey<?> key : ForgeRegistries.ALL.keySet()) bus.post(new RegisterEvent(key));
            bus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
            bus.post(new SpawnPlacementRegisterEvent());
        }
        // Every config, SERVER ones included, is read from the config folder here; Forge reads
        // SERVER configs from each world's serverconfig folder when the world loads.
        for (ModConfig config : ModLoadingContext.get().configs) config.spec().load(Path.of("config", config.getFileName()));
        DATA.addAll(PathPackResources.classpath());
        // Only SERVER_DATA is posted, even on a client; Forge also posts CLIENT_RESOURCES there.
        for (IEventBus bus : MOD_BUSES.values()) bus.post(new AddPackFindersEvent(PackType.SERVER_DATA, source -> source.loadPacks(PACKS::add)));
        for (Pack pack : PACKS) if (pack.resources().open(pack.id()) instanceof PathPackResources resources) DATA.add(resources);
        loadTags();
        if (side == Dist.CLIENT) for (IEventBus bus : MOD_BUSES.values()) {
            bus.post(new EntityRenderersEvent.RegisterLayerDefinitions(EntityRenderDispatcher.LAYERS));
            bus.post(new EntityRenderersEvent.RegisterRenderers(EntityRenderDispatcher.PROVIDERS));
        }
    }

    public static Dist dist() { return dist; }
    public static IEventBus modBus(String modId) { return MOD_BUSES.get(modId); }
    public static List<PathPackResources> dataPacks() { return List.copyOf(DATA); }
    public static List<Pack> packs() { return List.copyOf(PACKS); }

    private static void bootstrap() {
        Blocks.bootstrap();
        Items.bootstrap();
        SoundEvents.bootstrap();
        // Only these attributes and the tag entries below are seeded; vanilla defines many more.
        DefaultAttributes.SUPPLIERS.put(EntityType.PLAYER,
                new AttributeSupplier.Builder().add(Attributes.f_22276_).m_22268_(Attributes.f_22279_, 0.1).m_22265_());
        BlockTags.f_13106_.add(List.of(new ResourceLocation("oak_log")));
        BlockTags.f_13035_.add(List.of(new ResourceLocation("oak_leaves")));
        BlockTags.f_144274_.add(List.of(new ResourceLocation("dirt"), new ResourceLocation("grass_block")));
    }

    /** Constructs the @Mod class of each mod the file names, then registers the event subscribers beside it. */
    private static void construct(Path root, Config toml) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path file : walk.filter(p -> p.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
            }
        }
        for (Config mod : toml.<List<Config>>get("mods")) {
            String modId = mod.get("modId");
            ModList.get().add(modId, root);
            IEventBus bus = new EventBus();
            MOD_BUSES.put(modId, bus);
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
            ModLoadingContext.get().activeModId = modId;
            for (Class<?> type : classes)
                if (type.getAnnotation(Mod.class) != null && type.getAnnotation(Mod.class).value().equals(modId))
                    type.getDeclaredConstructor().newInstance();
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // A subscriber that leaves modid empty is always skipped here, though Forge
                // accepts that on the @Mod class itself.
                if (subscriber == null || !subscriber.modid().equals(modId) || !List.of(subscriber.value()).contains(dist)) continue;
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
    }

    /** data/<ns>/tags/{blocks,items,entity_types}/<path>.json from every pack, merged; "#tag" entries name other tags. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void loadTags() {
        Map<String, ResourceKey> folders = Map.of("blocks", Registries.f_256747_, "items", Registries.f_256913_,
                "entity_types", Registries.f_256939_);
        Map<TagKey<?>, Set<String>> entries = new HashMap<>();
        for (PathPackResources pack : DATA)
            pack.list("data/").forEach((name, path) -> {
                String[] parts = name.split("/", 5);
                if (parts.length < 5 || !parts[2].equals("tags") || !folders.containsKey(parts[3]) || !name.endsWith(".json")) return;
                TagKey<?> tag = new TagKey(folders.get(parts[3]), new ResourceLocation(parts[1], parts[4].substring(0, parts[4].length() - 5)));
                try (Reader in = Files.newBufferedReader(path)) {
                    JsonObject json = new Gson().fromJson(in, JsonObject.class);
                    Set<String> values = entries.computeIfAbsent(tag, t -> new LinkedHashSet<>());
                    if (json.has("replace") && json.get("replace").getAsBoolean()) values.clear();
                    // An object entry's id is taken whether or not it is marked required, whereas
                    // vanilla drops a missing optional entry and fails the tag on a missing
                    // required one.
                    for (JsonElement value : json.getAsJsonArray("values"))
                        values.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
                } catch (IOException e) { throw new UncheckedIOException(e); }
            });
        entries.keySet().forEach(tag -> tag.add(resolve(tag, entries, new LinkedHashSet<>())));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Set<ResourceLocation> resolve(TagKey<?> tag, Map<TagKey<?>, Set<String>> entries, Set<TagKey<?>> seen) {
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        // A missing or already visited tag adds nothing, so cycles and unknown references pass
        // silently; vanilla fails such tags.
        if (!seen.add(tag)) return ids;
        for (String value : entries.getOrDefault(tag, Set.of()))
            if (value.startsWith("#")) ids.addAll(resolve(new TagKey(tag.registry(), new ResourceLocation(value.substring(1))), entries, seen));
            else ids.add(new ResourceLocation(value));
        return ids;
    }

    private ModLoader() {}
}
