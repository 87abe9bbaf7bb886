// Plain stand-in of the Dynamic Trees mod for this mod.
package com.ferreusveritas.dynamictrees.api.registry;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.ferreusveritas.dynamictrees.block.branch.BranchBlock;
import com.ferreusveritas.dynamictrees.block.rooty.RootyBlock;
import com.ferreusveritas.dynamictrees.tree.species.Species;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.resource.PathPackResources;

/** Namespaces that bring trees: setting one up registers its families' branch blocks and its species. */
public final class RegistryHandler {
    private static final Set<String> NAMESPACES = new LinkedHashSet<>();
    private static final Map<ResourceLocation, BranchBlock> FAMILIES = new HashMap<>();
    public static final RootyBlock ROOTY_DIRT = new RootyBlock();

    static { ForgeRegistries.BLOCKS.register(new ResourceLocation("dynamictrees", "rooty_dirt"), ROOTY_DIRT); }

    /**
     * Registers the namespace once (a second time throws): a <name>_branch block for each
     * trees/<namespace>/families/<name>.json on the classpath, then a species for each
     * trees/<namespace>/species/<name>.json, valid only when the family it names exists.
     */
    public static void setup(String namespace) throws IOException, URISyntaxException {
        if (!NAMESPACES.add(namespace)) throw new IllegalStateException("Namespace " + namespace + " is already set up");
        for (String name : files(namespace, "families").keySet()) {
            BranchBlock branch = new BranchBlock();
            ForgeRegistries.BLOCKS.register(new ResourceLocation(namespace, name + "_branch"), branch);
            FAMILIES.put(new ResourceLocation(namespace, name), branch);
        }
        for (Map.Entry<String, Path> file : files(namespace, "species").entrySet()) {
            String family = JsonParser.parseString(Files.readString(file.getValue())).getAsJsonObject().get("family").getAsString();
            Species.REGISTRY.register(new Species(new ResourceLocation(namespace, file.getKey()), FAMILIES.get(new ResourceLocation(family))));
        }
    }

    /** The trees/<namespace>/<kind>/<name>.json files on the classpath, by name. */
    private static Map<String, Path> files(String namespace, String kind) throws IOException, URISyntaxException {
        Map<String, Path> found = new TreeMap<>();
        for (URL dir : Collections.list(RegistryHandler.class.getClassLoader().getResources("trees/" + namespace + "/" + kind)))
            try (Stream<Path> files = Files.list(PathPackResources.path(dir.toURI()))) {
                files.filter(f -> f.toString().endsWith(".json")).forEach(f -> found.put(f.getFileName().toString().replaceAll("\\.json$", ""), f));
            }
        return found;
    }

    private RegistryHandler() {}
}
