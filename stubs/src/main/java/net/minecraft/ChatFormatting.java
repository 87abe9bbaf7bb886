// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft;

public enum ChatFormatting {
    RESET;

    /** Removes each section sign and the code after it. */
    public static String m_126649_(String text) { return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", ""); }
}
