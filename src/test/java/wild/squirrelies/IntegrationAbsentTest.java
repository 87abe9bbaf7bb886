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
        BlockPos pos = new BlockPos(2, 1, 2);
        assertFalse(WeatherSupport.badWeather(w.level, pos));
        w.level.setWeather(true, false);
        assertTrue(WeatherSupport.badWeather(w.level, pos));
        assertTrue(ModLoader.packs().isEmpty());
        assertNull(ForgeRegistries.BLOCKS.getValue(SquirreliesWild.key("acorn_branch")));
        w.set(0, 1, 0, SquirreliesWild.PLANTED_ACORN.get().m_49966_());
        assertTrue(AcornTreeFeature.grow(w.level, new BlockPos(0, 1, 0), w.level.random));
        assertSame(SquirreliesWild.ACORN_LOG.get(), w.get(0, 1, 0).m_60734_());
    }
}
