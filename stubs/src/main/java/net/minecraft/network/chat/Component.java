// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.network.chat;

public interface Component {
    /** The text, with translation keys resolved from the loaded language files. */
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }
}
