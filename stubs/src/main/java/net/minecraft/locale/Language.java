// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.locale;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.minecraftforge.resource.PathPackResources;

/** en_us strings of every namespace on the classpath, read on first use. */
public final class Language {
    private static Map<String, String> strings;

    public static synchronized String get(String key) {
        if (strings == null) {
            strings = new HashMap<>();
            for (PathPackResources pack : PathPackResources.classpath())
                pack.list("assets/").forEach((name, path) -> {
                    // Only en_us files are read, while Minecraft's client layers the selected
                    // language over en_us.
                    if (!name.endsWith("/lang/en_us.json")) return;
                    try (Reader in = Files.newBufferedReader(path)) {
                        new Gson().fromJson(in, JsonObject.class).entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
                    } catch (IOException e) { throw new IllegalStateException(e); }
                });
        }
        return strings.getOrDefault(key, key);
    }

    private Language() {}
}
