/*
 * Holds three AI goals for RodentEntity, each of which drives the animal's navigation and rest
 * state. Escape runs while the animal is alarmed: it heads for a shelter from ShelterSupport, or
 * for a point six blocks away from the threat, and otherwise holds LOOKOUT. Play occasionally
 * sends a ready animal toward a nearby rodent, or toward an open spot above a trunk. Descent picks
 * the nearest matching ground position below a tree and starts a tree route to it. Escape and Play
 * set RodentEntity states when they start or stop, and Escape, Play and Descent all stop
 * navigation when they end.
 */
package wild.squirrelies;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class WildlifeGoals {
    public static final class Escape extends Goal {
        private final RodentEntity animal;
        private Vec3 target;
        private int retry;

        public Escape(RodentEntity rodent) {
            this.animal = rodent;
            // Claims MOVE and LOOK, so other goals that hold either flag cannot run alongside it.
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return animal.isAlarmed() && !animal.m_20159_();
        }

        @Override
        public boolean m_8045_() {
            // Continues under the same condition it starts with, so the goal ends as soon as the
            // alarm clears.
            return m_8036_();
        }

        @Override
        public boolean m_183429_() {
            // Every tick, so the 8-tick path checks here and in escapeTick are not skipped.
            return true;
        }

        @Override
        public void m_8056_() {
            // Resetting retry to 0 makes the first tick choose a target at once, because --retry
            // drops to -1.
            retry = 0;
            animal.life().alarm();
            animal.wakeFromRest(80);
        }

        @Override
        public void m_8037_() {
            // When escapeTick returns true, it has handled this tick, and the target logic is
            // skipped.
            if (RodentBehavior.escapeTick(animal)) return;
            if (--retry <= 0) {
                // The target is chosen again every 60 ticks, with shelters preferred over a plain
                // flee point.
                retry = 60;
                ShelterSupport.Shelter refuge = ShelterSupport.find(animal);
                if (refuge != null) {
                    target = Vec3.m_82539_(refuge.pos());
                } else {
                    // Flees directly away from the threat, or in a random horizontal direction
                    // when there is no threat. For example, an animal at (10, 64, 10) with a
                    // threat at (7, 64, 6) flees along (3, 0, 4), normalized to (0.6, 0, 0.8), and
                    // scaled by 6 it reaches block (13, 64, 14).
                    Vec3 away = animal.threat() == null ? new Vec3(animal.m_217043_().m_188500_() - .5D,
                            0, animal.m_217043_().m_188500_() - .5D)
                            : animal.m_20182_().m_82546_(animal.threat());
                    BlockPos p = BlockPos.m_274446_(animal.m_20182_()
                            .m_82549_(away.m_82542_(1, 0, 1).m_82541_().m_82490_(6)));
                    // Without safe footing, the target stays null, so the animal halts on
                    // LOOKOUT until the next retry.
                    target = ShelterSupport.safeFooting(animal.m_9236_(), p) ? Vec3.m_82539_(p) : null;
                }
            }
            // The animal counts as arrived within a squared distance of 1, which is one block.
            if (target == null || animal.m_20182_().m_82557_(target) <= 1) {
                animal.m_21573_().m_26573_();
                animal.setRestState(RodentEntity.LOOKOUT);
            } else if (animal.f_19797_ % 8 == 0) {
                animal.m_21573_().m_26519_(target.f_82479_, target.f_82480_, target.f_82481_,
                        animal.inBadWeather() ? 2.1D : 1.9D);
            }
        }

        @Override
        public void m_8041_() {
            animal.m_21573_().m_26573_();
            animal.setRestState(RodentEntity.ACTIVE);
        }
    }

    public static final class Play extends Goal {
        private final RodentEntity animal;
        private int delay, remaining;
        private Vec3 target;

        public Play(RodentEntity rodent) {
            this.animal = rodent;
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        /**
         * Shared by the start and continue checks, so any of these becoming true also ends play
         * that is already running.
         */
        private boolean ready() {
            return !animal.m_20159_() && !animal.m_21827_() && !animal.m_27593_()
                    && !animal.isAlarmed() && !animal.wantsShelter() && !animal.busy() && !animal.life().pregnant();
        }

        @Override
        public boolean m_8036_() {
            // delay only counts down while the animal is ready. It is reset to 300 to 599 ticks
            // before the adult roll, so a failed roll still waits a full cycle.
            if (!ready() || --delay > 0) return false;
            delay = 300 + animal.m_217043_().m_188503_(300);
            // Adults, unless PLAYFUL, start play only one time in three.
            if (!animal.m_6162_() && animal.personality() != WoodlandLife.PLAYFUL && animal.m_217043_().m_188503_(3) != 0) return false;
            List<RodentEntity> friends = animal.m_9236_().m_6443_(RodentEntity.class, animal.m_20191_().m_82400_(6),
                    r -> r != animal && !r.isResting() && !r.isAlarmed());
            if (friends.isEmpty()) return false;
            target = friends.get(0).m_20182_();
            if (WildConfig.CLIMBING.get()) {
                int count = 0;
                // Scans an 11 by 9 by 11 box from 1 to 9 blocks above the animal. The cap of 1000
                // stops the scan before the last 89 of its 1089 positions.
                for (BlockPos p : BlockPos.m_121940_(animal.m_20183_().m_7918_(-5, 1, -5),
                        animal.m_20183_().m_7918_(5, 9, 5))) {
                    if (++count > 1000) break;
                    if (!animal.m_9236_().m_46805_(p)
                            || !ShelterSupport.isTrunk(animal.m_9236_().m_8055_(p.m_7495_()))
                            || !animal.m_9236_().m_46859_(p)) continue;
                    // A spot found here replaces the friend's position as the target.
                    target = Vec3.m_82539_(p);
                    break;
                }
            }
            return true;
        }

        @Override
        public void m_8056_() {
            // Play lasts at most 180 ticks.
            remaining = 180;
            animal.setRestState(RodentEntity.PLAYING);
            animal.m_21573_().m_26519_(target.f_82479_, target.f_82480_, target.f_82481_, 1.6D);
        }

        @Override
        public boolean m_8045_() {
            // Ends when the timer runs out, when ready() fails, or when the navigation check
            // returns true.
            return --remaining > 0 && ready() && !animal.m_21573_().m_26571_();
        }

        @Override
        public void m_8041_() {
            animal.m_21573_().m_26573_();
            animal.setRestState(RodentEntity.ACTIVE);
        }
    }

    public static final class Descent extends Goal {
        private final RodentEntity animal;
        private int delay, remaining;
        private Vec3 target;

        public Descent(RodentEntity rodent) {
            this.animal = rodent;
            // Claims only MOVE, so LOOK goals can keep running during the descent.
            m_7021_(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            if (!WildConfig.CLIMBING.get() || animal.m_20159_()
                    || animal.m_21827_() || animal.wantsShelter() || animal.isAlarmed()
                    || animal.busy() || --delay > 0) return false;
            // The 180-tick delay is reset only after every guard has passed and the countdown has
            // reached zero.
            delay = 180;
            BlockState under = animal.m_9236_().m_8055_(animal.m_20183_().m_7495_());
            // Only starts while the animal is standing on a trunk or a cover leaf.
            if (!ShelterSupport.isTrunk(under) && !ShelterSupport.isCoverLeaf(under)) return false;
            target = null;
            double best = Double.POSITIVE_INFINITY;
            // Scans a 9 by 11 by 9 box from 2 to 12 blocks below the animal and keeps the closest
            // position by squared distance. That position must pass both level checks and have a
            // block below it that matches the tag.
            for (BlockPos p : BlockPos.m_121940_(animal.m_20183_().m_7918_(-4, -12, -4),
                    animal.m_20183_().m_7918_(4, -2, 4))) {
                if (animal.m_9236_().m_46805_(p)
                        && animal.m_9236_().m_8055_(p.m_7495_()).m_204336_(BlockTags.f_144274_)
                        && animal.m_9236_().m_46859_(p)) {
                    double distance = animal.m_20238_(Vec3.m_82539_(p));
                    if (distance < best) {
                        best = distance;
                        target = Vec3.m_82539_(p);
                    }
                }
            }
            // Even when a target is found, the goal only starts if the tree route can actually be
            // started.
            return target != null && animal.treeNavigation().startTreeRoute(target, 1.1D);
        }

        @Override
        public void m_8056_() {
            // The descent is given up after 450 ticks.
            remaining = 450;
        }

        @Override
        public boolean m_8045_() {
            return --remaining > 0 && !animal.m_21573_().m_26571_() && !animal.m_21827_()
                    && !animal.wantsShelter() && !animal.isAlarmed();
        }

        @Override
        public void m_8041_() {
            animal.m_21573_().m_26573_();
        }
    }
}
