// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;

/** Every glyph is 6 pixels wide; what is drawn is kept in order. */
public class Font {
    public record Drawn(String text, float x, float y, int color, Matrix4f pose) {}
    public final List<Drawn> drawn = new ArrayList<>();

    public int m_92895_(String text) { return text.length() * 6; }

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource source,
                         DisplayMode mode, int background, int light) {
        drawn.add(new Drawn(text, x, y, color, new Matrix4f(pose)));
        return (int) x + m_92895_(text);
    }

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
}
