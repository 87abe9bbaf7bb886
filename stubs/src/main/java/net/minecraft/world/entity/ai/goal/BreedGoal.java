// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;

/** An animal in love walks to the nearest mate within 8 that it can mate with; after 60 ticks together they breed. */
public class BreedGoal extends Goal {
    protected final Animal animal;
    private final double speed;
    protected Animal partner;
    private int loveTime;

    public BreedGoal(Animal animal, double speed) { this.animal = animal; this.speed = speed; m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }

    @Override
    public boolean m_8036_() {
        if (!animal.m_27593_()) return false;
        partner = animal.m_9236_().m_6443_(Animal.class, animal.m_20191_().m_82400_(8), a -> animal.m_7848_(a))
                .stream().min(Comparator.comparingDouble(animal::m_20280_)).orElse(null);
        return partner != null;
    }

    @Override public boolean m_8045_() { return partner.m_6084_() && partner.m_27593_() && loveTime < 60; }
    @Override public void m_8041_() { partner = null; loveTime = 0; }

    @Override
    public void m_8037_() {
        animal.m_21563_().m_24960_(partner, 10, 40);
        animal.m_21573_().m_5624_(partner, speed);
        if (++loveTime >= 60 && animal.m_20280_(partner) < 9 && animal.m_9236_() instanceof ServerLevel level)
            animal.m_27563_(level, partner);
    }
}
