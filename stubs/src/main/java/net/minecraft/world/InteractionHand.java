// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
