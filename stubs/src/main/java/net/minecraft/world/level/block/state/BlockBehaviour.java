// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Properties here keep only a few flags, a fluid and one strength number.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? state.getShape(level, pos, context) : Shapes.m_83040_();
    }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }
    /** The state at pos is being replaced by newState; a block entity goes with its block. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) level.removeBlockEntity(pos);
    }
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {}
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    /**
     * Gives the fluid stored by Properties.liquid, or EMPTY otherwise. In Minecraft this base
     * method always gives the empty fluid, and blocks that hold fluid override it.
     */
    public FluidState getFluidState(BlockState state) { return properties.fluid; }

    public static class Properties {
        boolean hasCollision = true, randomTicks, dynamicShape, canOcclude = true, replaceable, air;
        float strength;
        FluidState fluid = FluidState.EMPTY;

        public static Properties of() { return new Properties(); }

        public static Properties m_60926_(BlockBehaviour block) {
            Properties p = new Properties(), from = block.properties;
            p.hasCollision = from.hasCollision; p.randomTicks = from.randomTicks; p.dynamicShape = from.dynamicShape;
            p.canOcclude = from.canOcclude; p.replaceable = from.replaceable; p.air = from.air; p.strength = from.strength;
            p.fluid = from.fluid;
            return p;
        }

        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; }
        public Properties m_60955_() { canOcclude = false; return this; }
        public Properties m_60977_() { randomTicks = true; return this; }
        public Properties m_60978_(float value) { strength = value; return this; }
        public Properties m_60988_() { dynamicShape = true; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        /**
         * Also clears collision and occlusion and makes the block replaceable. Minecraft's air()
         * only marks the block as air and leaves those to separate calls.
         */
        public Properties air() { air = true; return m_60910_().replaceable(); }
        public Properties liquid(FluidState fluid) { this.fluid = fluid; return m_60910_().replaceable(); }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<net.minecraft.world.level.block.state.properties.Property<?>, Comparable<?>> values) { super(owner, values); }

        private BlockState self() { return (BlockState) this; }

        public Block m_60734_() { return owner; }
        public boolean m_60713_(Block block) { return owner == block; }
        public boolean m_204336_(TagKey<Block> tag) { return tag.contains(ForgeRegistries.BLOCKS.getKey(owner)); }
        public boolean m_60795_() { return owner.properties.air; }
        public boolean m_247087_() { return owner.properties.replaceable; }
        public boolean m_155947_() { return owner instanceof EntityBlock; }
        public boolean isRandomlyTicking() { return owner.properties.randomTicks; }
        public FluidState m_60819_() { return owner.getFluidState(self()); }
        public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(self(), level, pos); }
        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) { return owner.m_5940_(self(), level, pos, context); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) { return owner.m_5939_(self(), level, pos, context); }
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos, CollisionContext.empty()); }
        public InteractionResult use(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.m_6227_(self(), level, hit.blockPos(), player, hand, hit);
        }
        public void onRemove(Level level, BlockPos pos, BlockState newState, boolean moved) { owner.m_6810_(self(), level, pos, newState, moved); }
        public BlockState updateShape(Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            return owner.m_7417_(self(), direction, neighbor, level, pos, neighborPos);
        }
        public void entityInside(Level level, BlockPos pos, Entity entity) { owner.m_7892_(self(), level, pos, entity); }
        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.m_213898_(self(), level, pos, random); }
        public BlockState getToolModifiedState(UseOnContext context, ToolAction action, boolean simulate) {
            return owner.getToolModifiedState(self(), context, action, simulate);
        }
    }
}
