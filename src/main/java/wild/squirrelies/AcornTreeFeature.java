/*
 * Grows an acorn tree either through the optional dynamic tree integration or by building a full
 * block plan, checking every planned position before changing any, then placing the blocks and
 * turning farmland under the trunk into dirt. World generation enters through place, planted
 * acorns through the server-level grow, which also grants an advancement when a planted acorn was
 * there before growth.
 */
package wild.squirrelies;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/** Acorn tree used by world generation and by planted acorns. */
public final class AcornTreeFeature extends Feature<NoneFeatureConfiguration> {
    public AcornTreeFeature() { super(NoneFeatureConfiguration.f_67815_); }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        return grow(ctx.m_159774_(), ctx.m_159777_(), ctx.m_225041_());
    }

    public static boolean grow(WorldGenLevel level, BlockPos pos, RandomSource random) {
        return growInternal(level, pos, random);
    }

    public static boolean grow(ServerLevel level, BlockPos pos, RandomSource random) {
        // Read before growing, because growth overwrites that block.
        boolean hadSapling = level.m_8055_(pos).m_60713_(SquirreliesWild.PLANTED_ACORN.get());
        boolean grown = growInternal(level, pos, random);
        if (grown && hadSapling) WildAdvancements.treeGrown(level, pos);
        return grown;
    }

    private static boolean growInternal(LevelAccessor level, BlockPos pos, RandomSource random) {
        if (DynamicAcornTree.enabled()) return DynamicAcornTree.grow(level, pos, random);
        if (!AcornGrowthFix.hasPlantableSoil(level, pos)) return false;
        // One roll in five picks the broad form: trunk 9 to 11 with canopy radius 4, otherwise
        // trunk 5 to 7 with radius 3.
        boolean broadCanopy = random.m_188503_(5) == 0;
        int trunk = broadCanopy ? 9 + random.m_188503_(3) : 5 + random.m_188503_(3);
        int canopyRadius = broadCanopy ? 4 : 3;
        // Later puts overwrite earlier ones, so branches replace canopy leaves and the trunk,
        // written last, replaces leaves in its own column.
        Map<BlockPos, BlockState> plan = new LinkedHashMap<>();
        BlockState log = SquirreliesWild.ACORN_LOG.get().m_49966_();
        BlockState leaves = SquirreliesWild.ACORN_LEAVES.get().m_49966_();
        for (int y = -2; y <= 2; y++) {
            // Five canopy layers centred one below the trunk top; with radius 3 the bottom layer
            // uses 2, the middle three use 3, the top uses 1.
            int size = y == 2 ? canopyRadius - 2 : y == -2 ? canopyRadius - 1 : canopyRadius;
            for (int x = -size; x <= size; x++) for (int z = -size; z <= size; z++) {
                // Keeps offsets within a rounded disc: with size 3, (3,1) gives 10 and passes
                // against 10, while (3,2) gives 13 and is skipped.
                if (x * x + z * z > size * size + 1) continue;
                if (Math.abs(x) + Math.abs(z) > size + 1 && random.m_188503_(5) == 0) continue;
                plan.put(pos.m_7918_(x, trunk - 1 + y, z), leaves);
            }
        }
        for (Direction d : Direction.Plane.HORIZONTAL) {
            int branchLen = broadCanopy ? 3 : 2;
            for (int i = 1; i <= branchLen; i++) {
                // Each arm starts three below the trunk top; its last block is raised one and gets
                // an extra log under it, all aligned with the arm's direction.
                BlockPos branch = pos.m_6630_(trunk - 3 + (i == branchLen ? 1 : 0)).m_5484_(d, i);
                if (i == branchLen) plan.put(branch.m_7495_(),
                        log.m_61124_(RotatedPillarBlock.f_55923_, d.m_122434_()));
                plan.put(branch, log.m_61124_(RotatedPillarBlock.f_55923_, d.m_122434_()));
                plan.put(branch.m_7494_(), leaves);
            }
        }
        for (int y = 0; y < trunk; y++) plan.put(pos.m_6630_(y), log);
        // Any out-of-range, unloaded or non-replaceable position aborts before anything is placed,
        // so a failed growth leaves the world unchanged.
        for (BlockPos target : plan.keySet()) {
            if (target.m_123342_() < level.m_141937_() || target.m_123342_() >= level.m_151558_()
                    || !level.m_46805_(target))
                return false;
            BlockState old = level.m_8055_(target);
            if (!AcornGrowthFix.canReplaceForGrowth(old)) return false;
            if (old.m_155947_()) return false;
        }
        List<BlockPos> woodPositions = plan.entrySet().stream()
                .filter(entry -> entry.getValue().m_60713_(SquirreliesWild.ACORN_LOG.get()))
                .map(Map.Entry::getKey).toList();
        // Leaf distance is the smallest Manhattan distance to a planned log, clamped to 1..7; a
        // leaf straight above the trunk top gets 1.
        plan.replaceAll((target, state) -> {
            if (!state.m_60713_(SquirreliesWild.ACORN_LEAVES.get())) return state;
            int distance = 7;
            for (BlockPos wood : woodPositions)
                distance = Math.min(distance, target.m_123333_(wood));
            return state.m_61124_(LeavesBlock.f_54418_, Math.min(7, Math.max(1, distance)));
        });
        plan.forEach((target, state) -> level.m_7731_(target, state, 3));
        AcornGrowthFix.prepareSoil(level, pos);
        return true;
    }
}
