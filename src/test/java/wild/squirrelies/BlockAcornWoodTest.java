/*
 * Covers the acorn wood blocks. It checks axe stripping of log and wood, the log and leaf fire
 * values, and how acorn leaves treat moving entities. The leaves test drops a projectile, an item
 * entity and a rodent onto one leaf block from the same start with the same horizontal speed. It
 * then compares where each one ends and what happened to that speed.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.phys.Vec3;

class BlockAcornWoodTest {
    @Test
    void axeStripsLogAndWoodKeepingTheAxis() {
        TestWorld w = TestWorld.flat();
        ServerPlayer p = w.player(0.5, 1, 4.5);
        p.setItemInHand(MAIN_HAND, new ItemStack(Items.IRON_AXE));
        Block[][] pairs = {{SquirreliesWild.ACORN_LOG.get(), SquirreliesWild.STRIPPED_ACORN_LOG.get()},
                {SquirreliesWild.ACORN_WOOD.get(), SquirreliesWild.STRIPPED_ACORN_WOOD.get()}};
        // Each block is placed with axis X, so comparing full states proves stripping kept the
        // axis, not just swapped the block.
        for (int i = 0; i < 2; i++) {
            w.set(i * 2, 1, 0, pairs[i][0].m_49966_().m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X));
            p.useItemOn(MAIN_HAND, TestWorld.hit(i * 2, 1, 0, Direction.UP));
            assertEquals(pairs[i][1].m_49966_().m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X), w.get(i * 2, 1, 0));
        }
        // A second axe use on the already stripped log passes and leaves it stripped.
        assertEquals(InteractionResult.PASS, p.useItemOn(MAIN_HAND, TestWorld.hit(0, 1, 0, Direction.UP)));
        assertTrue(w.get(0, 1, 0).m_60713_(SquirreliesWild.STRIPPED_ACORN_LOG.get()));
        BlockPos pos = new BlockPos(0, 1, 0);
        // Log must report 5 and 5, leaves 60 and 30, through Forge's getFlammability and
        // getFireSpreadSpeed.
        for (var b : new Block[]{SquirreliesWild.ACORN_LOG.get(), SquirreliesWild.ACORN_LEAVES.get()}) {
            boolean log = b == SquirreliesWild.ACORN_LOG.get();
            assertEquals(log ? 5 : 60, b.getFlammability(b.m_49966_(), w.level, pos, Direction.UP));
            assertEquals(log ? 5 : 30, b.getFireSpreadSpeed(b.m_49966_(), w.level, pos, Direction.UP));
        }
    }

    @Test
    void leavesHoldWalkersAndSlowThemButNotRodentsOrProjectiles() {
        TestWorld w = TestWorld.flat();
        w.set(0, 1, 0, SquirreliesWild.ACORN_LEAVES.get().m_49966_());
        @SuppressWarnings("unchecked")
        Entity shot = new Projectile((EntityType<Projectile>) (EntityType<?>) EntityType.ITEM, w.level) {};
        Entity item = new ItemEntity(w.level, 0, 0, 0, TestWorld.acorns(1));
        Entity rodent = w.rodent(Kind.GRAY, 0.5, 2.2, 0.5);
        // Each entity starts at y 2.2 with 0.2 speed on x and z, then moves 1 down; the leaf block
        // spans y 1 to 2.
        for (Entity e : new Entity[]{shot, item, rodent}) {
            e.m_6034_(0.5, 2.2, 0.5);
            e.m_20256_(new Vec3(0.2, 0, 0.2));
            e.m_6478_(MoverType.SELF, new Vec3(0, -1, 0));
        }
        // Ending at 2.2 − 1 = 1.2 with speed unchanged means the projectile passed through the
        // leaves untouched.
        assertEquals(1.2, shot.m_20186_(), 1e-6);
        assertEquals(0.2, shot.m_20184_().f_82479_, 1e-6);
        // The item is held at 1.5, half a block into the leaves, and its x and z speed drop from
        // 0.2 to 0.17, a factor of 0.85.
        assertEquals(1.5, item.m_20186_(), 1e-6);
        assertEquals(0.17, item.m_20184_().f_82479_, 1e-6);
        assertEquals(0.17, item.m_20184_().f_82481_, 1e-6);
        // The rodent is held at the same 1.5 but keeps its full 0.2 speed.
        assertEquals(1.5, rodent.m_20186_(), 1e-6);
        assertEquals(0.2, rodent.m_20184_().f_82479_, 1e-6);
    }
}
