// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class BabyEntitySpawnEvent extends Event {
    private final Mob parentA, parentB;
    private final AgeableMob child;

    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, AgeableMob proposedChild) { this.parentA = parentA; this.parentB = parentB; this.child = proposedChild; }

    /**
     * Unlike Forge, no setChild or parent getters here.
     */
    public AgeableMob getChild() { return child; }
}
