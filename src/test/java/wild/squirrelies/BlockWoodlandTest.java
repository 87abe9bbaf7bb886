/*
 * Tests the woodland storage blocks (drey, burrow, cache, feeder) and their WoodlandBlockEntity.
 * It covers storing and taking acorns by hand, a cap of 8 for the drey and 32 for the feeder, and
 * what drops on breaking. It also checks that the support shapes differ, where a burrow may be
 * placed, and that loading saved data clamps an oversized count. dropped sums the stack sizes of
 * item entities within 4 blocks of a position and is how every drop is checked.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;

import java.util.Arrays;
import java.util.UUID;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

class BlockWoodlandTest {
    static int dropped(TestWorld w, BlockPos pos) {
        return w.level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(4), e -> true).stream().mapToInt(e -> e.m_32055_().m_41613_()).sum();
    }

    @Test
    void storingAndTakingFood() {
        TestWorld w = TestWorld.flat();
        ServerPlayer p = w.player(0.5, 1, 3.5);
        BlockPos pos = new BlockPos(0, 1, 0);
        w.set(0, 1, 0, SquirreliesWild.DREY.get().m_49966_());
        var store = (WoodlandBlockEntity) w.level.m_7702_(pos);
        BlockHitResult hit = TestWorld.hit(0, 1, 0, Direction.UP);
        p.setItemInHand(MAIN_HAND, TestWorld.acorns(10));
        // A plain use stores one acorn: count becomes 1, the hand goes from 10 to 9, and FILLED is
        // set.
        p.useItemOn(MAIN_HAND, hit);
        assertEquals(1, store.count());
        assertEquals(9, p.m_21120_(MAIN_HAND).m_41613_());
        assertTrue(w.get(0, 1, 0).m_61143_(WoodlandBlock.FILLED));
        // A sneaking use stores as many as fit. The store goes from 1 to its cap of 8, taking 7
        // and leaving 2 in hand.
        p.setShiftKeyDown(true);
        p.useItemOn(MAIN_HAND, hit);
        assertEquals(8, store.count());
        assertEquals(2, p.m_21120_(MAIN_HAND).m_41613_());
        p.setItemInHand(MAIN_HAND, new ItemStack(Items.STICK));
        // A stick is refused both sneaking and not.
        assertEquals(InteractionResult.PASS, p.useItemOn(MAIN_HAND, hit));
        p.setShiftKeyDown(false);
        assertEquals(InteractionResult.PASS, p.useItemOn(MAIN_HAND, hit));
        // With an empty hand a plain use only reports the stored amount as a chat message.
        p.setItemInHand(MAIN_HAND, ItemStack.f_41583_);
        p.useItemOn(MAIN_HAND, hit);
        assertEquals("Stored food: 8 / 8", p.messages.get(p.messages.size() - 1).getString());
        assertEquals(8, store.count());
        // Sneaking with an empty hand takes all 8 out and clears FILLED.
        p.setShiftKeyDown(true);
        p.useItemOn(MAIN_HAND, hit);
        assertEquals(8, p.m_21120_(MAIN_HAND).m_41613_());
        assertFalse(w.get(0, 1, 0).m_61143_(WoodlandBlock.FILLED));
        // Three acorns go back in and every inventory slot is filled with sticks. The off-hand use
        // must still empty the store, and with no room for them the 3 acorns are dropped in the
        // world.
        store.insert(TestWorld.acorns(3), 3);
        Arrays.fill(p.inventory, new ItemStack(Items.STICK));
        w.get(0, 1, 0).use(w.level, p, InteractionHand.OFF_HAND, hit);
        assertEquals(0, store.count());
        assertEquals(3, dropped(w, pos));

        BlockPos feeder = new BlockPos(6, 1, 0);
        w.set(6, 1, 0, SquirreliesWild.FEEDER.get().m_49966_());
        // In creative mode one use fills the feeder to its cap of 32 and leaves the stack of 64
        // untouched.
        p.setGameMode(GameType.CREATIVE);
        p.setItemInHand(MAIN_HAND, TestWorld.acorns(64));
        p.useItemOn(MAIN_HAND, TestWorld.hit(6, 1, 0, Direction.UP));
        assertEquals(32, ((WoodlandBlockEntity) w.level.m_7702_(feeder)).count());
        assertEquals(64, p.m_21120_(MAIN_HAND).m_41613_());
        // Breaking the feeder drops all 32 stored acorns.
        w.level.destroyBlock(feeder);
        assertTrue(w.get(6, 1, 0).m_60795_());
        assertEquals(32, dropped(w, feeder));
    }

    @Test
    void supportShapesAndSaving() {
        TestWorld w = TestWorld.flat();
        ServerPlayer p = w.player(0.5, 1, 8.5);
        // The bounding box of each of the four blocks' m_60812_ shape, compared as text, must be
        // different for every block.
        assertEquals(4, Stream.of(SquirreliesWild.DREY, SquirreliesWild.BURROW, SquirreliesWild.CACHE, SquirreliesWild.FEEDER)
                .map(b -> b.get().m_49966_().m_60812_(w.level, BlockPos.ZERO).m_83215_().toString()).distinct().count());
        w.set(0, 1, 0, SquirreliesWild.PLANTED_ACORN.get().m_49966_());
        p.setItemInHand(MAIN_HAND, new ItemStack(SquirreliesWild.BURROW_ITEM.get(), 2));
        // Using a burrow item on a planted acorn places nothing above it.
        p.useItemOn(MAIN_HAND, TestWorld.hit(0, 1, 0, Direction.UP));
        assertTrue(w.get(0, 2, 0).m_60795_());
        // Used on the floor at (3, 0, 0), the burrow lands at (3, 1, 0).
        p.useItemOn(MAIN_HAND, TestWorld.hit(3, 0, 0, Direction.UP));
        BlockPos pos = new BlockPos(3, 1, 0);
        var store = (WoodlandBlockEntity) w.level.m_7702_(pos);
        store.insert(TestWorld.acorns(5), 5);
        UUID owner = UUID.randomUUID();
        store.claim(owner);
        CompoundTag tag = store.saveWithoutMetadata();
        // The saved tag is edited to Count 40 under Food, beyond either cap, before being loaded
        // below.
        tag.m_128469_("Food").m_128405_("Count", 40);
        // Destroying pos.m_7495_() also clears the burrow at pos and drops its 5 acorns.
        w.level.destroyBlock(pos.m_7495_());
        assertTrue(w.get(3, 1, 0).m_60795_());
        assertEquals(5, dropped(w, pos));
        // The same tag loaded into a drey entity and a feeder entity clamps 40 to 8 and 32, keeps
        // the owner, and still yields acorns.
        for (var block : new WoodlandBlock[]{SquirreliesWild.DREY.get(), SquirreliesWild.FEEDER.get()}) {
            var loaded = new WoodlandBlockEntity(pos, block.m_49966_());
            loaded.m_142466_(tag);
            assertEquals(block.kind == WoodlandBlock.Type.FEEDER ? 32 : 8, loaded.count());
            assertEquals(owner, loaded.owner());
            assertTrue(loaded.take(64).m_150930_(SquirreliesWild.ACORN.get()));
        }
    }
}
