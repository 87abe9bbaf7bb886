package wild.squirrelies;

import net.minecraft.client.model.geom.ModelPart;

public final class RodentCombatPose {
    /**
     * Adds pose changes on top of the current one. Action NONE or a resting animal leaves the model
     * unchanged.
     */
    public static void apply(ModelPart root, RodentEntity animal, float tick) {
        int action = RodentBehavior.action(animal);
        if (action == RodentBehavior.NONE || animal.isResting()) return;
        ModelPart head = root.m_171324_("head"), tail = root.m_171324_("tail"), body = root.m_171324_("body");
        ModelPart leftArm = root.m_171324_("left_arm"), rightArm = root.m_171324_("right_arm");
        // pulse swings between -1 and 1, for example 0 at tick 0.
        float pulse = (float) Math.sin(tick * 0.95F);
        if (action == RodentBehavior.TAIL_TALK || action == RodentBehavior.NUTS) { tail.f_104204_ += pulse * 0.65F; tail.f_104203_ -= 0.25F; }
        if (action == RodentBehavior.BITE) { head.f_104202_ -= 0.6F + pulse * 0.25F; head.f_104203_ += 0.12F; }
        // LEAP and LATCH assign fixed angles and replace the earlier pose, while BITE, TAIL_TALK
        // and NUTS only add offsets.
        if (action == RodentBehavior.LEAP) { body.f_104203_ = 0.95F; rightArm.f_104203_ = -1.8F; leftArm.f_104203_ = -1.8F; root.m_171324_("left_leg").f_104203_ = .65F; root.m_171324_("right_leg").f_104203_ = .65F; tail.f_104203_ = -1.1F; }
        if (action == RodentBehavior.LATCH) { body.f_104203_ = -.12F; rightArm.f_104203_ = -2.25F; leftArm.f_104203_ = -2.25F; head.f_104203_ = -.15F + pulse * .045F; root.m_171324_("left_leg").f_104203_ = -.25F; root.m_171324_("right_leg").f_104203_ = -.25F; tail.f_104203_ = -.55F; }
    }
}
