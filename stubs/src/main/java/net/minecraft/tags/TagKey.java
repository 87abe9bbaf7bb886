// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.tags;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A tag of one registry; its members are the ids the loaded tag files (and the bootstrap) bind to it. */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public boolean contains(ResourceLocation id) { return id != null && MEMBERS.getOrDefault(this, Set.of()).contains(id); }
    public Set<ResourceLocation> members() { return Set.copyOf(MEMBERS.getOrDefault(this, Set.of())); }
    public void add(Collection<ResourceLocation> ids) { MEMBERS.computeIfAbsent(this, k -> new HashSet<>()).addAll(ids); }
    public void clear() { MEMBERS.remove(this); }
}
