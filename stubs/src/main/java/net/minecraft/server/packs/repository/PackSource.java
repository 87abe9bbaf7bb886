// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.server.packs.repository;

public record PackSource(String name) {
    public static final PackSource f_10528_ = new PackSource("built_in");
}
