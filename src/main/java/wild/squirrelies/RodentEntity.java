/*
 * A tameable woodland rodent whose variant comes from a Kind passed to the constructor. Its state
 * lives in synced data fields that the client reads for animation: rest state, tree pose,
 * nibbling, alarm, weather, command, carried stack and more. The goals registered in m_8099_,
 * TreeNavigation, WoodlandLife (`wildlife`) and the static RodentBehavior hooks all read and write
 * that state. On the server, m_8119_ counts down the timers and rescans weather, predators and
 * lightning every 20 ticks. Player interaction handles whistle command cycling, feeding and
 * taming, and shoulder mounting, which m_6083_ later keeps in place or undoes.
 */
package wild.squirrelies;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.registries.ForgeRegistries;

public final class RodentEntity extends TamableAnimal {
    /**
     * Values stored in the REST byte. ACTIVE is the default set in m_8097_. isResting treats
     * RESTING and SLEEPING as resting, and isCurledUp checks SLEEPING alone.
     */
    public static final byte ACTIVE = 0;
    public static final byte SEEKING_SHELTER = 1;
    public static final byte RESTING = 2;
    public static final byte SLEEPING = 3;
    public static final byte GROOMING = 4;
    public static final byte LOOKOUT = 5;
    public static final byte DIGGING = 6;
    public static final byte PLAYING = 7;
    /**
     * Follows the tree pose: setTreePose turns it on only for poses 1 and 2, and m_6147_ returns
     * it directly.
     */
    private static final EntityDataAccessor<Boolean> CLIMB = SynchedEntityData.m_135353_(RodentEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Set to 40 by startNibbling and counted down once per server tick. While it is above zero,
     * foraging, natural idling and ambient sounds are held back.
     */
    private static final EntityDataAccessor<Integer> NIBBLE = SynchedEntityData.m_135353_(RodentEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Byte> REST = SynchedEntityData.m_135353_(RodentEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Boolean> BAD_WEATHER = SynchedEntityData.m_135353_(RodentEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Recomputed from alarmTicks on each 20-tick scan. alert also sets it true at once, so the
     * flag shows before the next scan.
     */
    private static final EntityDataAccessor<Boolean> ALARMED = SynchedEntityData.m_135353_(RodentEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> TREE_POSE = SynchedEntityData.m_135353_(RodentEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> PERSONALITY = SynchedEntityData.m_135353_(RodentEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> COAT = SynchedEntityData.m_135353_(RodentEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Raw stored command; command() decides how the sitting flag overrides it.
     */
    private static final EntityDataAccessor<Integer> COMMAND = SynchedEntityData.m_135353_(RodentEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> PREGNANT = SynchedEntityData.m_135353_(RodentEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> WINTER = SynchedEntityData.m_135353_(RodentEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Dropped as an item entity and reset to empty when the rodent dies on the server.
     */
    private static final EntityDataAccessor<ItemStack> CARRIED = SynchedEntityData.m_135353_(RodentEntity.class, EntityDataSerializers.f_135033_);
    public final Kind kind;
    private final WoodlandLife wildlife = new WoodlandLife(this);
    /**
     * While above zero the rodent counts as busy. When m_8119_ counts it down to zero, the rest
     * state returns to ACTIVE.
     */
    private int activityTicks;
    /**
     * Set to 30 after a shoulder mount. Until it reaches zero, the owner crouching does not
     * dismount the rodent in m_6083_.
     */
    private int shoulderGrace;
    private int doubleJumps;
    /**
     * Position of the first predator found in the latest scan. It can be null, and it is cleared
     * only when a scan finds neither predators nor lightning and alarmTicks has run out.
     */
    private Vec3 threat;
    /**
     * forageCooldown blocks ForageGoal and is saved. alarmTicks keeps ALARMED true.
     * disturbanceCooldown keeps wantsShelter false after the rodent is woken.
     */
    private int forageCooldown, alarmTicks, disturbanceCooldown;
    /**
     * Each pair holds this tick's and last tick's blend. m_8119_ moves the current value toward 0
     * or 1, and the *Amount methods interpolate between the two with the partial tick.
     */
    private float sleepBlend, oldSleepBlend, restBlend, oldRestBlend, climbBlend, oldClimbBlend;
    public RodentBehavior behaviorState;
    /**
     * Registered with a starting value of 0 in m_8097_; nothing else in this class reads or writes
     * it.
     */
    public static final EntityDataAccessor<Integer> WILD_ACTION = SynchedEntityData.m_135353_(RodentEntity.class, EntityDataSerializers.f_135028_);

    public RodentEntity(EntityType<? extends TamableAnimal> type, Level level, Kind kind) {
        super(type, level);
        this.kind = kind;
        m_274367_(1f);
    }

    /**
     * The first attribute is 8 for chipmunk kinds and 12 otherwise. The second is checked against
     * FLYING first, so a FLYING kind gets 0.36 whatever its chipmunk flag; other chipmunk kinds
     * get 0.29 and the rest 0.3. The third is 20 for every kind.
     */
    public static AttributeSupplier.Builder attributes(Kind kind) {
        return Animal.m_21552_().m_22268_(Attributes.f_22276_, kind.chipmunk ? 8 : 12)
                .m_22268_(Attributes.f_22279_, kind == Kind.FLYING ? 0.36 : kind.chipmunk ? 0.29 : 0.3)
                .m_22268_(Attributes.f_22277_, 20);
    }

    /**
     * Each accessor declared above is registered here with its default, so every getter below has
     * a value to read from the first tick.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(CLIMB, false);
        f_19804_.m_135372_(NIBBLE, 0);
        f_19804_.m_135372_(TREE_POSE, 0);
        f_19804_.m_135372_(PERSONALITY, 0);
        f_19804_.m_135372_(COAT, 0);
        f_19804_.m_135372_(COMMAND, 0);
        f_19804_.m_135372_(PREGNANT, false);
        f_19804_.m_135372_(WINTER, false);
        f_19804_.m_135372_(CARRIED, ItemStack.f_41583_);
        f_19804_.m_135372_(REST, ACTIVE);
        f_19804_.m_135372_(BAD_WEATHER, false);
        f_19804_.m_135372_(ALARMED, false);
        f_19804_.m_135372_(WILD_ACTION, 0);
    }

    /**
     * treeNavigation() casts f_21344_ to TreeNavigation, which relies on this factory having
     * created it.
     */
    @Override
    protected PathNavigation m_6037_(Level level) {
        return new TreeNavigation(this, level);
    }

    /**
     * Lower priority numbers win when goals compete for the same flags. Escape and the
     * player-avoid goal share priority 2. RodentBehavior.register runs last with the same
     * selector, after all fixed goals are in place.
     */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new PanicGoal(this, 1.9));
        f_21345_.m_25352_(2, new WildlifeGoals.Escape(this));
        // A player is avoided only while m_21824_() is false, the m_7500_ and m_5833_ checks fail
        // and m_20142_ passes. Holding accepted food in either hand also cancels the flight, so
        // offered acorns let the player approach.
        f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, Player.class, 4, 1.45, 1.8, player -> player instanceof Player human && (!m_21824_() && !human.m_7500_() && !player.m_5833_() && player.m_20142_() && !m_6898_(player.m_21205_()) && !m_6898_(player.m_21206_()))));
        f_21345_.m_25352_(3, new ShelterGoal(this));
        f_21345_.m_25352_(4, new SitWhenOrderedToGoal(this));
        f_21345_.m_25352_(5, new BreedGoal(this, 1.05));
        f_21345_.m_25352_(6, new AcornTemptGoal());
        f_21345_.m_25352_(7, new FollowOwnerGoal(this, 1.25, 6, 2, false) {
            @Override
            public boolean m_8036_() {
                // Commands 1 and 2 both keep following from starting, and the same check in
                // m_8045_ stops it mid-walk.
                return command() == 0 && !m_20159_() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return command() == 0 && !m_20159_() && super.m_8045_();
            }
        });
        f_21345_.m_25352_(8, new FollowParentGoal(this, 1.1));
        f_21345_.m_25352_(9, new ForageGoal());
        f_21345_.m_25352_(10, new WoodlandLifeGoal(this));
        f_21345_.m_25352_(11, new WildlifeGoals.Play(this));
        f_21345_.m_25352_(12, new WildlifeGoals.Descent(this));
        f_21345_.m_25352_(13, new NaturalIdleGoal());
        // Wandering waits while the rodent is resting, busy or m_20159_(). In winter it also
        // passes only when a random draw bounded by 3 returns 0.
        f_21345_.m_25352_(14, new WaterAvoidingRandomStrollGoal(this, 1) {
            @Override
            public boolean m_8036_() {
                return !isResting() && !busy() && !m_20159_() && (!isWinter() || f_19796_.m_188503_(3) == 0) && super.m_8036_();
            }
        });
        f_21345_.m_25352_(15, new LookAtPlayerGoal(this, Player.class, 5));
        f_21345_.m_25352_(16, new RandomLookAroundGoal(this));
        RodentBehavior.register(this, f_21345_);
    }

    /**
     * Walks to the nearest accepted food item on the ground, takes one item through
     * wildlife.receive, then starts nibbling and sets forageCooldown.
     */
    private final class ForageGoal extends Goal {
        private ItemEntity target;
        private int scanDelay;

        ForageGoal() {
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Because of precedence, the carry/hunger part blocks foraging only when the rodent
            // can neither carry more nor is hungry.
            if (m_20159_() || !wildlife.canCarry() && !wildlife.hungry() || m_21827_()
                    || wantsShelter() || isAlarmed() || forageCooldown > 0 || nibbleTicks() > 0
                    || !WildConfig.FORAGING.get()) return false;
            // Each check that gets this far decrements scanDelay, and after a scan the next 39
            // checks return false, so the world query runs at most once per 40 checks.
            if (--scanDelay > 0) return false;
            scanDelay = 40;
            if (!ForgeEventFactory.getMobGriefingEvent(m_9236_(), RodentEntity.this)) return false;

            // Grows the bounding box by 10 horizontally and 14 vertically, keeps live items the
            // rodent accepts, and picks the one with the smallest m_20280_ value; the result is
            // null when none match.
            target = m_9236_().m_6443_(ItemEntity.class, m_20191_().m_82377_(10, 14, 10),
                            item -> item.m_6084_() && m_6898_(item.m_32055_())).stream()
                    .min(Comparator.comparingDouble(RodentEntity.this::m_20280_))
                    .orElse(null);
            return target != null;
        }

        @Override
        public boolean m_8045_() {
            // Gives up when the item vanishes or stops being accepted, the rodent sits, m_20280_
            // reaches 400, or a cooldown has been set.
            return target != null && target.m_6084_() && m_6898_(target.m_32055_())
                    && !m_21827_() && m_20280_(target) < 400 && forageCooldown == 0;
        }

        @Override
        public void m_8037_() {
            if (target == null) return;
            // The griefing permission is checked again each tick, because it can change while the
            // goal is running.
            if (!ForgeEventFactory.getMobGriefingEvent(m_9236_(), RodentEntity.this)) {
                target = null;
                return;
            }
            m_21563_().m_148051_(target);
            f_21344_.m_5624_(target, 1.1);
            // Within reach, target is cleared whether or not receive accepts the item, so m_8045_
            // fails on the next check and the goal ends.
            if (m_20280_(target) < 1.3) {
                if (wildlife.receive(target.m_32055_())) {
                    // Works on a copy shrunk by one, so exactly one item is taken per pickup. A
                    // stack of one becomes empty and the entity is removed; a stack of 5 is left
                    // with 4.
                    ItemStack rest = target.m_32055_().m_41777_();
                    rest.m_41774_(1);
                    if (rest.m_41619_()) target.m_146870_();
                    else target.m_32045_(rest);
                    startNibbling();
                    // Chipmunk kinds that can still carry more wait only 80 ticks, which lets them
                    // gather several items in a row. Every other case waits 400 plus a random
                    // amount bounded by 400.
                    forageCooldown = kind.chipmunk && wildlife.canCarry()
                            ? 80 : 400 + f_19796_.m_188503_(400);
                    f_21344_.m_26573_();
                }
                target = null;
            }
        }

        @Override
        public void m_8041_() {
            target = null;
            f_21344_.m_26573_();
        }
    }

    /**
     * Approaches a nearby player who holds accepted food in either hand. It rescans at most once
     * per 10 checks and stops when the food is put away.
     */
    private final class AcornTemptGoal extends Goal {
        private Player target;
        private int scanDelay;

        AcornTemptGoal() {
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        private boolean holds(Player p) {
            return m_6898_(p.m_21205_()) || m_6898_(p.m_21206_());
        }

        @Override
        public boolean m_8036_() {
            if (m_21827_() || isResting() || wantsShelter()) return false;
            if (--scanDelay > 0) return false;
            scanDelay = 10;
            // The lookup can return null, so m_8036_ checks for that before the spectator and food
            // checks.
            target = m_9236_().m_45930_(RodentEntity.this, 10);
            return target != null && !target.m_5833_() && holds(target);
        }

        @Override
        public boolean m_8045_() {
            // Also ends when m_20280_ reaches 144 or the player no longer holds food in either
            // hand.
            return target != null && target.m_6084_() && !m_21827_()
                    && m_20280_(target) < 144 && holds(target);
        }

        @Override
        public void m_8037_() {
            m_21563_().m_24960_(target, 30, 30);
            // Below 2.25 the rodent stops walking but keeps looking, so it waits beside the player
            // instead of pathing further.
            if (m_20280_(target) < 2.25) f_21344_.m_26573_();
            else f_21344_.m_5624_(target, 1.1);
        }

        @Override
        public void m_8041_() {
            target = null;
            f_21344_.m_26573_();
        }
    }

    /**
     * Occasionally pauses on the ground to groom or keep lookout. Taking MOVE and LOOK stops
     * strolling and looking goals while the pause lasts.
     */
    private final class NaturalIdleGoal extends Goal {
        private int remaining;

        NaturalIdleGoal() {
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Besides the state checks, it starts only when a random draw bounded by 180 returns
            // 0, so the pauses stay rare.
            return !m_21827_() && !m_27593_() && !m_6162_() && !isAlarmed()
                    && !wantsShelter() && nibbleTicks() == 0 && m_20096_()
                    && f_19796_.m_188503_(180) == 0;
        }

        @Override
        public void m_8056_() {
            // The pause lasts 40 ticks plus a random amount bounded by 50. Navigation stops so the
            // rodent doesn't drift during the pose.
            remaining = 40 + f_19796_.m_188503_(50);
            f_21344_.m_26573_();
            setRestState(f_19796_.m_188499_() ? GROOMING : LOOKOUT);
        }

        @Override
        public boolean m_8045_() {
            // Alarm, a shelter need, nibbling or m_27593_ cut the pause short before `remaining`
            // runs out.
            return remaining > 0 && !isAlarmed() && !wantsShelter() && nibbleTicks() == 0 && !m_27593_();
        }

        @Override
        public void m_8037_() {
            --remaining;
        }

        /**
         * Resetting to ACTIVE on every stop keeps GROOMING or LOOKOUT from lingering after an
         * interrupted pause.
         */
        @Override
        public void m_8041_() {
            setRestState(ACTIVE);
        }
    }

    private static boolean isPredator(LivingEntity entity) {
        return PredatorSupport.isPredator(entity);
    }

    /**
     * True only for non-chipmunk kinds with a custom name that reads "Sandy", ignoring case. The
     * name is first passed through ChatFormatting.m_126649_ and then trimmed.
     */
    public boolean isSandy() {
        return !kind.chipmunk && m_8077_()
                && "Sandy".equalsIgnoreCase(ChatFormatting
                .m_126649_(m_7770_().getString()).trim());
    }

    public WoodlandLife life() {
        return wildlife;
    }

    public TreeNavigation treeNavigation() {
        return (TreeNavigation) f_21344_;
    }

    /**
     * Can be null when no threat is currently remembered.
     */
    public Vec3 threat() {
        return threat;
    }

    public int treePose() {
        return f_19804_.m_135370_(TREE_POSE);
    }

    /**
     * Poses 1 and 2 set the climb flag and every other pose clears it, so m_6147_ and climbBlend
     * follow the pose. Pose 3 is the one isGliding reports.
     */
    public void setTreePose(int pose) {
        f_19804_.m_135381_(TREE_POSE, pose);
        f_19804_.m_135381_(CLIMB, pose == 1 || pose == 2);
    }

    public boolean isGliding() {
        return treePose() == 3;
    }

    public void recordDoubleJump() {
        doubleJumps++;
    }

    public int doubleJumps() {
        return doubleJumps;
    }

    public int personality() {
        return f_19804_.m_135370_(PERSONALITY);
    }

    public void setPersonality(int value) {
        f_19804_.m_135381_(PERSONALITY, value);
    }

    public int coat() {
        return f_19804_.m_135370_(COAT);
    }

    public void setCoat(int value) {
        f_19804_.m_135381_(COAT, value);
    }

    public boolean isPregnant() {
        return f_19804_.m_135370_(PREGNANT);
    }

    public void setPregnant(boolean value) {
        f_19804_.m_135381_(PREGNANT, value);
    }

    public boolean isWinter() {
        return f_19804_.m_135370_(WINTER);
    }

    public void setWinter(boolean value) {
        f_19804_.m_135381_(WINTER, value);
    }

    public ItemStack carried() {
        return f_19804_.m_135370_(CARRIED);
    }

    public void setCarried(ItemStack stack) {
        f_19804_.m_135381_(CARRIED, stack);
    }

    // Sitting always reports as 1; a stored 1 while not sitting falls back to 0.
    public int command() {
        // For example, a stored 2 while not sitting returns 2 and a stored 0 returns 0.
        return m_21827_() ? 1 : f_19804_.m_135370_(COMMAND) == 1 ? 0 : f_19804_.m_135370_(COMMAND);
    }

    /**
     * Command 1 sets the sitting flag and any other value clears it. Navigation stops when
     * present, rest breaks with a 100-tick disturbance cooldown, and RodentBehavior is told last,
     * after the new state is in place.
     */
    public void setCommand(int command) {
        f_19804_.m_135381_(COMMAND, command);
        m_21839_(command == 1);
        if (f_21344_ != null) f_21344_.m_26573_();
        wakeFromRest(100);
        RodentBehavior.commandChanged(this);
    }

    public boolean busy() {
        return activityTicks > 0 || nibbleTicks() > 0;
    }

    /**
     * Puts the rodent into a timed state that m_8119_ ends by returning to ACTIVE. With ticks of 0
     * there is no countdown, so the state stays until something else changes it.
     */
    public void activity(byte state, int ticks) {
        activityTicks = ticks;
        setRestState(state);
        f_21344_.m_26573_();
    }

    /**
     * Extends but never shortens the alarm: with 140 ticks left, alert(50) keeps 140. When call is
     * true, wildlife.alarm() is also triggered.
     */
    public void alert(int ticks, boolean call) {
        alarmTicks = Math.max(alarmTicks, ticks);
        f_19804_.m_135381_(ALARMED, true);
        if (call) wildlife.alarm();
    }

    /**
     * FLYING kinds sleep when it is not night; every other kind sleeps at night.
     */
    public boolean isSleepTime() {
        return kind == Kind.FLYING ? !isNightTime() : isNightTime();
    }

    /**
     * Same name test as isSandy, for the name "Scrat".
     */
    public boolean isScrat() {
        return !kind.chipmunk && m_8077_()
                && "Scrat".equalsIgnoreCase(ChatFormatting
                .m_126649_(m_7770_().getString()).trim());
    }

    public int nibbleTicks() {
        return f_19804_.m_135370_(NIBBLE);
    }

    public byte restState() {
        return f_19804_.m_135370_(REST);
    }

    public void setRestState(byte state) {
        f_19804_.m_135381_(REST, state);
    }

    public boolean isCurledUp() {
        return restState() == SLEEPING;
    }

    public boolean isResting() {
        return restState() == RESTING || isCurledUp();
    }

    public boolean isAlarmed() {
        return f_19804_.m_135370_(ALARMED);
    }

    public boolean inBadWeather() {
        return f_19804_.m_135370_(BAD_WEATHER);
    }

    /**
     * Takes the day time modulo 24000, so 37000 becomes 13000 and counts as night. It is night
     * only from 13000 up to 23000, and only when the dimension type's f_223549_ flag is set;
     * otherwise it is never night.
     */
    public boolean isNightTime() {
        long time = m_9236_().m_46468_() % 24000;
        return m_9236_().m_6042_().f_223549_() && time >= 13000 && time < 23000;
    }

    /**
     * Needs the config switch on and no recent disturbance, then either sleep time or bad weather.
     */
    public boolean wantsShelter() {
        return WildConfig.NATURAL_REST.get() && disturbanceCooldown == 0
                && (isSleepTime() || inBadWeather());
    }

    /**
     * Blends last tick's value with this tick's by the partial tick, so the pose changes smoothly
     * between ticks.
     */
    public float sleepAmount(float partial) {
        return Mth.m_14179_(partial, oldSleepBlend, sleepBlend);
    }

    public float restAmount(float partial) {
        return Mth.m_14179_(partial, oldRestBlend, restBlend);
    }

    public float climbAmount(float partial) {
        return Mth.m_14179_(partial, oldClimbBlend, climbBlend);
    }

    /**
     * Resting wins: a resting rodent is never scurrying, even when alarmed. Otherwise alarm,
     * seeking shelter in bad weather, or an m_165925_ value above 0.0225 counts.
     */
    public boolean isScurrying() {
        return !isResting() && (isAlarmed() || (restState() == SEEKING_SHELTER && inBadWeather())
                || m_20184_().m_165925_() > 0.0225);
    }

    /**
     * A shorter delay never cuts an existing longer cooldown, so repeated calls keep the longest
     * pending one.
     */
    public void wakeFromRest(int delay) {
        setRestState(ACTIVE);
        disturbanceCooldown = Math.max(disturbanceCooldown, delay);
    }

    @Override
    public boolean m_6147_() {
        return f_19804_.m_135370_(CLIMB);
    }

    /**
     * Nibbling always wakes the rodent first, so a resting rodent that starts eating is ACTIVE for
     * the whole 40 ticks.
     */
    public void startNibbling() {
        wakeFromRest(100);
        f_19804_.m_135381_(NIBBLE, 40);
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return AcornFood.accepts(stack);
    }

    /**
     * Pairs only two different rodents with the same chipmunk flag. Both must pass m_27593_,
     * neither may be sitting, and neither's WoodlandLife may report pregnant.
     */
    @Override
    public boolean m_7848_(Animal other) {
        return other instanceof RodentEntity rodent && rodent != this
                && rodent.kind.chipmunk == kind.chipmunk && m_27593_() && rodent.m_27593_()
                && !m_21827_() && !rodent.m_21827_() && !life().pregnant()
                && !rodent.life().pregnant();
    }

    /**
     * A random boolean chooses whether the child takes the partner's kind, and only a RodentEntity
     * partner can supply one. m_20615_ may return null, so each later step checks the child.
     */
    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        Kind childKind = partner instanceof RodentEntity rodent && f_19796_.m_188499_()
                ? rodent.kind : kind;
        RodentEntity child = SquirreliesWild.TYPES.get(childKind).get().m_20615_(level);
        // The child inherits the owner only when its kind is tameable, both parents are tamed, and
        // Objects.equals finds the same owner on both.
        if (child != null && childKind.tameable && m_21824_()
                && partner instanceof RodentEntity rodent && rodent.m_21824_()
                && Objects.equals(m_21805_(), rodent.m_21805_())) {
            child.m_21816_(m_21805_());
            child.m_7105_(true);
        }
        if (child != null) {
            // The coat comes from a random parent. If the draw picks a partner that is not a
            // rodent, it falls back to 0, while personality in the same case falls back to this
            // rodent's own. A draw bounded by 256 returning 0 replaces the coat with 1 or 2.
            int childCoat = f_19796_.m_188499_() ? coat()
                    : partner instanceof RodentEntity rodent ? rodent.coat() : 0;
            if (f_19796_.m_188503_(256) == 0) childCoat = 1 + f_19796_.m_188503_(2);
            child.life().inherit(childCoat, f_19796_.m_188499_() ? personality()
                    : partner instanceof RodentEntity rodent ? rodent.personality()
                    : personality());
        }
        return child;
    }

    @Override
    public void m_27563_(ServerLevel level, Animal partner) {
        // With pregnancy enabled and a rodent partner, WoodlandLife starts a pregnancy in place of
        // the superclass's immediate offspring spawn.
        if (WildConfig.PREGNANCY.get() && partner instanceof RodentEntity rodent) {
            wildlife.beginPregnancy(level, rodent);
        } else super.m_27563_(level, partner);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Items.f_42656_ goes straight to the superclass before any food or whistle handling.
        if (stack.m_150930_(Items.f_42656_)) return super.m_6071_(player, hand);
        if (stack.m_150930_(SquirreliesWild.WHISTLE.get()) && m_21830_(player)) {
            if (!m_9236_().f_46443_) {
                // Cycles 0 to 1, 1 to 2 and 2 back to 0. Because command() reports 1 while
                // sitting, a sitting rodent moves to 2. The message key uses the command after the
                // change.
                setCommand((command() + 1) % 3);
                player.m_5661_(Component.m_237115_("message.squirrelieswild.command_" + command()), true);
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        if (m_6898_(stack)) {
            // On the client any food click reports SUCCESS; the real handling happens on the
            // server.
            if (m_9236_().f_46443_) return InteractionResult.SUCCESS;
            if (player.m_6144_() && !m_21824_() && !m_6162_()) {
                if (!kind.tameable) {
                    player.m_5661_(Component.m_237115_("message.squirrelieswild.wild"), true);
                    return InteractionResult.CONSUME;
                }
                // The f_35937_ ability flag skips using up the item.
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                startNibbling();
                WildAdvancements.feeding(player, this);
                // Taming needs a random draw bounded by 3 to return 0 and onAnimalTame to return
                // false. Entity event 7 is broadcast on success and 6 on failure.
                if (f_19796_.m_188503_(3) == 0 && !ForgeEventFactory.onAnimalTame(this, player)) {
                    m_21828_(player);
                    f_21344_.m_26573_();
                    m_9236_().m_7605_(this, (byte) 7);
                    WildAdvancements.award(player, "woodland_friend");
                    player.m_5661_(Component.m_237115_("message.squirrelieswild.tamed"), true);
                } else m_9236_().m_7605_(this, (byte) 6);
                return InteractionResult.CONSUME;
            }
            // A tamed rodent below full health heals 3 per food item instead of going on to the
            // superclass.
            if (m_21824_() && m_21223_() < m_21233_()) {
                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                m_5634_(3);
                startNibbling();
                WildAdvancements.feeding(player, this);
                return InteractionResult.CONSUME;
            }
            InteractionResult result = super.m_6071_(player, hand);
            // Only when the superclass reports the food was used does the rodent nibble and the
            // feeding get recorded.
            if (result.m_19077_()) {
                startNibbling();
                WildAdvancements.feeding(player, this);
            }
            return result;
        }
        if (m_21824_() && m_21830_(player) && stack.m_41619_()) {
            if (!m_9236_().f_46443_) {
                wakeFromRest(100);
                // Shoulder mounting needs a sneaking owner who is not m_20072_ or m_21255_, has no
                // passengers, and has an m_20280_ value below 6.
                if (player.m_6144_() && !m_20159_() && !player.m_20072_()
                        && !player.m_21255_() && player.m_20197_().isEmpty()
                        && m_20280_(player) < 6) {
                    // setCommand(0) clears the sitting flag before mounting. shoulderGrace 30 then
                    // stops m_6083_ from dropping the rodent while the owner is still crouching
                    // from this click.
                    setCommand(0);
                    if (m_7998_(player, true)) {
                        shoulderGrace = 30;
                        WildAdvancements.award(player, "shoulder_friend");
                    }
                    return InteractionResult.CONSUME;
                }
                // Toggles between sitting (1) and following (0). The message is chosen from the
                // sitting flag after the change.
                setCommand(m_21827_() ? 0 : 1);
                f_21344_.m_26573_();
                m_6710_(null);
                player.m_5661_(Component.m_237115_(m_21827_()
                        ? "message.squirrelieswild.stay" : "message.squirrelieswild.follow"), true);
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        oldSleepBlend = sleepBlend;
        oldRestBlend = restBlend;
        oldClimbBlend = climbBlend;
        // Blends move toward their target by a fixed step each tick, so sleeping takes 10 ticks to
        // go fully from 0 to 1 and climbing about 6.
        sleepBlend = Mth.m_14121_(sleepBlend, isCurledUp() ? 1f : 0f, 0.1f);
        restBlend = Mth.m_14121_(restBlend, isResting() ? 1f : 0f, 0.12f);
        climbBlend = Mth.m_14121_(climbBlend, m_6147_() ? 1f : 0f, 0.18f);
        if (!m_9236_().f_46443_) {
            wildlife.tick();
            if (activityTicks > 0 && --activityTicks == 0) setRestState(ACTIVE);
            if (shoulderGrace > 0) --shoulderGrace;
            if (disturbanceCooldown > 0) --disturbanceCooldown;
            if (alarmTicks > 0) --alarmTicks;
            // Adding m_19879_ staggers the scan so rodents don't all scan on the same tick. The
            // f_19797_ == 1 case refreshes the state on the first tick.
            if ((f_19797_ + m_19879_()) % 20 == 0 || f_19797_ == 1) {
                boolean bad = WeatherSupport.badWeather(m_9236_(), m_20183_());
                // Alerts for 60 ticks only when the weather turns bad, so lasting bad weather does
                // not re-alert on every scan.
                if (bad && !inBadWeather() && m_9236_().m_46470_() && m_9236_().m_45527_(m_20183_()))
                    alert(60, true);
                f_19804_.m_135381_(BAD_WEATHER, bad);
                // A SHY rodent watches 16 blocks, a BOLD one 9 and any other 12; the vertical
                // range is always 16.
                double radius = personality() == WoodlandLife.SHY ? 16 : personality() == WoodlandLife.BOLD ? 9 : 12;
                // Predators count only when alive and passing the m_142582_ check, and the first
                // found sets threat with a 50-tick alert. Lightning within 24 gives 100 ticks, and
                // threat clears only after the alarm has run out.
                List<Mob> predators = m_9236_().m_6443_(Mob.class, m_20191_()
                        .m_82377_(radius, 16, radius), mob -> mob.m_6084_() && isPredator(mob)
                        && m_142582_(mob));
                if (!predators.isEmpty()) {
                    threat = predators.get(0).m_20182_();
                    alert(50, true);
                } else if (!m_9236_().m_45976_(LightningBolt.class, m_20191_()
                        .m_82400_(24)).isEmpty()) alert(100, true);
                else if (alarmTicks == 0) threat = null;

                if (!isAlarmed() && !busy() && (f_19797_ + m_19879_()) % 100 == 0) {
                    // Every 100 ticks a calm, idle rodent looks for non-predator mobs whose
                    // registry namespace matches this string and, when on the ground and not
                    // resting, keeps lookout toward the first one for 20 ticks.
                    List<Mob> birds = m_9236_().m_6443_(Mob.class, m_20191_().m_82400_(4),
                            mob -> {
                                ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
                                return key != null && key.m_135827_().equals("fowlplay") && !isPredator(mob);
                            });
                    if (!birds.isEmpty() && m_20096_() && !isResting()) {
                        m_21563_().m_148051_(birds.get(0));
                        activity(LOOKOUT, 20);
                    }
                }
                // Written after all the alerts above, so ALARMED reflects the alarm time as it
                // stands at the end of this scan.
                f_19804_.m_135381_(ALARMED, alarmTicks > 0);
            }
            // Alarm, m_20072_ or m_6060_ wake a resting rodent every tick they hold, each time
            // extending the disturbance cooldown to at least 80.
            if ((isAlarmed() || m_20072_() || m_6060_()) && isResting()) wakeFromRest(80);
            if (forageCooldown > 0) --forageCooldown;

            // Counting down from 40, the check sees 39 down to 0, so the sound plays at 30, 20, 10
            // and 0: four times per nibble.
            if (nibbleTicks() > 0) {
                f_19804_.m_135381_(NIBBLE, nibbleTicks() - 1);
                if (nibbleTicks() % 10 == 0)
                    m_5496_(SoundEvents.f_11912_, 0.25F, 1.5F);
            }
            // Climbing rodents report every 20 ticks without the stagger; otherwise every 80 ticks
            // with it.
            if ((f_19797_ + m_19879_()) % 80 == 0 || m_6147_() && f_19797_ % 20 == 0)
                WildAdvancements.observing(this);
        }
        // Runs on both client and server, after the server-only updates above.
        RodentBehavior.tick(this);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage of this type is ignored: RodentBehavior still hears of it with false, and nothing
        // else changes.
        if (source.m_276093_(DamageTypes.f_268469_)) {
            RodentBehavior.onHurt(false, this, source);
            return false;
        }
        boolean hurt = super.m_6469_(source, amount);
        // Real damage wakes the rodent, raises a 140-tick calling alarm and cancels nibbling.
        // onHurt gets the result whether or not damage landed.
        if (hurt) {
            wakeFromRest(140);
            alert(140, true);
            f_19804_.m_135381_(NIBBLE, 0);
        }
        RodentBehavior.onHurt(hurt, this, source);
        return hurt;
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // Subtracts 3 for chipmunk kinds and 6 otherwise, never below zero. A 5-block fall passes
        // 2 for a chipmunk and 0 for the rest.
        return super.m_142535_(Math.max(0, distance - (kind.chipmunk ? 3 : 6)), multiplier, source);
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions size) {
        // Eye height is 0.76 of the size's f_20378_ for every pose.
        return size.f_20378_ * 0.76f;
    }

    @Override
    protected SoundEvent m_7515_() {
        return WildSounds.ambient(kind);
    }

    @Override
    public int m_8100_() {
        // The config value multiplied by 20; a setting of 4 gives 80.
        return WildConfig.AMBIENT_INTERVAL.get() * 20;
    }

    @Override
    public void m_8032_() {
        // A configured volume of 0 silences the ambient sound entirely. The sound is also held
        // back while the rodent nibbles, sleeps, shelters from weather, rests or is alarmed.
        float volume = WildConfig.AMBIENT_VOLUME.get().floatValue();
        if (volume > 0 && nibbleTicks() == 0 && !isSleepTime() && !inBadWeather()
                && !isResting() && !isAlarmed()) {
            m_5496_(m_7515_(), volume, m_6100_());
        }
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return WildSounds.hurt(kind);
    }

    @Override
    protected SoundEvent m_5592_() {
        return WildSounds.death(kind);
    }

    @Override
    public float m_6100_() {
        // Young rodents get a base of 1.12 and others 1.0, plus (m_188501_() - 0.5) scaled by
        // 0.06.
        return (m_6162_() ? 1.12F : 1.0F) + (f_19796_.m_188501_() - 0.5F) * 0.06F;
    }

    @Override
    protected float m_6121_() {
        return 0.45F;
    }

    @Override
    public boolean m_6785_(double distance) {
        // Answers false for every distance.
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("AcornForageCooldown", forageCooldown);
        wildlife.save(tag);
        RodentBehavior.save(this, tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The saved cooldown is clamped on load, so 5000 loads as 1200 and a negative value as 0.
        forageCooldown = Mth.m_14045_(tag.m_128451_("AcornForageCooldown"), 0, 1200);
        wildlife.load(tag);
        RodentBehavior.load(this, tag);
    }

    @Override
    public void m_7023_(Vec3 input) {
        // RodentBehavior gets the first chance to move the rodent. When it handles the input,
        // m_267651_(true) is called and the normal movement is skipped.
        if (RodentBehavior.travel(this, input)) {
            m_267651_(true);
            return;
        }
        // On the server, manual tree navigation drives movement itself, and m_267651_ follows
        // whether the rodent is climbing or gliding.
        if (!m_9236_().f_46443_ && treeNavigation().manual()) {
            treeNavigation().travel();
            m_267651_(m_6147_() || isGliding());
        } else super.m_7023_(input);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // The carried stack is cleared after dropping a copy, so it cannot drop a second time.
        if (!m_9236_().f_46443_ && !carried().m_41619_()) {
            m_19983_(carried().m_41777_());
            setCarried(ItemStack.f_41583_);
        }
        super.m_6667_(source);
    }

    @Override
    public void m_6083_() {
        super.m_6083_();
        // The rodent leaves the shoulder on alarm, when the owner is dead, m_20072_ or m_21255_,
        // or when the owner crouches after the grace ticks. It is then set to sit with command 1.
        if (m_20202_() instanceof Player owner) {
            if (!m_9236_().f_46443_ && (isAlarmed() || !owner.m_6084_()
                    || owner.m_20072_() || owner.m_21255_()
                    || (shoulderGrace == 0 && owner.m_6144_()))) {
                m_8127_();
                setCommand(1);
                return;
            }
            // Sit on the player's shoulder, following body rotation
            double angle = Math.toRadians(owner.f_20883_);
            m_6034_(owner.m_20185_() + Math.cos(angle) * 0.33, owner.m_20186_() + 1.34,
                    owner.m_20189_() + Math.sin(angle) * 0.33);
            m_146922_(owner.f_20883_);
        }
    }
}
