// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String descriptionId, double defaultValue) {}
