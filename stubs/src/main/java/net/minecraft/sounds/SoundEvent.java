// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation getLocation) {
    public static SoundEvent m_262824_(ResourceLocation id) { return new SoundEvent(id); }
}
