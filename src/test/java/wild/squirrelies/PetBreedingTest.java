/*
 * Checks breeding of tamed and fed pairs: with pregnancy on one parent carries for the set
 * gestation before the baby appears, the baby takes kind, coat and personality from the parents
 * and the player as owner, with experience, advancements and a stat; with pregnancy off babies
 * appear directly; a canceled BabyEntitySpawnEvent yields no baby yet the parents still age.
 * Instance fields give the test its own world and player.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

class PetBreedingTest {
    /**
     * Read by the listener on the global Forge bus; nothing here removes that listener.
     */
    static boolean cancel;
    TestWorld w = TestWorld.flat();
    ServerPlayer p = w.player(0, 1, 4);

    /**
     * Spawns two kinds one block apart and has the player use its main hand on each, requiring
     * m_27593_() afterwards.
     */
    RodentEntity[] pair(Kind a, Kind b, int x) {
        RodentEntity[] r = {w.rodent(a, x, 1, 0), w.rodent(b, x + 1, 1, 0)};
        for (RodentEntity e : r) { p.interactOn(e, InteractionHand.MAIN_HAND); assertTrue(e.m_27593_()); }
        return r;
    }

    /**
     * Young rodents, picked by m_6162_, within an 80 by 18 by 80 box around the origin.
     */
    List<RodentEntity> babies() { return w.level.m_6443_(RodentEntity.class, new AABB(-40, -9, -40, 40, 9, 40), RodentEntity::m_6162_); }

    void tickUntil(java.util.function.BooleanSupplier done, int max) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) w.tick(1);
        assertTrue(done.getAsBoolean());
    }

    @Test
    void fedPairsBreedWithAndWithoutPregnancy() {
        // Gestation of 200 ticks, which the later timing checks follow.
        WildConfig.GESTATION.set(200);
        MinecraftForge.EVENT_BUS.addListener((BabyEntitySpawnEvent e) -> e.setCanceled(cancel));
        p.inventory[0] = TestWorld.acorns(64);
        RodentEntity a = w.rodent(Kind.GRAY, 0, 1, 0), b = w.rodent(Kind.BLACK, 1, 1, 0);
        // The baby must take coat from the first arguments, 1 or 2, and personality from the
        // second, 1 or 3.
        a.life().inherit(1, 1); b.life().inherit(2, 3);
        for (RodentEntity e : new RodentEntity[] {a, b}) { e.m_21828_(p); p.interactOn(e, InteractionHand.MAIN_HAND); assertTrue(e.m_27593_()); }
        tickUntil(() -> a.isPregnant() || b.isPregnant(), 300);
        RodentEntity mother = a.isPregnant() ? a : b, father = mother == a ? b : a;
        assertFalse(father.isPregnant());
        // Right after mating, more than 190 of the 200 gestation ticks remain.
        assertTrue(mother.life().gestation() > 190);
        mother.m_146762_(0); father.m_146762_(0); mother.setInLove(p); father.setInLove(p);
        // With ages reset and both in love again, father.m_7848_(mother) still refuses a second
        // mating.
        assertFalse(father.m_7848_(mother));
        mother.m_27594_(); father.m_27594_();
        // No baby after 150 ticks, but one within 100 more, in line with the 200-tick gestation.
        w.tick(150);
        assertTrue(babies().isEmpty());
        tickUntil(() -> !babies().isEmpty(), 100);
        RodentEntity baby = babies().get(0);
        assertTrue(Set.of(Kind.GRAY, Kind.BLACK).contains(baby.kind));
        assertTrue(Set.of(1, 2).contains(baby.coat()) && Set.of(1, 3).contains(baby.personality()));
        assertEquals(p.m_20148_(), baby.m_21805_());
        assertFalse(mother.isPregnant());
        assertFalse(w.level.m_6443_(ExperienceOrb.class, mother.m_20191_().m_82400_(2), o -> true).isEmpty());
        assertTrue(PetTamingTest.done(p, "tiny_paws", "complete") && PetTamingTest.done(p, "family_tree", "complete"));
        // The f_12937_ stat counts exactly one breeding.
        assertEquals(1, p.getStat(Stats.f_12937_));

        WildConfig.PREGNANCY.set(false);
        // With pregnancy off, two chipmunk kinds at x -8 give the second baby directly and neither
        // parent becomes pregnant.
        RodentEntity[] c = pair(Kind.EASTERN, Kind.LEAST, -8);
        tickUntil(() -> babies().size() == 2, 200);
        assertTrue(babies().get(1).kind.chipmunk && !c[0].isPregnant() && !c[1].isPregnant());

        WildConfig.PREGNANCY.set(true);
        // With the spawn event canceled, the red and flying pair still get positive ages and leave
        // love, but no third baby appears and neither is pregnant.
        cancel = true;
        RodentEntity[] d = pair(Kind.RED, Kind.FLYING, 8);
        tickUntil(() -> d[0].getAge() > 0, 200);
        w.tick(20);
        assertEquals(2, babies().size());
        assertTrue(d[1].getAge() > 0 && !d[0].isPregnant() && !d[1].isPregnant() && !d[0].m_27593_());
    }
}
