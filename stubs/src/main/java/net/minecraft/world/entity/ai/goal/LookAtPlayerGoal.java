// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Sometimes (2% a tick) looks at the nearest entity of the type within range for 40 to 79 ticks. */
public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> type;
    private final float range;
    private LivingEntity target;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float range) {
        this.mob = mob; this.type = type; this.range = range; m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188501_() >= 0.02f) return false;
        // Unlike Minecraft, which first looks at the mob's current attack target when it has one,
        // this stub only searches for the nearest entity.
        target = mob.m_9236_().m_6443_(type, mob.m_20191_().m_82377_(range, 3, range), e -> e != mob && !e.m_5833_())
                .stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return target != null;
    }

    @Override public boolean m_8045_() { return target.m_6084_() && mob.m_20280_(target) <= range * range && lookTime > 0; }
    @Override public void m_8056_() { lookTime = 40 + mob.m_217043_().m_188503_(40); }
    @Override public void m_8041_() { target = null; }
    @Override public void m_8037_() { mob.m_21563_().m_148051_(target); lookTime--; }
}
