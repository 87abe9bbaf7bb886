/*
 * Acorn leaves whose collision box is a smaller lower slab that projectiles pass through, and
 * which slow other non-rodent entities inside them.
 */
package wild.squirrelies;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Leaves that support rodents without catching hurled snowballs or fireballs. */
public final class AcornLeavesBlock extends LeavesBlock {
    /**
     * A 12 by 12 footprint inset two pixels from each side and half a block tall, so anything
     * standing on it rests lower than on a full block.
     */
    private static final VoxelShape SUPPORT = Block.m_49796_(2, 0, 2, 14, 8, 14);

    public AcornLeavesBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50050_).m_60988_());
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos,
                              CollisionContext context) {
        // Only an entity-based context holding a projectile gets the empty shape; any other
        // context, including one without an entity, gets the support box.
        return context instanceof EntityCollisionContext e
                && e.m_193113_() instanceof Projectile ? Shapes.m_83040_() : SUPPORT;
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        super.m_7892_(state, level, pos, entity);
        if (entity instanceof RodentEntity || entity instanceof Projectile) return;
        // Applied on each inside call, this keeps 85 percent of horizontal speed and leaves
        // vertical speed untouched, so 0.4 becomes 0.34, then 0.289.
        entity.m_20256_(entity.m_20184_().m_82542_(0.85, 1.0, 0.85));
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return 60;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return 30;
    }
}
