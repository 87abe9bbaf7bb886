// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.network.syncher;

/** Names the type of a synced value; the stand-in never sends one. */
public interface EntityDataSerializer<T> {}
