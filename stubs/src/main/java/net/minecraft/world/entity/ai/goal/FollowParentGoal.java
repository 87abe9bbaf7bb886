// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;

import net.minecraft.world.entity.animal.Animal;

/** A baby walks after the nearest adult of its kind within 8 once it is over 3 blocks away. */
public class FollowParentGoal extends Goal {
    private final Animal animal;
    private final double speed;
    private Animal parent;
    private int recalc;

    public FollowParentGoal(Animal animal, double speed) { this.animal = animal; this.speed = speed; }

    @Override
    public boolean m_8036_() {
        if (animal.getAge() >= 0) return false;
        parent = animal.m_9236_().m_6443_(animal.getClass(), animal.m_20191_().m_82377_(8, 4, 8), a -> a.getAge() >= 0)
                .stream().min(Comparator.comparingDouble(animal::m_20280_)).orElse(null);
        return parent != null && animal.m_20280_(parent) >= 9;
    }

    @Override
    public boolean m_8045_() {
        double d = animal.m_20280_(parent);
        return animal.getAge() < 0 && parent.m_6084_() && d >= 9 && d <= 256;
    }

    @Override public void m_8056_() { recalc = 0; }
    @Override public void m_8041_() { parent = null; }
    @Override public void m_8037_() { if (--recalc <= 0) { recalc = 10; animal.m_21573_().m_5624_(parent, speed); } }
}
