// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;

/**
 * Minecraft's real interface declares many more methods.
 */
public interface LevelReader extends BlockAndTintGetter, CollisionGetter {
    DimensionType m_6042_();
    int m_46803_(BlockPos pos);
    boolean m_46805_(BlockPos pos);
    default boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    Holder<Biome> m_204166_(BlockPos pos);
}
