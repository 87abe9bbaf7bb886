// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

/** A biome reduced to what the mod reads: whether it has precipitation and whether it is cold. */
public class Biome {
    private final boolean precipitation, cold;

    public Biome(boolean precipitation, boolean cold) { this.precipitation = precipitation; this.cold = cold; }

    public boolean m_198904_(BlockPos pos) { return cold; }
    public Precipitation m_264600_(BlockPos pos) { return !precipitation ? Precipitation.NONE : cold ? Precipitation.SNOW : Precipitation.RAIN; }

    public enum Precipitation { NONE, RAIN, SNOW }
}
