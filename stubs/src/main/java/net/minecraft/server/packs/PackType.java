// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.server.packs;

public enum PackType { CLIENT_RESOURCES, SERVER_DATA }
