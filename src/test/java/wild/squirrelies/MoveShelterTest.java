/*
 * Checks night rest: grays beside stone with a f_50050_ block overhead go to it, rest, then sleep;
 * water, damage and day end rest; the flying kind does not rest at night but seeks shelter by day;
 * rain by day brings rest; NATURAL_REST off stops night rest.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

class MoveShelterTest {
    @Test
    void atNightRodentsSeekCoverRestThenSleepAndWake() {
        TestWorld w = TestWorld.flat();
        RodentEntity[] r = new RodentEntity[3];
        for (int i = 0; i < 3; i++) {
            // Three cover spots at x 4 on z 0, 3 and 6, each gray starting 3.5 blocks west on the
            // same row.
            w.set(4, 1, 3 * i, Blocks.STONE.m_49966_());
            w.set(4, 4, 3 * i, Blocks.f_50050_.m_49966_());
            r[i] = w.rodent(Kind.GRAY, 0.5, 1, 3 * i + 0.5);
        }
        w.set(-7, 0, 0, Blocks.f_50016_.m_49966_());
        w.set(-7, -1, 0, Blocks.f_50016_.m_49966_());
        RodentEntity fly = w.rodent(Kind.FLYING, -6.5, -1, 0.5);
        w.level.setDayTime(14000);
        w.tick(40);
        // After 40 ticks the first gray stands on the stone, in block (4, 2, 0).
        assertEquals(new BlockPos(4, 2, 0), r[0].m_20183_());
        assertEquals(RodentEntity.RESTING, r[0].restState());
        w.tick(60);
        for (RodentEntity x : r) assertEquals(RodentEntity.SLEEPING, x.restState());
        assertFalse(fly.isResting());
        // Water at the middle gray's spot wakes only it; the other two stay curled up.
        w.set(4, 2, 3, Blocks.WATER.m_49966_());
        w.tick(1);
        assertEquals(RodentEntity.ACTIVE, r[1].restState());
        assertTrue(r[0].isCurledUp() && r[2].isCurledUp());
        // One point of damage to the first gray ends rest for both the first and the third.
        r[0].m_6469_(r[0].m_269291_().generic(), 1);
        w.tick(1);
        assertFalse(r[0].isResting() || r[2].isResting());
        w.level.setDayTime(1000);
        w.tick(20);
        assertEquals(RodentEntity.SEEKING_SHELTER, fly.restState());
        w.level.setWeather(true, false);
        w.tick(200);
        assertEquals(RodentEntity.RESTING, r[0].restState());
        WildConfig.NATURAL_REST.set(false);
        w.level.setDayTime(14000);
        w.tick(20);
        assertFalse(r[0].isResting());
    }
}
