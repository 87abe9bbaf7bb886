/*
 * Checks tree movement: climbing a trunk face, climbing down, holding on beside a trunk, the
 * flying kind gliding between trunks at night, config limits on route planning, and
 * TreeGrip.routeLifetime values. trees puts columns of f_49999_ blocks from y 1 to 7 at the given
 * x on z 0.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

class MoveClimbTest {
    static TestWorld trees(int... xs) {
        TestWorld w = TestWorld.flat();
        for (int x : xs) for (int y = 1; y <= 7; y++) w.set(x, y, 0, Blocks.f_49999_.m_49966_());
        return w;
    }

    @Test
    void squirrelsClimbDescendGripAndGlide() {
        TestWorld w = trees(3);
        RodentEntity r = w.rodent(Kind.GRAY, 0.5, 1, 0.5);
        int poses = 0;
        for (int i = 0; i < 200 && r.m_20186_() < 4.9; i++) {
            // The target is re-issued every tick at (2.75, 5, 0.5), a quarter block before the
            // trunk at x 3; each pose seen sets bit 1 << pose.
            r.m_21573_().m_26519_(2.75, 5, 0.5, 1);
            w.tick(1);
            poses |= 1 << r.treePose();
        }
        assertTrue(r.m_20186_() > 4.8 && Math.abs(r.m_20185_() - 2.75) < 0.05, "climbed to " + r.m_20182_());
        // poses & 6 of 2 means pose 1 was seen while climbing and pose 2 never; the descent below
        // expects 4, pose 2 without pose 1.
        assertEquals(2, poses & 6);
        w = trees(3);
        // Starting on top of the trunk at y 8, the red must reach the ground at exactly y 1.
        RodentEntity down = w.rodent(Kind.RED, 3.5, 8, 0.5);
        poses = 0;
        for (int i = 0; i < 300 && down.m_20186_() > 1.01; i++) { w.tick(1); poses |= 1 << down.treePose(); }
        assertEquals(1, down.m_20186_(), 1e-6);
        assertEquals(4, poses & 6);
        w = trees(3);
        // Placed at x 4.25 beside the trunk's east face; after 10 ticks it is still above y 5 and
        // m_6147_() holds.
        RodentEntity grip = w.rodent(Kind.GRAY, 4.25, 6, 0.5);
        w.tick(10);
        assertTrue(grip.m_20186_() > 5 && grip.m_6147_(), "held at " + grip.m_20182_());
        w = trees(3, 10);
        // Night, since the flying kind is the one active then; it must glide with pose 3 (bit 8)
        // and end in block (10, 8, 0) on the far trunk.
        w.level.setDayTime(14000);
        RodentEntity fly = w.rodent(Kind.FLYING, 3.5, 8, 0.5);
        w.tick(1);
        assertTrue(fly.m_21573_().m_26519_(10.5, 8, 0.5, 1));
        poses = 0;
        for (int i = 0; i < 80; i++) { fly.m_21573_().m_26519_(10.5, 8, 0.5, 1); w.tick(1); poses |= 1 << fly.treePose(); }
        assertEquals(8, poses & 8);
        assertEquals(new BlockPos(10, 8, 0), fly.m_20183_());
    }

    @Test
    void configBoundsThePlanning() {
        TestWorld w = trees(3);
        RodentEntity r = w.rodent(Kind.GRAY, 0.5, 1, 0.5);
        Vec3 side = new Vec3(2.75, 5, 0.5);
        assertFalse(new TreeRoute(r).plan(side).isEmpty());
        WildConfig.TREE_BUDGET.set(1);
        // A budget of 1 leaves no room to plan, so the route is empty; 768 restores planning.
        assertTrue(new TreeRoute(r).plan(side).isEmpty());
        WildConfig.TREE_BUDGET.set(768);
        WildConfig.CLIMBING.set(false);
        // With CLIMBING off the navigation refuses the same target it accepts once climbing is
        // back on.
        assertFalse(r.m_21573_().m_26519_(2.75, 5, 0.5, 1));
        WildConfig.CLIMBING.set(true);
        assertTrue(r.m_21573_().m_26519_(2.75, 5, 0.5, 1));
    }

    @Test
    void routeLifetime() {
        TreeRoute.Node a = new TreeRoute.Node(BlockPos.ZERO, null, Vec3.f_82478_);
        // A single node and a 10-block rise both give 700, a 30-block rise 1178, and a 900-block
        // rise is held at 24000.
        assertEquals(700, TreeGrip.routeLifetime(List.of(a)));
        assertEquals(700, TreeGrip.routeLifetime(List.of(a, new TreeRoute.Node(a.cell(), null, new Vec3(0, 10, 0)))));
        assertEquals(1178, TreeGrip.routeLifetime(List.of(a, new TreeRoute.Node(a.cell(), null, new Vec3(0, 30, 0)))));
        assertEquals(24000, TreeGrip.routeLifetime(List.of(a, new TreeRoute.Node(a.cell(), null, new Vec3(0, 900, 0)))));
    }
}
