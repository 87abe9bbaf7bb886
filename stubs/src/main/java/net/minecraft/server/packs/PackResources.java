// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.server.packs;

public interface PackResources extends AutoCloseable {
    String packId();
    @Override default void close() {}
}
