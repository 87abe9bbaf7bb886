// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla blocks the mod and its jobs touch, registered under minecraft ids. */
public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().m_60978_(1.5f)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().m_60978_(0.5f)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().m_60978_(0.6f).m_60977_()));
    public static final Block FARMLAND = register("farmland", new Block(Properties.of().m_60978_(0.6f)));
    /**
     * Water here is a plain block holding a water fluid state; it never flows, unlike Minecraft's
     * liquid block.
     */
    public static final Block WATER = register("water", new Block(Properties.of().liquid(FluidState.WATER)));
    public static final Block f_49999_ = register("oak_log", new RotatedPillarBlock(Properties.of().m_60978_(2f)));
    public static final Block f_50705_ = register("oak_planks", new Block(Properties.of().m_60978_(2f)));
    public static final Block f_50050_ = register("oak_leaves", new LeavesBlock(Properties.of().m_60978_(0.2f).m_60977_().m_60955_()));
    public static final Block f_50746_ = register("oak_sapling", new BushBlock(Properties.of().m_60910_().m_60977_()));
    public static final Block f_50070_ = register("wither_rose", new BushBlock(Properties.of().m_60910_()));
    /**
     * Fire, cactus, magma block, campfires and powder snow are plain blocks here, without the
     * burning, hurting or sinking their Minecraft classes give.
     */
    public static final Block f_50083_ = register("fire", new Block(Properties.of().m_60910_().replaceable()));
    public static final Block f_50128_ = register("cactus", new Block(Properties.of().m_60978_(0.4f).m_60977_()));
    public static final Block f_50450_ = register("magma_block", new Block(Properties.of().m_60978_(0.5f)));
    public static final Block f_50683_ = register("campfire", new Block(Properties.of().m_60978_(2f).m_60955_()));
    public static final Block f_50684_ = register("soul_campfire", new Block(Properties.of().m_60978_(2f).m_60955_()));
    public static final Block f_152499_ = register("powder_snow", new Block(Properties.of().m_60910_()));

    private static Block register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        return block;
    }

    public static void bootstrap() {}
    private Blocks() {}
}
