// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraftforge.common;

public record ToolAction(String name) {}
