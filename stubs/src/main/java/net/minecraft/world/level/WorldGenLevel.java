// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {}
