// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity;

public enum MoverType { SELF, PLAYER, PISTON }
