// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL }
