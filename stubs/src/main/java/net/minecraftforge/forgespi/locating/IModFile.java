// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    Path findResource(String... pathName);
}
