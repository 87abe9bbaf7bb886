// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected PathNavigation f_21344_;
    protected final LookControl lookControl;
    protected final MoveControl moveControl;
    protected final JumpControl jumpControl;
    private LivingEntity target;
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        lookControl = new LookControl(this);
        moveControl = new MoveControl(this);
        jumpControl = new JumpControl(this);
        f_21344_ = m_6037_(level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22279_).m_22268_(Attributes.f_22277_, 16);
    }

    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }
    protected void m_8099_() {}
    public PathNavigation m_21573_() { return f_21344_; }
    public LookControl m_21563_() { return lookControl; }
    public MoveControl getMoveControl() { return moveControl; }
    public JumpControl getJumpControl() { return jumpControl; }
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public boolean m_6785_(double distanceSqr) { return true; }

    /**
     * Minecraft first handles leads and spawn eggs before calling the mob's own handler, but this
     * stub only forwards to that handler.
     */
    public InteractionResult interact(Player player, InteractionHand hand) { return m_6071_(player, hand); }
    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    protected SoundEvent m_7515_() { return null; }
    public int m_8100_() { return 80; }
    /**
     * Minecraft plays nothing when there is no ambient sound, but this stub passes the sound on
     * even when it is null.
     */
    public void m_8032_() { m_5496_(m_7515_(), m_6121_(), m_6100_()); }

    /** Each tick one chance in 1000 per tick waited (after the interval) to make the ambient sound. */
    @Override
    public void baseTick() {
        super.baseTick();
        if (m_6084_() && m_217043_().m_188503_(1000) < ambientSoundTime++) {
            ambientSoundTime = -m_8100_();
            m_8032_();
        }
    }

    @Override
    public void aiStep() {
        if (!m_9236_().f_46443_) serverAiStep();
        super.aiStep();
    }

    /** Goals (every tick only for goals that ask; a full pass every other tick), navigation, then the controls. */
    protected void serverAiStep() {
        // Unlike Minecraft, this stub has no target selector or sensing step, so only these goals
        // tick.
        if (f_19797_ % 2 != 0 && f_19797_ > 1) f_21345_.tickRunningGoals(false);
        else f_21345_.tick();
        f_21344_.m_7638_();
        moveControl.tick();
        lookControl.tick();
        jumpControl.tick();
    }
}
