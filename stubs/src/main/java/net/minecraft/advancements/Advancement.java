// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.advancements;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** An advancement: its criteria (name to trigger id), its parent and its title key. */
public record Advancement(ResourceLocation id, ResourceLocation parent, Map<String, ResourceLocation> criteria, String title) {}
