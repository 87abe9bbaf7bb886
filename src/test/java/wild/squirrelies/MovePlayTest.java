/*
 * Checks idle behaviour: two young rodents of different kinds start PLAYING and one ends on top of
 * a four-block trunk, and a lone adult chipmunk both grooms and keeps lookout within 12000 ticks.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

class MovePlayTest {
    @Test
    void youngFriendsPlayUpATrunk() {
        TestWorld w = TestWorld.flat();
        for (int y = 1; y <= 4; y++) w.set(3, y, 0, Blocks.f_49999_.m_49966_());
        RodentEntity a = w.rodent(Kind.GRAY, 0.5, 1, 0.5), b = w.rodent(Kind.RED, -1.5, 1, 0.5);
        // m_146762_(-24000) on both gives the young pair the test is about.
        a.m_146762_(-24000);
        b.m_146762_(-24000);
        w.tick(1);
        assertEquals(RodentEntity.PLAYING, a.restState());
        for (int i = 0; i < 170 && !(a.m_20096_() && a.m_20186_() > 4); i++) w.tick(1);
        // (3, 5, 0) is the block just above the trunk's top at y 4.
        assertEquals(new BlockPos(3, 5, 0), a.m_20183_());
    }

    @Test
    void idleAdultsGroomAndKeepLookout() {
        TestWorld w = TestWorld.flat();
        RodentEntity r = w.rodent(Kind.EASTERN, 0.5, 1, 0.5);
        int seen = 0;
        // Bit 1 marks grooming and bit 2 lookout; the loop ends once both are seen.
        for (int i = 0; i < 12000 && seen != 3; i++) {
            w.tick(1);
            if (r.restState() == RodentEntity.GROOMING) seen |= 1;
            if (r.restState() == RodentEntity.LOOKOUT) seen |= 2;
        }
        assertEquals(3, seen);
    }
}
