/*
 * Checks the wildlife camera and the observation advancements. snap turns the shared player at
 * (0,1,0) toward a rodent, uses the held item and returns the newest chat line. Each test spawns
 * rodents around that player and then reads the replies, the camera's tag and advancement progress
 * through PetTamingTest.done.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

class PetCameraTest {
    TestWorld w = TestWorld.flat();
    ServerPlayer p = w.player(0, 1, 0);

    String snap(RodentEntity r) {
        Vec3 d = r.m_146892_().m_82546_(p.m_146892_()).m_82541_();
        // Yaw comes from atan2(-dx, dz) and pitch from -asin(dy) of the unit direction. For the
        // gray at (0,1,6) the direction is (0,0,1), so yaw and pitch are both 0.
        p.m_146922_((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
        p.setXRot((float) Math.toDegrees(-Math.asin(d.f_82480_)));
        p.useItem(InteractionHand.MAIN_HAND);
        // Only the newest message is read, so replies from earlier shots don't matter.
        return p.messages.get(p.messages.size() - 1).getString();
    }

    @Test
    void cameraRecordsKindsSeen() {
        p.inventory[0] = new ItemStack(SquirreliesWild.CAMERA.get());
        RodentEntity gray = w.rodent(Kind.GRAY, 0, 1, 6), far = w.rodent(Kind.RED, 26, 1, 1);
        assertEquals("Photographed Gray Squirrel (1 of 9 species)", snap(gray));
        assertSame(SoundEvents.f_144231_, w.level.sounds.getLast().sound());
        // A second shot of a kind already recorded keeps the count at 1.
        assertEquals("Photographed Gray Squirrel (1 of 9 species)", snap(gray));
        assertEquals("Photographed Least Chipmunk (2 of 9 species)", snap(w.rodent(Kind.LEAST, -5, 1, -3)));
        // The red rodent is about 26 blocks off, so the shot gives the aiming hint and records
        // nothing.
        assertEquals("Aim at a squirrel or chipmunk", snap(far));
        // Recorded species are kept by id under ObservedSpecies in the camera stack's tag.
        assertTrue(p.inventory[0].getTag().m_128469_("ObservedSpecies").m_128471_("least_chipmunk"));
        assertTrue(PetTamingTest.done(p, "wildlife_camera", "gray_squirrel") && !PetTamingTest.done(p, "wildlife_camera", "red_squirrel"));
    }

    @Test
    void playersNearbySeeVariants() {
        ServerPlayer far = w.player(0, 1, 14);
        w.level.setWeather(true, false);
        RodentEntity a = w.rodent(Kind.GRAY, 2, 1, 2), b = w.rodent(Kind.FOX, -2, 1, 2), c = w.rodent(Kind.EASTERN, 0, 1, -2);
        // The colour code, mixed case and trailing space still count as Sandy (checked below). The
        // plain "Sandy" on the EASTERN rodent c does not, so the name alone is not enough.
        a.setCustomName(Component.m_237113_("\u00a76sAnDy "));
        b.setCustomName(Component.m_237113_("SCRAT"));
        c.setCustomName(Component.m_237113_("Sandy"));
        a.life().inherit(1, 0);
        assertTrue(a.isSandy() && b.isScrat() && !a.isScrat() && !c.isSandy());
        // Ticking alone grants rare_coat and scrat_surprise to the nearby player.
        w.tick(80);
        assertTrue(PetTamingTest.done(p, "rare_coat", "complete") && PetTamingTest.done(p, "scrat_surprise", "complete"));
        a.setRestState(RodentEntity.SLEEPING);
        a.setTreePose(3);
        b.setTreePose(1);
        WildAdvancements.observing(a);
        WildAdvancements.observing(b);
        // Every id must be complete for p, beside the rodents, but not for the player 14 blocks
        // away.
        for (String id : new String[] {"sweet_dreams", "canopy_glider", "rare_coat", "scrat_surprise", "sandy_surprise", "under_cover", "tree_acrobat"}) {
            assertTrue(PetTamingTest.done(p, id, "complete"), id);
            assertFalse(PetTamingTest.done(far, id, "complete"), id);
        }
    }
}
