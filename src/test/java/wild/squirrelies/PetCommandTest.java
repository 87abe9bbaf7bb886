/*
 * Checks how owners command their pets. A bare hand on a pet toggles stay and follow, and the
 * whistle steps a pet's command through 1, 2, 0. A sneaking whistle use without a target reaches
 * every nearby pet of the owner, and a use on a block sets a favourite spot. Ticking the world
 * then shows each command's movement. The second test mounts a pet on the shoulder with a sneaking
 * use and checks each event that ends the ride within one tick.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

class PetCommandTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    TestWorld w = TestWorld.flat();

    /**
     * Spawns at y 1 and passes the owner to m_21828_; the assertions that follow treat the result
     * as that owner's pet.
     */
    RodentEntity pet(ServerPlayer owner, Kind kind, double x, double z) {
        RodentEntity r = w.rodent(kind, x, 1, z);
        r.m_21828_(owner);
        return r;
    }

    @Test
    void ownerAndWhistleCommandPets() {
        w.level.m_46469_().set(GameRules.RULE_MOBGRIEFING, false);
        ServerPlayer p = w.player(0, 1, 0), other = w.player(0, 1, 0);
        RodentEntity sitter = pet(p, Kind.GRAY, 2, 0), follower = pet(p, Kind.EASTERN, -10, 0),
                wanderer = pet(p, Kind.RED, 0, -10), far = pet(p, Kind.BLACK, 0, 40), foreign = pet(other, Kind.FLYING, 1, 1);
        // The first bare-hand use gives "stay" with m_21827_ true, and the second gives "follow"
        // with it false.
        for (String key : new String[] {"stay", "follow"}) {
            p.interactOn(sitter, MAIN);
            assertEquals(key.equals("stay"), sitter.m_21827_());
            assertEquals("message.squirrelieswild." + key, PetTamingTest.last(p));
        }
        p.inventory[0] = new ItemStack(SquirreliesWild.WHISTLE.get());
        // Starting from 0, the whistle steps the command 1, 2, then back to 0, and the message key
        // ends with the new number.
        for (int c : new int[] {1, 2, 0}) {
            p.interactOn(sitter, MAIN);
            assertEquals(c, sitter.command());
            assertEquals("message.squirrelieswild.command_" + c, PetTamingTest.last(p));
        }
        p.setShiftKeyDown(true);
        for (int c : new int[] {1, 2}) {
            // Pets 2 and 10 blocks away get the command; far, 40 blocks away, and foreign, owned
            // by another player, keep 0 (checked below).
            p.useItem(MAIN);
            assertTrue(sitter.command() == c && follower.command() == c && wanderer.command() == c);
            assertEquals("message.squirrelieswild.command_" + c, PetTamingTest.last(p));
        }
        assertTrue(far.command() == 0 && foreign.command() == 0);
        assertSame(SoundEvents.f_12212_.get(), w.level.sounds.getLast().sound());
        // The favourite is the block beside the hit UP face, (0,1,4), not the hit block (0,0,4).
        p.useItemOn(MAIN, TestWorld.hit(0, 0, 4, Direction.UP));
        assertEquals(new BlockPos(0, 1, 4), wanderer.life().favorite);
        assertNull(foreign.life().favorite);
        assertNull(far.life().favorite);
        p.setShiftKeyDown(false);
        // After 2 the next command is 0, and it is written both to the pets in reach and to the
        // whistle's Command tag.
        p.useItem(MAIN);
        assertEquals(0, wanderer.command());
        assertEquals(0, p.inventory[0].getTag().m_128451_("Command"));
        sitter.setCommand(1);
        wanderer.setCommand(2);
        far.m_146870_();
        // Moving the owner to (10,1,10) makes the follower travel to stay within reach.
        p.m_6034_(10, 1, 10);
        double nearest = 400;
        // Keeps the least distance to the favourite's centre over 200 ticks, starting from a cap
        // of 400, because the wanderer need only pass near it.
        for (int i = 0; i < 200; i++, w.tick(1)) nearest = Math.min(nearest, wanderer.m_20238_(new Vec3(.5, 1, 4.5)));
        assertTrue(nearest < 2);
        // With command 1 the sitter stays within 0.1 of its spawn point (2,1,0).
        assertTrue(sitter.m_20238_(new Vec3(2, 1, 0)) < 0.1);
        assertTrue(follower.m_20280_(p) < 64);
    }

    RodentEntity mount(ServerPlayer q) {
        RodentEntity r = pet(q, Kind.RED, q.m_20185_() + 1, q.m_20189_());
        q.setShiftKeyDown(true);
        q.interactOn(r, MAIN);
        q.setShiftKeyDown(false);
        assertSame(q, r.m_20202_());
        return r;
    }

    /**
     * Checks one tick later that the pet has left the shoulder and that its command is 1.
     */
    void off(RodentEntity r) {
        w.tick(1);
        assertFalse(r.m_20159_());
        assertEquals(1, r.command());
    }

    @Test
    void shoulderRideEndsWhenItShould() {
        ServerPlayer p = w.player(0, 1, 0);
        RodentEntity r = mount(p);
        assertTrue(PetTamingTest.done(p, "shoulder_friend", "complete"));
        // The rodent takes the player's value of 90 as its own m_146908_. It stays on through 25
        // ticks of sneaking and has left after 30.
        p.f_20883_ = 90;
        p.setShiftKeyDown(true);
        w.tick(25);
        assertTrue(r.m_20159_() && r.m_20238_(new Vec3(0, 2.34, 0.33)) < 1e-4 && r.m_146908_() == 90);
        w.tick(5);
        off(r);
        p.setShiftKeyDown(false);
        // Each of the following resets and remounts, then checks that water at the player's block,
        // flying, an alert, a dimension change, leaving the server and 100 damage each end the
        // ride.
        r = mount(p);
        w.set(0, 1, 0, Blocks.WATER.m_49966_());
        off(r);
        w.set(0, 1, 0, Blocks.f_50016_.m_49966_());
        r = mount(p);
        p.setFallFlying(true);
        off(r);
        p.setFallFlying(false);
        r = mount(p);
        r.alert(100, false);
        off(r);
        r = mount(p);
        p.changeDimension(w.server.getLevel(Level.NETHER));
        off(r);
        // A new player is needed because p has moved to the nether.
        ServerPlayer q = w.player(5, 1, 5);
        r = mount(q);
        w.server.m_6846_().remove(q);
        off(r);
        q = w.player(-5, 1, -5);
        r = mount(q);
        q.m_6469_(q.m_269291_().generic(), 100);
        off(r);
    }
}
