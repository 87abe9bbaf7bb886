// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** An animal with an owner, who may order it to sit. */
public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private boolean tame, orderedToSit, inSittingPose;
    private UUID owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public boolean m_21824_() { return tame; }
    public void m_7105_(boolean tame) { this.tame = tame; }
    @Override public UUID m_21805_() { return owner; }
    public void m_21816_(UUID owner) { this.owner = owner; }
    /**
     * Unlike Minecraft, which also fires the tame-animal advancement trigger, taming here only
     * sets the flag and the owner.
     */
    public void m_21828_(Player player) { m_7105_(true); m_21816_(player.m_20148_()); }
    public boolean m_21830_(LivingEntity entity) { return entity != null && entity == m_269323_(); }
    public boolean m_21827_() { return orderedToSit; }
    public void m_21839_(boolean sit) { orderedToSit = sit; }
    public boolean m_21825_() { return inSittingPose; }
    public void setInSittingPose(boolean sitting) { inSittingPose = sitting; }

    /** A tame animal is allied to its owner and the owner's allies. */
    @Override
    public boolean m_7307_(Entity other) {
        LivingEntity master = tame ? m_269323_() : null;
        if (master != null) return other == master || master.m_7307_(other);
        return super.m_7307_(other);
    }

    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (owner != null) tag.m_128362_("Owner", owner);
        tag.m_128379_("Sitting", orderedToSit);
    }
    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        m_7105_(owner != null);
        orderedToSit = inSittingPose = tag.m_128471_("Sitting");
    }
}
