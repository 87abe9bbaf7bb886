// Plain stand-in of the Dynamic Trees mod for this mod.
package com.ferreusveritas.dynamictrees.tree.species;

import java.util.LinkedHashMap;
import java.util.Map;

import com.ferreusveritas.dynamictrees.api.registry.RegistryHandler;
import com.ferreusveritas.dynamictrees.block.branch.BranchBlock;
import com.ferreusveritas.dynamictrees.block.rooty.RootyBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelAccessor;

/**
 * A tree species: its id and its family's branch block, which is null (not valid) when the family
 * is absent or the id unknown (NULL_SPECIES).
 */
public class Species {
    public static final Species NULL_SPECIES = new Species(new ResourceLocation("dynamictrees", "null"), null);
    public static final Registry REGISTRY = new Registry();
    private final ResourceLocation id;
    private final BranchBlock branch;

    public Species(ResourceLocation id, BranchBlock branch) { this.id = id; this.branch = branch; }

    public BranchBlock getBranch() { return branch; }
    public boolean isValid() { return branch != null; }

    /** Turns the soil at pos into rooty soil with the given fertility. */
    public boolean placeRootyDirtBlock(LevelAccessor level, BlockPos pos, int fertility) {
        return level.m_7731_(pos, RegistryHandler.ROOTY_DIRT.m_49966_().m_61124_(RootyBlock.FERTILITY, fertility), 3);
    }

    public static final class Registry {
        private final Map<ResourceLocation, Species> species = new LinkedHashMap<>();

        public void register(Species value) { species.put(value.id, value); }
        public Species get(ResourceLocation id) { return species.getOrDefault(id, NULL_SPECIES); }
    }
}
