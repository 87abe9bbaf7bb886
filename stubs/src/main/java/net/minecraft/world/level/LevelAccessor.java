// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

/**
 * Minecraft's real interface declares many more methods than these two.
 */
public interface LevelAccessor extends CommonLevelAccessor {
    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
    MinecraftServer m_7654_();
}
