// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Turns the head toward a wanted point for a couple of ticks after each request. */
public class LookControl {
    protected final Mob mob;
    private Vec3 wanted;
    private float yMax, xMax;
    private int cooldown;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_148051_(Entity entity) { m_24960_(entity, 10, 40); }
    public void m_24960_(Entity entity, float yMax, float xMax) { setLookAt(entity.m_146892_(), yMax, xMax); }
    public void setLookAt(Vec3 point, float yMax, float xMax) { wanted = point; this.yMax = yMax; this.xMax = xMax; cooldown = 2; }
    public Vec3 wanted() { return cooldown > 0 ? wanted : null; }

    /**
     * Unlike Minecraft, this stub neither resets the pitch each tick nor keeps the head within a
     * set angle of the body.
     */
    public void tick() {
        if (cooldown <= 0) { mob.yHeadRot = approach(mob.yHeadRot, mob.f_20883_, 10); return; }
        cooldown--;
        Vec3 d = wanted.m_82546_(mob.m_146892_());
        mob.yHeadRot = approach(mob.yHeadRot, (float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)), yMax);
        mob.setXRot(approach(mob.getXRot(), (float) -Math.toDegrees(Math.atan2(d.f_82480_, d.m_165924_())), xMax));
    }

    static float approach(float from, float to, float max) { return from + Mth.m_14036_(Mth.wrapDegrees(to - from), -max, max); }
}
