/*
 * Checks that a spawn egg places a rodent of its own kind on the clicked block, that personality
 * and coat come from the UUID alone, and that saving then loading keeps in-range state unchanged
 * while pulling out-of-range stored values back into bounds.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import org.junit.jupiter.api.Test;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

class LifePersistenceTest {
    @Test
    void eggSpawnsItsKindWhichRollsFromItsUuid() {
        TestWorld w = TestWorld.flat();
        ServerPlayer p = w.player(0, 1, -3);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SquirreliesWild.EGGS.get(Kind.RED).get()));
        // Using the egg on the top face of block (2, 0, 2) puts the rodent in the block above, (2,
        // 1, 2).
        p.useItemOn(InteractionHand.MAIN_HAND, TestWorld.hit(2, 0, 2, Direction.UP));
        RodentEntity r = w.level.m_6443_(RodentEntity.class, p.m_20191_().m_82400_(9), e -> true).get(0);
        assertEquals(Kind.RED, r.kind);
        assertEquals(new BlockPos(2, 1, 2), r.m_20183_());
        w.tick(1);
        Set<Integer> rolls = new HashSet<>();
        // Seed 5 gives the same UUID sequence on every run.
        Random uuids = new Random(5);
        for (int i = 0; i < 3000; i++) {
            // Two fresh grays share each UUID; the first round reuses the egg rodent's UUID, so a
            // red and two grays are compared.
            RodentEntity a = w.rodent(Kind.GRAY, 0, 9, 0), b = w.rodent(Kind.GRAY, 0, 9, 0);
            a.setUUID(i == 0 ? r.m_20148_() : new UUID(uuids.nextLong(), uuids.nextLong()));
            b.setUUID(a.m_20148_());
            // One life tick each is what makes the rodents roll their traits here.
            a.life().tick();
            b.life().tick();
            // Packs both traits into one number, personality times three plus coat; personality 2
            // with coat 1 gives 7.
            int roll = a.personality() * 3 + a.coat();
            // Equal UUIDs must give equal rolls, and in the first round the grays must match the
            // red squirrel, so kind does not change the roll.
            assertEquals(i == 0 ? r.personality() * 3 + r.coat() : roll, b.personality() * 3 + b.coat());
            rolls.add(roll);
        }
        // Rolls 0, 3, 6 and 9 show personalities 0 to 3 with coat 0, some roll shows a nonzero
        // coat, and every roll stays below 12.
        assertTrue(rolls.containsAll(Set.of(0, 3, 6, 9)) && rolls.stream().anyMatch(v -> v % 3 != 0) && rolls.stream().allMatch(v -> v < 12));
    }

    @Test
    void saveAndLoadKeepStateWithinBounds() {
        TestWorld w = TestWorld.flat();
        RodentEntity c = w.rodent(Kind.EASTERN, 0, 1, 0);
        w.tick(1);
        c.setCommand(2);
        c.setCarried(TestWorld.acorns(3));
        c.life().home = new BlockPos(1, 1, 1);
        c.life().favorite = new BlockPos(4, 1, 4);
        c.life().caches.add(new BlockPos(2, 1, 2));
        CompoundTag tag = new CompoundTag(), again = new CompoundTag();
        assertTrue(c.m_20223_(tag));
        // Timers at 150 and Hunger at 2900 are in range: the reloaded rodent must write back an
        // identical tag, be pregnant and hungry, and keep command 2 and its three acorns.
        for (String key : List.of("Gestation", "SquirrelNutsTicks", "SquirrelNutsCooldown", "SquirrelFatigueTicks"))
            tag.m_128405_(key, 150);
        tag.m_128405_("Hunger", 2900);
        RodentEntity l = (RodentEntity) EntityType.m_20645_(tag, w.level, e -> e);
        l.m_20223_(again);
        assertEquals(tag, again);
        assertTrue(l.kind == Kind.EASTERN && l.isPregnant() && l.life().hungry() && l.command() == 2 && l.carried().m_41613_() == 3);

        // Now every value is pushed out of range: nine carried acorns, six cache positions and the
        // numbers below.
        tag.m_128469_("CarriedAcorn").m_128405_("Count", 9);
        tag.m_128388_("CachePositions", new long[] {1, 2, 3, 4, 5, 6});
        String[] keys = {"Personality", "Coat", "OwnerCommand", "Hunger", "SquirrelNutsTicks", "SquirrelNutsCooldown", "SquirrelFatigueTicks"};
        int[] values = {6, -1, 5, 99999, 99999, -5, 999};
        for (int i = 0; i < keys.length; i++) tag.m_128405_(keys[i], values[i]);
        for (String id : new String[] {"eastern_chipmunk", "red_squirrel"}) {
            // The same tag is loaded once as an eastern chipmunk and once as a red squirrel.
            tag.m_128359_("id", "squirrelieswild:" + id);
            EntityType.m_20645_(tag, w.level, e -> e).m_20223_(again = new CompoundTag());
            String loaded = again.m_128469_("CarriedAcorn").m_128451_("Count") + " " + again.m_128467_("CachePositions").length;
            for (String key : keys) loaded += " " + again.m_128451_(key);
            // Traced: carried 9 becomes 4 for the chipmunk and 1 for the red, six caches become 4,
            // Personality 6 and Coat -1 and OwnerCommand 5 become 2, Hunger 99999 becomes 4800,
            // nut ticks 2400, cooldown -5 becomes 0 and fatigue 999 becomes 200.
            assertEquals((id.equals("red_squirrel") ? 1 : 4) + " 4 2 2 2 4800 2400 0 200", loaded);
        }
    }
}
