// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.server.packs.repository;

import java.nio.file.Files;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraftforge.resource.PathPackResources;

public record Pack(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source) {
    public enum Position { TOP, BOTTOM }

    public interface ResourcesSupplier {
        PackResources open(String id);
    }

    /** The pack, or null when its resources have no pack.mcmeta. */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source) {
        try (PackResources opened = resources.open(id)) {
            // This only checks that pack.mcmeta exists; Minecraft also returns null when the
            // file's pack section can't be read.
            if (!(opened instanceof PathPackResources path) || !Files.isRegularFile(path.source().resolve("pack.mcmeta"))) return null;
        }
        return new Pack(id, title, required, resources, type, position, source);
    }
}
