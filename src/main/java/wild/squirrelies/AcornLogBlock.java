/*
 * A rotatable log that turns into a supplied stripped block when an axe strips it, keeping its
 * axis.
 */
package wild.squirrelies;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

/** Oak-like timber that can be stripped by axes. */
public final class AcornLogBlock extends RotatedPillarBlock {
    /**
     * Resolved only at stripping time, so the target block need not exist when this block is
     * constructed; null disables stripping.
     */
    private final Supplier<Block> stripped;

    public AcornLogBlock(Supplier<Block> stripped) {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_));
        this.stripped = stripped;
    }

    @Override
    public BlockState getToolModifiedState(BlockState state, UseOnContext context,
                                           ToolAction action, boolean keepNbt) {
        // Stripping needs both the strip action and a held item that can perform it; anything
        // else, or a null supplier, falls back to the parent behaviour.
        if (stripped != null && action == ToolActions.AXE_STRIP
                && context.m_43722_().canPerformAction(action)) {
            // Only the axis is copied onto the stripped block's default state, so a log lying
            // along x stays along x.
            return stripped.get().m_49966_()
                    .m_61124_(f_55923_, state.m_61143_(f_55923_));
        }
        return super.getToolModifiedState(state, context, action, keepNbt);
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return 5;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return 5;
    }
}
