// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public enum Direction {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    public final int stepX, stepY, stepZ;
    private final int horizontal;

    Direction(int x, int y, int z, int horizontal) { stepX = x; stepY = y; stepZ = z; this.horizontal = horizontal; }

    public int m_122411_() { return ordinal(); }
    public Direction m_122424_() { return values()[ordinal() ^ 1]; }
    public Axis m_122434_() { return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z; }
    public float m_122435_() { return (horizontal & 3) * 90f; }

    public enum Axis { X, Y, Z }

    /**
     * Only HORIZONTAL exists here, while the game's Plane also has VERTICAL.
     */
    public enum Plane implements Iterable<Direction> {
        HORIZONTAL;
        @Override public Iterator<Direction> iterator() { return List.of(NORTH, EAST, SOUTH, WEST).iterator(); }
    }
}
