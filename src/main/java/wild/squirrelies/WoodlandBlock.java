/*
 * A single block class shared by four woodland variants, each backed by a WoodlandBlockEntity that
 * stores acorn food. The variant name chooses the base properties and both shapes through
 * WoodlandPhysicsFix. Using an accepted food item deposits it, sneaking with an empty hand takes
 * everything out, and using an empty hand otherwise reports the stored count. The block pops off
 * when its support below is lost, and it drops its contents when it is replaced by a different
 * block.
 */
package wild.squirrelies;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class WoodlandBlock extends BaseEntityBlock {
    public enum Type { DREY, BURROW, CACHE, FEEDER }
    /**
     * Defaults to false in this class and is never changed here.
     */
    public static final BooleanProperty FILLED = BooleanProperty.m_61465_("filled");
    public final Type kind;

    public WoodlandBlock(Type kind) {
        // The properties are copied from the base block that WoodlandPhysicsFix picks for the kind
        // name, with strength .5 applied on top.
        super(BlockBehaviour.Properties.m_60926_(WoodlandPhysicsFix.baseBlock(Blocks.f_50705_, kind.name())).m_60978_(.5F).m_60955_());
        this.kind = kind;
        m_49959_(f_49792_.m_61090_().m_61124_(FILLED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) {
        b.m_61104_(FILLED);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        // Returns the same per-kind shape as the collision shape below.
        return WoodlandPhysicsFix.shape(kind.name());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new WoodlandBlockEntity(pos, state);
    }

    @Override
    public boolean m_7898_(BlockState s, LevelReader l, BlockPos p) {
        // The block can only stay while the block below has a non-empty shape.
        return !l.m_8055_(p.m_7495_()).m_60812_(l, p.m_7495_()).m_83281_();
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction d, BlockState neighbor, LevelAccessor level,
                              BlockPos pos, BlockPos other) {
        // Only a change to the block below triggers the survival check. On failure, the block is
        // replaced with the default state of Blocks.f_50016_.
        return d == Direction.DOWN && !m_7898_(state, level, pos)
                ? Blocks.f_50016_.m_49966_()
                : super.m_7417_(state, d, neighbor, level, pos, other);
    }

    @Override
    public InteractionResult m_6227_(BlockState s, Level l, BlockPos p, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (!(l.m_7702_(p) instanceof WoodlandBlockEntity store)) return InteractionResult.PASS;
        ItemStack held = player.m_21120_(hand);
        // Any other item passes, so it keeps its normal use here. An empty hand falls through to
        // the take and report branches.
        if (!held.m_41619_() && !AcornFood.accepts(held)) return InteractionResult.PASS;
        if (!l.f_46443_) {
            if (AcornFood.accepts(held)) {
                // Sneaking offers the whole stack, otherwise one item. The held stack shrinks by
                // the number that insert returns, unless the player's f_35937_ ability flag is
                // set.
                int count = store.insert(held, player.m_6144_() ? held.m_41613_() : 1);
                if (!player.m_150110_().f_35937_) held.m_41774_(count);
            } else if (player.m_6144_()) {
                ItemStack food = store.take(store.count());
                // If the taken food does not fit in the inventory, it is dropped at the player.
                if (!player.m_36356_(food)) player.m_36176_(food, false);
            } else {
                player.m_5661_(Component.m_237110_("message.squirrelieswild.storage",
                        store.count(), store.capacity()), true);
            }
        }
        // Both sides return the same result type, chosen by the level's client flag.
        return InteractionResult.m_19078_(l.f_46443_);
    }

    @Override
    public void m_6810_(BlockState old, Level level, BlockPos p, BlockState next, boolean moved) {
        // Only runs when the block changes to a different block and only on the server. The
        // contents are taken before super runs, so the block entity can still be read.
        if (!old.m_60713_(next.m_60734_()) && level.m_7702_(p) instanceof WoodlandBlockEntity store && !level.f_46443_)
            Block.m_49840_(level, p, store.take(store.count()));
        super.m_6810_(old, level, p, next, moved);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        // Collision uses the same per-kind shape as the outline shape.
        return WoodlandPhysicsFix.shape(kind.name());
    }
}
