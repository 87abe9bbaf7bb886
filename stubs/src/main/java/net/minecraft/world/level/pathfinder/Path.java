// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;

/** Standing spots from the start to the end; reached when the end is the target. */
public class Path {
    /** A cell and the height of the floor the mob stands on there. */
    public record Node(int x, double y, int z) {
        public BlockPos pos() { return new BlockPos(x, (int) Math.floor(y + 1.0E-4), z); }
    }

    private final List<Node> nodes;
    private final boolean reached;
    private int index;

    public Path(List<Node> nodes, boolean reached) { this.nodes = List.copyOf(nodes); this.reached = reached; }

    public boolean m_77403_() { return reached; }
    public List<Node> nodes() { return nodes; }
    public boolean isDone() { return index >= nodes.size(); }
    public Node next() { return nodes.get(index); }
    public void advance() { index++; }
}
