// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.nbt;

public interface Tag {
    Tag m_6426_();
}
