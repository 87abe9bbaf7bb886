/*
 * Exercises WildAdvancements.award against a flat test world. One award completes first_acorn,
 * whose criterion set becomes exactly {complete}. woodland_naturalist finishes only after one
 * award per Kind id. An unknown id changes nothing, and a Player that is not a ServerPlayer is
 * skipped. The progress helper looks up an advancement by the mod's key and reads this player's
 * progress on it.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

class AdvancementsTest {
    @Test
    void awardsGrantCriteriaOfKnownAdvancementsToServerPlayers() {
        TestWorld world = TestWorld.flat();
        ServerPlayer player = world.player(0, 1, 0);
        AdvancementProgress root = progress(world, player, "first_acorn");
        WildAdvancements.award(player, "first_acorn");
        assertTrue(root.m_8193_());
        assertEquals(java.util.Set.of("complete"), root.completed());
        AdvancementProgress naturalist = progress(world, player, "woodland_naturalist");
        // The check runs before each award, so the advancement must stay unfinished until the last
        // Kind's id has been awarded.
        for (Kind kind : Kind.values()) {
            assertFalse(naturalist.m_8193_());
            WildAdvancements.award(player, "woodland_naturalist", kind.id);
        }
        assertTrue(naturalist.m_8193_());
        WildAdvancements.award(player, "no_such_advancement");
        // Exactly two finished advancements in the whole list, first_acorn and
        // woodland_naturalist, shows the unknown id neither threw nor completed anything else.
        assertEquals(2, world.server.m_129889_().getAllAdvancements().stream()
                .filter(advancement -> player.m_8960_().m_135996_(advancement).m_8193_()).count());
        // An anonymous plain Player rather than a ServerPlayer; awarding little_nibbles to it must
        // leave the server player's little_nibbles unfinished.
        Player notServer = new Player(world.level) { @Override public boolean m_7500_() { return false; } };
        WildAdvancements.award(notServer, "little_nibbles");
        assertFalse(progress(world, player, "little_nibbles").m_8193_());
    }

    private static AdvancementProgress progress(TestWorld world, ServerPlayer player, String id) {
        return player.m_8960_().m_135996_(world.server.m_129889_().m_136041_(SquirreliesWild.key(id)));
    }
}
