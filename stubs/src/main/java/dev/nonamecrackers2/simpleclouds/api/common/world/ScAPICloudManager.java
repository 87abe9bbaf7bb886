// Plain stand-in of the Simple Clouds mod for this mod.
package dev.nonamecrackers2.simpleclouds.api.common.world;

import java.util.ArrayList;
import java.util.List;

/**
 * The clouds over one level, reduced to their rain: areas of columns with a rain level (0 under
 * open sky), and whether the level's vanilla weather rules instead.
 */
public class ScAPICloudManager {
    private record Area(int minX, int minZ, int maxX, int maxZ, float rain) {}
    private final List<Area> areas = new ArrayList<>();
    private boolean vanillaWeather, failing;

    /** Rain over the columns x0..x1, z0..z1 (inclusive); the area set last wins where areas overlap. */
    public void setRainLevel(int x0, int z0, int x1, int z1, float rain) {
        areas.add(0, new Area(Math.min(x0, x1), Math.min(z0, z1), Math.max(x0, x1), Math.max(z0, z1), rain));
    }
    public void setUseVanillaWeather(boolean vanillaWeather) { this.vanillaWeather = vanillaWeather; }
    /** While set, rain queries throw, as a broken cloud simulation would. */
    public void setFailing(boolean failing) { this.failing = failing; }

    public boolean shouldUseVanillaWeather() { return vanillaWeather; }

    public float getRainLevel(float x, float y, float z) {
        if (failing) throw new IllegalStateException("Cloud simulation unavailable");
        for (Area a : areas)
            if (x >= a.minX && x < a.maxX + 1 && z >= a.minZ && z < a.maxZ + 1) return a.rain;
        return 0;
    }
}
