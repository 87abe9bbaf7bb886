/*
 * Gives each test its own server and a flat overworld. flat loads the mod, fills a 33×3×33 area
 * and sets the day time. The other members spawn players and rodents into that level, run server
 * ticks and build acorn stacks and block hits for the tests.
 */
package wild.squirrelies;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** Loads the mod (once per test JVM, as the game does) and builds a flat daytime world: grass at y 0 over dirt. */
public final class TestWorld {
    public static final Path CONFIG = Path.of("config", "squirrelieswild-common.toml");
    /**
     * Field initializers run in order, so the server exists before level reads its overworld.
     */
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();

    private TestWorld() {}

    public static TestWorld flat(String... otherMods) { return flat(Dist.DEDICATED_SERVER, otherMods); }

    /** Each test JVM starts from the default config: the file a former run left is removed first. */
    public static TestWorld flat(Dist dist, String... otherMods) {
        if (ModLoader.dist() == null) try { Files.deleteIfExists(CONFIG); } catch (IOException e) { throw new UncheckedIOException(e); }
        ModLoader.load(dist, otherMods);
        TestWorld world = new TestWorld();
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-16, -2, -16), new BlockPos(16, 0, 16)))
            world.level.m_7731_(pos, (pos.m_123342_() == 0 ? Blocks.GRASS_BLOCK : Blocks.DIRT).m_49966_(), 16);
        world.level.setDayTime(1000);
        return world;
    }

    public void set(int x, int y, int z, BlockState state) { level.m_7731_(new BlockPos(x, y, z), state, 3); }
    public BlockState get(int x, int y, int z) { return level.m_8055_(new BlockPos(x, y, z)); }

    /**
     * Every player joins with the name "Tester".
     */
    public ServerPlayer player(double x, double y, double z) { return server.m_6846_().join(level, "Tester", x, y, z); }

    public RodentEntity rodent(Kind kind, double x, double y, double z) {
        RodentEntity rodent = SquirreliesWild.TYPES.get(kind).get().m_20615_(level);
        // Places the rodent with yaw and pitch 0 before adding it to the level.
        rodent.m_7678_(x, y, z, 0, 0);
        level.m_7967_(rodent);
        return rodent;
    }

    public void tick(int ticks) { for (int i = 0; i < ticks; i++) server.tick(); }

    public static ItemStack acorns(int count) { return new ItemStack(SquirreliesWild.ACORN.get(), count); }

    public static BlockHitResult hit(int x, int y, int z, Direction face) {
        // The hit point is the block's centre; PetCommandTest uses the UP face, so its favourite
        // is the block above.
        return new BlockHitResult(Vec3.atCenterOf(new BlockPos(x, y, z)), face, new BlockPos(x, y, z));
    }
}
