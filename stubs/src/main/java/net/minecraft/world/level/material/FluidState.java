// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.level.material;

/** Either no fluid or water; the stand-in has no other fluid. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(), WATER = new FluidState();

    private FluidState() {}

    public boolean m_76178_() { return this == EMPTY; }
}
