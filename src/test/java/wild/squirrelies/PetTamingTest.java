/*
 * Checks taming and feeding with acorns, and holds helpers the other pet tests use. done reports
 * whether an advancement criterion is complete for a player, and last returns the translation key
 * of the newest chat message. Sneaking feeds use one acorn each and sometimes tame, except in
 * creative mode; a pet that is not at full health heals from an acorn.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.GameType;

class PetTamingTest {
    static boolean done(ServerPlayer p, String id, String criterion) {
        // Looks the mod's advancement up on the player's server, then checks the criterion in that
        // player's progress.
        return p.m_8960_().m_135996_(p.f_8924_.m_129889_().m_136041_(SquirreliesWild.key(id))).completed().contains(criterion);
    }

    /**
     * Casts to MutableComponent, so the newest message must be one; key() gives its translation
     * key.
     */
    static String last(ServerPlayer p) { return ((MutableComponent) p.messages.get(p.messages.size() - 1)).key(); }

    @Test
    void sneakingPlayerTamesWithAcorns() {
        TestWorld w = TestWorld.flat();
        ServerPlayer p = w.player(0, 1, 0);
        p.setShiftKeyDown(true);
        p.inventory[0] = TestWorld.acorns(64);
        // FOX and LEAST answer "wild" and take no acorns, so the stack stays at 64.
        for (Kind wild : new Kind[] {Kind.FOX, Kind.LEAST}) {
            p.interactOn(w.rodent(wild, 1, 1, 0), InteractionHand.MAIN_HAND);
            assertEquals("message.squirrelieswild.wild", last(p));
        }
        assertEquals(64, p.inventory[0].m_41613_());
        int tamed = 0;
        RodentEntity r = w.rodent(Kind.GRAY, 1, 1, 0);
        for (int i = 0; i < 60; i++) {
            p.interactOn(r, InteractionHand.MAIN_HAND);
            // Each feed takes one acorn: 63 are left after the first and 4 after the 60th.
            assertEquals(63 - i, p.inventory[0].m_41613_());
            assertEquals(40, r.nibbleTicks());
            byte event = w.level.entityEvents.getLast().id();
            // Entity event 7 follows a feed that tamed, and 6 one that did not.
            assertEquals(r.m_21824_() ? 7 : 6, event);
            if (r.m_21824_()) {
                tamed++;
                assertEquals(p.m_20148_(), r.m_21805_());
                assertEquals("message.squirrelieswild.tamed", last(p));
                // A fresh gray replaces each tamed one so that the next feeds still try to tame.
                r = w.rodent(Kind.GRAY, 1, 1, 0);
            }
        }
        assertTrue(tamed >= 8 && tamed <= 34, "tamed " + tamed);
        assertTrue(done(p, "woodland_friend", "complete") && done(p, "first_acorn", "complete")
                && done(p, "little_nibbles", "complete") && done(p, "woodland_naturalist", "gray_squirrel"));
        assertFalse(done(p, "woodland_naturalist", "red_squirrel"));
        p.setGameMode(GameType.CREATIVE);
        p.interactOn(w.rodent(Kind.RED, 1, 1, 0), InteractionHand.MAIN_HAND);
        // In creative mode the feed takes nothing, so the stack stays at 64 - 60 = 4.
        assertEquals(4, p.inventory[0].m_41613_());
        assertTrue(done(p, "woodland_naturalist", "red_squirrel"));
    }

    @Test
    void hurtPetHealsThreeFromAnAcorn() {
        TestWorld w = TestWorld.flat();
        ServerPlayer p = w.player(0, 1, 0);
        p.inventory[0] = TestWorld.acorns(2);
        RodentEntity r = w.rodent(Kind.EASTERN, 1, 1, 0);
        r.m_21828_(p);
        r.setHealth(4);
        p.interactOn(r, InteractionHand.MAIN_HAND);
        // Health 4 plus 3 gives 7, and exactly one acorn is used.
        assertEquals(7, r.m_21223_());
        assertEquals(1, p.inventory[0].m_41613_());
    }
}
