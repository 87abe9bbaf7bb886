/*
 * Without the optional mods, full Simple Clouds rain over the spot does not count as bad weather,
 * no extra data pack is added and no acorn_branch block is registered.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import dev.nonamecrackers2.simpleclouds.api.SimpleCloudsAPI;
import net.minecraft.core.BlockPos;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

class IntegrationAbsentTest {
    @Test
    void vanillaWeatherAndTreesWithoutTheMods() {
        TestWorld w = TestWorld.flat();
        SimpleCloudsAPI.getApi().getCloudManager(w.level).setRainLevel(0, 0, 4, 4, 1f);
        assertFalse(WeatherSupport.badWeather(w.level, new BlockPos(2, 1, 2)));
        assertTrue(ModLoader.packs().isEmpty());
        assertNull(ForgeRegistries.BLOCKS.getValue(SquirreliesWild.key("acorn_branch")));
    }
}
