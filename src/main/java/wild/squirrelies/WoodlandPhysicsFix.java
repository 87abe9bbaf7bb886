/*
 * Builds, once at class load, a fixed table of collision shapes for four furnishing keys, each
 * made by merging a list of pixel boxes, and hands them out by exact key through shape. baseBlock
 * separately picks the block a furnishing is based on: the given material for a feeder and vanilla
 * dirt for every other kind.
 */
package wild.squirrelies;

import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Collision shapes of the wildlife furnishings, each the union of boxes given in
 * block pixels (minX, minY, minZ, maxX, maxY, maxZ).
 */
public final class WoodlandPhysicsFix {
    /**
     * Keys match case-sensitively and Map.of fixes the table after load. Coordinates run 0 to 16
     * across a block, so the first DREY box, x 4 to 12, spans half a block's width.
     */
    private static final Map<String, VoxelShape> SHAPES = Map.of(
        "DREY", union(new double[][]{
            {4, 0, 3, 12, 1.3, 13}, {3, 0, 4, 13, 1.3, 12},
            {2, 1, 4, 4.2, 5.8, 12}, {11.8, 1, 4, 14, 6.2, 12},
            {4, 1, 11.8, 12, 6, 14}, {4, 1, 2, 6, 5, 4.2},
            {10, 1, 2, 12, 5.6, 4.2}, {6, 1, 2.5, 10, 3.3, 4},
            {3, 1, 3, 5, 5.2, 5}, {11, 1, 3, 13, 5.5, 5},
            {3, 1, 11, 5, 6.2, 13}, {11, 1, 11, 13, 6, 13}
        }),
        "BURROW", union(new double[][]{{2,0,3,14,.6,14},{2,.6,4,5,6.5,12.5},{11,.6,4,14,6.5,12.5},{4,.6,11,12,6.5,14},{4,6.5,5,12,7.8,13},{1.5,.6,4.5,2,4.2,12},{14,.6,4.5,14.5,4.2,12}}),
        "CACHE", union(new double[][]{{3,0,3,13,.6,13},{3.5,.6,3.5,12.5,1.1,12.5},{5,1.1,5,11,1.8,11}}),
        "FEEDER", union(new double[][]{
            {3, 0, 3, 5, 5, 5}, {11, 0, 3, 13, 5, 5},
            {3, 0, 11, 5, 5, 13}, {11, 0, 11, 13, 5, 13},
            {2, 5, 2, 4.9, 6, 14}, {5, 5, 2, 7.9, 6, 14},
            {8, 5, 2, 10.9, 6, 14}, {11, 5, 2, 14, 6, 14},
            {2.5, 4.2, 3, 13.5, 5, 4}, {2.5, 4.2, 12, 13.5, 5, 13},
            {4.8, 2, 3.4, 11.2, 3, 4.2}, {4.8, 2, 11.8, 11.2, 3, 12.6},
            {1.5, 6, 1.5, 14.5, 8, 2.5}, {1.5, 6, 13.5, 14.5, 8, 14.5},
            {1.5, 6, 2.5, 2.5, 8, 13.5}, {13.5, 6, 2.5, 14.5, 8, 13.5},
            {7, 6.3, 1.15, 9, 7.25, 1.5}, {6.7, 7.25, 1.05, 9.3, 7.7, 1.5},
            {3.4, 6.5, 1.25, 4.1, 7.2, 1.5}, {11.8, 6.5, 1.25, 12.5, 7.2, 1.5}
        })
    );
    private WoodlandPhysicsFix() {}
    /**
     * Seeds with Shapes.m_83040_ and merges each row in array order; every row must hold at least
     * six values, read as the min corner then the max corner.
     */
    private static VoxelShape union(double[][] boxes) {
        VoxelShape shape = Shapes.m_83040_();
        for (double[] b : boxes) shape = Shapes.m_83110_(shape, Block.m_49796_(b[0], b[1], b[2], b[3], b[4], b[5]));
        return shape;
    }
    public static Block baseBlock(Block material, String kind) {
        // Any kind other than FEEDER, null included, gets vanilla dirt; if the registry lookup
        // yields null, requireNonNull throws with the message below.
        return "FEEDER".equals(kind) ? material : Objects.requireNonNull(
            ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", "dirt")),
            "Vanilla dirt must be registered before wildlife shelters");
    }
    public static VoxelShape shape(String key) {
        // Null and unknown keys both end in a NullPointerException, because a Map.of table rejects
        // null lookups and returns null for missing keys.
        return Objects.requireNonNull(SHAPES.get(key), "Unknown wildlife furnishing");
    }
}
