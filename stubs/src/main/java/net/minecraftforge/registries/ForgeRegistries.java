// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;

public final class ForgeRegistries {
    /** Every registry by its key, in the order the loader fills them: blocks, items, then the rest. */
    public static final Map<ResourceKey<?>, IForgeRegistry<?>> ALL = new LinkedHashMap<>();
    /**
     * Only these seven registries exist in this stub; Forge's ForgeRegistries holds many more,
     * such as mob effects and biomes.
     */
    public static final IForgeRegistry<Block> BLOCKS = make(Registries.f_256747_);
    public static final IForgeRegistry<Item> ITEMS = make(Registries.f_256913_);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make(Registries.f_256939_);
    public static final IForgeRegistry<Feature<?>> FEATURES = make(ResourceKey.createRegistryKey(new ResourceLocation("worldgen/feature")));
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make(ResourceKey.createRegistryKey(new ResourceLocation("sound_event")));
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make(ResourceKey.createRegistryKey(new ResourceLocation("block_entity_type")));
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = make(Registries.f_279569_);

    private static <V> IForgeRegistry<V> make(ResourceKey<Registry<V>> key) {
        ForgeRegistry<V> registry = new ForgeRegistry<>(key);
        ALL.put(key, registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <V> IForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
        IForgeRegistry<V> registry = (IForgeRegistry<V>) ALL.get(key);
        if (registry == null) throw new IllegalArgumentException("No registry " + key.location());
        return registry;
    }

    private ForgeRegistries() {}
}
