// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    public float f_20883_, yHeadRot, xxa, yya, zza, walkPosition, walkSpeed;
    public int invulnerableTime, deathTime;
    protected boolean jumping, dead;
    private final AttributeSupplier attributes;
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    private float health, lastHurt, speed;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private boolean fallFlying;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type);
        // maxUpStep is left at 0, so living entities step over nothing unless it is set;
        // Minecraft's LivingEntity starts at 0.6.
        health = m_21233_();
    }

    @Override protected void m_8097_() {}
    public double getAttributeValue(Attribute attribute) { return attributes.getValue(attribute); }

    // Health and damage
    public float m_21223_() { return health; }
    public void setHealth(float value) { health = Math.max(0, Math.min(value, m_21233_())); }
    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); }
    /**
     * No LivingHealEvent is posted here, unlike Forge's heal.
     */
    public void m_5634_(float amount) { if (health > 0) setHealth(health + amount); }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }
    public void setLastHurtByMob(LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = f_19797_; }

    /**
     * Takes the damage unless still invulnerable from a hit at least as strong; remembers a living
     * attacker, plays the hurt sound, and dies at 0 health.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_213877_() || dead || health <= 0) return false;
        boolean fresh = invulnerableTime <= 10;
        if (!fresh && amount <= lastHurt) return false;
        // Damage lands in full here, without armor or effect reduction, knockback, or the
        // LivingAttackEvent and LivingHurtEvent that Forge posts.
        setHealth(health - (fresh ? amount : amount - lastHurt));
        lastHurt = amount;
        if (fresh) invulnerableTime = 20;
        if (source.m_7639_() instanceof LivingEntity attacker) setLastHurtByMob(attacker);
        if (health <= 0) {
            m_5496_(m_5592_(), m_6121_(), m_6100_());
            m_6667_(source);
        } else if (fresh) m_5496_(m_7975_(source), m_6121_(), m_6100_());
        return true;
    }

    /** Posts the death event; unless canceled the entity is dead and is removed 20 ticks later. */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        // No loot or experience is dropped here, unlike Minecraft's die.
        dead = true;
        m_9236_().m_7605_(this, (byte) 3);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // No LivingFallEvent and no jump-boost allowance here, unlike Forge's causeFallDamage.
        int damage = (int) Math.ceil((distance - 3) * multiplier);
        return damage > 0 && m_6469_(source, damage);
    }

    protected SoundEvent m_7975_(DamageSource source) { return null; }
    protected SoundEvent m_5592_() { return null; }
    protected float m_6121_() { return 1; }
    public float m_6100_() { return (m_217043_().m_188501_() - m_217043_().m_188501_()) * 0.2f + (m_6162_() ? 1.5f : 1); }

    // State
    public boolean m_6162_() { return false; }
    public boolean m_6147_() { return false; }
    public boolean m_21255_() { return fallFlying; }
    public void setFallFlying(boolean value) { fallFlying = value; }
    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public void setJumping(boolean jumping) { this.jumping = jumping; }

    /** Whether a ray from eye to eye passes no collision shape. */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        double length = from.m_82554_(to);
        if (length > 128) return false;
        CollisionContext context = CollisionContext.of(this);
        // Samples points about 0.1 blocks apart; Minecraft traces the ray exactly with level.clip.
        for (int i = 1, steps = (int) Math.ceil(length * 10); i < steps; i++) {
            Vec3 point = from.m_165921_(to, (double) i / steps);
            var pos = net.minecraft.core.BlockPos.m_274446_(point);
            for (AABB local : m_9236_().m_8055_(pos).getCollisionShape(m_9236_(), pos, context).m_83299_())
                if (local.m_82338_(pos).contains(point)) return false;
        }
        return true;
    }

    // Ticking
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_213877_() && !dead) aiStep();
        if (dead && ++deathTime >= 20 && !(this instanceof Player)) m_146870_();
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (invulnerableTime > 0) invulnerableTime--;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
    }

    public void aiStep() {
        if (jumping && m_20096_()) jumpFromGround();
        xxa *= 0.98f;
        zza *= 0.98f;
        m_7023_(new Vec3(xxa, yya, zza));
    }

    /**
     * Only the upward 0.42 here; Minecraft also applies the block's jump factor, jump boost and a
     * forward push when sprinting.
     */
    public void jumpFromGround() { m_20256_(new Vec3(m_20184_().f_82479_, 0.42, m_20184_().f_82481_)); }

    /**
     * Walking physics: the input (strafe, up, forward) turned by the yaw and scaled by the speed
     * pushes the motion, the entity moves, then gravity (0.08) and drag apply.
     */
    public void m_7023_(Vec3 input) {
        // Every block counts as friction 0.6 here; Minecraft reads the block below, so ice changes
        // drag and push.
        float friction = m_20096_() ? 0.546f : 0.91f;
        // On ground: speed x 0.216 / (block friction 0.6)^3, which is the speed itself.
        float push = m_20096_() ? speed : 0.02f;
        double length = input.m_82556_();
        Vec3 move = length < 1.0E-7 ? Vec3.f_82478_ : (length > 1 ? input.m_82541_() : input).m_82490_(push);
        double sin = Math.sin(Math.toRadians(m_146908_())), cos = Math.cos(Math.toRadians(m_146908_()));
        Vec3 motion = m_20184_().m_82520_(move.f_82479_ * cos - move.f_82481_ * sin, 0, move.f_82481_ * cos + move.f_82479_ * sin);
        if (m_6147_()) { motion = new Vec3(motion.f_82479_, Math.max(motion.f_82480_, -0.15), motion.f_82481_); f_19789_ = 0; }
        m_20256_(motion);
        m_6478_(MoverType.SELF, motion);
        motion = m_20184_();
        if (f_19862_ && m_6147_()) motion = new Vec3(motion.f_82479_, 0.2, motion.f_82481_);
        m_20256_(new Vec3(motion.f_82479_ * friction, (motion.f_82480_ - 0.08) * 0.98, motion.f_82481_ * friction));
    }

    /** Walk animation from the distance moved this tick. */
    public void m_267651_(boolean includeHeight) {
        double dx = m_20185_() - xo, dy = includeHeight ? m_20186_() - yo : 0, dz = m_20189_() - zo;
        float target = Math.min((float) Math.sqrt(dx * dx + dy * dy + dz * dz) * 4, 1);
        walkSpeed += (target - walkSpeed) * 0.4f;
        walkPosition += walkSpeed;
    }

    @Override protected void m_7380_(CompoundTag tag) { tag.putFloat("Health", health); }
    @Override protected void m_7378_(CompoundTag tag) { if (tag.m_128441_("Health")) setHealth(tag.getFloat("Health")); }
}
