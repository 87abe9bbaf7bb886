/*
 * Stateless rules for rodent defence: predator detection from entity ids, per-kind retaliation and
 * frenzy chances indexed by kind ordinal, frenzy and retreat conditions, and tick clamping.
 */
package wild.squirrelies;

import java.util.Locale;

/** Pure functions for rodent defence behaviour. */
public final class DefenseRules {
    public static final int NUTS_DURATION = 2_400;
    public static final int NUTS_COOLDOWN = 6_000;

    public static boolean predatorName(String entityId) {
        // Hyphens become underscores and the id is split on runs of underscores, slashes and dots;
        // ':' is not a separator, so 'minecraft:fox' is one token that matches because it ends
        // with 'fox'.
        String lower = entityId.toLowerCase(Locale.ROOT).replace('-', '_');
        for (String word : PREDATORS)
            for (String token : lower.split("[_/.]+"))
                if (token.equals(word) || token.endsWith(word) && token.length() > word.length()) return true;
        return false;
    }

    public static int retaliationPercent(int kindOrdinal, boolean tamed) {
        int base = switch (kindOrdinal) {
            case 0 -> 75;  // gray
            case 1 -> 6;   // red
            case 2 -> 40;  // fox
            default -> 22; // every other kind
        };
        // Tamed animals use a quarter, floored and at least 2: gray 75 gives 18, red 6 gives 2.
        return tamed ? Math.max(2, base / 4) : base;
    }

    public static int nutsChance(int kindOrdinal) {
        return switch (kindOrdinal) { case 0 -> 25; case 1 -> 3; case 2 -> 18; default -> 9; };
    }

    public static boolean mayStartNuts(int nutsTicks, int nutsCooldown, boolean young) {
        // Only with no frenzy running or cooling down, and never for a young animal.
        return nutsTicks == 0 && nutsCooldown == 0 && !young;
    }

    public static boolean shouldRetreat(float health, float maxHealth, boolean alreadyCornered) {
        // The threshold is 28 percent of max health but never below 2: max 10 retreats at 2.8 or
        // less, max 5 at 2.
        return !alreadyCornered && health <= Math.max(2f, maxHealth * 0.28f);
    }

    public static int boundedTicks(int value, int max) {
        // Clamps into 0..max; a negative max yields 0.
        return Math.max(0, Math.min(value, max));
    }

    private static final String[] PREDATORS = {
            "snake", "python", "boa", "anaconda", "cobra", "viper", "rattlesnake", "mamba",
            "taipan", "krait", "adder", "serpent", "bear", "grizzly", "hawk", "eagle", "owl", "falcon",
            "kestrel", "lynx", "bobcat", "coyote", "fox", "wolf", "cougar", "puma",
            "panther", "tiger", "leopard", "ocelot", "wildcat", "weasel", "marten", "fisher",
            "ferret"
    };

    private DefenseRules() {}
}
