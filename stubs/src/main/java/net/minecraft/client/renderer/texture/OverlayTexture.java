// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int f_118083_ = 655360;
    private OverlayTexture() {}
}
