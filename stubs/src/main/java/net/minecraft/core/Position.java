// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
