// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

/** A tame animal farther than startDist from its owner walks to it, and teleports beside it from 12 blocks away. */
public class FollowOwnerGoal extends Goal {
    private final TamableAnimal mob;
    private final double speed;
    private final float startDist, stopDist;
    private LivingEntity owner;
    private int recalc;

    /**
     * This stub ignores canFly.
     */
    public FollowOwnerGoal(TamableAnimal mob, double speed, float startDist, float stopDist, boolean canFly) {
        this.mob = mob; this.speed = speed; this.startDist = startDist; this.stopDist = stopDist;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity o = mob.m_269323_();
        if (o == null || o.m_5833_() || mob.m_21827_() || mob.m_20280_(o) < startDist * startDist) return false;
        owner = o;
        return true;
    }

    @Override public boolean m_8045_() { return !mob.m_21573_().m_26571_() && !mob.m_21827_() && mob.m_20280_(owner) > stopDist * stopDist; }
    @Override public void m_8056_() { recalc = 0; }
    @Override public void m_8041_() { owner = null; mob.m_21573_().m_26573_(); }

    @Override
    public void m_8037_() {
        mob.m_21563_().m_24960_(owner, 10, 40);
        if (--recalc > 0) return;
        recalc = 10;
        // Minecraft tries random free spots within a few blocks of the owner, but this stub moves
        // the mob exactly onto the owner's position.
        if (mob.m_20280_(owner) >= 144) {
            mob.m_7678_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), mob.m_146908_(), mob.getXRot());
            mob.m_21573_().m_26573_();
        } else mob.m_21573_().m_5624_(owner, speed);
    }
}
