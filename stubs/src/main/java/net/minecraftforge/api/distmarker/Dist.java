// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
