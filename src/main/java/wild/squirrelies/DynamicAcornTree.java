/*
 * Grows acorn trees through the optional dynamic trees mod, reached only by reflection so that mod
 * is never a hard dependency. setup must run first to record whether the mod is loaded and
 * register this mod's id with it; enabled then combines that flag with a config switch. grow
 * checks and snapshots a box around the acorn, drives the mod's generator with a built instruction
 * array, and restores the snapshot whenever generation fails or throws. Reflective handles are
 * resolved once and cached in Api.
 */
package wild.squirrelies;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/** Optional species integration, isolated from the mod's hard dependencies. */
public final class DynamicAcornTree {
    private static final String PREFIX = "com.ferreusveritas.dynamictrees.";
    private static boolean installed;
    private static boolean apiChecked;
    /**
     * Null either before the first lookup or after a failed one; apiChecked tells the two apart.
     */
    private static Api api;
    private static boolean warned;

    public static void setup() {
        installed = ModList.get().isLoaded("dynamictrees");
        if (!installed) return;
        try {
            Class.forName(PREFIX + "api.registry.RegistryHandler")
                    .getMethod("setup", String.class).invoke(null, "squirrelieswild");
        } catch (ReflectiveOperationException e) {
            // A failed registration while the mod is loaded aborts setup instead of continuing
            // half-integrated.
            throw new IllegalStateException("Could not register the optional Dynamic Trees acorn family", e);
        }
    }

    public static boolean enabled() { return installed && WildConfig.DYNAMIC_ACORN_TREES.get(); }

    public static boolean grow(LevelAccessor level, BlockPos pos, RandomSource random) {
        if (!AcornGrowthFix.hasPlantableSoil(level, pos)) return false;
        boolean broad = random.m_188503_(5) == 0;
        // One roll in five gives the broad form: height 8 to 10 with arm length 3, otherwise
        // height 5 to 7 with length 2.
        int height = broad ? 8 + random.m_188503_(3) : 5 + random.m_188503_(3);
        int radius = broad ? 3 : 2;
        int canopyRadius = radius + 3;
        Map<BlockPos, BlockState> before = new LinkedHashMap<>();
        // The box reaches radius+3 sideways and height+3 upward, 13 by 13 columns for a broad
        // tree; every position must be in range, loaded and allowed by the native-growth rules, or
        // growth stops before any change.
        for (BlockPos candidate : BlockPos.m_121940_(
                pos.m_7918_(-canopyRadius, 0, -canopyRadius),
                pos.m_7918_(canopyRadius, height + 3, canopyRadius))) {
            if (candidate.m_123342_() < level.m_141937_() || candidate.m_123342_() >= level.m_151558_()
                    || !level.m_46805_(candidate))
                return false;
            BlockState state = level.m_8055_(candidate);
            if (!AcornGrowthFix.allowsNativeGrowth(pos, candidate, height, radius, state))
                return false;
            // The iterator reuses one mutable position, so an immutable copy is stored as the key.
            before.put(candidate.m_7949_(), state);
        }
        // The soil block is snapshotted too, since prepareSoil may change it.
        before.put(pos.m_7495_(), level.m_8055_(pos.m_7495_()));
        try {
            Api bridge = getApi();
            Object species = bridge.lookup.invoke(bridge.registry, SquirreliesWild.key("acorn"));
            // An invalid species returns here before any block changes, so nothing needs
            // restoring.
            if (!(Boolean) bridge.valid.invoke(species)) return false;
            List<Byte> codes = new ArrayList<>();
            // Emits one code per layer and, at layer height-3, one group per horizontal direction
            // holding that direction's index radius times between fixed codes.
            for (int y = 0; y < height; y++) {
                codes.add((byte) 1);
                if (y == height - 3) {
                    for (Direction d : Direction.Plane.HORIZONTAL) {
                        codes.add((byte) 6);
                        for (int i = 0; i < radius; i++) codes.add((byte) d.m_122411_());
                        codes.add((byte) 1);
                        codes.add((byte) 7);
                    }
                }
            }
            byte[] instructions = new byte[codes.size()];
            for (int i = 0; i < instructions.length; i++) instructions[i] = codes.get(i);
            // The generator is created with an empty code string and its instruction field is then
            // written directly.
            Object jo = bridge.joConstructor.newInstance("");
            bridge.instructions.set(jo, instructions);
            bridge.careful.invoke(jo, true);
            Object context = bridge.context.newInstance(
                    bridge.levelContext.invoke(null, level), species, pos, pos.m_7495_().m_122032_(),
                    level.m_204166_(pos), Direction.NORTH, radius + 1, bridge.safeBounds);
            AcornGrowthFix.prepareSoil(level, pos);
            // The acorn position is cleared before generating; growth only counts when a block
            // registered as this mod's acorn_branch then sits at pos.
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            bridge.generate.invoke(jo, context);
            Block branch = ForgeRegistries.BLOCKS.getValue(SquirreliesWild.key("acorn_branch"));
            if (branch != null && level.m_8055_(pos).m_60713_(branch)) {
                bridge.rootSoil.invoke(species, level, pos.m_7495_(), 12);
                return true;
            }
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            if (!warned) {
                warned = true;
                LogUtils.getLogger().warn(
                        "Native acorn growth failed; restoring the planted acorn and surrounding blocks", e);
            }
        }
        // Only positions whose state differs from the snapshot are rewritten, undoing partial
        // generation and the earlier soil and acorn changes.
        before.forEach((target, original) -> {
            if (!level.m_8055_(target).equals(original))
                level.m_7731_(target, original, 3);
        });
        return false;
    }

    /**
     * apiChecked is set before construction, so if the first attempt throws, api stays null and
     * every later call throws IllegalStateException, which grow also catches.
     */
    private static synchronized Api getApi() throws ReflectiveOperationException {
        if (!apiChecked) {
            apiChecked = true;
            api = new Api();
        }
        if (api == null) throw new IllegalStateException("Dynamic Trees API unavailable");
        return api;
    }

    private static final class Api {
        final Object registry;
        final Object safeBounds;
        final Method lookup;
        final Method valid;
        final Method levelContext;
        final Method careful;
        final Method generate;
        final Method rootSoil;
        final Constructor<?> joConstructor;
        final Constructor<?> context;
        final Field instructions;

        /**
         * Every lookup happens here once; a missing class, field or method makes construction
         * throw.
         */
        Api() throws ReflectiveOperationException {
            Class<?> species = Class.forName(PREFIX + "tree.species.Species");
            Class<?> lc = Class.forName(PREFIX + "util.LevelContext");
            Class<?> safe = Class.forName(PREFIX + "util.SafeChunkBounds");
            Class<?> generation = Class.forName(PREFIX + "worldgen.GenerationContext");
            Class<?> jo = Class.forName(PREFIX + "worldgen.JoCode");
            registry = species.getField("REGISTRY").get(null);
            lookup = registry.getClass().getMethod("get", ResourceLocation.class);
            valid = species.getMethod("isValid");
            levelContext = lc.getMethod("create", LevelAccessor.class);
            safeBounds = safe.getField("ANY_WG").get(null);
            context = generation.getConstructor(lc, species, BlockPos.class,
                    BlockPos.MutableBlockPos.class, Holder.class, Direction.class, int.class, safe);
            joConstructor = jo.getConstructor(String.class);
            instructions = jo.getField("instructions");
            careful = jo.getMethod("setCareful", boolean.class);
            generate = jo.getMethod("generate", generation);
            rootSoil = species.getMethod("placeRootyDirtBlock", LevelAccessor.class, BlockPos.class, int.class);
        }
    }

    private DynamicAcornTree() {}
}
