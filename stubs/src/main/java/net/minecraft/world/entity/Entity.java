// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.Nameable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity implements Nameable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    /**
     * One DamageSources is shared by every entity here; Minecraft's damageSources() returns the
     * one of the entity's level.
     */
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private final EntityType<?> type;
    private final int id = NEXT_ID.incrementAndGet();
    private Level level;
    private UUID uuid = UUID.randomUUID();
    protected final RandomSource f_19796_ = RandomSource.create();
    protected final SynchedEntityData f_19804_;
    public int f_19797_;
    public float f_19789_;
    public boolean f_19862_, verticalCollision;
    public double xo, yo, zo;
    private boolean onGround, removed, invisible, shiftKeyDown, sprinting;
    private double x, y, z;
    private AABB box;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot, maxUpStep;
    private final float eyeHeight;
    private int remainingFireTicks;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        f_19804_ = new SynchedEntityData(this);
        m_6034_(0, 0, 0);
        m_8097_();
        eyeHeight = m_6431_(Pose.STANDING, type.getDimensions());
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public RandomSource m_217043_() { return f_19796_; }
    public SynchedEntityData m_20088_() { return f_19804_; }
    public DamageSources m_269291_() { return DAMAGE_SOURCES; }

    // Position, box and motion
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public AABB m_20191_() { return box; }
    public float m_20205_() { return type.getWidth(); }
    public float m_20206_() { return type.getHeight(); }
    public void m_6034_(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        float w = m_20205_() / 2;
        box = new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z); xo = x; yo = y; zo = z; this.yRot = yRot; this.xRot = xRot;
    }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public float m_146908_() { return yRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public boolean m_20096_() { return onGround; }
    public float maxUpStep() { return maxUpStep; }
    public void m_274367_(float step) { maxUpStep = step; }
    public double m_20280_(Entity other) { return m_20238_(other.m_20182_()); }
    public double m_20238_(Vec3 point) { return m_20182_().m_82557_(point); }
    public Vec3 m_146892_() { return new Vec3(x, y + eyeHeight, z); }
    protected float m_6431_(Pose pose, EntityDimensions size) { return size.f_20378_ * 0.85f; }
    /** The unit vector of the pitch and yaw: yaw 0 looks south (+z), 90 west (-x). */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Moves by the vector as far as block collision shapes allow, axis by axis (y first), stepping
     * up to maxUpStep over an obstacle; sets onGround and horizontalCollision, counts fall
     * distance, and lets the blocks the box overlaps act on the entity.
     */
    public void m_6478_(MoverType type, Vec3 movement) {
        List<AABB> shapes = level.collisions(this, box.expandTowards(movement).expandTowards(new Vec3(0, maxUpStep, 0)));
        Vec3 moved = collide(movement, box, shapes);
        boolean blocked = moved.f_82479_ != movement.f_82479_ || moved.f_82481_ != movement.f_82481_;
        if (maxUpStep > 0 && blocked && (onGround || movement.f_82480_ < 0 && moved.f_82480_ != movement.f_82480_)) {
            Vec3 rise = collide(new Vec3(0, maxUpStep, 0), box, shapes);
            Vec3 across = collide(new Vec3(movement.f_82479_, 0, movement.f_82481_), box.m_82383_(rise), shapes);
            Vec3 drop = collide(new Vec3(0, movement.f_82480_ - rise.f_82480_, 0), box.m_82383_(rise).m_82383_(across), shapes);
            Vec3 stepped = rise.m_82549_(across).m_82549_(drop);
            if (stepped.m_165925_() > moved.m_165925_()) moved = stepped;
        }
        m_6034_(x + moved.f_82479_, y + moved.f_82480_, z + moved.f_82481_);
        boolean xHit = moved.f_82479_ != movement.f_82479_, zHit = moved.f_82481_ != movement.f_82481_;
        f_19862_ = xHit || zHit;
        verticalCollision = moved.f_82480_ != movement.f_82480_;
        onGround = verticalCollision && movement.f_82480_ < 0;
        if (onGround) {
            if (f_19789_ > 0) m_142535_(f_19789_, 1, m_269291_().fall());
            f_19789_ = 0;
        } else if (moved.f_82480_ < 0) f_19789_ -= (float) moved.f_82480_;
        if (f_19862_ || verticalCollision)
            deltaMovement = new Vec3(xHit ? 0 : deltaMovement.f_82479_, verticalCollision ? 0 : deltaMovement.f_82480_, zHit ? 0 : deltaMovement.f_82481_);
        for (BlockPos pos : cells(box.m_82406_(1.0E-7))) level.m_8055_(pos).entityInside(level, pos.m_7949_(), this);
    }

    private static Vec3 collide(Vec3 movement, AABB box, List<AABB> shapes) {
        double dy = clip(shapes, box, 1, movement.f_82480_);
        box = box.move(0, dy, 0);
        boolean xFirst = Math.abs(movement.f_82479_) >= Math.abs(movement.f_82481_);
        double dx = 0, dz = 0;
        if (xFirst) { dx = clip(shapes, box, 0, movement.f_82479_); box = box.move(dx, 0, 0); }
        dz = clip(shapes, box, 2, movement.f_82481_);
        box = box.move(0, 0, dz);
        if (!xFirst) dx = clip(shapes, box, 0, movement.f_82479_);
        return new Vec3(dx, dy, dz);
    }

    /** How far the box may go along the axis (0 x, 1 y, 2 z) before it meets a shape. */
    private static double clip(List<AABB> shapes, AABB box, int axis, double move) {
        if (Math.abs(move) < 1.0E-7) return 0;
        double[] b = {box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_};
        for (AABB shape : shapes) {
            double[] s = {shape.f_82288_, shape.f_82289_, shape.f_82290_, shape.f_82291_, shape.f_82292_, shape.f_82293_};
            boolean overlaps = true;
            for (int a = 0; a < 3; a++) if (a != axis && (s[a + 3] <= b[a] + 1.0E-7 || s[a] >= b[a + 3] - 1.0E-7)) overlaps = false;
            if (!overlaps) continue;
            if (move > 0 && s[axis] >= b[axis + 3] - 1.0E-7) move = Math.min(move, s[axis] - b[axis + 3]);
            else if (move < 0 && s[axis + 3] <= b[axis] + 1.0E-7) move = Math.max(move, s[axis + 3] - b[axis]);
        }
        return move;
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }

    /**
     * Any non-empty fluid, lava included, counts here; Minecraft's isInWater counts only water.
     */
    public boolean m_20072_() {
        for (BlockPos pos : cells(box.m_82406_(0.001))) if (!level.m_6425_(pos).m_76178_()) return true;
        return false;
    }

    /** The block cells a box overlaps. */
    private static Iterable<BlockPos> cells(AABB box) {
        return BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_));
    }

    // Ticking
    public void m_8119_() { baseTick(); }

    public void baseTick() {
        xo = x; yo = y; zo = z;
        f_19797_++;
        // The fire count only runs down here and deals no damage; Minecraft's baseTick hurts a
        // burning entity every 20 ticks.
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (m_20072_()) { f_19789_ = 0; remainingFireTicks = 0; }
    }

    /** Tick while riding: still in place, then set where the vehicle carries it. */
    public void m_6083_() {
        deltaMovement = Vec3.f_82478_;
        m_8119_();
        // The rider sits on top of the vehicle's box here; Minecraft places it by the vehicle's
        // passenger riding offset, three quarters of its height by default.
        if (vehicle != null) m_6034_(vehicle.x, vehicle.y + vehicle.m_20206_(), vehicle.z);
    }

    // Riding
    public boolean m_7998_(Entity vehicle, boolean force) {
        // No mount event is posted here, unlike Forge, where a canceled EntityMountEvent refuses
        // the ride.
        if (vehicle == this || vehicle.vehicle == this || (!force && !vehicle.passengers.isEmpty())) return false;
        m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }
    public void m_8127_() {
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }
    public boolean m_20159_() { return vehicle != null; }
    public Entity m_20202_() { return vehicle; }
    public List<Entity> m_20197_() { return List.copyOf(passengers); }

    // State
    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }
    public void m_146870_() {
        removed = true;
        m_8127_();
        for (Entity p : m_20197_()) p.m_8127_();
    }
    public boolean m_6060_() { return remainingFireTicks > 0; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }
    public boolean m_5833_() { return false; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean sneaking) { shiftKeyDown = sneaking; }
    public boolean m_20142_() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean m_20145_() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    /**
     * Always false here; Minecraft compares the scoreboard teams of both entities.
     */
    public boolean m_7307_(Entity other) { return false; }
    @Override public Component m_7770_() { return customName; }
    public void setCustomName(Component name) { customName = name; }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (sound != null) level.playSound(null, m_20182_(), sound, getSoundSource(), volume, pitch);
    }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    /** Posts the travel event; unless it is canceled, moves the entity into the other level. */
    public Entity changeDimension(ServerLevel destination) {
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, destination.m_46472_()))) return null;
        // The same instance moves and keeps its position; Minecraft creates a new entity of the
        // type in the destination, copies this one into it at the portal target and removes this
        // one.
        m_8127_();
        level.removeEntity(this);
        level = destination;
        destination.m_7967_(this);
        return this;
    }

    // Saving
    public boolean m_20223_(CompoundTag tag) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
        if (id == null || removed || m_20159_()) return false;
        tag.m_128359_("id", id.toString());
        saveWithoutId(tag);
        return true;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Position and rotation go under separate X, Y, Z, Yaw and Pitch keys; Minecraft writes
        // Pos and Rotation lists plus motion, fire, air and more, so these tags do not match the
        // game's.
        tag.putDouble("X", x); tag.putDouble("Y", y); tag.putDouble("Z", z);
        tag.putFloat("Yaw", yRot); tag.putFloat("Pitch", xRot); tag.putFloat("FallDistance", f_19789_);
        tag.m_128362_("UUID", uuid);
        // The name is stored as plain text; Minecraft stores the custom name as JSON text.
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        m_7678_(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.getFloat("Yaw"), tag.getFloat("Pitch"));
        f_19789_ = tag.getFloat("FallDistance");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        m_7378_(tag);
    }

    @Override public String toString() { return getClass().getSimpleName() + "[" + m_20182_() + "]"; }
}
