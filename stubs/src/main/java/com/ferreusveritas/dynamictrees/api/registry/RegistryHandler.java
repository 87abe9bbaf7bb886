// Plain stand-in of the Dynamic Trees mod for this mod.
package com.ferreusveritas.dynamictrees.api.registry;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ferreusveritas.dynamictrees.block.branch.BranchBlock;
import com.ferreusveritas.dynamictrees.block.rooty.RootyBlock;
import com.ferreusveritas.dynamictrees.tree.species.Species;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Namespaces that bring trees: setting one up registers its species and their branch blocks. */
public final class RegistryHandler {
    /** The species each namespace's tree data declares (read from its resources in the real mod). */
    private static final Map<String, List<String>> SPECIES = Map.of("squirrelieswild", List.of("acorn"));
    private static final Set<String> NAMESPACES = new LinkedHashSet<>();
    public static final RootyBlock ROOTY_DIRT = new RootyBlock();

    static { ForgeRegistries.BLOCKS.register(new ResourceLocation("dynamictrees", "rooty_dirt"), ROOTY_DIRT); }

    /** Registers the namespace once (a second time throws), with a species and a <name>_branch block for each species it declares. */
    public static void setup(String namespace) {
        if (!NAMESPACES.add(namespace)) throw new IllegalStateException("Namespace " + namespace + " is already set up");
        for (String name : SPECIES.getOrDefault(namespace, List.of())) {
            BranchBlock branch = new BranchBlock();
            ForgeRegistries.BLOCKS.register(new ResourceLocation(namespace, name + "_branch"), branch);
            Species.REGISTRY.register(new Species(new ResourceLocation(namespace, name), branch));
        }
    }

    private RegistryHandler() {}
}
