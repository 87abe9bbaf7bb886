// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public interface OwnableEntity {
    UUID m_21805_();
    Level m_9236_();

    /** The owner among the level's players, or null. */
    default LivingEntity m_269323_() {
        UUID owner = m_21805_();
        return owner == null ? null : m_9236_().getPlayerByUUID(owner);
    }
}
