/*
 * Tracks one rodent's hunger, carried food, remembered home, favorite spot and caches, and a
 * pending birth. Its own state lives in fields, while coat, personality, carried stack and
 * pregnancy flag are pushed to and read from the RodentEntity through setters and getters. tick()
 * must run every game tick because the cooldowns, hunger and gestation count in ticks; it also
 * lazily assigns personality and coat, eats carried food and triggers deliver(). beginPregnancy()
 * stores the child's tag, which deliver() later spawns. save() and load() round-trip every field,
 * and load() clamps or wraps values into the ranges the rest of the code assumes.
 */
package wild.squirrelies;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

/** Per-animal lifecycle state: hunger, carried food, habitat memory and pregnancy. */
public final class WoodlandLife {
    /**
     * Personality codes; tick() picks one with nextInt(4) and load() wraps stored values with
     * floorMod 4, so only these four values occur.
     */
    public static final int BOLD = 0, SHY = 1, PLAYFUL = 2, HOARDER = 3;
    private final RodentEntity animal;
    public BlockPos home, favorite;
    /**
     * Never grows beyond four entries through storeAt() or load(), is pruned every 100 ticks of
     * positions without a WoodlandBlockEntity, and is emptied when the animal changes dimension.
     */
    public final List<BlockPos> caches = new ArrayList<>();
    private String dimension = "";
    /**
     * hunger rises by one per tick and resets to zero on each meal; carriedAge counts ticks while
     * something is carried; gestation and both cooldowns count down to zero once per tick.
     */
    private int hunger, carriedAge, gestation, alarmCooldown, homeCooldown;
    /**
     * Saved child entity written by beginPregnancy(); a non-null value counts as pregnant even
     * after gestation reaches zero, until deliver() spawns it.
     */
    private CompoundTag unborn;
    private UUID mate, breeder;
    private boolean initialized;

    public WoodlandLife(RodentEntity animal) { this.animal = animal; }

    public boolean pregnant() { return gestation > 0 || unborn != null; }
    public int gestation()    { return gestation; }
    /**
     * With hunger counting ticks since the last meal, the animal turns hungry after 2400 ticks, or
     * after 1000 when isWinter() holds; it is also hungry whenever m_21223_() is below m_21233_().
     */
    public boolean hungry()   { return hunger > (animal.isWinter() ? 1000 : 2400) || animal.m_21223_() < animal.m_21233_(); }

    /**
     * Chipmunks hold a stack of up to four items, every other kind holds one; load() clamps the
     * saved stack to this, so animal.kind must already be set when load() runs.
     */
    public int carryCapacity() { return animal.kind.chipmunk ? 4 : 1; }
    public boolean canCarry()  { return animal.carried().m_41613_() < carryCapacity(); }

    /** Applies the given inherited coat and personality. */
    public void inherit(int coat, int personality) {
        initialized = true; animal.setCoat(coat); animal.setPersonality(personality);
    }

    /**
     * A hungry animal eats the offer at once and resets hunger; otherwise it adds exactly one item
     * to its carried stack if there is room and the items match. The offered stack itself is never
     * shrunk here, so callers remove what was accepted.
     */
    public boolean receive(ItemStack offered) {
        if (!AcornFood.accepts(offered)) return false;
        if (hungry()) {
            animal.m_5634_(1f); hunger = 0; animal.startNibbling(); return true;
        }
        // Edits a copy and writes it back through setCarried so the entity sees the change.
        ItemStack carried = animal.carried().m_41777_();
        if (canCarry() && (carried.m_41619_() || ItemStack.m_150942_(carried, offered))) {
            if (carried.m_41619_()) carried = offered.m_255036_(1); else carried.m_41769_(1);
            animal.setCarried(carried); carriedAge = 0; return true;
        }
        return false;
    }

    public void tick() {
        if (!initialized) {
            initialized = true;
            // Seeding from the UUID gives the same animal the same personality and coat whenever
            // this first-time setup runs.
            Random random = new Random(animal.m_20148_().getLeastSignificantBits());
            animal.setPersonality(random.nextInt(4));
            // Rare coats: one in 256 animals gets pattern 1 or 2.
            animal.setCoat(random.nextInt(256) == 0 ? 1 + random.nextInt(2) : 0);
        }
        String key = animal.m_9236_().m_46472_().m_135782_().toString();
        // An empty stored dimension means there is no earlier value, so the first tick keeps the
        // memory; a later mismatch drops home, favorite and caches.
        if (!dimension.isEmpty() && !dimension.equals(key)) { home = null; favorite = null; caches.clear(); }
        dimension = key;
        if (alarmCooldown > 0) alarmCooldown--;
        if (homeCooldown > 0) homeCooldown--;
        hunger++;
        if (!animal.carried().m_41619_()) carriedAge++;

        // Every 100 ticks the winter flag is refreshed, and a home or cache whose position passes
        // m_46805_ but no longer holds a WoodlandBlockEntity is forgotten.
        if (animal.f_19797_ % 100 == 0) {
            animal.setWinter(animal.m_9236_().m_204166_(animal.m_20183_()).m_203334_().m_198904_(animal.m_20183_()));
            if (home != null && animal.m_9236_().m_46805_(home)
                    && !(animal.m_9236_().m_7702_(home) instanceof WoodlandBlockEntity)) home = null;
            caches.removeIf(cache -> animal.m_9236_().m_46805_(cache)
                    && !(animal.m_9236_().m_7702_(cache) instanceof WoodlandBlockEntity));
        }

        // Eventually eat the carried item.
        if (!animal.carried().m_41619_() && !animal.isResting() && !animal.isAlarmed() && animal.m_20096_()
                && (hungry() && carriedAge > 35 || carriedAge > (animal.personality() == HOARDER ? 1200 : 650))) {
            // Eats one carried item: a hungry animal eats after 35 ticks of carrying, any other
            // after 650 ticks, or 1200 for a HOARDER.
            ItemStack carried = animal.carried().m_41777_();
            carried.m_41774_(1);
            animal.setCarried(carried);
            hunger = 0;
            carriedAge = 0;
            animal.m_5634_(1.0f);
            animal.startNibbling();
        }
        if (gestation > 0) gestation--;
        // Birth waits for gestation to reach zero and for the mother to satisfy m_20096_(), not be
        // alarmed and not be in bad weather, so it can be delayed past the configured gestation.
        if (unborn != null && gestation == 0 && animal.m_20096_() && !animal.isAlarmed() && !animal.inBadWeather()) deliver();
        animal.setPregnant(pregnant());
    }

    /** Alerts nearby rodents; a cooldown limits how often the alarm sounds. */
    public void alarm() {
        // After sounding, the alarm stays silent for 160 ticks; every other RodentEntity within
        // the box grown by 9, 5 and 9 blocks gets alert(70, false).
        if (alarmCooldown > 0) return;
        alarmCooldown = 160;
        animal.m_5496_(WildSounds.ALARM.get(), .5f, animal.m_6100_());
        for (RodentEntity other : animal.m_9236_().m_6443_(RodentEntity.class,
                animal.m_20191_().m_82377_(9, 5, 9), other -> other != animal)) {
            other.alert(70, false);
        }
    }

    /**
     * Only one pending birth per pair: either parent already being pregnant stops the attempt
     * before a child is made or an event is posted.
     */
    public void beginPregnancy(ServerLevel level, RodentEntity partner) {
        if (pregnant() || partner.life().pregnant()) return;
        var baby = animal.m_142606_(level, partner);
        if (baby == null) return;
        BabyEntitySpawnEvent event = new BabyEntitySpawnEvent(animal, partner, baby);
        MinecraftForge.EVENT_BUS.post(event);
        // Both parents get m_146762_(6000) and m_27594_() even when the event is cancelled, while
        // the love cause is read before m_27594_() runs.
        animal.m_146762_(6000);
        partner.m_146762_(6000);
        ServerPlayer loveCause = animal.m_27592_() != null ? animal.m_27592_() : partner.m_27592_();
        animal.m_27594_();
        partner.m_27594_();
        if (event.isCanceled() || event.getChild() == null) return;
        // The child is stored as a tag rather than spawned, so it survives save and load until
        // deliver() recreates it.
        unborn = new CompoundTag();
        event.getChild().m_20223_(unborn);
        gestation = WildConfig.GESTATION.get();
        mate = partner.m_20148_();
        breeder = loveCause == null ? null : loveCause.m_20148_();
        animal.setPregnant(true);
    }

    private void deliver() {
        if (!(animal.m_9236_() instanceof ServerLevel level)) return;
        var entity = EntityType.m_20645_(unborn, level, infant -> infant);
        // A tag that does not rebuild into an AgeableMob is dropped so delivery is not retried
        // forever.
        if (!(entity instanceof AgeableMob baby)) { unborn = null; return; }
        baby.m_146762_(-24000);
        baby.m_7678_(animal.m_20185_(), animal.m_20186_(), animal.m_20189_(), animal.m_146908_(), 0);
        // If either spawn check fails, unborn and gestation are kept and the next qualifying tick
        // tries again.
        if (!level.m_45786_(baby) || !level.m_7967_(baby)) return;
        // A newborn rodent shares its mother's home.
        if (baby instanceof RodentEntity infant) { infant.life().home = home; infant.wakeFromRest(100); }
        unborn = null;
        gestation = 0;
        animal.setPregnant(false);
        // Stats, the breeding trigger and advancements go only to the player who caused the
        // breeding and only while that player is found on the server; the trigger also needs the
        // mate to be found as an Animal.
        ServerPlayer player = breeder == null ? null : level.m_7654_().m_6846_().m_11259_(breeder);
        if (player != null) {
            if (mate != null && level.m_8791_(mate) instanceof Animal partner) {
                CriteriaTriggers.f_10581_.m_147278_(player, animal, partner, baby);
            }
            player.m_36220_(Stats.f_12937_);
            WildAdvancements.award(player, "tiny_paws");
            WildAdvancements.award(player, "family_tree");
        }
        // Drops an orb worth 1 to 7 experience, since m_188503_(7) yields 0 to 6.
        if (level.m_46469_().m_46207_(GameRules.f_46135_)) {
            level.m_7967_(new ExperienceOrb(level, animal.m_20185_(), animal.m_20186_(), animal.m_20189_(),
                    1 + animal.m_217043_().m_188503_(7)));
        }
        mate = breeder = null;
    }

    /**
     * Both the HABITATS config and the mob griefing event must allow it; building homes, storing
     * food and taking from stores in WoodlandLifeGoal all depend on this.
     */
    public boolean mayBuild() {
        return WildConfig.HABITATS.get() && ForgeEventFactory.getMobGriefingEvent(animal.m_9236_(), animal);
    }

    public boolean canBuildHome() {
        return home == null && homeCooldown == 0 && mayBuild();
    }

    /**
     * Requires no current home, an expired cooldown and a position passing m_46859_; the block
     * below must be in BlockTags.f_144274_ for chipmunks, or a trunk or cover leaf for other
     * kinds.
     */
    public boolean buildHome(BlockPos position) {
        if (!canBuildHome() || !animal.m_9236_().m_46859_(position)) return false;
        BlockState support = animal.m_9236_().m_8055_(position.m_7495_());
        boolean valid = animal.kind.chipmunk ? support.m_204336_(BlockTags.f_144274_)
                : ShelterSupport.isTrunk(support) || ShelterSupport.isCoverLeaf(support);
        if (!valid) return false;
        WoodlandBlock block = animal.kind.chipmunk ? SquirreliesWild.BURROW.get() : SquirreliesWild.DREY.get();
        if (!animal.m_9236_().m_46597_(position, block.m_49966_())) return false;
        // The new shelter is claimed at once so other animals cannot take it over.
        if (animal.m_9236_().m_7702_(position) instanceof WoodlandBlockEntity home) home.claim(animal.m_20148_());
        home = position.m_7949_();
        // A home is not built again for 2400 ticks, even if this one is lost sooner.
        homeCooldown = 2400;
        animal.activity(RodentEntity.DIGGING, 40);
        WildAdvancements.nearby(animal, "home_sweet_tree");
        return true;
    }

    /** Stores carried food at the position, placing a new cache there while under the limit of four caches. */
    public boolean storeAt(BlockPos position) {
        // Nothing is stored without carried food or without mayBuild().
        if (animal.carried().m_41619_() || !mayBuild()) return false;
        // A new cache block is placed only on a position passing m_46859_, with a block in
        // BlockTags.f_144274_ beneath it, and while fewer than four caches are remembered;
        // otherwise an existing store at the position is used.
        if (animal.m_9236_().m_46859_(position) && animal.m_9236_().m_8055_(position.m_7495_()).m_204336_(BlockTags.f_144274_)
                && caches.size() < 4) {
            animal.m_9236_().m_46597_(position, SquirreliesWild.CACHE.get().m_49966_());
        }
        // A store owned by another animal is refused; an unowned store is claimed after a
        // successful insert.
        if (!(animal.m_9236_().m_7702_(position) instanceof WoodlandBlockEntity store)
                || store.owner() != null && !store.owner().equals(animal.m_20148_())) return false;
        ItemStack carried = animal.carried().m_41777_();
        int moved = store.insert(carried, carried.m_41613_());
        if (moved == 0) return false;
        carried.m_41774_(moved);
        animal.setCarried(carried);
        store.claim(animal.m_20148_());
        // Only new positions other than home are remembered, and only while fewer than four are
        // known, so a fifth cache can be filled but is not tracked.
        if (!position.equals(home) && !caches.contains(position) && caches.size() < 4) {
            caches.add(position.m_7949_());
        }
        animal.activity(RodentEntity.DIGGING, 35);
        WildAdvancements.nearby(animal, "buried_treasure");
        return true;
    }

    /**
     * Positions are packed into longs by m_121878_ and read back by m_122022_ in load().
     */
    public void save(CompoundTag nbt) {
        nbt.m_128379_("WildLifeInitialized", initialized);
        nbt.m_128405_("Personality", animal.personality());
        nbt.m_128405_("Coat", animal.coat());
        nbt.m_128405_("OwnerCommand", animal.command());
        nbt.m_128365_("CarriedAcorn", animal.carried().m_41739_(new CompoundTag()));
        nbt.m_128405_("Hunger", hunger);
        nbt.m_128405_("CarriedAge", carriedAge);
        nbt.m_128405_("Gestation", gestation);
        nbt.m_128359_("HabitatDimension", dimension);
        if (home != null) nbt.m_128356_("Home", home.m_121878_());
        if (favorite != null) nbt.m_128356_("FavoriteSpot", favorite.m_121878_());
        // Preserve remembered caches across save/load.
        nbt.m_128388_("CachePositions", caches.stream().mapToLong(BlockPos::m_121878_).toArray());
        // Written as a copy so later changes to the stored tag do not alter what was saved.
        if (unborn != null) nbt.m_128365_("Unborn", unborn.m_6426_());
        if (mate != null) nbt.m_128362_("Mate", mate);
        if (breeder != null) nbt.m_128362_("Breeder", breeder);
    }

    public void load(CompoundTag nbt) {
        // Missing keys read as zero or false, so an older tag reruns the first-tick personality
        // and coat setup.
        initialized = nbt.m_128471_("WildLifeInitialized");
        // Wrap out-of-range values into the valid ranges.
        animal.setPersonality(Math.floorMod(nbt.m_128451_("Personality"), 4));
        animal.setCoat(Math.floorMod(nbt.m_128451_("Coat"), 3));
        if (nbt.m_128441_("OwnerCommand")) {
            animal.setCommand(Math.floorMod(nbt.m_128451_("OwnerCommand"), 3));
        }
        ItemStack carried = ItemStack.m_41712_(nbt.m_128469_("CarriedAcorn"));
        // A chipmunk loading 10 carried items keeps 4; other kinds keep 1.
        carried.m_41764_(Math.min(carryCapacity(), carried.m_41613_()));
        animal.setCarried(carried);
        // Bound mutable lifecycle counters so malformed external NBT cannot
        // create unbounded growth/spam behavior after one load.
        hunger = Math.min(4800, Math.max(0, nbt.m_128451_("Hunger")));
        carriedAge = Math.max(0, nbt.m_128451_("CarriedAge"));
        gestation = Math.max(0, nbt.m_128451_("Gestation"));
        dimension = nbt.m_128461_("HabitatDimension");
        home = nbt.m_128441_("Home") ? BlockPos.m_122022_(nbt.m_128454_("Home")) : null;
        favorite = nbt.m_128441_("FavoriteSpot") ? BlockPos.m_122022_(nbt.m_128454_("FavoriteSpot")) : null;
        caches.clear();
        // Bound malformed/corrupt external NBT before memory behavior depends on it.
        for (long packed : nbt.m_128467_("CachePositions")) {
            if (caches.size() < 4) caches.add(BlockPos.m_122022_(packed));
        }
        unborn = nbt.m_128441_("Unborn") ? nbt.m_128469_("Unborn").m_6426_() : null;
        mate = nbt.m_128403_("Mate") ? nbt.m_128342_("Mate") : null;
        breeder = nbt.m_128403_("Breeder") ? nbt.m_128342_("Breeder") : null;
        // Re-syncs the entity flag, since a tag with an unborn child and zero gestation still
        // counts as pregnant.
        animal.setPregnant(pregnant());
    }
}
