/*
 * Checks which stacks AcornFood.accepts treats as acorns. Accepted are the mod's acorn with a
 * positive count, Dynamic Trees oak and dark oak seeds, hazel, and ids named acorn, acorns,
 * red_acorn or red_acorns. Birch seeds, acornbread and unlisted oak_nut are refused. accepts
 * registers a bare item under the given id when it is missing, so any id can be tested.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

class ItemAcornFoodTest {
    static boolean accepts(String id) {
        ResourceLocation key = new ResourceLocation(id);
        if (!ForgeRegistries.ITEMS.containsKey(key)) ForgeRegistries.ITEMS.register(key, new Item(new Item.Properties()));
        return AcornFood.accepts(new ItemStack(ForgeRegistries.ITEMS.getValue(key)));
    }

    @Test
    void whatCountsAsAnAcorn() {
        TestWorld.flat();
        assertTrue(AcornFood.accepts(TestWorld.acorns(1)));
        assertFalse(AcornFood.accepts(TestWorld.acorns(0)));
        assertFalse(AcornFood.accepts(ItemStack.f_41583_));
        for (String id : List.of("othermod:hazel", "dynamictrees:oak_seed", "dynamictrees:dark_oak_seed",
                "othermod:acorn", "othermod:acorns", "othermod:red_acorn", "othermod:red_acorns"))
            assertTrue(accepts(id), id);
        for (String id : List.of("dynamictrees:birch_seed", "othermod:acornbread", "othermod:oak_nut"))
            assertFalse(accepts(id), id);
        // Listing oak_nut in EXTRA_ACORNS makes it accepted. With AUTO_ACORNS off, red_acorn is no
        // longer accepted by its name, while hazel is still accepted.
        WildConfig.EXTRA_ACORNS.set(List.of("othermod:oak_nut"));
        WildConfig.AUTO_ACORNS.set(false);
        assertTrue(accepts("othermod:oak_nut") && accepts("othermod:hazel"));
        assertFalse(accepts("othermod:red_acorn"));
    }
}
