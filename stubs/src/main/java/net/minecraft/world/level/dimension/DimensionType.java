// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_223549_) {}
