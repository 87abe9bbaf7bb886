/*
 * Moves a rodent to covered ground and keeps it there, switching rest states as it settles. Each
 * tick, m_8037_ does one of two things. If the animal is on a sheltered spot, it holds still and
 * counts settled ticks toward RESTING or SLEEPING. Otherwise it is marked SEEKING_SHELTER,
 * searches on a randomized delay, repaths every 20 ticks and drops a target it cannot approach.
 */
package wild.squirrelies;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public final class ShelterGoal extends Goal {
    private final RodentEntity animal;
    private ShelterSupport.Shelter shelter;
    private int searchDelay, settled, pathTicks, stuckTicks;
    private Vec3 lastPosition = Vec3.f_82478_;

    public ShelterGoal(RodentEntity animal) {
        this.animal = animal;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    /**
     * When m_21827_ is true, the goal also needs the animal to be resting or already standing on a
     * sheltered block.
     */
    @Override public boolean m_8036_() {
        return !animal.m_20159_() && animal.wantsShelter() && !animal.isAlarmed() && !animal.m_20072_() && !animal.m_27593_()
                && animal.nibbleTicks() == 0 && !ownerNeedsFollow()
                && (!animal.m_21827_() || animal.isResting() || ShelterSupport.sheltered(animal, animal.m_20183_()));
    }

    @Override public boolean m_8045_() { return m_8036_(); }
    /**
     * True only for command 0 with an owner whose m_20280_ value exceeds 144.
     */
    private boolean ownerNeedsFollow() {
        LivingEntity owner = animal.m_269323_();
        return animal.command() == 0 && owner != null && animal.m_20280_(owner) > 144.0;
    }
    @Override public void m_8056_() { settled = searchDelay = pathTicks = stuckTicks = 0; shelter = null; lastPosition = animal.m_20182_(); }
    @Override public boolean m_183429_() { return true; }

    @Override public void m_8037_() {
        // A null shelter counts as settled, so the cover of the current block alone decides
        // whether the animal stays.
        boolean settledHere = shelter == null || animal.m_20238_(Vec3.m_82539_(shelter.pos())) < 2.0;
        // Cover is re-checked only every tenth tick while already settled
        if (settledHere && (settled > 0 && settled % 10 != 0 || ShelterSupport.sheltered(animal, animal.m_20183_()))) {
            animal.m_21573_().m_26573_();
            settled++;
            animal.m_20256_(animal.m_20184_().m_82542_(0, 1, 0));
            // SLEEPING needs sleep time and more than 30 settled ticks (65 when m_6162_ is
            // true). Otherwise the state is RESTING.
            animal.setRestState(animal.isSleepTime() && settled > (animal.m_6162_() ? 30 : 65) ? RodentEntity.SLEEPING : RodentEntity.RESTING);
            return;
        }
        settled = 0; animal.setRestState(RodentEntity.SEEKING_SHELTER);
        // searchDelay starts at 0, so the first seeking tick searches at once. A target that stops
        // passing sheltered is replaced before the delay runs out.
        if (--searchDelay <= 0 || shelter != null && !ShelterSupport.sheltered(animal, shelter.pos())) {
            shelter = ShelterSupport.find(animal); searchDelay = 80 + animal.m_217043_().m_188503_(41); pathTicks = 0;
        }
        if (shelter == null) { animal.m_21573_().m_26573_(); return; }
        BlockPos goal = shelter.pos();
        // Each search resets pathTicks, so a new target gets a path on its first tick and again
        // every 20 ticks after that.
        if (++pathTicks % 20 == 1) animal.m_21573_().m_26519_(goal.m_123341_() + 0.5, goal.m_123342_(), goal.m_123343_() + 0.5, animal.inBadWeather() ? 1.7 : 1.35);
        if (pathTicks % 20 == 0) {
            // Each 20-tick sample adds 20 if m_82557_ to the last sample is below 0.04, and resets
            // to 0 otherwise. Four still samples in a row reach 80, which drops the target and
            // retries the search 20 ticks later.
            stuckTicks = animal.m_20182_().m_82557_(lastPosition) < 0.04 ? stuckTicks + 20 : 0;
            lastPosition = animal.m_20182_();
            if (stuckTicks >= 80) { shelter = null; searchDelay = 20; stuckTicks = 0; animal.m_21573_().m_26573_(); }
        }
    }

    /**
     * ACTIVE is restored whenever the goal ends.
     */
    @Override public void m_8041_() { animal.setRestState(RodentEntity.ACTIVE); animal.m_21573_().m_26573_(); shelter = null; settled = 0; }
}
