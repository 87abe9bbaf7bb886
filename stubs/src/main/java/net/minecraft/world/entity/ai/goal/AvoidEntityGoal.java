// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/** Walks away from the nearest visible matching entity within range; sprints when it is within 7. */
public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    private final Class<T> type;
    private final float maxDist;
    private final double walkSpeed, sprintSpeed;
    private final Predicate<LivingEntity> filter;
    protected T toAvoid;
    private Path path;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> type, float maxDist, double walkSpeed, double sprintSpeed, Predicate<LivingEntity> filter) {
        this.mob = mob; this.type = type; this.maxDist = maxDist; this.walkSpeed = walkSpeed; this.sprintSpeed = sprintSpeed; this.filter = filter;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        toAvoid = mob.m_9236_().m_6443_(type, mob.m_20191_().m_82377_(maxDist, 3, maxDist),
                e -> e.m_6084_() && filter.test(e) && mob.m_142582_(e)).stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        if (toAvoid == null) return false;
        // Minecraft rejects a spot nearer the avoided entity than the mob is, but this stub
        // accepts any spot it finds.
        Vec3 away = DefaultRandomPos.getPosAway(mob, 16, 7, toAvoid.m_20182_());
        if (away == null) return false;
        path = mob.m_21573_().m_26524_(away.f_82479_, away.f_82480_, away.f_82481_, 0);
        return path != null;
    }

    @Override public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }
    @Override public void m_8056_() { mob.m_21573_().m_26536_(path, walkSpeed); }
    @Override public void m_8041_() { toAvoid = null; }
    @Override public void m_8037_() { mob.m_21573_().m_26536_(mob.m_21573_().getPath(), mob.m_20280_(toAvoid) < 49 ? sprintSpeed : walkSpeed); }
}
