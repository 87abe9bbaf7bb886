// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Walks toward the wanted position set this tick: turns, sets the forward speed, jumps when it is higher. */
public class MoveControl {
    protected final Mob mob;
    private double wantedX, wantedY, wantedZ, speedModifier;
    private boolean moving;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x; wantedY = y; wantedZ = z; speedModifier = speed; moving = true;
    }

    public void tick() {
        mob.zza = 0;
        if (!moving) return;
        moving = false;
        double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20186_(), dz = wantedZ - mob.m_20189_();
        if (dx * dx + dy * dy + dz * dz < 2.5E-7) return;
        mob.m_146922_(LookControl.approach(mob.m_146908_(), (float) Math.toDegrees(Math.atan2(-dx, dz)), 90));
        mob.f_20883_ = mob.m_146908_();
        mob.setSpeed((float) (speedModifier * mob.getAttributeValue(Attributes.f_22279_)));
        mob.zza = mob.getSpeed();
        if (dy > mob.maxUpStep() && dx * dx + dz * dz < Math.max(1, mob.m_20205_())) mob.getJumpControl().jump();
    }
}
