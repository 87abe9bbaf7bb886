/*
 * Finds the Simple Clouds rain query through reflection on first use and caches the methods in
 * static fields. It tries the public API class first and then the internal cloud manager. Any
 * failure during lookup or a query sets disabled for the rest of the session, and badWeather()
 * then falls back to vanilla weather.
 */
package wild.squirrelies;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.fml.ModList;

/** Optional Simple Clouds integration that disables itself for the session when it cannot be used. */
public final class WeatherSupport {
    /**
     * Set before the lookup runs, so a failed lookup is not retried.
     */
    private static boolean checked;
    private static boolean disabled;
    /**
     * Left null when the internal manager is used; its static getter is then invoked with a null
     * receiver.
     */
    private static Method apiGetter;
    private static Method managerGetter;
    private static Method rainGetter;
    private static Method vanillaGetter;

    private static void initialize() {
        checked = true;
        // Without the mod, no lookup is attempted and rainGetter stays null, so local cloud
        // weather reports unavailable.
        if (!ModList.get().isLoaded("simpleclouds")) return;
        try {
            Class<?> api = Class.forName("dev.nonamecrackers2.simpleclouds.api.SimpleCloudsAPI");
            Class<?> manager = Class.forName("dev.nonamecrackers2.simpleclouds.api.common.world.ScAPICloudManager");
            apiGetter = api.getMethod("getApi");
            managerGetter = api.getMethod("getCloudManager", Level.class);
            rainGetter = manager.getMethod("getRainLevel", float.class, float.class, float.class);
            vanillaGetter = manager.getMethod("shouldUseVanillaWeather");
        } catch (ReflectiveOperationException | LinkageError missingApi) {
            try {
                Class<?> manager = Class.forName("dev.nonamecrackers2.simpleclouds.common.world.CloudManager");
                apiGetter = null;
                managerGetter = manager.getMethod("get", Level.class);
                rainGetter = manager.getMethod("getRainLevel", float.class, float.class, float.class);
                vanillaGetter = manager.getMethod("shouldUseVanillaWeather");
            } catch (ReflectiveOperationException | LinkageError unavailable) {
                disabled = true;
            }
        }
    }

    /** Reports whether Simple Clouds is installed and exposes a usable local-rain query. */
    public static boolean hasLocalCloudWeather() {
        if (!checked) initialize();
        return !disabled && rainGetter != null;
    }

    /**
     * Returns whether it rains or thunders at the position, using Simple Clouds' local rain level
     * when available and vanilla weather otherwise.
     */
    public static boolean badWeather(Level level, BlockPos pos) {
        if (!level.m_6042_().f_223549_()) return false;
        if (WildConfig.SIMPLE_CLOUDS.get() && hasLocalCloudWeather()) try {
            Object api = apiGetter == null ? null : apiGetter.invoke(null);
            Object manager = managerGetter.invoke(api, level);
            // Simple Clouds' local rain level counts only when its manager is not deferring to
            // vanilla weather. The rain level is read at the block centre and must exceed 0.025.
            if (!(Boolean) vanillaGetter.invoke(manager))
                return ((Number) rainGetter.invoke(manager, pos.m_123341_() + 0.5f, (float) pos.m_123342_(), pos.m_123343_() + 0.5f)).floatValue() > 0.025f;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError error) {
            // After one failed query, later calls use vanilla weather; this call also falls
            // through to it.
            disabled = true;
            LogUtils.getLogger().warn("Squirrelies Wild could not query Simple Clouds; using vanilla weather for this session", error);
        }
        // The first check alone counts as bad weather; the second counts only where the biome's
        // precipitation at the position is not NONE.
        return level.m_46470_() || level.m_46471_() && level.m_204166_(pos).m_203334_().m_264600_(pos) != Biome.Precipitation.NONE;
    }
}
