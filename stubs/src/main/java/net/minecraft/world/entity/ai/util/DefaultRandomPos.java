// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.phys.Vec3;

/** Random spots a mob can stand on near itself, optionally farther from a point than it is now. */
public final class DefaultRandomPos {
    public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) { return getPosAway(mob, horizontal, vertical, null); }

    public static Vec3 getPosAway(PathfinderMob mob, int horizontal, int vertical, Vec3 from) {
        if (!(mob.m_21573_() instanceof GroundPathNavigation navigation)) return null;
        for (int i = 0; i < 10; i++) {
            BlockPos cell = mob.m_20183_().m_7918_(mob.m_217043_().m_188503_(2 * horizontal + 1) - horizontal,
                    mob.m_217043_().m_188503_(2 * vertical + 1) - vertical, mob.m_217043_().m_188503_(2 * horizontal + 1) - horizontal);
            double floor = navigation.floorAt(cell);
            if (Double.isNaN(floor)) continue;
            Vec3 spot = new Vec3(cell.m_123341_() + 0.5, floor, cell.m_123343_() + 0.5);
            if (from == null || spot.m_82557_(from) > mob.m_20182_().m_82557_(from)) return spot;
        }
        return null;
    }

    private DefaultRandomPos() {}
}
