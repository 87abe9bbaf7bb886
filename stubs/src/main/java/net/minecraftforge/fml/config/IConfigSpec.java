// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

/** A config the loader reads from (and writes defaults to) its file. */
public interface IConfigSpec<T extends IConfigSpec<T>> {
    void load(Path file);
}
