// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A* over the cells a mob can stand in: from each, the four sideways neighbours, one block up or
 * up to three down. The search is bounded, so a target it cannot reach on foot gives a path to the
 * closest spot, which does not reach.
 */
public class GroundPathNavigation extends PathNavigation {
    private static final int MAX_NODES = 600;

    public GroundPathNavigation(Mob mob, Level level) { super(mob, level); }

    /** The height the mob stands at in this cell, or NaN where it cannot stand. */
    public double floorAt(BlockPos cell) {
        CollisionContext context = CollisionContext.of(mob);
        BlockState here = level.m_8055_(cell);
        // Any fluid in the cell, water included, rules it out here, whereas the game's walk node
        // evaluator treats water as its own node type with a path cost.
        if (!here.m_60819_().m_76178_()) return Double.NaN;
        VoxelShape shape = here.getCollisionShape(level, cell, context);
        double floor;
        if (!shape.m_83281_()) {
            double top = shape.m_83215_().f_82292_;
            if (top >= 1) return Double.NaN;
            floor = cell.m_123342_() + top;
        } else {
            VoxelShape below = level.m_8055_(cell.m_7495_()).getCollisionShape(level, cell.m_7495_(), context);
            if (below.m_83281_() || below.m_83215_().f_82292_ < 0.999) return Double.NaN;
            floor = cell.m_123342_();
        }
        double w = mob.m_20205_() / 2 - 1.0E-3;
        AABB box = new AABB(cell.m_123341_() + 0.5 - w, floor + 1.0E-3, cell.m_123343_() + 0.5 - w,
                cell.m_123341_() + 0.5 + w, floor + mob.m_20206_(), cell.m_123343_() + 0.5 + w);
        return level.m_45756_(mob, box) ? floor : Double.NaN;
    }

    @Override
    protected Path findPath(BlockPos target, int accuracy) {
        record Entry(Path.Node node, double score) {}
        BlockPos startCell = mob.m_20183_();
        double startFloor = floorAt(startCell);
        Path.Node start = new Path.Node(startCell.m_123341_(), Double.isNaN(startFloor) ? mob.m_20186_() : startFloor, startCell.m_123343_());
        double range = mob.getAttributeValue(Attributes.f_22277_) + 8;
        PriorityQueue<Entry> open = new PriorityQueue<>(Comparator.comparingDouble(Entry::score));
        Map<Path.Node, Double> cost = new HashMap<>();
        Map<Path.Node, Path.Node> previous = new HashMap<>();
        cost.put(start, 0.0);
        open.add(new Entry(start, distance(start, target)));
        Path.Node best = start;
        int expanded = 0;
        while (!open.isEmpty() && expanded++ < MAX_NODES) {
            Path.Node node = open.poll().node();
            if (distance(node, target) < distance(best, target)) best = node;
            BlockPos at = node.pos();
            if (Math.abs(at.m_123341_() - target.m_123341_()) <= accuracy && Math.abs(at.m_123343_() - target.m_123343_()) <= accuracy
                    && Math.abs(at.m_123342_() - target.m_123342_()) <= accuracy) return path(node, previous, true);
            // Only the four sideways neighbours are tried, so paths move in straight steps,
            // whereas the game's walk node evaluator also tries diagonal moves.
            for (Direction d : Direction.Plane.HORIZONTAL) {
                Path.Node next = step(node, d);
                if (next == null || next.pos().m_123331_(startCell) > range * range) continue;
                double c = cost.get(node) + 1 + Math.abs(next.y() - node.y());
                if (c < cost.getOrDefault(next, Double.MAX_VALUE)) {
                    cost.put(next, c);
                    previous.put(next, node);
                    open.add(new Entry(next, c + distance(next, target)));
                }
            }
        }
        return path(best, previous, false);
    }

    private Path.Node step(Path.Node from, Direction d) {
        BlockPos side = from.pos().m_121945_(d);
        for (int dy = 1; dy >= -3; dy--) {
            BlockPos cell = side.m_6630_(dy);
            double floor = floorAt(cell);
            if (Double.isNaN(floor) && dy <= 0 && !level.m_8055_(cell).m_60812_(level, cell).m_83281_()) return null;
            if (Double.isNaN(floor)) continue;
            if (floor - from.y() > Math.max(1.125, mob.maxUpStep())) return null;
            return new Path.Node(cell.m_123341_(), floor, cell.m_123343_());
        }
        return null;
    }

    private static double distance(Path.Node node, BlockPos target) {
        return Math.sqrt(node.pos().m_123331_(target));
    }

    private static Path path(Path.Node end, Map<Path.Node, Path.Node> previous, boolean reached) {
        List<Path.Node> nodes = new ArrayList<>();
        for (Path.Node n = end; n != null; n = previous.get(n)) nodes.add(n);
        Collections.reverse(nodes);
        return new Path(nodes, reached);
    }
}
