// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.util;

public final class Mth {
    /**
     * Exact Math.sin and Math.cos here; Minecraft's Mth.sin and Mth.cos read a precomputed table,
     * so values differ slightly.
     */
    public static float m_14031_(float v) { return (float) Math.sin(v); }
    public static float m_14089_(float v) { return (float) Math.cos(v); }
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    public static float m_14121_(float current, float target, float step) {
        return current < target ? Math.min(current + step, target) : Math.max(current - step, target);
    }
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
    /** Degrees wrapped into -180..180. */
    public static float wrapDegrees(float degrees) { float d = degrees % 360; return d >= 180 ? d - 360 : d < -180 ? d + 360 : d; }
    private Mth() {}
}
