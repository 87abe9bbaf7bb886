package wild.squirrelies;

import net.minecraft.client.model.geom.ModelPart;

public final class RodentCombatPose {
    /**
     * Adds pose changes on top of the current one. Action 0 or a resting animal leaves the model
     * unchanged.
     */
    public static void apply(ModelPart root, RodentEntity animal, float tick) {
        int action = RodentBehavior.action(animal);
        if (action == 0 || animal.isResting()) return;
        ModelPart head = root.m_171324_("head"), tail = root.m_171324_("tail"), body = root.m_171324_("body");
        ModelPart leftArm = root.m_171324_("left_arm"), rightArm = root.m_171324_("right_arm");
        // pulse swings between -1 and 1, for example 0 at tick 0.
        float pulse = (float) Math.sin(tick * 0.95F);
        if (action == 4 || action == 5) { tail.f_104204_ += pulse * 0.65F; tail.f_104203_ -= 0.25F; }
        if (action == 1) { head.f_104202_ -= 0.6F + pulse * 0.25F; head.f_104203_ += 0.12F; }
        // Actions 2 and 3 assign fixed angles and replace the earlier pose, while actions 1, 4 and
        // 5 only add offsets.
        if (action == 2) { body.f_104203_ = 0.95F; rightArm.f_104203_ = -1.8F; leftArm.f_104203_ = -1.8F; root.m_171324_("left_leg").f_104203_ = .65F; root.m_171324_("right_leg").f_104203_ = .65F; tail.f_104203_ = -1.1F; }
        if (action == 3) { body.f_104203_ = -.12F; rightArm.f_104203_ = -2.25F; leftArm.f_104203_ = -2.25F; head.f_104203_ = -.15F + pulse * .045F; root.m_171324_("left_leg").f_104203_ = -.25F; root.m_171324_("right_leg").f_104203_ = -.25F; tail.f_104203_ = -.55F; }
    }
}
