/*
 * Checks how rodents answer harm. The DefenseRules chances by kind are checked first, then sampled
 * hit rates, then the nuts state, retreat at low health, mates joining a fight, and the tail-talk,
 * leap and latch actions. The last part checks that a pet defends its owner and which players and
 * pets count as safe opponents. hit spawns a gray, optionally owned by p, and deals it 1 damage
 * from q or from a mob. drop removes a rodent so that loops don't pile them up.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;
import static wild.squirrelies.RodentBehavior.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;

class PetDefenseTest {
    TestWorld w = TestWorld.flat();
    ServerPlayer p = w.player(0, 1, 5), q = w.player(0, 1, 0);

    RodentEntity hit(double x, double z, int command, LivingEntity by) {
        RodentEntity r = w.rodent(Kind.GRAY, x, 1, z);
        // A negative command keeps the rodent wild; otherwise p owns it with that command.
        if (command >= 0) { r.m_21828_(p); r.setCommand(command); }
        r.m_6469_(by == q ? r.m_269291_().playerAttack(q) : r.m_269291_().m_269333_(by), 1);
        return r;
    }

    void drop(RodentEntity r) { r.m_146870_(); w.level.removeEntity(r); }

    @Test
    void chancesByKind() {
        for (Kind k : Kind.values()) {
            // Owned rodents get a quarter of the base chance, never below 2. RED gives 6/4 = 1,
            // raised to 2, and GRAY gives 75/4 = 18.
            int base = switch (k) { case GRAY -> 75; case RED -> 6; case FOX -> 40; default -> 22; };
            assertEquals(base, DefenseRules.retaliationPercent(k.ordinal(), false));
            assertEquals(Math.max(2, base / 4), DefenseRules.retaliationPercent(k.ordinal(), true));
        }
        // Retreat holds at 3.36 of 12 but not at 3.4 of 12, and a true third argument gives false
        // even at 1 of 12.
        assertTrue(DefenseRules.shouldRetreat(3.36f, 12, false) && DefenseRules.shouldRetreat(2, 5, false));
        assertFalse(DefenseRules.shouldRetreat(3.4f, 12, false) || DefenseRules.shouldRetreat(1, 12, true));
    }

    @Test
    void hurtGraysAnswerByChanceTameOnesRarely() {
        RodentEntity mob = w.rodent(Kind.FOX, -9, 1, -9);
        int[] answered = new int[2];
        for (int i = 0; i < 800; i++) {
            // Even rounds use a wild gray hit by player q; odd rounds use a pet with command 0 hit
            // by the fox.
            LivingEntity by = i % 2 == 0 ? q : mob;
            RodentEntity r = hit(-8, -8, i % 2 - 1, by);
            if (r.m_5448_() == by) answered[i % 2]++;
            drop(r);
        }
        // Over 400 rounds each, 75% expects about 300 answers and the owned rate of 18% about 72.
        assertTrue(answered[0] > 260 && answered[0] < 340 && answered[1] > 40 && answered[1] < 105, answered[0] + " " + answered[1]);
    }

    @Test
    void fightNutsRetreatAndOwnerDefence() {
        boolean calm = false, nuts = false;
        // Makes up to 300 rodents until both the nuts outcome and the calming outcome have been
        // seen.
        for (int i = 0; i < 300 && !(calm && nuts); i++) {
            RodentEntity r = hit(-8, -8, -1, q);
            CompoundTag t = new CompoundTag();
            r.m_7380_(t);
            // A rodent that went nuts stores 2400 ticks of it and a 6000-tick cooldown in the tag
            // filled by m_7380_.
            if (t.m_128451_("SquirrelNutsTicks") > 0) nuts = t.m_128451_("SquirrelNutsTicks") == 2400 && t.m_128451_("SquirrelNutsCooldown") == 6000;
            else if (r.m_5448_() == q && !calm) { r.setHealth(3.3f); w.tick(1); assertNull(r.m_5448_()); calm = true; }
            drop(r);
        }
        assertTrue(calm && nuts);
        RodentEntity mate = w.rodent(Kind.GRAY, 3, 1, -2), pet = w.rodent(Kind.RED, 3, 1, 2), r;
        pet.m_21828_(p);
        while ((r = hit(2, 0, -1, q)).m_5448_() != q) drop(r);
        assertSame(q, mate.m_5448_());
        assertNull(pet.m_5448_());
        Set<Integer> seen = new HashSet<>();
        int facing = 0, last = NONE;
        // The loop update first stores the current action as last and then ticks, so last is the
        // action one tick earlier.
        for (int i = 0; i < 60; i++, last = action(r), w.tick(1)) {
            // A rodent latched since the last tick faces its victim.
            if (action(r) == LATCH && last == LATCH) {
                double y = Math.toRadians(r.m_146908_());
                // (-sin yaw, cos yaw) is the facing direction, so a positive dot product with the
                // offset to q means q lies ahead. At yaw 0 that direction is +z.
                assertTrue(-Math.sin(y) * (q.m_20185_() - r.m_20185_()) + Math.cos(y) * (q.m_20189_() - r.m_20189_()) > 0);
                facing++;
            }
            seen.add(action(r));
        }
        assertTrue(seen.containsAll(Set.of(TAIL_TALK, LEAP, LATCH)) && facing > 0 && q.m_21223_() < 18, seen + " " + q.m_21223_());
        drop(r); drop(mate);
        // After q hurts its owner, the pet targets q within 12 ticks.
        p.m_6469_(p.m_269291_().playerAttack(q), 1);
        w.tick(12);
        assertSame(q, pet.m_5448_());
        RodentEntity other = w.rodent(Kind.GRAY, 6, 1, 6);
        other.m_21828_(p);
        assertFalse(of(pet).safeOpponent(p) || of(pet).safeOpponent(other));
        q.setGameMode(GameType.CREATIVE);
        assertFalse(of(pet).safeOpponent(q));
        q.setGameMode(GameType.SPECTATOR);
        assertFalse(of(pet).safeOpponent(q));
        q.setGameMode(GameType.SURVIVAL);
        drop(pet); drop(other);
        q.setHealth(20);
        while ((r = hit(3, 0, 1, q)).m_5448_() != q) drop(r);
        // Kept 3 blocks off for 40 ticks, q loses no health; at 0.4 blocks the pet with command 1
        // hurts q.
        for (int i = 0; i < 80; i++, w.tick(1)) {
            if (i == 40) assertEquals(20, q.m_21223_());
            q.m_6034_(r.m_20185_() + (i < 40 ? 3 : .4), 1, r.m_20189_());
        }
        assertTrue(q.m_21223_() < 20);
    }
}
