/*
 * Extends ground navigation with a tree-route mode. When no ground path reaches the goal and
 * climbing is enabled, it plans a TreeRoute and sets manual. While manual, the tick override
 * bypasses the superclass, steers toward route.get(index) by walking, climbing or gliding, and
 * only stores the result in velocity; travel() must then be called to apply it. Every abort inside
 * the tick (lifetime expiry, being stuck, a node that is no longer supported, a failed glide) goes
 * through the stop override. That override resets the route state and notifies RodentBehavior.
 */
package wild.squirrelies;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * Ground navigation that falls back to a local 3D tree route when no ordinary path exists.
 *
 * <p>The animal is driven through the planned route one node at a time, with the velocity for each
 * tick computed here and applied by {@link #travel()}.
 */
public final class TreeNavigation extends GroundPathNavigation {
    /**
     * Kept separately from the superclass mob so RodentEntity-specific calls such as setTreePose
     * need no cast.
     */
    private final RodentEntity animal;
    private List<TreeRoute.Node> route = List.of();
    private TreeRoute graph;
    private Vec3 destination = Vec3.f_82478_;
    private Vec3 velocity = Vec3.f_82478_;
    private Vec3 last = Vec3.f_82478_;
    /**
     * Position in route of the node currently being approached; it advances only in the tick
     * method.
     */
    private int index;
    /**
     * Ticks left before the route is abandoned, seeded from TreeGrip.routeLifetime and decremented
     * once per tick.
     */
    private int remaining;
    /**
     * Consecutive ticks in which the animal moved less than the 0.00015 threshold from last.
     */
    private int stuck;
    /**
     * Tick count before which no new tree route is attempted after a failed ground path.
     */
    private int backoff;
    /**
     * Ticks since the current glide began; drives the jump, double-jump and glide phases.
     */
    private int flight;
    private int collisions;
    private boolean manual;
    private boolean airborne;
    /**
     * Speed factor from the caller; only the plain ground-walking branch uses it.
     */
    private double pace;

    public TreeNavigation(RodentEntity animal, Level level) {
        super(animal, level);
        this.animal = animal;
    }

    public boolean manual() {
        return manual;
    }

    public String routeDescription() {
        // The index checks keep this safe to call before a route exists, after the last node, and
        // after a stop has emptied the route.
        return "node=" + index + "/" + route.size() + " previous=" + (index > 0 && index <= route.size() ? route.get(index - 1) : null) + " current=" + (index < route.size() ? route.get(index) : null);
    }

    /**
     * Runs a full search on a throwaway graph and leaves the navigation state unchanged.
     */
    public boolean canReach(Vec3 target) {
        return !new TreeRoute(animal).plan(target).isEmpty();
    }

    /**
     * Plans a tree route to the target and starts following it.
     * Returns false and leaves the current navigation untouched when no route exists.
     */
    public boolean startTreeRoute(Vec3 target, double speed) {
        graph = new TreeRoute(animal);
        List<TreeRoute.Node> candidate = graph.plan(target);
        if (candidate.isEmpty()) return false;
        // Calls the superclass stop directly so that an ordinary ground path is cleared without
        // the override's side effects: pose reset, velocity damping and the RodentBehavior
        // notification.
        super.m_26573_();
        route = candidate;
        destination = target;
        pace = speed;
        index = 0;
        remaining = TreeGrip.routeLifetime(candidate);
        stuck = 0;
        flight = 0;
        airborne = false;
        manual = true;
        // Seeds the stuck detection so that the first tick compares against the start position.
        last = animal.m_20182_();
        return true;
    }

    @Override
    public boolean m_5624_(Entity target, double speed) {
        // Entity targets are reduced to their coordinates so that both overloads share the
        // tree-route fallback.
        return m_26519_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed);
    }

    @Override
    public boolean m_26519_(double x, double y, double z, double speed) {
        if (TreeGrip.needsTreeRoute(animal)) return TreeGrip.routeFromGrip(this, animal, x, y, z, speed);
        Vec3 goal = new Vec3(x, y, z);
        // A request for almost the same goal as the running route, below 1.5 by this measure, only
        // updates the pace. Callers can therefore repeat a move order every tick without
        // replanning.
        if (manual && destination.m_82557_(goal) < 1.5) {
            pace = speed;
            return true;
        }
        // A different goal ends the tree route through the override before a ground path is tried.
        if (manual) m_26573_();
        Path ground = m_26524_(x, y, z, 0);
        if (ground != null && ground.m_77403_()) return super.m_26536_(ground, speed);
        if (WildConfig.CLIMBING.get() && animal.f_19797_ >= backoff) {
            // The backoff is set before planning, so a failed tree search also waits 30 ticks
            // before the next attempt.
            backoff = animal.f_19797_ + 30;
            return startTreeRoute(goal, speed);
        }
        return false;
    }

    @Override
    public void m_7638_() {
        if (!manual) {
            super.m_7638_();
            return;
        }
        // The lifetime counts down even while progress is made; the animal state checks end the
        // route at once.
        if (--remaining <= 0 || animal.m_20159_() || animal.m_20072_()) {
            m_26573_();
            return;
        }
        if (animal.m_20182_().m_82557_(last) < 0.00015) stuck++;
        else stuck = 0;
        last = animal.m_20182_();
        // About 66 consecutive ticks with almost no movement count as stuck.
        if (stuck > 65) {
            m_26573_();
            return;
        }

        TreeRoute.Node node = route.get(index);
        // The node is re-checked against current terrain on every tick, so a broken block ends the
        // route instead of leaving the animal pushing into air.
        if (!graph.supported(node)) {
            m_26573_();
            return;
        }
        Vec3 difference = node.point().m_82546_(animal.m_20182_());
        double horizontal = difference.m_165924_();
        // Arrival needs 0.14 horizontal and 0.12 vertical closeness. During a glide it also needs
        // ground contact or a grip node, so passing through a standing node in mid-air does not
        // count. On arrival, the next node's offsets are recomputed in the same tick.
        if (horizontal < 0.14 && Math.abs(difference.f_82480_) < 0.12 && (!airborne || animal.m_20096_() || node.grip())) {
            airborne = false;
            animal.setTreePose(0);
            index++;
            if (index >= route.size()) {
                m_26573_();
                return;
            }
            node = route.get(index);
            difference = node.point().m_82546_(animal.m_20182_());
            horizontal = difference.m_165924_();
        }

        TreeRoute.Node previous = index > 0 ? route.get(index - 1) : null;
        // A glide starts only on an edge that TreeRoute.glide accepts; the initial 0.42 upward
        // speed is the takeoff.
        if (!airborne && previous != null && graph.glide(previous, node)) {
            airborne = true;
            flight = 0;
            collisions = 0;
            velocity = new Vec3(0, 0.42, 0);
        }
        if (airborne) {
            flight++;
            // Vertical speed falls by 0.06 per tick: with the 0.42 start, ticks 1 to 4 give 0.36,
            // 0.30, 0.24, 0.18. Tick 5 resets to 0.34 as a second jump, and ticks 6 to 9 give 0.28
            // down to 0.10.
            double vy = velocity.f_82480_ - 0.06;
            if (flight == 5) {
                vy = 0.34;
                animal.recordDoubleJump();
            }
            // From tick 10 the descent is clamped. Far from the node it scales with height, so a
            // drop of 4 gives 4 × 0.023 = 0.092 downward. Within 0.6 horizontally it is steeper
            // but capped at 0.16.
            if (flight >= 10) {
                animal.setTreePose(3);
                vy = horizontal < 0.6
                        ? Math.max(-0.16, Math.min(-0.07, difference.f_82480_ * 0.3))
                        : Math.max(-0.25, Math.min(-0.035, difference.f_82480_ * 0.023));
            }
            // Horizontal speed shrinks with distance below about 1.19 blocks; for example, 0.5
            // away gives 0.16.
            double speed = Math.min(0.38, horizontal * 0.32);
            Vec3 flat = difference.m_82542_(1, 0, 1).m_82541_().m_82490_(speed);
            velocity = new Vec3(flat.f_82479_, vy, flat.f_82481_);
            // Landing on a grip node uses looser limits (0.22 and 0.18) than arrival, and zeroes
            // velocity. On the next tick the arrival test passes because the node grips.
            if (horizontal < 0.22 && Math.abs(difference.f_82480_) < 0.18 && node.grip()) {
                airborne = false;
                flight = 0;
                velocity = Vec3.f_82478_;
                animal.setTreePose(1);
            } else if (flight > 110 || (animal.f_19862_ && ++collisions > 12)) {
                m_26573_();
                return;
            }
        } else if (node.grip() || (previous != null && previous.grip())) {
            Vec3 target = node.point();
            // Mantling means leaving a grip for a standing node more than 0.10 higher and not yet
            // above it. The animal first rises in the grip column to 0.045 above the node, then
            // crosses at that height.
            boolean mantling = previous != null && previous.grip() && !node.grip() && node.point().f_82480_ > previous.point().f_82480_ + 0.10 && horizontal > 0.14;
            boolean dismounting = previous != null && previous.grip() && !node.grip()
                    && node.point().f_82480_ < previous.point().f_82480_ - 0.10
                    && animal.m_20186_() > node.point().f_82480_ + 0.06;
            if (mantling) {
                target = animal.m_20186_() < node.point().f_82480_ + 0.025
                        ? new Vec3(previous.point().f_82479_, node.point().f_82480_ + 0.045, previous.point().f_82481_)
                        : node.point().m_82520_(0, 0.045, 0);
            } else if (dismounting) {
                // Descend along the previous grip position before stepping off onto the lower node.
                target = new Vec3(previous.point().f_82479_, node.point().f_82480_, previous.point().f_82481_);
            } else if (previous != null && !previous.grip() && node.grip() && difference.f_82480_ < -0.10 && horizontal > 0.06) {
                target = new Vec3(node.point().f_82479_, previous.point().f_82480_ + 0.045, node.point().f_82481_);
            }
            Vec3 step = target.m_82546_(animal.m_20182_());
            // Ground contact also counts safe footing with the feet within 0.08 of the block's
            // base height, because the animal can be standing there without the animal's own
            // ground flag set.
            boolean groundContact = animal.m_20096_()
                    || (ShelterSupport.safeFooting(animal.m_9236_(), animal.m_20183_())
                    && Math.abs(animal.m_20186_() - animal.m_20183_().m_123342_()) < 0.08);
            // Level steps (under 0.12 vertically) onto or off a trunk are walked rather than
            // climbed.
            boolean approaching = node.grip() && (previous == null || !previous.grip()) && groundContact
                    && horizontal > 0.10 && Math.abs(step.f_82480_) < 0.12;
            boolean leaving = !node.grip() && !mantling && groundContact && Math.abs(step.f_82480_) < 0.12;
            if (approaching || leaving) {
                // Walking on the ground towards or away from the trunk.
                animal.setTreePose(0);
                Vec3 flat = step.m_82542_(1, 0, 1).m_82541_().m_82490_(Math.min(0.18, horizontal));
                // The constant 0.08 downward component keeps the animal pressed onto the ground
                // while it walks.
                velocity = flat.m_82520_(0, -0.08, 0);
            } else {
                animal.setTreePose(step.f_82480_ < -0.02 ? 2 : 1);
                double climbBase = animal.kind == Kind.FLYING ? 0.125 : 0.095;
                // Climbing pulses: 8 of every 12 ticks use the full stride; the other 4 use 28% of
                // it, which is 0.0266 for a non-flying animal.
                double stride = climbBase * (animal.f_19797_ % 12 < 8 ? 1.0 : 0.28);
                // Capping by the remaining length keeps the step from overshooting the target.
                velocity = step.m_82541_().m_82490_(Math.min(stride, step.m_82553_()));
                // The node's face points away from the trunk, so the opposite direction turns the
                // animal toward the bark.
                if (node.grip()) animal.m_146922_(node.face().m_122424_().m_122435_());
            }
        } else {
            animal.setTreePose(0);
            Vec3 flat = difference.m_82542_(1, 0, 1).m_82541_().m_82490_(Math.min(0.22 * pace, horizontal));
            // In the air, downward speed builds by 0.08 per tick up to 0.45. On the ground, a node
            // more than 0.18 higher triggers a 0.38 hop.
            double vy = animal.m_20096_() ? -0.08 : Math.max(-0.45, animal.m_20184_().f_82480_ - 0.08);
            if (animal.m_20096_() && difference.f_82480_ > 0.18) vy = 0.38;
            velocity = new Vec3(flat.f_82479_, vy, flat.f_82481_);
        }
        // Yaw follows horizontal motion unless m_6147_ holds, in which case the grip-face yaw set
        // above is kept.
        if (velocity.m_165925_() > 0.0001 && !animal.m_6147_()) {
            animal.m_146922_((float) (Math.atan2(-velocity.f_82479_, velocity.f_82481_) * 180 / Math.PI));
        }
        animal.f_20883_ = animal.m_146908_();
    }

    /** Applies the velocity computed by the current route step and moves the animal by it. */
    public void travel() {
        animal.m_20256_(velocity);
        animal.m_6478_(MoverType.SELF, velocity);
        // The f_19789_ reset applies only while m_6147_ holds or during a glide.
        if (animal.m_6147_() || airborne) animal.f_19789_ = 0;
    }

    @Override
    public boolean m_26571_() {
        // Reports unfinished during a tree route, so that callers do not treat the navigation as
        // idle.
        return !manual && super.m_26571_();
    }

    @Override
    public void m_26573_() {
        super.m_26573_();
        manual = false;
        airborne = false;
        route = List.of();
        velocity = Vec3.f_82478_;
        if (animal != null) {
            animal.setTreePose(0);
            // Horizontal motion is cut to 40% so the animal does not slide on after the route
            // ends; vertical motion is kept.
            animal.m_20256_(animal.m_20184_().m_82542_(0.4, 1, 0.4));
        }
        RodentBehavior.routeStopped(animal);
    }
}
