// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public final class Stats {
    public static final ResourceLocation f_12937_ = new ResourceLocation("animals_bred");
    private Stats() {}
}
