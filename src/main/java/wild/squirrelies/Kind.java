/*
 * Lists the rodent kinds with their ids, chipmunk and tameable flags, two colours and a spawn
 * weight.
 */
package wild.squirrelies;

/** Tree squirrels and regional chipmunk-like forms that are inhabitants of woods. */
public enum Kind {
    /**
     * Declaration order fixes the ordinals 0 gray, 1 red, 2 fox that DefenseRules switches on, so
     * reordering changes those rules.
     */
    GRAY("gray_squirrel", false, true, 0x797873, 0xD8CCAC, 10),
    RED("red_squirrel", false, true, 0x9D492A, 0xF4D3A0, 8),
    FOX("fox_squirrel", false, false, 0x69513D, 0xD4893E, 5),
    BLACK("black_squirrel", false, true, 0x27272B, 0x71645B, 3),
    ALBINO("albino_squirrel", false, true, 0xEEE6D9, 0xDF8890, 1),
    EASTERN("eastern_chipmunk", true, true, 0x9F6534, 0xEFD5A0, 9),
    SIBERIAN("siberian_chipmunk", true, true, 0x927950, 0xE3D5B3, 6),
    LEAST("least_chipmunk", true, false, 0xBD9254, 0x443327, 5),
    FLYING("flying_squirrel", false, true, 0x877D6C, 0xE9DDC3, 3);

    public final String id;
    public final boolean chipmunk;
    public final boolean tameable;
    public final int fur;
    public final int accent;
    /**
     * Weights across all nine constants sum to 50, so gray's 10 is a fifth of the total.
     */
    public final int spawnWeight;

    Kind(String id, boolean chipmunk, boolean tameable, int fur, int accent, int spawnWeight) {
        this.id = id;
        this.chipmunk = chipmunk;
        this.tameable = tameable;
        this.fur = fur;
        this.accent = accent;
        this.spawnWeight = spawnWeight;
    }
}
