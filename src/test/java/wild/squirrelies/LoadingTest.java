package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

class LoadingTest {
    private static long count(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.m_135827_().equals(SquirreliesWild.ID)).count();
    }

    @Test
    void loaderFillsTheRegisters() {
        TestWorld.flat();
        assertEquals(11, count(ForgeRegistries.BLOCKS));
        assertEquals(22, count(ForgeRegistries.ITEMS));
        assertEquals(9, count(ForgeRegistries.ENTITY_TYPES));
        assertEquals(10, count(ForgeRegistries.SOUND_EVENTS));
        EntityType<?> gray = SquirreliesWild.TYPES.get(Kind.GRAY).get();
        assertEquals(0.46f, gray.getWidth());
        assertTrue(ForgeRegistries.FEATURES.containsKey(SquirreliesWild.key("acorn_tree")));
    }
}
