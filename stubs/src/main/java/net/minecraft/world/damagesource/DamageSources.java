// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK, player); }
    public DamageSource fall() { return new DamageSource(DamageTypes.FALL, null); }
    public DamageSource generic() { return new DamageSource(DamageTypes.GENERIC, null); }
}
