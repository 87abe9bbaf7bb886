// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.util;

import java.util.Random;

/**
 * A class over java.util.Random here; Minecraft's RandomSource is an interface.
 */
public class RandomSource {
    private final Random random;

    private RandomSource(Random random) { this.random = random; }

    public static RandomSource create() { return new RandomSource(new Random()); }
    public static RandomSource create(long seed) { return new RandomSource(new Random(seed)); }

    public boolean m_188499_() { return random.nextBoolean(); }
    public double m_188500_() { return random.nextDouble(); }
    public float m_188501_() { return random.nextFloat(); }
    public int m_188503_(int bound) { return random.nextInt(bound); }
    public double nextGaussian() { return random.nextGaussian(); }
}
