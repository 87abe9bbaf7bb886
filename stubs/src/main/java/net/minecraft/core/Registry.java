// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.core;

/** Marker for registry keys; the registries themselves are the Forge ones. */
public interface Registry<T> {}
