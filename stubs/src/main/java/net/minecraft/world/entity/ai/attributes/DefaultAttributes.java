// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/** The attribute set of each living entity type, filled by the attribute creation event. */
public final class DefaultAttributes {
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    private static final AttributeSupplier FALLBACK = new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22279_).m_22265_();

    public static AttributeSupplier getSupplier(EntityType<?> type) { return SUPPLIERS.getOrDefault(type, FALLBACK); }
    private DefaultAttributes() {}
}
