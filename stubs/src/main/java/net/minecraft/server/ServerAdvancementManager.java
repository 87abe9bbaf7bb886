// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.server;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.resource.PathPackResources;

/** The advancements of data/<namespace>/advancements/<path>.json in the data packs. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    public void load(Iterable<PathPackResources> packs) {
        for (PathPackResources pack : packs)
            pack.list("data/").forEach((name, path) -> {
                String[] parts = name.split("/", 4);
                if (parts.length < 4 || !parts[2].equals("advancements") || !name.endsWith(".json")) return;
                ResourceLocation id = new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - 5));
                try (Reader in = Files.newBufferedReader(path)) {
                    JsonObject json = new Gson().fromJson(in, JsonObject.class);
                    Map<String, ResourceLocation> criteria = new LinkedHashMap<>();
                    json.getAsJsonObject("criteria").entrySet().forEach(c ->
                            criteria.put(c.getKey(), new ResourceLocation(c.getValue().getAsJsonObject().get("trigger").getAsString())));
                    // A parent that never loads is kept here; Minecraft drops such advancements.
                    ResourceLocation parent = json.has("parent") ? new ResourceLocation(json.get("parent").getAsString()) : null;
                    // The title stays as raw JSON text, quotes included; Minecraft parses it into
                    // a component.
                    String title = json.has("display") ? json.getAsJsonObject("display").get("title").toString() : null;
                    advancements.put(id, new Advancement(id, parent, criteria, title));
                } catch (IOException e) { throw new UncheckedIOException(e); }
            });
    }

    public Advancement m_136041_(ResourceLocation id) { return advancements.get(id); }
    public Collection<Advancement> getAllAdvancements() { return advancements.values(); }
}
