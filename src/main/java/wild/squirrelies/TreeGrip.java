/*
 * Keeps a rodent clinging to tree trunks. Each tick, travel looks for a trunk face within reach,
 * nudges the animal onto it and stops its motion. preserve re-latches between moves, and
 * releaseFor lets go for a set number of ticks. The current grip lives in the single Contact
 * field, which holding reports and which the static helpers read through
 * RodentBehavior.of(animal). The class also decides when a clinging animal should switch to a tree
 * route, throttles failed route starts, and picks refuges near home, in a shelter, or on a nearby
 * trunk.
 */
package wild.squirrelies;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class TreeGrip {
    private final RodentEntity animal;
    /**
     * Null when not gripping; travel replaces it each call with the nearest face found.
     */
    private Contact contact;
    /**
     * While positive, neither travel nor preserve latches; travel lowers it by one per call.
     */
    private int releaseTicks;
    /**
     * Tick count before which routeFromGrip refuses to try again after a failed start.
     */
    private int nextRouteAttempt;

    /**
     * distance is the squared distance from the animal's position to point, used to pick the
     * closest face.
     */
    record Contact(BlockPos bark, Direction face, Vec3 point, double distance) {}

    TreeGrip(RodentEntity animal) {
        this.animal = animal;
    }

    public boolean holding() {
        return contact != null;
    }

    public static double startTolerance(RodentEntity animal) {
        // A gripping animal, or one for which m_6147_ holds, gets the looser tolerance .95; any
        // other animal gets .08.
        return RodentBehavior.of(animal).grip.holding() || animal.m_6147_() ? .95 : .08;
    }

    public static boolean needsTreeRoute(RodentEntity animal) {
        // Requires climbing to be enabled and no manual route in control, with the animal off the
        // ground and either gripping or m_6147_.
        return WildConfig.CLIMBING.get() && !animal.treeNavigation().manual()
                && !animal.m_20096_() && (RodentBehavior.of(animal).grip.holding() || animal.m_6147_());
    }

    public static boolean routeFromGrip(TreeNavigation navigation, RodentEntity animal, double x,
            double y, double z, double speed) {
        TreeGrip grip = RodentBehavior.of(animal).grip;
        // After a failed start, further attempts are refused for 30 ticks: a failure at tick 100
        // blocks calls until tick 130. A success leaves the throttle unchanged.
        if (animal.f_19797_ < grip.nextRouteAttempt) return false;
        boolean started = navigation.startTreeRoute(new Vec3(x, y, z), speed);
        if (!started) grip.nextRouteAttempt = animal.f_19797_ + 30;
        return started;
    }
    public void releaseFor(int ticks) {
        contact = null;
        // travel will not re-latch until it has been called ticks times.
        releaseTicks = ticks;
        animal.setTreePose(0);
    }
    public boolean clearMove(Vec3 move) {
        // Samples the move in about six steps per block of length, at least one. For example, a
        // 0.4 move gives ceil(2.4) = 3 samples at 1/3, 2/3 and the full distance. Each sampled
        // box, widened by .003, must pass the level checks at both corners and the collision
        // check, or the move is refused.
        int steps = Math.max(1, (int) Math.ceil(move.m_82553_() * 6));
        for (int i = 1; i <= steps; i++) {
            AABB box = animal.m_20191_().m_82383_(move.m_82490_((double) i / steps)).m_82406_(.003);
            if (!animal.m_9236_().m_46805_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_))
                    || !animal.m_9236_().m_46805_(BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))
                    || !animal.m_9236_().m_45756_(animal, box)) return false;
        }
        return true;
    }
    public void preserve() {
        // Latches in place without moving the animal. It is skipped during a release, when the
        // animal is not eligible, or when it is on the ground.
        if (releaseTicks > 0 || !eligible() || animal.m_20096_()) return;
        contact = findContact();
        if (contact != null) {
            animal.setTreePose(1);
            animal.m_20256_(Vec3.f_82478_);
            animal.f_19789_ = 0;
        }
    }

    private boolean eligible() {
        return WildConfig.CLIMBING.get() && animal.m_6084_() && !animal.m_20159_()
                && !animal.m_20072_() && !animal.m_6060_();
    }
    public boolean travel(boolean leapOrLatch) {
        if (releaseTicks > 0) releaseTicks--;
        // A leap or latch request, a running release, or ineligibility drops the grip before
        // anything else is checked.
        if (leapOrLatch || releaseTicks > 0 || !eligible()) {
            contact = null;
            return false;
        }
        // While a manual route drives the animal, contact is only refreshed and movement is left
        // to the route.
        if (animal.treeNavigation().manual()) {
            contact = findContact();
            return false;
        }
        if (animal.m_20096_()) {
            contact = null;
            if (animal.m_6147_()) animal.setTreePose(0);
            return false;
        }
        Contact found = findContact();
        // An animal not yet gripping that is moving upward faster than .16 is not caught, so a
        // jump carries it past the bark.
        if (found == null || contact == null && animal.m_20184_().f_82480_ > .16) {
            contact = null;
            animal.setTreePose(0);
            return false;
        }
        contact = found;
        // Covers 65% of the horizontal gap to the contact point each call, so a 0.1 gap shrinks to
        // 0.035. The vertical position is left to the animal.
        Vec3 align = found.point.m_82546_(animal.m_20182_()).m_82542_(.65, 0, .65);
        if (!clearMove(align)) {
            contact = null;
            animal.setTreePose(0);
            return false;
        }
        animal.m_6478_(MoverType.SELF, align);
        animal.m_20256_(Vec3.f_82478_);
        animal.f_19789_ = 0;
        animal.setTreePose(1);
        // face is the trunk side the animal clings to, so its opposite points into the bark and
        // the animal turns to face the trunk.
        animal.m_146922_(found.face.m_122424_().m_122435_());
        animal.f_20883_ = animal.m_146908_();
        return true;
    }

    /**
     * Scans trunk blocks around the animal's box, widened by .18 sideways and trimmed slightly at
     * top and bottom. Each collision sub-box overlapping the animal by at least .045 vertically
     * offers one point per horizontal side. That point sits half the animal's width plus .015
     * outside the side, with the other axis clamped inside the box. Only points within squared
     * distance .0324 (0.18 blocks) qualify, and the nearest one wins.
     */
    private Contact findContact() {
        AABB box = animal.m_20191_();
        Contact best = null;
        for (BlockPos raw : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_ - .18,
                box.f_82289_ + .04, box.f_82290_ - .18), BlockPos.m_274561_(box.f_82291_ + .18,
                box.f_82292_ - .02, box.f_82293_ + .18))) {
            // The positions from m_121940_ are copied with m_7949_ before being kept in a Contact.
            BlockPos pos = raw.m_7949_();
            if (!animal.m_9236_().m_46805_(pos)) continue;
            BlockState state = animal.m_9236_().m_8055_(pos);
            if (!ShelterSupport.isTrunk(state)) continue;
            for (AABB local : state.m_60812_(animal.m_9236_(), pos).m_83299_()) {
                AABB shape = local.m_82338_(pos);
                double overlap = Math.min(box.f_82292_, shape.f_82292_)
                        - Math.max(box.f_82289_, shape.f_82289_);
                if (overlap < .045) continue;
                for (Direction face : Direction.Plane.HORIZONTAL) {
                    double reach = animal.m_20205_() * .5 + .015;
                    double x = clamp(animal.m_20185_(), shape.f_82288_ + .01, shape.f_82291_ - .01);
                    double z = clamp(animal.m_20189_(), shape.f_82290_ + .01, shape.f_82293_ - .01);
                    if (face == Direction.WEST) x = shape.f_82288_ - reach;
                    if (face == Direction.EAST) x = shape.f_82291_ + reach;
                    if (face == Direction.NORTH) z = shape.f_82290_ - reach;
                    if (face == Direction.SOUTH) z = shape.f_82293_ + reach;
                    Vec3 point = new Vec3(x, animal.m_20186_(), z);
                    double distance = point.m_82557_(animal.m_20182_());
                    if (distance <= .0324 && (best == null || distance < best.distance)) {
                        best = new Contact(pos, face, point, distance);
                    }
                }
            }
        }
        return best;
    }

    private static double clamp(double value, double low, double high) {
        return Math.max(low, Math.min(high, value));
    }

    /**
     * Allows one tick per .032 of path plus 240, clamped to 700..24000. A 10-block route gives
     * ceil(312.5) + 240 = 553, which is raised to 700. Fewer than two nodes give a length of 0 and
     * so 700.
     */
    public static int routeLifetime(List<TreeRoute.Node> nodes) {
        double length = 0;
        for (int i = 1; i < nodes.size(); i++) {
            length += nodes.get(i - 1).point().m_82554_(nodes.get(i).point());
        }
        return Math.max(700, Math.min(24_000, (int) Math.ceil(length / .032) + 240));
    }
    /**
     * Tries three refuges in order. First comes a reachable safe-footing block beside home, if
     * home is loaded and within 20 blocks (squared 400). Next comes a shelter from ShelterSupport,
     * then a trunk spot at least 6 up. A non-null farther must be over 2 blocks from home-side
     * spots and over 3 from shelters.
     */
    public Vec3 findRefuge(Vec3 farther) {
        BlockPos home = animal.life().home;
        if (home != null && animal.m_20238_(Vec3.m_82539_(home)) < 400 && animal.m_9236_().m_46805_(home)) {
            for (Direction f : Direction.Plane.HORIZONTAL) {
                BlockPos ground = home.m_121945_(f);
                if (ShelterSupport.safeFooting(animal.m_9236_(), ground)) {
                    Vec3 p = Vec3.m_82539_(ground);
                    if (animal.treeNavigation().canReach(p) && (farther == null || p.m_82557_(farther) > 4))
                        return p;
                }
            }
        }
        ShelterSupport.Shelter shelter = ShelterSupport.find(animal);
        if (shelter != null && (farther == null || Vec3.m_82539_(shelter.pos()).m_82557_(farther) > 9))
            return Vec3.m_82539_(shelter.pos());
        return findTreeRefuge(farther, 6);
    }

    public Vec3 findTreeRefuge(Vec3 farther, int minHeight) {
        if (!WildConfig.CLIMBING.get()) return null;
        BlockPos base = animal.m_20183_();
        List<Vec3> candidates = new ArrayList<>();
        TreeRoute simulation = new TreeRoute(animal);
        // Walks square rings of radius 0 to 5 at the animal's own height, so nearer trunks are
        // listed first.
        for (int radius = 0; radius <= 5; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) continue;
                    BlockPos trunk = base.m_7918_(dx, 0, dz);
                    if (!animal.m_9236_().m_46805_(trunk)
                            || !ShelterSupport.isTrunk(animal.m_9236_().m_8055_(trunk))) continue;
                    // Looks at cells beside the trunk at minHeight, minHeight - 2 and 2 above it.
                    // For minHeight 6 these are 6, 4 and 2, and for minHeight 4 height 2 is
                    // visited twice. Only gripping nodes are kept.
                    for (int height : new int[]{minHeight, minHeight - 2, 2}) {
                        for (Direction face : Direction.Plane.HORIZONTAL) {
                            BlockPos cell = trunk.m_6630_(height).m_121945_(face);
                            for (TreeRoute.Node node : simulation.nodes(cell)) {
                                if (node.grip()) candidates.add(node.point());
                            }
                        }
                    }
                }
            }
        }
        // Ranks each spot by its squared distance from the animal minus 0.3 times its squared
        // distance from farther, capped at 100, so spots away from farther rank higher. Only the
        // top three get the costlier canReach check, and null means none passed.
        candidates.sort(Comparator.comparingDouble(p -> animal.m_20182_().m_82557_(p)
                - (farther == null ? 0.0 : Math.min(100.0, p.m_82557_(farther)) * .3)));
        for (int i = 0; i < Math.min(3, candidates.size()); i++) {
            if (animal.treeNavigation().canReach(candidates.get(i)))
                return candidates.get(i);
        }
        return null;
    }
}
