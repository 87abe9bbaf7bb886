// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/** Follows a path node by node through the move control; gives up after 100 ticks without progress. */
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    protected Path path;
    protected double speedModifier;
    private int progressTick;
    private Vec3 progressPos = Vec3.f_82478_;

    protected PathNavigation(Mob mob, Level level) { this.mob = mob; this.level = level; }

    protected abstract Path findPath(BlockPos target, int accuracy);

    public Path m_7864_(BlockPos target, int accuracy) { return findPath(target, accuracy); }
    public Path m_26524_(double x, double y, double z, int accuracy) { return m_7864_(BlockPos.m_274561_(x, y, z), accuracy); }
    public boolean m_26519_(double x, double y, double z, double speed) { return m_26536_(m_26524_(x, y, z, 1), speed); }
    public boolean m_5624_(Entity entity, double speed) { return m_26536_(m_7864_(entity.m_20183_(), 1), speed); }

    public boolean m_26536_(Path path, double speed) {
        this.path = path;
        if (path == null || path.isDone()) return false;
        speedModifier = speed;
        progressTick = mob.f_19797_;
        progressPos = mob.m_20182_();
        return true;
    }

    public Path getPath() { return path; }
    public boolean m_26571_() { return path == null || path.isDone(); }
    public void m_26573_() { path = null; }

    public void m_7638_() {
        if (m_26571_()) return;
        Path.Node node = path.next();
        float reach = mob.m_20205_() > 0.75f ? mob.m_20205_() / 2 : 0.75f - mob.m_20205_() / 2;
        if (Math.abs(node.x() + 0.5 - mob.m_20185_()) < reach && Math.abs(node.z() + 0.5 - mob.m_20189_()) < reach
                && Math.abs(node.y() - mob.m_20186_()) < 1) {
            path.advance();
            if (m_26571_()) return;
            node = path.next();
        }
        mob.getMoveControl().setWantedPosition(node.x() + 0.5, node.y(), node.z() + 0.5, speedModifier);
        if (mob.f_19797_ - progressTick > 100) {
            // A fixed 1.5-block limit in this stub, whereas Minecraft scales the stuck distance
            // with the mob's speed before stopping.
            if (mob.m_20182_().m_82557_(progressPos) < 2.25) m_26573_();
            progressTick = mob.f_19797_;
            progressPos = mob.m_20182_();
        }
    }
}
