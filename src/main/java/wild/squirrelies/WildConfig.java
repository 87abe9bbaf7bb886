/*
 * Builds one Forge config spec, split into the sections compatibility, behavior and sounds, inside
 * a single static initializer. The public fields are handles that the rest of the mod reads
 * through get(). Each handle is assigned while the builder is inside its section, so the order of
 * push and pop calls decides the key path of every entry. SPEC is built only after all sections
 * are closed.
 */
package wild.squirrelies;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

/** Compatibility and tuning switches. */
public final class WildConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue AUTO_ACORNS;
    public static final ForgeConfigSpec.BooleanValue FORAGING, CLIMBING, NATURAL_REST, SIMPLE_CLOUDS, SLEEP_ZS, HABITATS, PREGNANCY, DYNAMIC_ACORN_TREES;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EXTRA_ACORNS;
    public static final ForgeConfigSpec.IntValue AMBIENT_INTERVAL, TREE_BUDGET, GESTATION;
    public static final ForgeConfigSpec.DoubleValue AMBIENT_VOLUME;

    static {
        // Each pop() closes the current section and the following push() opens the next one. A
        // missing pop would nest the later sections inside the earlier ones.
        var b = new ForgeConfigSpec.Builder();
        b.push("compatibility");
        DYNAMIC_ACORN_TREES = b.comment("Grow new acorn trees with native Dynamic Trees branches and leaves when installed. Existing trees are retained.")
                .define("dynamicAcornTrees", true);
        AUTO_ACORNS = b.comment("Recognize other mods' items named acorn, acorns, *_acorn or *_acorns. Tags always work.")
                .define("autoDetectAcorns", true);
        EXTRA_ACORNS = b.comment("Additional edible/breeding acorns, e.g. othermod:oak_nut. Restart after editing.")
                .defineListAllowEmpty("extraAcornItems", List.of(),
                        o -> o instanceof String s && ResourceLocation.m_135820_(s) != null);
        SIMPLE_CLOUDS = b.comment("Query Simple Clouds local rain when its common/server component is installed. No dependency is required.")
                .define("simpleCloudsWeather", true);
        b.pop().push("behavior");
        FORAGING = b.comment("Allow rodents to eat dropped acorns. Also respects mobGriefing.").define("eatDroppedAcorns", true);
        CLIMBING = b.comment("Allow supported, goal-driven squirrel tree routes.").define("treeClimbing", true);
        NATURAL_REST = b.comment("Seek existing nearby cover at night and in bad weather, rest during rain and sleep at night.").define("naturalShelterAndSleep", true);
        SLEEP_ZS = b.comment("Show small floating Zs above sleeping adults and babies.").define("sleepingZs", true);
        HABITATS = b.comment("Allow natural dreys, surface burrows and caches; respects mobGriefing.").define("wildlifeHabitats", true);
        PREGNANCY = b.comment("Deliver babies after a persisted pregnancy; false keeps vanilla instant breeding.").define("pregnancy", true);
        // Values outside the range 200 to 72000 fail the range check. At 20 ticks per second, that
        // range is 10 seconds to one hour.
        GESTATION = b.comment("Pregnancy duration in ticks; default one minute.").defineInRange("gestationTicks", 1200, 200, 72000);
        // Bounded to 128 to 2048, with 768 as the default.
        TREE_BUDGET = b.comment("Maximum graph nodes expanded per tree route; no chunks are loaded.").defineInRange("treeSearchBudget", 768, 128, 2048);
        b.pop().push("sounds");
        AMBIENT_INTERVAL = b.comment("Minimum interval between natural calls, in seconds. Vanilla adds a small random delay.")
                .defineInRange("ambientCallIntervalSeconds", 25, 5, 180);
        AMBIENT_VOLUME = b.comment("Natural-call volume. Set to 0 to disable ambient calls; hurt/death sounds still follow Friendly Creatures volume.")
                .defineInRange("ambientCallVolume", 0.32D, 0D, 1D);
        b.pop();
        // build() must run after the final pop(), so that every value is attached to the finished
        // spec.
        SPEC = b.build();
    }
}
