/*
 * Decides whether an item stack counts as acorn food, checking in turn the mod's own acorn item, a
 * fixed list of shared item tags, two named seed items from the dynamictrees namespace, a
 * configured id list, and finally an optional suffix rule on the item id's path.
 */
package wild.squirrelies;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class AcornFood {
    /**
     * Any one of these tags is enough, and a tag that no datapack fills simply never matches.
     */
    private static final List<TagKey<Item>> TAGS = List.of(
            tag("squirrelieswild:acorns"), tag("forge:acorns"), tag("forge:nuts/acorns"),
            tag("c:acorns"), tag("c:nuts/acorns"));

    private static TagKey<Item> tag(String name) {
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(name));
    }

    /** Narrow, datapack-overridable compatibility without guessing at arbitrary {@code *_seed} items. */
    public static boolean accepts(ItemStack stack) {
        if (stack.m_41619_()) return false;
        if (stack.m_150930_(SquirreliesWild.ACORN.get())) return true;
        for (TagKey<Item> tag : TAGS) if (stack.m_204117_(tag)) return true;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) return false;
        if (id.m_135827_().equals("dynamictrees")
                && (id.m_135815_().equals("oak_seed") || id.m_135815_().equals("dark_oak_seed"))) return true;
        // Entries are compared against the full namespace:path string of the item id.
        if (WildConfig.EXTRA_ACORNS.get().contains(id.toString())) return true;
        String path = id.m_135815_();
        // With the auto option on, paths such as 'oak_acorn' or 'acorns' match, while 'acornbread'
        // does not.
        return WildConfig.AUTO_ACORNS.get()
                && (path.equals("acorn") || path.equals("acorns")
                || path.endsWith("_acorn") || path.endsWith("_acorns"));
    }
}
