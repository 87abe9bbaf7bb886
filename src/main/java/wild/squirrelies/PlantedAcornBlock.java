/*
 * Bush-like planted acorn with a small 6 by 5 by 6 pixel box shape that hands growth to
 * AcornTreeFeature.grow from two paths. The tick path reads the light at the block above and, at
 * level 9 or more, grows on a 1 in 7 roll. The bone meal path always accepts the item and then
 * succeeds on about 65 percent of uses.
 */
package wild.squirrelies;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Small planted acorn that grows into a tree through AcornTreeFeature,
 * either on a bright random tick by chance or when bone-mealed.
 */
public final class PlantedAcornBlock extends BushBlock implements BonemealableBlock {
    /**
     * Corners in pixel units give a box centered horizontally, from 5 to 11 on both horizontal
     * axes and rising 5 pixels from the floor.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(5.0, 0.0, 5.0, 11.0, 5.0, 11.0);
    public PlantedAcornBlock() { super(BlockBehaviour.Properties.m_60926_(Blocks.f_50746_).m_60910_().m_60977_()); }
    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
    @Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Light is sampled one block up. At 9 or more, only a 0 from a 0..6 roll grows, so about
        // one eligible tick in seven succeeds.
        if (level.m_46803_(pos.m_7494_()) >= 9 && random.m_188503_(7) == 0) AcornTreeFeature.grow(level, pos, random);
    }
    /**
     * Returning true unconditionally lets bone meal be spent on any planted acorn, even where
     * growth later fails.
     */
    @Override public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean client) { return true; }
    /**
     * A uniform float below 0.65 succeeds, so about 13 of every 20 applications reach the grow
     * call below.
     */
    @Override public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) { return random.m_188501_() < 0.65F; }
    @Override public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) { AcornTreeFeature.grow(level, pos, random); }
}
