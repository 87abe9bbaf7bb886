// Plain stand-in of the Simple Clouds mod for this mod.
package dev.nonamecrackers2.simpleclouds.api;

import java.util.Map;
import java.util.WeakHashMap;

import dev.nonamecrackers2.simpleclouds.api.common.world.ScAPICloudManager;
import net.minecraft.world.level.Level;

/** The entry point: one cloud manager per level. */
public final class SimpleCloudsAPI {
    private static final SimpleCloudsAPI API = new SimpleCloudsAPI();
    private final Map<Level, ScAPICloudManager> managers = new WeakHashMap<>();

    public static SimpleCloudsAPI getApi() { return API; }
    public synchronized ScAPICloudManager getCloudManager(Level level) { return managers.computeIfAbsent(level, l -> new ScAPICloudManager()); }

    private SimpleCloudsAPI() {}
}
