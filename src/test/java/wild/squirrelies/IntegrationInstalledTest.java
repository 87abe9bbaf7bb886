/*
 * Runs with the Dynamic Trees and Simple Clouds integrations loaded in one shared world, W. The
 * weather test checks that WeatherSupport.badWeather follows local cloud rain and uses vanilla
 * rain when vanilla weather is switched on. It also checks that local rain stops counting with
 * SIMPLE_CLOUDS off, and that a failed cloud query warns exactly once. The tree test checks the
 * added data pack, that DynamicAcornTree.setup throws here, and that bone meal grows a branch tree
 * on rooty dirt. It also checks that failed native growth warns once and changes nothing. warnings
 * captures System.err while a block runs and counts how often a text appears.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import com.ferreusveritas.dynamictrees.api.registry.RegistryHandler;
import com.ferreusveritas.dynamictrees.worldgen.JoCode;
import dev.nonamecrackers2.simpleclouds.api.SimpleCloudsAPI;
import dev.nonamecrackers2.simpleclouds.api.common.world.ScAPICloudManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.resource.PathPackResources;

class IntegrationInstalledTest {
    /**
     * Static, so both tests share one world and its cloud state.
     */
    static final TestWorld W = TestWorld.flat("dynamictrees", "simpleclouds");

    static int warnings(Runnable run, String text) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try { run.run(); } finally { System.setErr(err); }
        // With limit −1, split keeps trailing empty pieces, so pieces minus one equals matches.
        // For example, "a X b X" split on "X" gives 3 pieces, so 2 matches.
        return out.toString().split(text, -1).length - 1;
    }

    @Test
    void localRainDecidesBadWeather() {
        ScAPICloudManager clouds = SimpleCloudsAPI.getApi().getCloudManager(W.level);
        // Rain 0.5 over x and z from 0 to 4 makes the wet spot bad; 0.02 over x 5 to 9 is too
        // light to make the dry spot bad.
        clouds.setRainLevel(0, 0, 4, 4, 0.5f);
        clouds.setRainLevel(5, 0, 9, 4, 0.02f);
        BlockPos wet = new BlockPos(2, 1, 2), dry = new BlockPos(7, 1, 2);
        W.level.setWeather(true, false);
        assertTrue(WeatherSupport.badWeather(W.level, wet));
        assertFalse(WeatherSupport.badWeather(W.level, dry));
        // With vanilla weather in use, vanilla rain makes even the dry spot bad, and clearing
        // vanilla rain makes the wet spot fine.
        clouds.setUseVanillaWeather(true);
        assertTrue(WeatherSupport.badWeather(W.level, dry));
        W.level.setWeather(false, false);
        assertFalse(WeatherSupport.badWeather(W.level, wet));
        clouds.setUseVanillaWeather(false);
        // With SIMPLE_CLOUDS off, local rain no longer counts.
        WildConfig.SIMPLE_CLOUDS.set(false);
        assertFalse(WeatherSupport.badWeather(W.level, wet));
        WildConfig.SIMPLE_CLOUDS.set(true);
        RodentEntity rodent = W.rodent(Kind.GRAY, 2.5, 1, 2.5);
        // After two ticks, the rodent standing in the wet area reports bad weather.
        W.tick(2);
        assertTrue(rodent.inBadWeather());
        // A failing query gives not-bad with one warning. The wet spot stays not-bad once queries
        // work again, and afterwards vanilla rain alone makes the dry spot bad.
        clouds.setFailing(true);
        assertEquals(1, warnings(() -> {
            assertFalse(WeatherSupport.badWeather(W.level, wet));
            clouds.setFailing(false);
            assertFalse(WeatherSupport.badWeather(W.level, wet));
        }, "could not query Simple Clouds"));
        W.level.setWeather(true, false);
        assertTrue(WeatherSupport.badWeather(W.level, dry));
    }

    @Test
    void acornGrowsNativeTree() {
        // The first pack is the mod's dynamic_acorn_loot pack at the top position, holding the
        // native acorn leaves loot table.
        Pack pack = ModLoader.packs().get(0);
        assertEquals("squirrelieswild:dynamic_acorn_loot", pack.id());
        assertEquals(Pack.Position.TOP, pack.position());
        assertTrue(((PathPackResources) pack.resources().open(pack.id())).list("data/")
                .containsKey("data/squirrelieswild/loot_tables/trees/leaves/native_acorn.json"));
        assertEquals("Could not register the optional Dynamic Trees acorn family",
                assertThrows(IllegalStateException.class, DynamicAcornTree::setup).getMessage());
        Block branch = ForgeRegistries.BLOCKS.getValue(SquirreliesWild.key("acorn_branch"));
        BlockState acorn = SquirreliesWild.PLANTED_ACORN.get().m_49966_();
        W.set(-8, 1, 0, acorn);
        ServerPlayer player = W.player(-8, 1, 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE_MEAL, 64));
        // Up to 30 bone-meal uses, stopping once the block differs from the planted acorn state.
        // Reference comparison works because block states are shared instances.
        for (int i = 0; i < 30 && W.get(-8, 1, 0) == acorn; i++)
            player.useItemOn(InteractionHand.MAIN_HAND, TestWorld.hit(-8, 1, 0, Direction.UP));
        assertSame(branch, W.get(-8, 1, 0).m_60734_());
        assertSame(RegistryHandler.ROOTY_DIRT, W.get(-8, 0, 0).m_60734_());
        int wood = 0;
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-14, 1, -6), new BlockPos(-2, 14, 6)))
            if (W.level.m_8055_(pos).m_60713_(branch)) wood++;
        // At least 17 branch blocks in the box around the tree, covering the trunk and four arms.
        assertTrue(wood >= 17, "trunk and four arms: " + wood);

        W.set(8, 0, 0, Blocks.FARMLAND.m_49966_());
        W.set(8, 1, 0, acorn);
        // With JoCode.failing set, grow returns false on both calls but logs the warning only
        // once.
        JoCode.failing = true;
        assertEquals(1, warnings(() -> {
            assertFalse(AcornTreeFeature.grow(W.level, new BlockPos(8, 1, 0), W.level.random));
            assertFalse(AcornTreeFeature.grow(W.level, new BlockPos(8, 1, 0), W.level.random));
        }, "Native acorn growth failed"));
        JoCode.failing = false;
        // The failure leaves the acorn, the farmland below and the air above as they were.
        assertEquals(acorn, W.get(8, 1, 0));
        assertSame(Blocks.FARMLAND, W.get(8, 0, 0).m_60734_());
        assertTrue(W.get(8, 2, 0).m_60795_());
    }
}
