/*
 * Checks alarm and escape: a predator in view alarms the rodent and a rodent eight blocks away but
 * not one eleven away, the rodent flees or climbs a trunk, lightning alarms, a bird keeps a
 * chipmunk on lookout without alarm, and PredatorSupport.isPredator decides by id and by target.
 * Test creatures are one bare PathfinderMob subclass registered under chosen ids, so they differ
 * only in id and target.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

class MoveAlarmTest {
    static class Beast extends PathfinderMob { Beast(EntityType<? extends PathfinderMob> t, Level l) { super(t, l); } }

    @SuppressWarnings("unchecked")
    static Beast beast(TestWorld w, String id, double x) {
        ResourceLocation key = new ResourceLocation(id);
        // Each id is registered on first use and reused after, so repeated calls never register
        // one key twice.
        EntityType<Beast> type = (EntityType<Beast>) ForgeRegistries.ENTITY_TYPES.getValue(key);
        if (type == null) ForgeRegistries.ENTITY_TYPES.register(key, type = EntityType.Builder.<Beast>m_20704_(Beast::new, MobCategory.CREATURE).m_20712_(id));
        Beast beast = type.m_20615_(w.level);
        beast.m_7678_(x, 1, 0.5, 0, 0);
        w.level.m_7967_(beast);
        return beast;
    }

    @Test
    void predatorInViewAlarmsNeighboursAndTheRodentFleesAway() {
        TestWorld w = TestWorld.flat();
        // Digs two-deep pits at (-8, 0) and (0, -11) so the neighbour rodents sit at y -1, eight
        // and eleven blocks from the first gray.
        for (int y = -1; y <= 0; y++) { w.set(-8, y, 0, Blocks.f_50016_.m_49966_()); w.set(0, y, -11, Blocks.f_50016_.m_49966_()); }
        beast(w, "test:red_fox", 7.5);
        RodentEntity r = w.rodent(Kind.GRAY, 0.5, 1, 0.5), near = w.rodent(Kind.RED, -7.5, -1, 0.5), far = w.rodent(Kind.RED, 0.5, -1, -10.5);
        w.tick(40);
        assertTrue(r.isAlarmed() && near.isAlarmed());
        assertFalse(far.isAlarmed());
        // The alarm sound is recorded at x 0.5, where the first gray stood.
        assertTrue(w.level.sounds.stream().anyMatch(s -> s.sound() == WildSounds.ALARM.get() && s.at().f_82479_ == 0.5));
        // The fox is at x 7.5, so fleeing must take the gray past x -4, the other way.
        assertTrue(r.m_20185_() < -4, "fled " + r.m_20182_());
        w = TestWorld.flat();
        // A trunk at x -4 from y 1 to 9; within 100 ticks the gray must be in tree pose 1 above y
        // 2.
        for (int y = 1; y <= 9; y++) w.set(-4, y, 0, Blocks.f_49999_.m_49966_());
        beast(w, "test:red_fox", 7.5);
        r = w.rodent(Kind.GRAY, 0.5, 1, 0.5);
        for (int i = 0; i < 100 && !(r.treePose() == 1 && r.m_20186_() > 2); i++) w.tick(1);
        assertTrue(r.treePose() == 1 && r.m_20186_() > 2, "up the tree " + r.m_20182_());
    }

    @Test
    void lightningAlarmsAndAFowlplayBirdMakesItKeepLookout() {
        TestWorld w = TestWorld.flat();
        RodentEntity r = w.rodent(Kind.EASTERN, 0.5, 1, 0.5);
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.m_20615_(w.level);
        // The bolt strikes eight blocks from the chipmunk.
        bolt.m_7678_(8, 1, 0, 0, 0);
        w.level.m_7967_(bolt);
        w.tick(20);
        assertTrue(r.isAlarmed());
        w = TestWorld.flat();
        // A two-deep pit holds the chipmunk at y -1 with the robin one block away on the surface.
        w.set(0, 0, 0, Blocks.f_50016_.m_49966_());
        w.set(0, -1, 0, Blocks.f_50016_.m_49966_());
        r = w.rodent(Kind.EASTERN, 0.5, -1, 0.5);
        beast(w, "fowlplay:robin", 1.5);
        for (int i = 0; i < 240 && !(r.restState() == RodentEntity.LOOKOUT && r.busy()); i++) w.tick(1);
        assertTrue(r.restState() == RodentEntity.LOOKOUT && r.busy() && !r.isAlarmed());
    }

    @Test
    void predatorRules() {
        TestWorld w = TestWorld.flat();
        RodentEntity r = w.rodent(Kind.GRAY, 0.5, 1, 0.5);
        assertTrue(PredatorSupport.isPredator(beast(w, "test:snow_hawk", 3)));
        assertTrue(PredatorSupport.isPredator(beast(w, "test:stoat", 3)));
        // snow_hawk and stoat count as predators, pet_fox and a rodent do not, and the deer counts
        // only after m_6710_(r) is called with the rodent.
        assertFalse(PredatorSupport.isPredator(beast(w, "test:pet_fox", 3)));
        assertFalse(PredatorSupport.isPredator(r));
        Beast deer = beast(w, "test:deer", 3);
        assertFalse(PredatorSupport.isPredator(deer));
        deer.m_6710_(r);
        assertTrue(PredatorSupport.isPredator(deer));
    }
}
