/*
 * Checks what the mod registers once a TestWorld exists: counts of its blocks, items, entity types
 * and sounds, the acorn tree feature, the storage block entity type accepting the feeder, each
 * kind's size, default attributes and spawn rules, and the creative tab's contents, order, icon
 * and title.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

class LoadingTest {
    /**
     * Counts registry keys whose m_135827_() equals SquirreliesWild.ID, ignoring every other
     * entry.
     */
    private static long count(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.m_135827_().equals(SquirreliesWild.ID)).count();
    }

    @Test
    void loaderFillsTheRegisters() {
        TestWorld world = TestWorld.flat();
        assertEquals(11, count(ForgeRegistries.BLOCKS));
        assertEquals(22, count(ForgeRegistries.ITEMS));
        assertEquals(9, count(ForgeRegistries.ENTITY_TYPES));
        assertEquals(10, count(ForgeRegistries.SOUND_EVENTS));
        assertTrue(ForgeRegistries.FEATURES.containsKey(SquirreliesWild.key("acorn_tree")));
        assertTrue(SquirreliesWild.WOODLAND_STORAGE.get().isValid(SquirreliesWild.FEEDER.get().m_49966_()));
        for (Kind kind : Kind.values()) {
            EntityType<RodentEntity> type = SquirreliesWild.TYPES.get(kind).get();
            // Chipmunks are 0.34 by 0.36 with 8 health; other kinds are 0.46 by 0.56 with 12;
            // speed is 0.36 for the flying kind, 0.29 for chipmunks and 0.3 otherwise; f_22277_ is
            // 20 for all.
            assertEquals(kind.chipmunk ? 0.34f : 0.46f, type.getWidth());
            assertEquals(kind.chipmunk ? 0.36f : 0.56f, type.getHeight());
            var attributes = DefaultAttributes.getSupplier(type);
            assertEquals(kind.chipmunk ? 8 : 12, attributes.getValue(Attributes.f_22276_));
            assertEquals(kind == Kind.FLYING ? 0.36 : kind.chipmunk ? 0.29 : 0.3, attributes.getValue(Attributes.f_22279_));
            assertEquals(20, attributes.getValue(Attributes.f_22277_));
            assertEquals(SpawnPlacements.Type.ON_GROUND, SpawnPlacements.DATA.get(type).type());
            // Every kind passes its natural spawn check at (0, 1, 0) on the plain flat world.
            assertTrue(SpawnPlacements.checkSpawnRules(type, world.level, MobSpawnType.NATURAL, new BlockPos(0, 1, 0), world.level.random));
        }
        EntityType<RodentEntity> gray = SquirreliesWild.TYPES.get(Kind.GRAY).get();
        // Stone under the spot makes the gray's check fail there; at day time 14000 it also fails
        // at the untouched (1, 1, 0), so time alone blocks it.
        world.set(0, 0, 0, Blocks.STONE.m_49966_());
        assertFalse(SpawnPlacements.checkSpawnRules(gray, world.level, MobSpawnType.NATURAL, new BlockPos(0, 1, 0), world.level.random));
        world.level.setDayTime(14000);
        assertFalse(SpawnPlacements.checkSpawnRules(gray, world.level, MobSpawnType.NATURAL, new BlockPos(1, 1, 0), world.level.random));
    }

    @Test
    void creativeTabListsTheWildlife() {
        // Called only for its effect; the world itself is not used.
        TestWorld.flat();
        CreativeModeTab tab = SquirreliesWild.TAB.get();
        // Order matters: acorn and six wood items, then one egg per kind in Kind.values() order,
        // then drey, burrow, cache, feeder, whistle and camera, with nothing extra.
        List<Item> expected = new ArrayList<>(List.of(SquirreliesWild.ACORN.get(), SquirreliesWild.LOG_ITEM.get(),
                SquirreliesWild.LEAVES_ITEM.get(), SquirreliesWild.PLANKS_ITEM.get(), SquirreliesWild.WOOD_ITEM.get(),
                SquirreliesWild.STRIPPED_LOG_ITEM.get(), SquirreliesWild.STRIPPED_WOOD_ITEM.get()));
        for (Kind kind : Kind.values()) expected.add(SquirreliesWild.EGGS.get(kind).get());
        expected.addAll(List.of(SquirreliesWild.DREY_ITEM.get(), SquirreliesWild.BURROW_ITEM.get(), SquirreliesWild.CACHE_ITEM.get(),
                SquirreliesWild.FEEDER_ITEM.get(), SquirreliesWild.WHISTLE.get(), SquirreliesWild.CAMERA.get()));
        assertEquals(expected, tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
        assertEquals(SquirreliesWild.ACORN.get(), tab.getIconItem().m_41720_());
        assertTrue(ForgeRegistries.CREATIVE_MODE_TABS.containsKey(SquirreliesWild.key("wildlife")));
        assertEquals("Squirrelies Wild", tab.getDisplayName().getString());
    }
}
