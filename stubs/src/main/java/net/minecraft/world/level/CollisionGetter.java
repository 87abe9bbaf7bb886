// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public interface CollisionGetter extends BlockGetter {
    boolean m_45756_(Entity entity, AABB box);
    default boolean m_45786_(Entity entity) { return m_45756_(entity, entity.m_20191_()); }
}
