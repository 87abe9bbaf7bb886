// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.forgespi.language.IModFileInfo;

/** The loaded mods: this mod, and the other mods a run says are installed. */
public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, Path> mods = new LinkedHashMap<>();

    public static ModList get() { return INSTANCE; }

    public void add(String modId, Path root) { mods.put(modId, root); }
    public boolean isLoaded(String modId) { return mods.containsKey(modId); }
    public IModFileInfo getModFileById(String modId) {
        Path root = mods.get(modId);
        return root == null ? null : () -> parts -> root.resolve(String.join("/", parts));
    }
}
