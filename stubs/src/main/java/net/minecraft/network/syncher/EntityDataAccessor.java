// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {}
