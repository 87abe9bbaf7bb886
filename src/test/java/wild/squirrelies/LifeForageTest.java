/*
 * Checks how rodents react to acorns lying on the ground and held by a player. forage builds a
 * floor patch around a six-acorn pile, sets mob griefing, optionally puts the rodent one point
 * below full health, ticks until it carries four acorns or runs out of time, and reports "pile
 * carried fullHealth". The second test has a gray follow a player holding acorns and stop heading
 * for the player once the hand is empty.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.Path;

class LifeForageTest {
    static String forage(Kind kind, boolean hungry, boolean griefing) {
        TestWorld w = TestWorld.flat();
        WildConfig.HABITATS.set(false);
        w.level.m_46469_().set(GameRules.RULE_MOBGRIEFING, griefing);
        // Floor only within 6 blocks of the pile: strolls keep the rodent within its foraging reach.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-16, -2, -16), new BlockPos(16, 0, 16)))
            if (Math.abs(pos.m_123341_() - 6) > 6 || Math.abs(pos.m_123343_()) > 6) w.level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 16);
        ItemEntity pile = new ItemEntity(w.level, 6.5, 1, 0.5, TestWorld.acorns(6));
        w.level.m_7967_(pile);
        RodentEntity r = w.rodent(kind, 0.5, 1, 0.5);
        // One point below maximum health; the report's last field shows whether eating from the
        // pile restored it.
        if (hungry) r.setHealth(r.m_21233_() - 1);
        // Chipmunks get 1200 ticks and other kinds 300; the loop stops as soon as four acorns are
        // carried.
        for (int i = kind.chipmunk ? 1200 : 300; i > 0 && r.carried().m_41613_() < 4; i--) w.tick(1);
        return pile.m_32055_().m_41613_() + " " + r.carried().m_41613_() + " " + (r.m_21223_() == r.m_21233_());
    }

    @Test
    void rodentsTakeDroppedAcornsToEatOrCarry() {
        // Traced: the chipmunk carries 4 and leaves 2; the gray carries 1; the hurt red eats one
        // and is healed, leaving 5; with mob griefing off nothing is taken and health stays down.
        assertEquals("2 4 true", forage(Kind.EASTERN, false, true));
        assertEquals("5 1 true", forage(Kind.GRAY, false, true));
        assertEquals("5 0 true", forage(Kind.RED, true, true));
        assertEquals("6 0 false", forage(Kind.RED, true, false));
        WildConfig.FORAGING.set(false);
        // With FORAGING off a gray leaves the whole pile alone.
        assertEquals("6 0 true", forage(Kind.GRAY, false, true));
    }

    @Test
    void rodentFollowsAcornsUntilPutAway() {
        TestWorld w = TestWorld.flat();
        RodentEntity r = w.rodent(Kind.GRAY, 0.5, 1, 0.5);
        ServerPlayer p = w.player(8.5, 1, 0.5);
        p.setItemInHand(InteractionHand.MAIN_HAND, TestWorld.acorns(3));
        w.tick(60);
        // After 60 ticks r.m_20280_(p) must lie between 1 and 2.6, close to the player but not on
        // top.
        assertTrue(r.m_20280_(p) < 2.6 && r.m_20280_(p) > 1, "" + r.m_20280_(p));
        // Moves the player to the other side; six ticks later the rodent's current path must
        // satisfy m_77403_.
        p.m_6034_(0.5, 1, -8.5);
        w.tick(6);
        assertTrue(r.m_21573_().getPath().m_77403_());
        // Empties the hand with ItemStack.f_41583_, which should end the following.
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        w.tick(2);
        // No longer heads for the player: no path, or one that does not end at the player's block.
        Path path = r.m_21573_().getPath();
        assertTrue(path == null || !path.nodes().get(path.nodes().size() - 1).pos().equals(p.m_20183_()));
    }
}
