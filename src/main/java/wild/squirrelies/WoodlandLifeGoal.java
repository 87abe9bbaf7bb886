/*
 * An AI goal that every 100 to 179 ticks picks one errand for a ready rodent and then walks to the
 * chosen block until it arrives, gives up or runs out of time. Choice in m_8036_ runs in a fixed
 * order: store carried food, eat from its own caches or home, visit a stocked feeder, claim or
 * build a home, then walk to the home while pregnant or to the favorite spot when command() is 2.
 * The chosen block and the task code are kept in fields between m_8036_ and m_8037_. On arrival
 * m_8037_ calls WoodlandLife's storeAt, buildHome, claim or receive for that task, and stops.
 */
package wild.squirrelies;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Goal for caching food, feeding from stores and feeders, and finding or building a home. */
public final class WoodlandLifeGoal extends Goal {
    private final RodentEntity animal;
    private BlockPos target;
    /**
     * task codes: 1 store carried food, 2 take food, 3 build a home, 4 only walk there, 5 claim an
     * existing shelter of the animal's own kind.
     */
    private int delay, remaining, failures, task;

    public WoodlandLifeGoal(RodentEntity animal) {
        this.animal = animal;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Every check must hold both to start and to keep going, so the errand stops as soon as any of
     * them fails.
     */
    private boolean ready() {
        return !animal.m_20159_() && !animal.m_21827_() && !animal.isAlarmed() && !animal.wantsShelter()
                && !animal.m_27593_()
                && !animal.isResting() && !animal.busy();
    }

    @Override
    public boolean m_8036_() {
        // delay is decremented only while ready(), so a busy animal does not use up the wait;
        // after a pass it is reset to 100 to 179.
        if (!ready() || --delay > 0) return false;
        delay = 100 + animal.m_217043_().m_188503_(80);
        target = null;
        WoodlandLife life = animal.life();
        // Storing requires mayBuild(), the same check storeAt() uses.
        if (!animal.carried().m_41619_() && life.mayBuild()) {
            task = 1;
            // Order of preference: a known cache with room, then the home with room, then a random
            // spot nearby while under four caches.
            List<BlockPos> stores = new ArrayList<>(life.caches);
            if (life.home != null) stores.add(life.home);
            // Caches are tried before home because the list is built from caches first; only a
            // store below its capacity is chosen.
            for (BlockPos store : stores) {
                if (accessible(store) && animal.m_9236_().m_7702_(store) instanceof WoodlandBlockEntity room
                        && room.count() < room.capacity()) { target = store; break; }
            }
            // Up to 32 random tries within 6 blocks horizontally and 2 vertically; each must pass
            // m_46805_ and m_46859_, have a block in BlockTags.f_144274_ beneath and pass
            // safeFooting.
            if (target == null && life.caches.size() < 4) {
                for (int i = 0; i < 32; i++) {
                    BlockPos near = animal.m_20183_().m_7918_(animal.m_217043_().m_188503_(13) - 6,
                            animal.m_217043_().m_188503_(5) - 2, animal.m_217043_().m_188503_(13) - 6);
                    if (animal.m_9236_().m_46805_(near) && animal.m_9236_().m_46859_(near)
                            && animal.m_9236_().m_8055_(near.m_7495_()).m_204336_(BlockTags.f_144274_)
                            && ShelterSupport.safeFooting(animal.m_9236_(), near)) { target = near; break; }
                }
            }
        }
        // Task 2 targets any known cache or the home holding at least one item.
        if (target == null && life.hungry()) {
            task = 2;
            List<BlockPos> sources = new ArrayList<>(life.caches);
            if (life.home != null) sources.add(life.home);
            for (BlockPos source : sources) {
                if (accessible(source) && animal.m_9236_().m_7702_(source) instanceof WoodlandBlockEntity store
                        && store.count() > 0) { target = source; break; }
            }
        }
        // Look for a stocked feeder nearby.
        if (target == null && (life.hungry() || life.canCarry())) {
            // Also runs when the animal is not hungry but can carry more, so feeders fill its
            // carried stack through receive().
            task = 2;
            int examined = 0;
            for (BlockPos near : BlockPos.m_121940_(animal.m_20183_().m_7918_(-6, -2, -6),
                    animal.m_20183_().m_7918_(6, 5, 6))) {
                // Caps the work of scanning the box.
                if (++examined > 1400) break;
                if (accessible(near) && animal.m_9236_().m_8055_(near).m_60713_(SquirreliesWild.FEEDER.get())
                        && animal.m_9236_().m_7702_(near) instanceof WoodlandBlockEntity store
                        && store.count() > 0) { target = near.m_7949_(); break; }
            }
        }
        if (target == null && life.canBuildHome()) {
            task = 3;
            int examined = 0;
            // Scans up to 1800 positions from 1 block below to 9 above.
            for (BlockPos near : BlockPos.m_121940_(animal.m_20183_().m_7918_(-6, -1, -6),
                    animal.m_20183_().m_7918_(6, 9, 6))) {
                if (++examined > 1800) break;
                if (!animal.m_9236_().m_46805_(near)) continue;
                var wanted = animal.kind.chipmunk ? SquirreliesWild.BURROW.get() : SquirreliesWild.DREY.get();
                // A shelter of the animal's own kind that is unowned or already its own is claimed
                // instead of building a new one.
                if (animal.m_9236_().m_8055_(near).m_60713_(wanted)
                        && animal.m_9236_().m_7702_(near) instanceof WoodlandBlockEntity occupied
                        && (occupied.owner() == null || occupied.owner().equals(animal.m_20148_()))) {
                    target = near.m_7949_();
                    task = 5;
                    break;
                }
                BlockState support = animal.m_9236_().m_8055_(near.m_7495_());
                boolean footing = animal.kind.chipmunk
                        ? support.m_204336_(BlockTags.f_144274_)
                        : ShelterSupport.isTrunk(support) || ShelterSupport.isCoverLeaf(support);
                if (animal.m_9236_().m_46859_(near) && footing
                        && ShelterSupport.coverScore(animal.m_9236_(), near) > 0) { target = near.m_7949_(); break; }
            }
        }
        // Task 4 only walks; nothing is done on arrival.
        if (target == null && life.pregnant() && life.home != null
                && animal.m_20238_(Vec3.m_82539_(life.home)) > 2.0) { target = life.home; task = 4; }
        // Leads the animal to the favorite spot only when its m_20238_ distance value lies between
        // 64 and 400.
        if (target == null && animal.command() == 2 && life.favorite != null
                && animal.m_20238_(Vec3.m_82539_(life.favorite)) > 64.0
                && animal.m_20238_(Vec3.m_82539_(life.favorite)) < 400.0) { target = life.favorite; task = 4; }
        return target != null;
    }

    /**
     * Restricts stores and feeders to positions passing m_46805_ whose m_123331_ value from the
     * animal is below 400.
     */
    private boolean accessible(BlockPos position) {
        return animal.m_9236_().m_46805_(position) && animal.m_20183_().m_123331_(position) < 400.0;
    }

    /**
     * Each errand gets 450 ticks before m_8045_ ends it.
     */
    @Override public void m_8056_() { remaining = 450; failures = 0; }
    @Override public boolean m_8045_() { return target != null && remaining > 0 && ready(); }
    @Override public boolean m_183429_() { return true; }

    @Override
    public void m_8037_() {
        if (target == null) return;
        remaining--;
        // Arrival is an m_20238_ value below 1.1 to the block's centre; the target is cleared
        // afterwards whether or not the action succeeded.
        if (animal.m_20238_(Vec3.m_82539_(target)) < 1.1) {
            animal.m_21573_().m_26573_();
            if (task == 1) animal.life().storeAt(target);
            if (task == 3) animal.life().buildHome(target);
            if (task == 5 && animal.m_9236_().m_7702_(target) instanceof WoodlandBlockEntity home
                    && (home.owner() == null || home.owner().equals(animal.m_20148_()))) {
                home.claim(animal.m_20148_());
                animal.life().home = target.m_7949_();
                WildAdvancements.nearby(animal, "home_sweet_tree");
            }
            // Takes one item and hands it to receive(); a refused item goes back into the store,
            // so the store only loses what the animal ate or carries.
            if (task == 2 && animal.life().mayBuild() && animal.m_9236_().m_7702_(target) instanceof WoodlandBlockEntity store) {
                ItemStack meal = store.take(1);
                if (!meal.m_41619_() && !animal.life().receive(meal)) {
                    store.insert(meal, 1);
                } else if (!meal.m_41619_()) {
                    animal.startNibbling();
                    // Eating from a feeder counts toward the feeder advancement.
                    if (animal.m_9236_().m_8055_(target).m_60713_(SquirreliesWild.FEEDER.get())) {
                        WildAdvancements.nearby(animal, "feeder_friends");
                    }
                }
            }
            target = null;
        } else if (remaining % 32 == 0 && !animal.m_21573_().m_26519_(target.m_123341_() + .5, target.m_123342_(),
                target.m_123343_() + .5, 1.15) && ++failures >= 3) {
            // Every 32 ticks a new path is requested; only a false result adds a failure, and the
            // third drops the target.
            target = null;
        }
    }

    /**
     * Clears the target and stops navigation so an interrupted errand leaves no pending movement.
     */
    @Override public void m_8041_() { target = null; animal.m_21573_().m_26573_(); }
}
