/*
 * Tests the acorn sapling and tree: where an acorn can be planted, when a planted acorn becomes a
 * tree by random ticks or bone meal, when growth is blocked, and when the tree feature refuses to
 * place. assertTree is the shared shape check for every grown tree. mighty reads whether the
 * player holds the mighty_acorn advancement, which random-tick growth grants and feature placement
 * does not.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

class BlockAcornTreeTest {
    static boolean mighty(TestWorld w, ServerPlayer p) {
        return p.m_8960_().m_135996_(w.server.m_129889_().m_136041_(SquirreliesWild.key("mighty_acorn"))).m_8193_();
    }

    /** Checks the tree standing on pos: trunk height, branches along the axes, leaf distances. */
    static void assertTree(TestWorld w, BlockPos pos) {
        // Counts log blocks straight up from pos. The accepted heights are 5–7 or 9–11, so a trunk
        // of 8 fails.
        int trunk = 0;
        while (w.level.m_8055_(pos.m_6630_(trunk)).m_60713_(SquirreliesWild.ACORN_LOG.get())) trunk++;
        assertTrue(trunk >= 5 && trunk <= 7 || trunk >= 9 && trunk <= 11, "trunk " + trunk);
        // On each horizontal side, three below the trunk top, the block must carry the axis value
        // of that side's direction, so every branch runs away from the trunk.
        for (Direction d : Direction.Plane.HORIZONTAL)
            assertEquals(d.m_122434_(), w.level.m_8055_(pos.m_6630_(trunk - 3).m_121945_(d)).m_61143_(RotatedPillarBlock.f_55923_));
        int leaves = 0;
        // Scans an 11×13×11 box around the tree: x and z within ±5 of pos, y from 0 to 12 above
        // it.
        for (BlockPos at : BlockPos.m_121940_(pos.m_7918_(-5, 0, -5), pos.m_7918_(5, 12, 5))) {
            BlockState s = w.level.m_8055_(at);
            if (!s.m_60713_(SquirreliesWild.ACORN_LEAVES.get())) continue;
            leaves++;
            // Starts at 7 as the cap, then takes the smallest at.m_123333_(log) value over every
            // log in the same box; a leaf with no log in the box keeps 7. The leaf's stored value
            // must match it.
            int distance = 7;
            for (BlockPos log : BlockPos.m_121940_(pos.m_7918_(-5, 0, -5), pos.m_7918_(5, 12, 5)))
                if (w.level.m_8055_(log).m_60713_(SquirreliesWild.ACORN_LOG.get())) distance = Math.min(distance, at.m_123333_(log));
            assertEquals(distance, s.m_61143_(LeavesBlock.f_54418_));
        }
        // More than 20 leaves rules out a bare trunk.
        assertTrue(leaves > 20);
    }

    @Test
    void acornPlantsOnSoilOnly() {
        TestWorld w = TestWorld.flat();
        ServerPlayer p = w.player(0.5, 1, 8.5);
        w.set(2, 0, 0, Blocks.FARMLAND.m_49966_());
        w.set(4, 0, 0, Blocks.DIRT.m_49966_());
        w.set(6, 0, 0, Blocks.STONE.m_49966_());
        // x = 0, 2, 4, 6 hits the flat world's own floor, farmland, dirt and stone. Only on stone
        // is the acorn refused, so the single acorn stays in hand.
        for (int x = 0; x <= 6; x += 2) {
            p.setItemInHand(MAIN_HAND, TestWorld.acorns(1));
            p.useItemOn(MAIN_HAND, TestWorld.hit(x, 0, 0, Direction.UP));
            assertEquals(x < 6, w.get(x, 1, 0).m_60713_(SquirreliesWild.PLANTED_ACORN.get()), "x " + x);
            assertEquals(x < 6 ? 0 : 1, p.m_21120_(MAIN_HAND).m_41613_());
        }
    }

    @Test
    void plantedAcornGrowsInLightAndUnderBoneMeal() {
        TestWorld w = TestWorld.flat();
        ServerPlayer p = w.player(3, 1, 3);
        BlockPos pos = new BlockPos(0, 1, 0);
        w.set(0, 1, 0, SquirreliesWild.PLANTED_ACORN.get().m_49966_());
        // Seed 7 makes the random-tick sequence repeatable.
        RandomSource random = RandomSource.create(7);
        // 14000 is night in vanilla's 24000-tick day; 100 night ticks must not grow the acorn.
        w.level.setDayTime(14000);
        for (int i = 0; i < 100; i++) w.level.m_8055_(pos).randomTick(w.level, pos, random);
        assertTrue(w.get(0, 1, 0).m_60713_(SquirreliesWild.PLANTED_ACORN.get()));
        assertFalse(mighty(w, p));
        w.level.setDayTime(1000);
        // Up to 300 daytime ticks, stopping as soon as the acorn block has been replaced.
        for (int i = 0; i < 300 && w.get(0, 1, 0).m_60713_(SquirreliesWild.PLANTED_ACORN.get()); i++)
            w.level.m_8055_(pos).randomTick(w.level, pos, random);
        assertTree(w, pos);
        assertTrue(mighty(w, p));

        w.set(10, 0, 10, Blocks.FARMLAND.m_49966_());
        w.set(10, 1, 10, SquirreliesWild.PLANTED_ACORN.get().m_49966_());
        p.setItemInHand(MAIN_HAND, new ItemStack(Items.BONE_MEAL, 64));
        for (int i = 0; i < 40 && w.get(10, 1, 10).m_60713_(SquirreliesWild.PLANTED_ACORN.get()); i++)
            p.useItemOn(MAIN_HAND, TestWorld.hit(10, 1, 10, Direction.UP));
        assertTree(w, new BlockPos(10, 1, 10));
        // Growth turned the farmland under the tree into dirt.
        assertTrue(w.get(10, 0, 10).m_60713_(Blocks.DIRT));

        // Stone three blocks above one acorn, and a second acorn planted high at y 317. Forty
        // bone-meal uses on each must leave both acorns in place and nothing above the high one.
        w.set(-10, 1, -10, SquirreliesWild.PLANTED_ACORN.get().m_49966_());
        w.set(-10, 4, -10, Blocks.STONE.m_49966_());
        w.set(-10, 316, 10, Blocks.GRASS_BLOCK.m_49966_());
        w.set(-10, 317, 10, SquirreliesWild.PLANTED_ACORN.get().m_49966_());
        for (int i = 0; i < 40; i++) {
            p.useItemOn(MAIN_HAND, TestWorld.hit(-10, 1, -10, Direction.UP));
            p.useItemOn(MAIN_HAND, TestWorld.hit(-10, 317, 10, Direction.UP));
        }
        // Only the acorn and the stone may be non-air in the box around them, so no partial tree
        // was left behind.
        int solid = 0;
        for (BlockPos at : BlockPos.m_121940_(new BlockPos(-15, 1, -15), new BlockPos(-5, 12, -5)))
            if (!w.level.m_8055_(at).m_60795_()) solid++;
        assertEquals(2, solid);
        assertTrue(w.get(-10, 1, -10).m_60713_(SquirreliesWild.PLANTED_ACORN.get()));
        assertTrue(w.get(-10, 317, 10).m_60713_(SquirreliesWild.PLANTED_ACORN.get()));
        assertTrue(w.get(-10, 318, 10).m_60795_());
    }

    @Test
    void featureGrowsTheTreeOnSoilOnly() {
        TestWorld w = TestWorld.flat();
        ServerPlayer p = w.player(3, 1, 3);
        w.set(8, 0, 8, Blocks.STONE.m_49966_());
        var feature = SquirreliesWild.ACORN_TREE.get();
        RandomSource random = RandomSource.create(3);
        // Placing the feature on the default floor succeeds and builds the same tree shape, yet
        // grants no mighty_acorn.
        assertTrue(feature.m_142674_(new FeaturePlaceContext<>(w.level, random, new BlockPos(0, 1, 0), NoneFeatureConfiguration.INSTANCE)));
        assertTree(w, new BlockPos(0, 1, 0));
        assertFalse(mighty(w, p));
        // On stone it returns false and places nothing above.
        assertFalse(feature.m_142674_(new FeaturePlaceContext<>(w.level, random, new BlockPos(8, 1, 8), NoneFeatureConfiguration.INSTANCE)));
        assertTrue(w.get(8, 1, 8).m_60795_() && w.get(8, 4, 8).m_60795_());
    }
}
