// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

/** A tame animal ordered to sit sits down, unless it is in water, in the air, or its nearby owner was just hurt. */
public class SitWhenOrderedToGoal extends Goal {
    private final TamableAnimal mob;

    public SitWhenOrderedToGoal(TamableAnimal mob) { this.mob = mob; m_7021_(EnumSet.of(Flag.JUMP, Flag.MOVE)); }

    @Override
    public boolean m_8036_() {
        if (!mob.m_21824_() || mob.m_20072_() || !mob.m_20096_()) return false;
        LivingEntity owner = mob.m_269323_();
        if (owner != null && mob.m_20280_(owner) < 144 && owner.m_21188_() != null) return false;
        return mob.m_21827_();
    }

    @Override public boolean m_8045_() { return mob.m_21827_(); }
    @Override public void m_8056_() { mob.m_21573_().m_26573_(); mob.setInSittingPose(true); }
    @Override public void m_8041_() { mob.setInSittingPose(false); }
}
