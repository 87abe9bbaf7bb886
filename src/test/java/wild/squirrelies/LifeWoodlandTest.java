/*
 * Checks where rodents put acorns and where they live: caching loads into WoodlandBlockEntity
 * stores of up to eight, taking an unclaimed burrow or building a drey in a tree, eating from
 * caches and feeders, granting advancements to a nearby player, and how HABITATS and mob griefing
 * each stop this. Helpers build a walled pen, reload a rodent with a fresh load, and tick until a
 * condition holds or 1500 ticks pass.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;

import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.Test;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;

class LifeWoodlandTest {
    static boolean done(TestWorld w, ServerPlayer p, String id) {
        // Reads the player's progress on the advancement registered under SquirreliesWild.key(id)
        // and returns its m_8193_() result.
        return p.m_8960_().m_135996_(w.server.m_129889_().m_136041_(SquirreliesWild.key(id))).m_8193_();
    }

    /**
     * The cast throws if the block entity at pos is of another type.
     */
    static WoodlandBlockEntity store(TestWorld w, BlockPos pos) { return (WoodlandBlockEntity) w.level.m_7702_(pos); }

    /**
     * Gives up silently after 1500 ticks; the caller's following assertions catch a condition that
     * never came.
     */
    static void until(TestWorld w, BooleanSupplier end) { for (int i = 0; i < 1500 && !end.getAsBoolean(); i++) w.tick(1); }

    /**
     * Gives the rodent a fresh load at its start spot: not hungry, carried for no time yet, and a
     * hoarder, which eats a load only after 1200 ticks, time for three searches for a new cache.
     */
    static void carry(RodentEntity r, int acorns) {
        // Goes through save and load so that only the keys set below change and home and caches
        // are kept.
        CompoundTag nbt = new CompoundTag();
        r.life().save(nbt);
        nbt.m_128365_("CarriedAcorn", TestWorld.acorns(acorns).m_41739_(new CompoundTag()));
        nbt.m_128405_("CarriedAge", 0);
        nbt.m_128405_("Hunger", 0);
        nbt.m_128405_("Personality", WoodlandLife.HOARDER);
        r.life().load(nbt);
        r.m_6034_(0.5, 1, 2.5);
    }

    static TestWorld pen(boolean stump) {
        TestWorld w = TestWorld.flat();
        // Stone on y 1..2 wherever x or z lies more than six from the origin, leaving a 13 by 13
        // pen.
        for (BlockPos q : BlockPos.m_121940_(new BlockPos(-16, 1, -16), new BlockPos(16, 2, 16)))
            if (Math.max(Math.abs(q.m_123341_()), Math.abs(q.m_123343_())) > 6) w.level.m_7731_(q, Blocks.STONE.m_49966_(), 16);
        if (stump) {
            w.set(0, 1, 0, Blocks.f_49999_.m_49966_());
            w.set(0, 5, 0, Blocks.f_50050_.m_49966_());
            w.set(2, 1, 2, SquirreliesWild.FEEDER.get().m_49966_());
            // The feeder at (2, 1, 2) holds one acorn, which the gray later eats.
            store(w, new BlockPos(2, 1, 2)).insert(TestWorld.acorns(1), 1);
        }
        return w;
    }

    @Test
    void rodentsStoreFoodClaimOrBuildHomesAndEatFromStores() {
        TestWorld w = pen(false);
        ServerPlayer p = w.player(0.5, 2, 0.5);
        w.set(0, 1, 0, SquirreliesWild.BURROW.get().m_49966_());
        // Stone before the burrow's opening keeps the chipmunk from getting stuck inside it.
        w.set(0, 1, -1, Blocks.STONE.m_49966_());
        // The player claims the store so the chipmunk cannot take it as home yet.
        store(w, BlockPos.ZERO.m_7494_()).claim(p.m_20148_());
        RodentEntity c = w.rodent(Kind.EASTERN, 0.5, 1, 2.5);
        c.setCarried(TestWorld.acorns(2));
        until(w, () -> !c.life().caches.isEmpty());
        assertTrue(c.carried().m_41619_() && c.life().caches.size() == 1 && store(w, c.life().caches.get(0)).count() == 2);
        // The first cache fills up; the next load goes to a second cache, and the one after to the cache with room.
        for (int load : new int[] {4, 2, 4, 4}) {
            carry(c, load);
            until(w, () -> c.carried().m_41619_());
        }
        assertTrue(c.carried().m_41619_() && c.life().caches.size() == 2);
        assertTrue(store(w, c.life().caches.get(0)).count() == 8 && store(w, c.life().caches.get(1)).count() == 8);
        // Releasing the claim lets the chipmunk take the store as its home and become its owner.
        store(w, BlockPos.ZERO.m_7494_()).claim(null);
        until(w, () -> c.life().home != null);
        assertEquals(new BlockPos(0, 1, 0), c.life().home);
        assertEquals(c.m_20148_(), store(w, c.life().home).owner());
        assertTrue(done(w, p, "buried_treasure") && done(w, p, "home_sweet_tree") && !done(w, p, "feeder_friends"));
        // Healing from 7 to its maximum of 8 costs one acorn from the first cache, 8 down to 7.
        c.setHealth(7);
        until(w, () -> c.m_21223_() == 8);
        assertEquals(7, store(w, c.life().caches.get(0)).count());

        // In the stump pen a gray at 11 of 12 health empties the feeder and builds its drey at (0,
        // 2, 0).
        p = (w = pen(true)).player(2.5, 2, 2.5);
        RodentEntity s = w.rodent(Kind.GRAY, 3.5, 1, 3.5);
        s.setHealth(11);
        until(w, () -> s.life().home != null && s.m_21223_() == 12);
        assertTrue(store(w, new BlockPos(2, 1, 2)).count() == 0 && done(w, p, "feeder_friends"));
        assertEquals(new BlockPos(0, 2, 0), s.life().home);
        assertTrue(w.get(0, 2, 0).m_60713_(SquirreliesWild.DREY.get()) && done(w, p, "home_sweet_tree"));

        for (int off = 0; off < 2; off++) {
            // Round 0 turns HABITATS off with griefing on, round 1 the reverse; either alone keeps
            // the gray from caching or building, so it still holds its one acorn after 500 ticks.
            WildConfig.HABITATS.set(off == 1);
            (w = pen(true)).level.m_46469_().set(GameRules.RULE_MOBGRIEFING, off == 0);
            RodentEntity r = w.rodent(Kind.GRAY, 3.5, 1, 3.5);
            r.setCarried(TestWorld.acorns(1));
            w.tick(500);
            assertTrue(r.carried().m_41613_() == 1 && r.life().caches.isEmpty() && r.life().home == null);
        }
    }

    @Test
    void storingAndBuildingRules() {
        TestWorld w = TestWorld.flat();
        RodentEntity c = w.rodent(Kind.EASTERN, 0.5, 1, 0.5), s = w.rodent(Kind.GRAY, 4.5, 1, 0.5);
        WoodlandLife life = c.life();
        w.set(2, 1, 2, Blocks.STONE.m_49966_());
        // A chipmunk cannot build at (2, 2, 2) on stone and a gray cannot build at (3, 1, 3) on
        // flat ground; the chipmunk's build at (1, 1, 1) succeeds, after which one at (1, 1, 3) is
        // refused.
        assertFalse(life.buildHome(new BlockPos(2, 2, 2)) || s.life().buildHome(new BlockPos(3, 1, 3)));
        assertTrue(life.buildHome(new BlockPos(1, 1, 1)) && !life.buildHome(new BlockPos(1, 1, 3)));
        c.setCarried(TestWorld.acorns(4));
        // Storing at home puts all four acorns in the home store and adds no cache entry.
        assertTrue(life.storeAt(life.home) && life.caches.isEmpty() && store(w, life.home).count() == 4);
        for (int z = -4; z <= 4; z += 2) {
            c.setCarried(TestWorld.acorns(1));
            // Five single acorns at z -4 to 4: the first four make caches and the fifth is
            // refused, leaving (-3, 1, 4) as m_60795_ reports; four is also the cache count kept
            // on load.
            assertEquals(z < 4, life.storeAt(new BlockPos(-3, 1, z)));
        }
        assertTrue(life.caches.size() == 4 && w.get(-3, 1, 4).m_60795_());
        s.setCarried(TestWorld.acorns(1));
        // The gray may not store into the chipmunk's cache.
        assertFalse(s.life().storeAt(life.caches.get(0)));
    }
}
