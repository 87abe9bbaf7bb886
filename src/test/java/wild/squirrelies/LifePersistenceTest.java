package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
        p.useItemOn(InteractionHand.MAIN_HAND, TestWorld.hit(2, 0, 2, Direction.UP));
        RodentEntity r = w.level.m_6443_(RodentEntity.class, p.m_20191_().m_82400_(9), e -> true).get(0);
        assertEquals(Kind.RED, r.kind);
        assertEquals(new BlockPos(2, 1, 2), r.m_20183_());
        w.tick(1);
        Set<Integer> rolls = new HashSet<>();
        Random uuids = new Random(5);
        for (int i = 0; i < 3000; i++) {
            RodentEntity a = SquirreliesWild.TYPES.get(Kind.GRAY).get().m_20615_(w.level), b = SquirreliesWild.TYPES.get(Kind.GRAY).get().m_20615_(w.level);
            a.setUUID(i == 0 ? r.m_20148_() : new UUID(uuids.nextLong(), uuids.nextLong()));
            b.setUUID(a.m_20148_());
            a.life().tick();
            b.life().tick();
            if (i == 0) assertEquals(r.personality() * 3 + r.coat(), a.personality() * 3 + a.coat());
            assertEquals(a.personality() * 3 + a.coat(), b.personality() * 3 + b.coat());
            rolls.add(a.personality() * 3 + a.coat());
        }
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
        CompoundTag tag = new CompoundTag();
        assertTrue(c.m_20223_(tag));
        tag.m_128405_("Hunger", 3000);
        tag.m_128405_("Gestation", 300);
        tag.m_128405_("SquirrelNutsTicks", 50);
        tag.m_128405_("SquirrelNutsCooldown", 60);
        tag.m_128405_("SquirrelFatigueTicks", 70);
        RodentEntity l = (RodentEntity) EntityType.m_20645_(tag, w.level, e -> e);
        CompoundTag again = new CompoundTag();
        l.m_20223_(again);
        assertEquals(tag, again);
        assertTrue(l.kind == Kind.EASTERN && l.isPregnant() && l.life().hungry() && l.command() == 2 && l.carried().m_41613_() == 3);
        assertEquals(c.life().favorite, l.life().favorite);

        tag.m_128405_("Personality", 6);
        tag.m_128405_("Coat", -1);
        tag.m_128405_("OwnerCommand", 5);
        tag.m_128469_("CarriedAcorn").m_128405_("Count", 9);
        tag.m_128405_("Hunger", 99999);
        tag.m_128388_("CachePositions", new long[] {1, 2, 3, 4, 5, 6});
        tag.m_128405_("SquirrelNutsTicks", 99999);
        tag.m_128405_("SquirrelNutsCooldown", -5);
        tag.m_128405_("SquirrelFatigueTicks", 999);
        for (String id : new String[] {"eastern_chipmunk", "red_squirrel"}) {
            tag.m_128359_("id", "squirrelieswild:" + id);
            EntityType.m_20645_(tag, w.level, e -> e).m_20223_(again = new CompoundTag());
            assertEquals(id.equals("red_squirrel") ? 1 : 4, again.m_128469_("CarriedAcorn").m_128451_("Count"));
            assertEquals("2 2 2 4800 4 2400 0 200", again.m_128451_("Personality") + " " + again.m_128451_("Coat") + " "
                    + again.m_128451_("OwnerCommand") + " " + again.m_128451_("Hunger") + " " + again.m_128467_("CachePositions").length + " "
                    + again.m_128451_("SquirrelNutsTicks") + " " + again.m_128451_("SquirrelNutsCooldown") + " " + again.m_128451_("SquirrelFatigueTicks"));
        }
    }
}
