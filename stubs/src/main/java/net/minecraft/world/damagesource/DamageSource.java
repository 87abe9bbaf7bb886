// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity causing;

    public DamageSource(ResourceKey<DamageType> type, Entity causing) { this.type = type; this.causing = causing; }

    public Entity m_7639_() { return causing; }
    public boolean m_276093_(ResourceKey<DamageType> key) { return type.equals(key); }
    @Override public String toString() { return "DamageSource(" + type.location() + ")"; }
}
