// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

/** A plant on dirt-like ground or farmland; it pops off when that ground goes. */
public class BushBlock extends Block {
    public BushBlock(Properties properties) { super(properties); }

    protected boolean mayPlaceOn(BlockState ground) { return ground.m_204336_(BlockTags.f_144274_) || ground.m_60713_(Blocks.FARMLAND); }

    @Override public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return mayPlaceOn(level.m_8055_(pos.m_7495_())); }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return m_7898_(state, level, pos) ? state : Blocks.f_50016_.m_49966_();
    }
}
