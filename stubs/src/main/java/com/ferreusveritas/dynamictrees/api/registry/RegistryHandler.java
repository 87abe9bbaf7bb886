// Plain stand-in of the Dynamic Trees mod for this mod.
package com.ferreusveritas.dynamictrees.api.registry;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import com.ferreusveritas.dynamictrees.block.branch.BranchBlock;
import com.ferreusveritas.dynamictrees.block.rooty.RootyBlock;
import com.ferreusveritas.dynamictrees.tree.species.Species;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.resource.PathPackResources;

/** Namespaces that bring trees: setting one up registers its species and their branch blocks. */
public final class RegistryHandler {
    private static final Set<String> NAMESPACES = new LinkedHashSet<>();
    public static final RootyBlock ROOTY_DIRT = new RootyBlock();

    static { ForgeRegistries.BLOCKS.register(new ResourceLocation("dynamictrees", "rooty_dirt"), ROOTY_DIRT); }

    /**
     * Registers the namespace once (a second time throws), with a species and a <name>_branch block
     * for each trees/<namespace>/species/<name>.json on the classpath.
     */
    public static void setup(String namespace) throws IOException, URISyntaxException {
        if (!NAMESPACES.add(namespace)) throw new IllegalStateException("Namespace " + namespace + " is already set up");
        Set<String> names = new TreeSet<>();
        for (URL dir : Collections.list(RegistryHandler.class.getClassLoader().getResources("trees/" + namespace + "/species")))
            try (Stream<Path> files = Files.list(PathPackResources.path(dir.toURI()))) {
                files.map(f -> f.getFileName().toString()).filter(f -> f.endsWith(".json")).forEach(f -> names.add(f.substring(0, f.length() - 5)));
            }
        for (String name : names) {
            BranchBlock branch = new BranchBlock();
            ForgeRegistries.BLOCKS.register(new ResourceLocation(namespace, name + "_branch"), branch);
            Species.REGISTRY.register(new Species(new ResourceLocation(namespace, name), branch));
        }
    }

    private RegistryHandler() {}
}
