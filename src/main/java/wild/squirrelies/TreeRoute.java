/*
 * Builds its graph lazily during a search. On first request, each cell is sampled into at most
 * five nodes (one standing node and four trunk faces), which are then cached. neighbors() tests
 * edges to nodes in the 27 surrounding cells and, for flying animals on trees, adds glide targets
 * projected toward the goal. plan() runs a best-first search ordered by path cost plus distance to
 * goal, expands at most the configured budget of nodes, and returns the start-to-goal node chain
 * or an empty list.
 */
package wild.squirrelies;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Local 3D route graph around the animal.
 *
 * <p>The nodes are supports sampled from the real terrain: standing positions on safe footing and
 * gripping positions on trunk faces. Every node and edge is checked by moving the animal's bounding
 * box along it against the world's collisions and rejecting positions inside fluids.</p>
 */
public final class TreeRoute {
    private final RodentEntity animal;
    /**
     * Block position of the animal when the graph was made; start nodes and the sampling bounds
     * are measured from it.
     */
    private final BlockPos origin;

    /**
     * A null face marks a standing node; otherwise the node grips the trunk on the block opposite
     * the face.
     */
    public record Node(BlockPos cell, Direction face, Vec3 point) {
        public boolean grip() {
            return face != null;
        }
    }

    /**
     * Cache of sampled nodes per cell; it never refreshes, so later terrain changes are invisible
     * to this instance.
     */
    private final Map<BlockPos, List<Node>> samples = new HashMap<>();

    public TreeRoute(RodentEntity animal) {
        this.animal = animal;
        this.origin = animal.m_20183_();
    }

    public boolean free(Vec3 p) {
        AABB b = animal.m_20191_().m_82383_(p.m_82546_(animal.m_20182_()));
        // The box is shrunk by 0.003 on each side and by 0.015 at the bottom, so resting on a
        // floor or touching bark does not count as a collision.
        AABB solid = new AABB(b.f_82288_ + 0.003, b.f_82289_ + 0.015, b.f_82290_ + 0.003,
                b.f_82291_ - 0.003, b.f_82292_ - 0.003, b.f_82293_ - 0.003);
        return animal.m_9236_().m_45756_(animal, solid)
                && animal.m_9236_().m_6425_(BlockPos.m_274446_(p)).m_76178_();
    }

    /** Checks that the animal is free at evenly spaced points along the segment from a to b. */
    public boolean clear(Vec3 a, Vec3 b) {
        // Samples at most every 0.2 blocks, excluding the start point: a segment of length 1.0 is
        // tested at 0.2, 0.4, 0.6, 0.8 and 1.0. A zero-length segment tests only b.
        int steps = Math.max(1, (int) Math.ceil(a.m_82554_(b) * 5));
        for (int i = 1; i <= steps; i++) if (!free(a.m_165921_(b, (double) i / steps))) return false;
        return true;
    }

    public List<Node> nodes(BlockPos p) {
        return samples.computeIfAbsent(p.m_7949_(), this::sample);
    }

    private List<Node> sample(BlockPos p) {
        ArrayList<Node> result = new ArrayList<>(5);
        Level level = animal.m_9236_();
        // Cells farther than 16 blocks horizontally or 384 vertically from the origin, or failing
        // the level check, yield no nodes; this bounds the search area.
        if (Math.abs(p.m_123341_() - origin.m_123341_()) > 16 || Math.abs(p.m_123343_() - origin.m_123343_()) > 16
                || Math.abs(p.m_123342_() - origin.m_123342_()) > 384 || !level.m_46805_(p)) return result;
        VoxelShape floor = level.m_8055_(p.m_7495_()).m_60812_(level, p.m_7495_());
        if (ShelterSupport.safeFooting(level, p) && !floor.m_83281_()) {
            // The standing point sits on top of the floor shape below: a full block gives p's own
            // height, and a floor shape topping out at 0.5 gives 0.5 below it.
            Vec3 v = new Vec3(p.m_123341_() + 0.5, p.m_123342_() - 1 + floor.m_83215_().f_82292_, p.m_123343_() + 0.5);
            if (free(v)) result.add(new Node(p, null, v));
        }
        if (WildConfig.CLIMBING.get())
            for (Direction d : Direction.Plane.HORIZONTAL) {
                // The bark block lies opposite the face direction, so the node sits on the face
                // side of the trunk.
                BlockPos bark = p.m_121945_(d.m_122424_());
                BlockState state = level.m_8055_(bark);
                if (!ShelterSupport.isTrunk(state)) continue;
                VoxelShape shape = state.m_60812_(level, bark);
                if (shape.m_83281_()) continue;
                AABB box = shape.m_83215_().m_82338_(bark);
                // Half the animal's width plus 0.02 keeps the box just off the bark. For example,
                // a width of 0.6 against a west face at x = 10 gives x = 9.68.
                double gap = animal.m_20205_() / 2 + 0.02;
                double x = (box.f_82288_ + box.f_82291_) / 2, z = (box.f_82290_ + box.f_82293_) / 2;
                if (d == Direction.WEST) x = box.f_82288_ - gap;
                if (d == Direction.EAST) x = box.f_82291_ + gap;
                if (d == Direction.NORTH) z = box.f_82290_ - gap;
                if (d == Direction.SOUTH) z = box.f_82293_ + gap;
                Vec3 v = new Vec3(x, p.m_123342_(), z);
                if (free(v)) result.add(new Node(p, d, v));
            }
        return result;
    }

    public boolean supported(Node n) {
        // Re-sample the cell with a fresh graph so the node is checked against the current terrain.
        return new TreeRoute(animal).nodes(n.cell).stream().anyMatch(x -> x.face == n.face && x.point.m_82557_(n.point) < 0.02);
    }

    public boolean tree(Node n) {
        // Standing nodes count as tree nodes when the block below is trunk or cover leaves; glides
        // may start and end only on tree nodes.
        return n.grip() || ShelterSupport.isTrunk(animal.m_9236_().m_8055_(n.cell.m_7495_()))
                || ShelterSupport.isCoverLeaf(animal.m_9236_().m_8055_(n.cell.m_7495_()));
    }

    public boolean glide(Node a, Node b) {
        if (animal.kind != Kind.FLYING || !tree(a) || !tree(b)) return false;
        double horizontal = a.point.m_82546_(b.point).m_165924_();
        double dy = b.point.f_82480_ - a.point.f_82480_;
        // Glides cover 2.5 to 10.5 blocks horizontally, rising at most 1.5 or dropping at most 10.
        // The flight path is checked from 0.7 above the start to 0.65 above the end, then straight
        // down onto the end.
        return horizontal >= 2.5 && horizontal <= 10.5 && dy <= 1.5 && dy >= -10
                && clear(a.point.m_82520_(0, 0.7, 0), b.point.m_82520_(0, 0.65, 0))
                && clear(b.point.m_82520_(0, 0.65, 0), b.point);
    }

    private boolean edge(Node a, Node b) {
        double dy = b.point.f_82480_ - a.point.f_82480_;
        // Edges are limited to 3.3 by this distance measure and 1.05 vertically.
        if (a.point.m_82557_(b.point) > 3.3 || Math.abs(dy) > 1.05) return false;
        // Two grip nodes connect only on the same face, and only within the same column when their
        // heights differ by more than 0.1.
        if (a.grip() && b.grip() && (a.face != b.face
                || (Math.abs(dy) > 0.1 && (a.cell.m_123341_() != b.cell.m_123341_() || a.cell.m_123343_() != b.cell.m_123343_()))))
            return false;
        // A standing node cannot step up onto a grip; rising onto a trunk must start from a grip
        // node.
        if (!a.grip() && b.grip() && dy > 0.05) return false;
        if (clear(a.point, b.point)) return true;
        // When the straight segment is blocked but the heights differ, the edge can go up, across
        // 0.05 above the higher node, and down.
        double top = Math.max(a.point.f_82480_, b.point.f_82480_) + 0.05;
        return Math.abs(dy) > 0.05 && clear(a.point, new Vec3(a.point.f_82479_, top, a.point.f_82481_))
                && clear(new Vec3(a.point.f_82479_, top, a.point.f_82481_), new Vec3(b.point.f_82479_, top, b.point.f_82481_))
                && clear(new Vec3(b.point.f_82479_, top, b.point.f_82481_), b.point);
    }

    private List<Node> neighbors(Node n, Vec3 goal) {
        ArrayList<Node> result = new ArrayList<>();
        for (int x = -1; x <= 1; x++) for (int y = -1; y <= 1; y++) for (int z = -1; z <= 1; z++)
            for (Node b : nodes(n.cell.m_7918_(x, y, z)))
                if (!n.equals(b) && edge(n, b)) result.add(b);
        if (animal.kind == Kind.FLYING && tree(n)) {
            // The goal direction is flattened, so glide probes fan out horizontally toward the
            // goal.
            Vec3 delta = goal.m_82546_(n.point).m_82542_(1, 0, 1).m_82541_();
            // Probes 15 cells (three distances times five height offsets), then the goal cell
            // itself, for glide landings.
            for (int distance : new int[]{4, 7, 10}) for (int y : new int[]{1, 0, -2, -4, -7}) {
                BlockPos p = BlockPos.m_274446_(n.point.m_82549_(delta.m_82490_(distance)).m_82520_(0, y, 0));
                for (Node b : nodes(p)) if (glide(n, b)) result.add(b);
            }
            for (Node b : nodes(BlockPos.m_274446_(goal))) if (glide(n, b)) result.add(b);
        }
        return result;
    }

    public List<Node> plan(Vec3 goal) {
        PriorityQueue<PlanEntry> open = new PriorityQueue<>(Comparator.comparingDouble(PlanEntry::score));
        HashMap<Node, Double> cost = new HashMap<>();
        HashMap<Node, Node> previous = new HashMap<>();
        HashSet<Node> closed = new HashSet<>();
        for (int x = -1; x <= 1; x++) for (int y = -1; y <= 1; y++) for (int z = -1; z <= 1; z++)
            for (Node n : nodes(origin.m_7918_(x, y, z))) {
                double d = n.point.m_82554_(animal.m_20182_());
                // Start nodes must be close, reachable in a straight line, and grip nodes near the current height.
                if (d < 1.45 && (!n.grip() || Math.abs(n.point.f_82480_ - animal.m_20186_()) < TreeGrip.startTolerance(animal))
                        && clear(animal.m_20182_(), n.point)) {
                    cost.put(n, d); open.add(new PlanEntry(n, d + n.point.m_82554_(goal)));
                }
            }
        // The budget counts expanded nodes, not queued ones, and caps the work of one search.
        int budget = WildConfig.TREE_BUDGET.get();
        while (!open.isEmpty() && closed.size() < budget) {
            Node n = open.poll().node();
            // Stale queue entries from earlier, costlier paths are skipped here.
            if (!closed.add(n)) continue;
            // Reaching within 0.65 by this measure and 0.55 vertically counts as reaching the
            // goal.
            if (n.point.m_82557_(goal) < 0.65 && Math.abs(n.point.f_82480_ - goal.f_82480_) < 0.55) {
                ArrayList<Node> route = new ArrayList<>();
                for (Node p = n; p != null; p = previous.get(p)) route.add(p);
                Collections.reverse(route);
                return route;
            }
            for (Node b : neighbors(n, goal)) {
                // Grip nodes cost an extra 0.16, so a walking route of nearly equal length is
                // preferred.
                double c = cost.get(n) + n.point.m_82554_(b.point) + (b.grip() ? 0.16 : 0);
                if (c < cost.getOrDefault(b, Double.POSITIVE_INFINITY)) {
                    // The goal distance is weighted by 1.1, which favours nodes closer to the goal
                    // over exact shortest paths.
                    cost.put(b, c); previous.put(b, n); open.add(new PlanEntry(b, c + b.point.m_82554_(goal) * 1.1));
                }
            }
        }
        // Reached when no start node qualifies, the queue empties, or the budget runs out.
        return List.of();
    }
}
