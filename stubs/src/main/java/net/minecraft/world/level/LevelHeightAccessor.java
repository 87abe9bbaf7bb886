// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int m_141937_();
    int m_151558_();
}
