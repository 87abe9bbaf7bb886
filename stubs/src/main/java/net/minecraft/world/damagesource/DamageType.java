// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {}
