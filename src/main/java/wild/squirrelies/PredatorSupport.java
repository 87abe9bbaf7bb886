/*
 * Decides whether a living entity counts as a rodent predator through ordered checks where the
 * first match wins. Rodents themselves and types in the exclusion tag are never predators. Types
 * in the inclusion tag and mobs currently targeting a rodent always are. Anything else falls back
 * to a name test on the type's registry path, cached per entity type.
 */
package wild.squirrelies;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;

public final class PredatorSupport {
    private static final TagKey<EntityType<?>> INCLUDE = TagKey.m_203882_(Registries.f_256939_, SquirreliesWild.key("rodent_predators"));
    private static final TagKey<EntityType<?>> EXCLUDE = TagKey.m_203882_(Registries.f_256939_, SquirreliesWild.key("rodent_non_predators"));
    /**
     * Weak keys let an entity type drop out of the cache when nothing else references it. Each
     * type is tested by name at most once while cached.
     */
    private static final Map<EntityType<?>, Boolean> NAME_TESTS = new WeakHashMap<>();
    private PredatorSupport() {}
    public static boolean isPredator(LivingEntity entity) {
        // Exclusion runs before inclusion, so a type in both tags is treated as harmless.
        if (entity instanceof RodentEntity || entity.m_6095_().m_204039_(EXCLUDE)) return false;
        if (entity.m_6095_().m_204039_(INCLUDE)) return true;
        if (entity instanceof Mob mob && mob.m_5448_() instanceof RodentEntity) return true;
        // The cached answer holds for every later entity of the same type. The target check above
        // still runs first on each call.
        return NAME_TESTS.computeIfAbsent(entity.m_6095_(), type -> {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
            // An unregistered type has no key and caches false.
            return id != null && DefenseRules.predatorName(id.m_135815_());
        });
    }
}
