/*
 * Returns the registered squirrelieswild:acorn_seed item if it resolves properly, else the given
 * fallback.
 */
package wild.squirrelies;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class SharedCreativeAcorn {
    private static final ResourceLocation SEED = new ResourceLocation("squirrelieswild", "acorn_seed");
    private SharedCreativeAcorn() {}

    public static ItemLike select(ItemLike fallback) {
        Item seed = ForgeRegistries.ITEMS.getValue(SEED);
        // The key round-trip check rejects any substitute item that the lookup returns for an
        // unregistered id.
        return seed != null && SEED.equals(ForgeRegistries.ITEMS.getKey(seed)) ? seed : fallback;
    }
}
