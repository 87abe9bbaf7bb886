// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity;

public class EntityDimensions {
    public final float width, f_20378_;

    public EntityDimensions(float width, float height) { this.width = width; this.f_20378_ = height; }
}
