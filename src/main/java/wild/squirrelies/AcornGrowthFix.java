/*
 * Shared placement rules for acorn trees: the soil check before growing, the test for which
 * existing blocks may be overwritten, the shape of a native tree's wood used to judge each scanned
 * position, and the farmland-to-dirt swap done after growth.
 */
package wild.squirrelies;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class AcornGrowthFix {
    private static final TagKey<Block> FOLIAGE =
            BlockTags.create(new ResourceLocation("dynamictrees", "foliage"));
    private static final ResourceLocation FARMLAND = new ResourceLocation("minecraft", "farmland");
    private static final ResourceLocation DIRT = new ResourceLocation("minecraft", "dirt");

    public static boolean hasPlantableSoil(LevelAccessor level, BlockPos pos) {
        // A block entity below rules the spot out before the planted acorn's default state is
        // asked whether it can survive at pos.
        if (level.m_8055_(pos.m_7495_()).m_155947_()) return false;
        return SquirreliesWild.PLANTED_ACORN.get().m_49966_().m_60710_(level, pos);
    }

    public static boolean canReplaceForGrowth(BlockState state) {
        // Blocks with a block entity or holding any fluid are never overwritten; otherwise air,
        // replaceable blocks, the tagged blocks and an existing planted acorn may be.
        if (state.m_155947_() || !state.m_60819_().m_76178_()) return false;
        return state.m_60795_() || state.m_247087_() || state.m_204336_(BlockTags.f_13035_)
                || state.m_60713_(SquirreliesWild.PLANTED_ACORN.get());
    }

    /**
     * Offsets are relative to the acorn. With height 7 and length 2 the trunk is dy 0..6, arms lie
     * on the four axis lines at dy 4 for radial 1 and 2, and the tip also gets dy 5 at radial 2;
     * diagonal offsets are never wood.
     */
    public static boolean isWoodPosition(int dx, int dy, int dz, int height, int length) {
        if (dx == 0 && dz == 0) return dy >= 0 && dy < height;
        int radial = Math.abs(dx) + Math.abs(dz);
        return (dx == 0 || dz == 0) && radial >= 1 && radial <= length
                && (dy == height - 3 || dy == height - 2 && radial == length);
    }

    public static boolean allowsNativeGrowth(BlockPos origin, BlockPos target,
                                             int height, int length, BlockState existing) {
        if (isWoodPosition(target.m_123341_() - origin.m_123341_(), target.m_123342_() - origin.m_123342_(),
                target.m_123343_() - origin.m_123343_(), height, length))
            return canReplaceForGrowth(existing);
        // Away from wood, only a block-entity block that is replaceable or carries either tag
        // stops growth.
        return !existing.m_155947_() || (!existing.m_247087_()
                && !existing.m_204336_(BlockTags.f_13035_) && !existing.m_204336_(FOLIAGE));
    }

    public static void prepareSoil(LevelAccessor level, BlockPos pos) {
        Block farmland = ForgeRegistries.BLOCKS.getValue(FARMLAND);
        Block dirt = ForgeRegistries.BLOCKS.getValue(DIRT);
        BlockPos below = pos.m_7495_();
        if (farmland != null && dirt != null && level.m_8055_(below).m_60713_(farmland))
            level.m_7731_(below, dirt.m_49966_(), 3);
    }

    private AcornGrowthFix() {}
}
