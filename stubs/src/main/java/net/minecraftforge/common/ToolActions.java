// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraftforge.common;

public final class ToolActions {
    public static final ToolAction AXE_STRIP = new ToolAction("axe_strip");
    private ToolActions() {}
}
