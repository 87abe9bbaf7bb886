/*
 * Per-rodent defense state, created lazily and kept on the entity so every static entry point
 * shares one instance. Server ticks count down cooldowns and publish an action id through synced
 * entity data. Damage feeds provoked, which may engage the attacker, rally nearby rodents and
 * start a frenzy. DefenseGoal runs combatTick while fightReady holds. The travel hook lets
 * combatTravel steer leaps and latches before TreeGrip. Client-side calls return early or report
 * false, so only the server changes state.
 */
package wild.squirrelies;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Server-authoritative rodent defense intent and invariant-preserving motion consumer. */
public final class RodentBehavior {
    /**
     * Values published through WILD_ACTION. When several apply, serverTick picks latch, then leap,
     * then the timed action, then frenzy.
     */
    public static final int NONE = 0, BITE = 1, LEAP = 2, LATCH = 3, TAIL_TALK = 4, NUTS = 5;
    private final RodentEntity animal; final TreeGrip grip; private LivingEntity enemy, attached;
    private int anger, biteCooldown, leapCooldown, leapTicks, latchTicks, fatigue, tailCooldown;
    /**
     * Starting at -1 means the owner's first recorded hurt is never mistaken for one already
     * answered.
     */
    private int actionTicks, action, ownerHurtStamp = -1, decisionCooldown, nutsTicks, nutsCooldown;
    private int escapeRetry, roamRetry;
    private Vec3 leapVelocity = Vec3.f_82478_, lastVictim = Vec3.f_82478_, refuge, roam;
    private float latchAngle;
    private RodentBehavior(RodentEntity animal) { this.animal = animal; grip = new TreeGrip(animal); }
    public static RodentBehavior of(RodentEntity animal) { if (animal.behaviorState == null) animal.behaviorState = new RodentBehavior(animal); return animal.behaviorState; }
    public static void register(RodentEntity animal, GoalSelector goals) { goals.m_25352_(0, new DefenseGoal(animal)); }
    public static void tick(RodentEntity animal) { if (!animal.m_9236_().f_46443_) of(animal).serverTick(); }
    /**
     * True means combat movement consumed this travel step. Otherwise TreeGrip moves the animal.
     */
    public static boolean travel(RodentEntity animal, Vec3 input) { if (animal.m_9236_().f_46443_) return false; RodentBehavior b=of(animal); return b.combatTravel() || b.grip.travel(b.leapTicks>0||b.attached!=null); }
    public static void routeStopped(RodentEntity animal) { if (animal != null && !animal.m_9236_().f_46443_) of(animal).grip.preserve(); }
    /**
     * Only damage that actually changed something and has a living source provokes a response.
     */
    public static void onHurt(boolean changed, RodentEntity animal, DamageSource source) { if (changed && !animal.m_9236_().f_46443_ && source.m_7639_() instanceof LivingEntity attacker) of(animal).provoked(attacker); }
    public static void save(RodentEntity a, CompoundTag t) { RodentBehavior b=of(a); t.m_128405_("SquirrelNutsTicks", b.nutsTicks); t.m_128405_("SquirrelNutsCooldown", b.nutsCooldown); t.m_128405_("SquirrelFatigueTicks", b.fatigue); }
    /**
     * Enemy, latch and leap are never stored. Loading drops them and restores only three counters.
     * Each is bounded, the nuts counters by the duration and cooldown set in provoked.
     */
    public static void load(RodentEntity a, CompoundTag t) { RodentBehavior b=of(a); b.clearEnemy(); b.nutsTicks=DefenseRules.boundedTicks(t.m_128451_("SquirrelNutsTicks"),DefenseRules.NUTS_DURATION); b.nutsCooldown=DefenseRules.boundedTicks(t.m_128451_("SquirrelNutsCooldown"),DefenseRules.NUTS_COOLDOWN); b.fatigue=DefenseRules.boundedTicks(t.m_128451_("SquirrelFatigueTicks"),200); }
    /**
     * Applies only once state exists and the same flag is set that limits fights to close range
     * and blocks leaps; the animal then drops its enemy, frenzy and current action.
     */
    public static void commandChanged(RodentEntity animal) { if (animal.behaviorState != null && animal.m_21827_()) { RodentBehavior b=of(animal); b.clearEnemy(); b.nutsTicks=0; b.action=NONE; b.actionTicks=0; } }
    /**
     * Reads the synced value, so it works on both sides.
     */
    public static int action(RodentEntity animal) { return animal.m_20088_().m_135370_(RodentEntity.WILD_ACTION); }
    public static boolean escapeTick(RodentEntity animal) { return of(animal).escape(); }
    /**
     * Central filter used for every target. Beyond basic liveness and same-level checks, a tamed
     * animal with an owner never treats the owner, the owner's other pets, the owner's allies, or
     * players the owner may not harm as opponents.
     */
    public boolean safeOpponent(LivingEntity candidate) {
        if (candidate == null || candidate == animal || !candidate.m_6084_() || candidate.m_213877_() || candidate.m_9236_() != animal.m_9236_()) return false;
        if (candidate.m_5833_() || candidate instanceof Player p && p.m_7500_()) return false;
        if (animal.m_7307_(candidate)) return false;
        UUID owner = animal.m_21805_();
        if (animal.m_21824_() && owner != null) {
            if (owner.equals(candidate.m_20148_())) return false;
            if (candidate instanceof TamableAnimal tame && owner.equals(tame.m_21805_())) return false;
            LivingEntity master = animal.m_269323_();
            if (master != null && master.m_7307_(candidate)) return false;
            if (master instanceof Player ownerPlayer && candidate instanceof Player other && !ownerPlayer.m_7099_(other)) return false;
        }
        return true;
    }
    private boolean safeConditions() { return animal.m_6084_() && !animal.m_20159_() && !animal.m_20072_() && !animal.m_6060_(); }
    private boolean fightReady() {
        if (!safeConditions() || fatigue>0) return false;
        // With the command flag set, the animal only fights an enemy within 1.5 blocks, since 2.25
        // is that distance squared.
        if (animal.m_21827_()) return safeOpponent(enemy) && animal.m_20280_(enemy) < 2.25D;
        // An active frenzy keeps the goal running even without a valid enemy; combatTick then
        // roams.
        return safeOpponent(enemy) || nutsTicks>0;
    }
    private void serverTick() {
        if (biteCooldown>0) biteCooldown--;
        if (leapCooldown>0) leapCooldown--;
        if (tailCooldown>0) tailCooldown--;
        if (decisionCooldown>0) decisionCooldown--;
        if (fatigue>0) fatigue--;
        if (nutsCooldown>0) nutsCooldown--;
        // Frenzy expiry forces at least 100 ticks of fatigue, stops pathing and raises an alert,
        // so the animal backs off instead of fighting on.
        if (nutsTicks>0 && --nutsTicks==0) { clearEnemy(); fatigue=Math.max(fatigue,100); actionTicks=0; action=NONE; animal.m_21573_().m_26573_(); animal.alert(100, false); }
        if (anger>0) anger--;
        // Holding anger at the remaining frenzy ticks keeps the next check from dropping the enemy
        // mid-frenzy.
        if (nutsTicks>0 && enemy!=null) anger=Math.max(anger,nutsTicks);
        if (actionTicks>0) actionTicks--; else action=NONE;
        // 576 is 24 blocks squared; a farther enemy is abandoned.
        if (enemy!=null && (!safeOpponent(enemy) || anger==0 || animal.m_20280_(enemy)>576.0D)) clearEnemy();
        if (!safeConditions()) release(false);
        if (safeOpponent(enemy) && DefenseRules.shouldRetreat(animal.m_21223_(), animal.m_21233_(), nutsTicks>0)) {
            clearEnemy(); fatigue=100; animal.alert(100,false);
        }
        // Staggered by entity id so tamed adults check their owner once every 10 ticks, not all on
        // the same tick.
        if ((animal.f_19797_+animal.m_19879_())%10==0 && animal.m_21824_() && !animal.m_6162_() && !animal.m_21827_() && fatigue==0) {
            LivingEntity owner = animal.m_269323_();
            if (owner != null && animal.m_20280_(owner)<400.0D) {
                // The owner's last-hurt stamp is remembered once answered. An owner hurt at tick
                // 1000 triggers a defense at 1005, and the same stamp is skipped at 1015.
                int stamp=owner.m_21213_(), age=owner.f_19797_-stamp; LivingEntity attacker=owner.m_21188_();
                if (stamp!=ownerHurtStamp && age<=100 && safeOpponent(attacker)) { ownerHurtStamp=stamp; engage(attacker,240); tailTalk(); }
            }
        }
        // Writing only on change avoids resending an unchanged value every tick.
        int desired=attached!=null?LATCH:leapTicks>0?LEAP:actionTicks>0?action:nutsTicks>0?NUTS:NONE;
        if (action(animal)!=desired) animal.m_20088_().m_135381_(RodentEntity.WILD_ACTION, desired);
    }
    private void provoked(LivingEntity attacker) {
        if (!safeOpponent(attacker)) { if (enemy==attacker) clearEnemy(); return; }
        // Being hit while latched knocks the animal off and tires it.
        if (attached!=null) release(true);
        if (decisionCooldown>0 || fatigue>0) return;
        // Allows at most one retaliation roll per 60 ticks.
        decisionCooldown=60;
        // An active frenzy makes retaliation certain; otherwise a 0..99 roll must fall below the
        // per-kind percent.
        boolean retaliate = nutsTicks>0 || animal.m_217043_().m_188503_(100) < DefenseRules.retaliationPercent(animal.kind.ordinal(), animal.m_21824_());
        if (!retaliate) return;
        engage(attacker,240); tailTalk();
        // A frenzy lasts NUTS_DURATION ticks and blocks another for NUTS_COOLDOWN.
        if (DefenseRules.mayStartNuts(nutsTicks,nutsCooldown,animal.m_6162_()) && !animal.m_21827_() && animal.m_217043_().m_188503_(100) < DefenseRules.nutsChance(animal.kind.ordinal())) { nutsTicks=DefenseRules.NUTS_DURATION; nutsCooldown=DefenseRules.NUTS_COOLDOWN; }
    }
    private void engage(LivingEntity target, int targetAnger) {
        if (!safeOpponent(target)) return;
        // Anger only ever rises here, so a weaker call never shortens an existing grudge.
        enemy=target; anger=Math.max(anger,targetAnger); animal.m_6710_(target); animal.wakeFromRest(100);
    }
    private void tailTalk() {
        // Alarms at most once per 240 ticks and shows the tail action for 22 ticks.
        if (tailCooldown>0 || !safeOpponent(enemy)) return; tailCooldown=240; setAction(TAIL_TALK,22); animal.life().alarm();
        for (RodentEntity mate : animal.m_9236_().m_6443_(RodentEntity.class, animal.m_20191_().m_82377_(12,8,12), other -> other!=animal && other.m_6084_())) {
            RodentBehavior b=of(mate);
            if (mate.m_6162_() || mate.m_21827_() || mate.m_20159_() || b.fatigue>0 || !b.safeOpponent(enemy)) continue;
            // A tamed rodent only answers a tamed caller with the same owner. Wild rodents skip
            // this filter.
            if (mate.m_21824_() && (!animal.m_21824_() || !Objects.equals(mate.m_21805_(), animal.m_21805_()))) continue;
            // Recruits must see the caller or stand within 6 blocks. Raising their cooldown keeps
            // them from sending their own call right away.
            if (mate.m_142582_(animal) || mate.m_20280_(animal)<=36.0D) { b.engage(enemy,200); b.tailCooldown=Math.max(b.tailCooldown,240); }
        }
    }
    private void setAction(int id,int duration){action=id;actionTicks=duration;}
    private void clearEnemy(){release(false);enemy=null;anger=0;animal.m_6710_(null);}
    /**
     * Pausing the grip for 10 ticks keeps TreeGrip from snapping back onto a tree the instant a
     * leap or latch ends.
     */
    private void release(boolean exhausted){if(attached!=null||leapTicks>0){attached=null;latchTicks=0;leapTicks=0;grip.releaseFor(10);}if(exhausted){fatigue=Math.max(fatigue,100);animal.alert(100,false);}}
    /**
     * Example: widths 0.5 and 0.6 give 0.2 + 0.55 = 0.75 blocks.
     */
    private double reach(LivingEntity target){return .20D+(animal.m_20205_()+target.m_20205_())*.5D;}
    private boolean bite(LivingEntity target, boolean attached) {
        if (biteCooldown>0 || !safeOpponent(target) || !animal.m_142582_(target)) return false;
        // A hit lands on box contact within 0.22 blocks or when center distance is within reach.
        double r=reach(target); if(!animal.m_20191_().m_82400_(.22D).m_82381_(target.m_20191_()) && animal.m_20280_(target)>r*r) return false;
        biteCooldown=nutsTicks>0?14:24; setAction(BITE,8);
        // An adult non-chipmunk deals 2.0, or 1.3 while latched; a baby deals 0.5, or 0.325
        // latched.
        float damage=(animal.m_6162_()?.5F:(animal.kind.chipmunk?1.0F:2.0F))*(attached?.65F:1.0F);
        return target.m_6469_(animal.m_269291_().m_269333_(animal), damage);
    }
    private void combatTick() {
        if (!fightReady()) return; animal.setRestState(RodentEntity.ACTIVE);
        // The travel hook steers these moves, so pathing here would fight it.
        if (attached!=null || leapTicks>0) return; // the movement consumer owns both short actions
        if (!safeOpponent(enemy)) { roam(); return; }
        animal.m_21563_().m_24960_(enemy,40f,40f); double d=animal.m_20280_(enemy);
        if (d<Math.pow(reach(enemy)+.15D,2)) { animal.m_21573_().m_26573_(); bite(enemy,false); return; }
        if(animal.m_21827_()) return;
        // A leap needs a visible enemy 1 to 3.5 blocks away (squared 1 to 12.25), a vertical gap
        // under 2.5 blocks and firm footing, tree grip or climbing.
        if(leapCooldown==0&&!animal.m_6162_()&&d<12.25D&&d>1.0D&&animal.m_142582_(enemy)&&(animal.m_20096_()||grip.holding()||animal.m_6147_())&&Math.abs(enemy.m_20186_()-animal.m_20186_())<2.5D){
            animal.m_21573_().m_26573_(); grip.releaseFor(18); animal.setTreePose(0);
            // The aim point sits at 45 percent of the enemy's height, capped at 0.7 above its
            // feet.
            Vec3 delta=enemy.m_20182_().m_82520_(0,Math.min(.7D,enemy.m_20206_()*.45D),0).m_82546_(animal.m_20182_());
            // Vertical speed is 0.30 plus 0.14 per block of height difference, clamped to
            // 0.28..0.48. A target 0.5 above gives 0.37.
            Vec3 horizontal=delta.m_82542_(1,0,1).m_82541_().m_82490_(nutsTicks>0?.43D:.35D); double up=Math.max(.28D,Math.min(.48D,.30D+delta.f_82480_*.14D));
            leapVelocity=new Vec3(horizontal.f_82479_,up,horizontal.f_82481_); leapTicks=18; leapCooldown=nutsTicks>0?55:90; animal.m_20256_(leapVelocity); setAction(LEAP,18); return;
        }
        // During a frenzy the animal wanders 22 of every 70 ticks instead of chasing, and
        // otherwise re-paths every 8 ticks.
        if(nutsTicks>0&&(animal.f_19797_+animal.m_19879_())%70<22) roam();
        else if((animal.f_19797_+animal.m_19879_())%8==0) animal.m_21573_().m_5624_(enemy,nutsTicks>0?1.95D:1.55D);
    }
    private boolean combatTravel() {
        if(!safeConditions()){release(false);return false;}
        if(attached!=null){
            // A victim that moved more than 3 blocks in one tick (squared 9) breaks the latch, as
            // do timeout or the victim becoming invalid.
            if(!safeOpponent(attached)||--latchTicks<=0||attached.m_20182_().m_82557_(lastVictim)>9.0D||attached.m_20072_()||attached.m_6060_()){release(true);return false;}
            lastVictim=attached.m_20182_();
            // The angle is stored relative to the victim's yaw, so the animal circles with the
            // victim as it turns.
            double a=Math.toRadians(attached.m_146908_()+latchAngle), r=(attached.m_20205_()+animal.m_20205_())*.5D-.06D;
            Vec3 desired=attached.m_20182_().m_82520_(Math.cos(a)*r,Math.min(.85D,attached.m_20206_()*.55D),Math.sin(a)*r).m_82546_(animal.m_20182_());
            // A correction over 2 blocks or a blocked move throws the animal off tired rather than
            // teleporting it.
            if(desired.m_82556_()>4.0D||!grip.clearMove(desired)){release(true);return false;}
            animal.m_6478_(MoverType.SELF,desired);
            animal.m_20256_(Vec3.f_82478_);
            // Zeroing velocity and fall distance each tick stops riding on the victim from
            // building fall damage.
            animal.f_19789_ = 0.0F;
            // The computed yaw points from the offset position back toward the victim's center.
            animal.setTreePose(0); animal.m_146922_((float)(Math.atan2(Math.cos(a),-Math.sin(a))*180.0/Math.PI)); animal.f_20883_=animal.m_146908_();
            // Bites keep landing at 0.65 strength whenever the bite cooldown allows.
            bite(attached,true); return true;
        }
        if(leapTicks<=0)return false;
        if(!safeOpponent(enemy)){release(false);return false;}
        leapTicks--; animal.m_6478_(MoverType.SELF,leapVelocity);
        animal.m_20256_(leapVelocity);
        // Per tick, horizontal speed keeps 96 percent and vertical drops 0.065, so an upward 0.37
        // becomes 0.305 after one tick.
        leapVelocity=leapVelocity.m_82542_(.96D,1,.96D).m_82520_(0,-.065D,0);
        if(animal.m_20191_().m_82400_(.16D).m_82381_(enemy.m_20191_())&&animal.m_142582_(enemy)&&bite(enemy,false)){
            attached=enemy;latchTicks=animal.kind.chipmunk?45:70;lastVictim=enemy.m_20182_();
            // The contact direction minus the victim's yaw is saved so the latch holds this side
            // of the victim.
            Vec3 d=animal.m_20182_().m_82546_(enemy.m_20182_());latchAngle=(float)Math.toDegrees(Math.atan2(d.f_82481_,d.f_82479_))-enemy.m_146908_();
            leapTicks=0;animal.f_19789_=0; return true;
        }
        // Hitting a wall, landing after at least five ticks of flight, or running out of time ends
        // the leap with no extra grip pause.
        if(animal.f_19862_||(animal.m_20096_()&&leapTicks<14)||leapTicks==0){leapTicks=0;grip.releaseFor(0);}
        return true;
    }
    private boolean escape(){
        // Escape yields to combat whenever the animal is ready to fight.
        if(!animal.isAlarmed()||fightReady())return false;
        // The refuge search reruns every 60 ticks, or sooner after a failed path.
        if(--escapeRetry<=0){escapeRetry=60;refuge=grip.findRefuge(animal.threat());}
        if(refuge==null)return false;
        // Arrival within about 0.7 blocks (0.5 squared) stops movement and switches to lookout.
        if(animal.m_20182_().m_82557_(refuge)<.5D){animal.m_21573_().m_26573_();animal.setRestState(RodentEntity.LOOKOUT);return true;}
        // A failed re-path drops the refuge and retries the search after 15 ticks.
        if ((animal.f_19797_+animal.m_19879_())%8==0 && !animal.m_21573_().m_26519_(refuge.f_82479_,refuge.f_82480_,refuge.f_82481_,1.85D)) {refuge=null;escapeRetry=15;return false;}
        return true;
    }
    private void roam(){
        // Picks a new roam point every 25 to 44 ticks, or at once when none is set.
        if(--roamRetry<=0||roam==null){roamRetry=25+animal.m_217043_().m_188503_(20);
            if(animal.m_217043_().m_188503_(3)==0)roam=grip.findTreeRefuge(null,4);
            else{Vec3 center=safeOpponent(enemy)?enemy.m_20182_():animal.m_20182_();double theta=animal.m_217043_().m_188500_()*Math.PI*2.0;var pos=BlockPos.m_274446_(center.m_82520_(Math.cos(theta)*3.0,0,Math.sin(theta)*3.0));roam=ShelterSupport.safeFooting(animal.m_9236_(),pos)?Vec3.m_82539_(pos):null;}
        }
        if(roam!=null&&(animal.f_19797_+animal.m_19879_())%8==0)animal.m_21573_().m_26519_(roam.f_82479_,roam.f_82480_,roam.f_82481_,1.9D);
    }
    /**
     * Priority-0 goal that claims movement, look and jump while fightReady holds, ticks every game
     * tick and releases any leap or latch when it stops.
     */
    private static final class DefenseGoal extends Goal {
        private final RodentEntity animal; DefenseGoal(RodentEntity animal){this.animal=animal;m_7021_(EnumSet.of(Flag.MOVE,Flag.LOOK,Flag.JUMP));}
        public boolean m_8036_(){return of(animal).fightReady();} public boolean m_8045_(){return of(animal).fightReady();} public boolean m_183429_(){return true;}
        public void m_8056_(){animal.m_21573_().m_26573_();animal.wakeFromRest(100);} public void m_8037_(){of(animal).combatTick();}
        public void m_8041_(){of(animal).release(false);animal.m_21573_().m_26573_();}
    }
}
