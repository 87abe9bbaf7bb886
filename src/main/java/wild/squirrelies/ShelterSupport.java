/*
 * Scores blocks as cover for a rodent and picks a shelter it can reach. coverScore combines safe
 * footing, the block at the spot and what lies up to five blocks above it. sheltered adds a
 * collision fit check. find samples nearby positions, ranks them, and returns the first of the top
 * five that the animal can reach.
 */
package wild.squirrelies;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public final class ShelterSupport {
    public static final TagKey<Block> COVER_PLANTS = TagKey.m_203882_(Registries.f_256747_, SquirreliesWild.key("shelter_plants"));
    public static final TagKey<Block> CLIMBABLE = TagKey.m_203882_(Registries.f_256747_, SquirreliesWild.key("climbable_trunks"));
    /**
     * Caches one answer per block class: whether that class or any superclass has the named branch
     * class name. Matching by name needs no compile-time link to that class.
     */
    private static final ClassValue<Boolean> DYNAMIC_BRANCH = new ClassValue<>() {
        protected Boolean computeValue(Class<?> type) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) if (c.getName().equals("com.ferreusveritas.dynamictrees.block.branch.BranchBlock")) return true;
            return false;
        }
    };

    public record Shelter(BlockPos pos, boolean tree, double score, BlockPos approachTrunk) {
        /**
         * Shelters built with this constructor have a null approachTrunk.
         */
        public Shelter(BlockPos pos, boolean tree, double score) { this(pos, tree, score, null); }
    }

    public static boolean isTrunk(BlockState state) {
        return state.m_204336_(BlockTags.f_13106_) || state.m_204336_(CLIMBABLE) || DYNAMIC_BRANCH.get(state.m_60734_().getClass());
    }
    public static boolean isCoverLeaf(BlockState state) { return state.m_204336_(BlockTags.f_13035_) || state.m_60734_() instanceof LeavesBlock; }

    /**
     * Fails when m_46805_ fails for pos. Otherwise the block below must have a shape that is not
     * m_83281_, an m_76178_ fluid state, and be none of five listed blocks.
     */
    public static boolean safeFooting(Level level, BlockPos pos) {
        if (!level.m_46805_(pos)) return false;
        BlockState below = level.m_8055_(pos.m_7495_());
        return !below.m_60812_(level, pos.m_7495_()).m_83281_() && below.m_60819_().m_76178_()
                && !below.m_60713_(Blocks.f_50450_)
                && !below.m_60713_(Blocks.f_50683_)
                && !below.m_60713_(Blocks.f_50684_)
                && !below.m_60713_(Blocks.f_50128_)
                && !below.m_60713_(Blocks.f_50083_);
    }
    /**
     * Returns 0 for no footing, for fluid at pos, or for any of three listed blocks.
     */
    public static int coverScore(Level level, BlockPos pos) {
        if (!safeFooting(level, pos) || !level.m_6425_(pos).m_76178_()) return 0;
        BlockState at = level.m_8055_(pos);
        if (at.m_60713_(Blocks.f_152499_)
                || at.m_60713_(Blocks.f_50070_)
                || at.m_60713_(Blocks.f_50083_)) return 0;
        // The base score is 10 for a DREY or BURROW WoodlandBlock, 4 for a tagged cover plant, and
        // 0 otherwise.
        int score = at.m_60734_() instanceof WoodlandBlock w && (w.kind == WoodlandBlock.Type.DREY || w.kind == WoodlandBlock.Type.BURROW) ? 10 : at.m_204336_(COVER_PLANTS) ? 4 : 0;
        // The first leaf or shaped block found above decides the result, and the scan stops below
        // m_151558_. For example, a plant (4) with leaves two blocks up scores 7, while a drey
        // keeps 10.
        for (int y = 1; y <= 5 && pos.m_123342_() + y < level.m_151558_(); y++) {
            BlockState above = level.m_8055_(pos.m_6630_(y));
            if (isCoverLeaf(above)) return Math.max(score, 7);
            if (!above.m_60812_(level, pos.m_6630_(y)).m_83281_()) return Math.max(score, 6);
        }
        // With nothing above within five blocks, open ground keeps its base score, which may be 0.
        // If m_45527_ is false, the score is at least 5.
        return level.m_45527_(pos) ? score : Math.max(score, 5);
    }

    public static boolean sheltered(RodentEntity animal, BlockPos pos) {
        return coverScore(animal.m_9236_(), pos) > 0 && fits(animal, pos);
    }
    /**
     * Shifts the animal's box so its position lands on Vec3.m_82539_(pos), changes it by 0.025
     * with m_82406_, and asks m_45756_ whether that box is free.
     */
    private static boolean fits(RodentEntity animal, BlockPos pos) {
        Vec3 floor = Vec3.m_82539_(pos);
        return animal.m_9236_().m_45756_(animal, animal.m_20191_().m_82383_(floor.m_82546_(animal.m_20182_())).m_82406_(0.025));
    }

    public static Shelter find(RodentEntity animal) {
        Level level = animal.m_9236_();
        BlockPos origin = animal.m_20183_();
        ArrayList<Shelter> spots = new ArrayList<>();
        LinkedHashSet<BlockPos> sampled = new LinkedHashSet<>();
        sampled.add(origin);
        if (animal.life().home != null) sampled.add(animal.life().home);
        // The four horizontal directions, four distances and three heights add up to 48 ring
        // points.
        for (Direction d : Direction.Plane.HORIZONTAL) for (int n : new int[]{1, 2, 4, 7}) for (int dy : new int[]{0, -1, 1}) sampled.add(origin.m_5484_(d, n).m_6630_(dy));
        for (int i = 0; i < 48; i++) sampled.add(origin.m_7918_(animal.m_217043_().m_188503_(19) - 9, animal.m_217043_().m_188503_(9) - 2, animal.m_217043_().m_188503_(19) - 9));
        // Iterates over a copy, so adding perches does not disturb the loop. The 196 limit is
        // checked only before each base, so one trunk can push the set past it by up to 40
        // perches.
        if (WildConfig.CLIMBING.get()) for (BlockPos base : new ArrayList<>(sampled)) {
            if (sampled.size() >= 196) break;
            if (!level.m_46805_(base) || !isTrunk(level.m_8055_(base))) continue;
            for (int y = 1; y <= 10; y++) for (Direction d : Direction.Plane.HORIZONTAL) {
                BlockPos perch = base.m_6630_(y).m_121945_(d);
                if (Math.abs(perch.m_123342_() - origin.m_123342_()) <= 12) sampled.add(perch);
            }
        }
        for (BlockPos pos : sampled) {
            // Random and home positions can lie beyond 12 blocks vertically, so they are filtered
            // here.
            if (!level.m_46805_(pos) || Math.abs(pos.m_123342_() - origin.m_123342_()) > 12) continue;
            int score = coverScore(level, pos);
            if (score == 0 || !fits(animal, pos)) continue;
            // A spot counts as a tree when the block below it is a leaf or a trunk.
            boolean tree = isCoverLeaf(level.m_8055_(pos.m_7495_())) || isTrunk(level.m_8055_(pos.m_7495_()));
            // Example: score 7 on a tree at squared distance 20 gives 21 + 8 - 2.6 = 26.4.
            double value = score * 3 + (tree ? 8 : 0) - origin.m_123331_(pos) * .13;
            spots.add(new Shelter(pos.m_7949_(), tree, value));
        }
        spots.sort(Comparator.comparingDouble(Shelter::score).reversed());
        // Only the five best spots are tried, so pathfinding work is bounded. A spot is accepted
        // if it is within m_123331_ 2 of the origin, has an m_77403_ path, or can be reached by
        // tree navigation when climbing is enabled.
        for (Shelter spot : spots.subList(0, Math.min(5, spots.size()))) {
            if (origin.m_123331_(spot.pos) < 2.0) return spot;
            Path path = animal.m_21573_().m_7864_(spot.pos, 0);
            if (path != null && path.m_77403_()) return spot;
            if (WildConfig.CLIMBING.get() && animal.treeNavigation().canReach(Vec3.m_82539_(spot.pos))) return spot;
        }
        // Returns null when none of the top five spots can be reached.
        return null;
    }
}
