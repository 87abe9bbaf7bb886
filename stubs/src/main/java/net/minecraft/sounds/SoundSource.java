// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.sounds;

public enum SoundSource { MASTER, NEUTRAL, PLAYERS, BLOCKS, AMBIENT }
