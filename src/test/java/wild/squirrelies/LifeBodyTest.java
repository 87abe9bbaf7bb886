/*
 * Checks a rodent's voice and body in a flat TestWorld: ambient calls per kind with the configured
 * interval and volume, the states that silence those calls, nibbling, hurt and death sounds,
 * dropping the carried load on death, health lost to falls, and how weather and winter drive alarm
 * and hunger. Each test changes WildConfig values or the level's time and weather, ticks the
 * world, then reads the level's recorded sounds or the rodent's state.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import org.junit.jupiter.api.Test;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;

class LifeBodyTest {
    @Test
    void ambientCallsUseTheKindsSoundIntervalAndVolume() {
        TestWorld w = TestWorld.flat();
        WildConfig.AMBIENT_INTERVAL.set(5);
        // Only sounds played at exactly volume 0.5 are counted below, so this setting is what
        // picks the ambient calls out from other sounds.
        WildConfig.AMBIENT_VOLUME.set(0.5);
        Map<SoundEvent, List<Integer>> calls = new HashMap<>();
        // Spreads the four kinds along x, four blocks apart per ordinal step, so each rodent has
        // its own spot.
        for (Kind k : List.of(Kind.EASTERN, Kind.RED, Kind.GRAY, Kind.FLYING)) w.rodent(k, k.ordinal() * 4 - 14, 1, 0);
        for (int t = 0; t < 800; t++) {
            // The record is cleared before every single tick, so each sound found after the tick
            // is tagged with that tick's number t.
            w.level.sounds.clear();
            w.tick(1);
            for (var s : w.level.sounds) if (s.volume() == 0.5f) calls.computeIfAbsent(s.sound(), k -> new ArrayList<>()).add(t);
        }
        // Four kinds give only three distinct ambient sounds, so the flying rodent adds no call of
        // its own here; the next test shows it silent while the red squirrel calls.
        assertEquals(Set.of(WildSounds.CHIPMUNK_AMBIENT.get(), WildSounds.RED_AMBIENT.get(), WildSounds.SQUIRREL_AMBIENT.get()), calls.keySet());
        // Consecutive calls of the same sound must be more than 100 ticks apart; the message
        // prints the whole time list if one pair is too close.
        for (List<Integer> times : calls.values())
            for (int i = 1; i < times.size(); i++) assertTrue(times.get(i) - times.get(i - 1) > 100, "" + times);
    }

    /**
     * Clears the record, calls m_8032_ on the rodent directly, and returns true when that call
     * recorded no sound.
     */
    static boolean silent(TestWorld w, RodentEntity r) {
        w.level.sounds.clear();
        r.m_8032_();
        return w.level.sounds.isEmpty();
    }

    @Test
    void noCallsWhileAsleepRestingAlarmedNibblingInBadWeatherOrMuted() {
        TestWorld w = TestWorld.flat();
        RodentEntity r = w.rodent(Kind.RED, 0.5, 1, 0.5), f = w.rodent(Kind.FLYING, 4.5, 1, 0.5);
        w.tick(1);
        // The red squirrel calls and the flying rodent is silent here; at day time 14000 the two
        // swap, and at 1000 the red one can call again.
        assertTrue(!silent(w, r) && silent(w, f));
        w.level.setDayTime(14000);
        assertTrue(silent(w, r) && !silent(w, f));
        w.level.setDayTime(1000);
        r.setRestState(RodentEntity.RESTING);
        assertTrue(silent(w, r));
        r.setRestState(RodentEntity.ACTIVE);
        // Volume zero silences an otherwise active rodent; the volume is set back before the
        // weather check so that only rain can be the cause there.
        WildConfig.AMBIENT_VOLUME.set(0.0);
        assertTrue(silent(w, r));
        WildConfig.AMBIENT_VOLUME.set(0.5);
        w.level.setWeather(true, false);
        // 21 ticks let the rodent notice the rain; its rest state is forced back to ACTIVE so the
        // silence comes from the weather alone.
        w.tick(21);
        r.setRestState(RodentEntity.ACTIVE);
        assertTrue(r.inBadWeather() && silent(w, r));
        w.level.setWeather(false, false);
        w.tick(21);
        assertFalse(silent(w, r));
        r.startNibbling();
        assertTrue(silent(w, r));
        // After 41 ticks the nibbling check is followed by an alert, which must silence the rodent
        // on its own.
        w.tick(41);
        r.alert(40, false);
        assertTrue(silent(w, r));
    }

    static boolean heard(TestWorld w, RegistryObject<SoundEvent> sound) {
        return w.level.sounds.stream().anyMatch(s -> s.sound() == sound.get());
    }

    @Test
    void nibblingHurtAndDeathSoundsFallsAndDrops() {
        TestWorld w = TestWorld.flat();
        RodentEntity c = w.rodent(Kind.EASTERN, 0.5, 1, 0.5);
        c.startNibbling();
        w.level.sounds.clear();
        w.tick(40);
        // Forty ticks of nibbling give exactly four sounds at volume 0.25.
        assertEquals(4, w.level.sounds.stream().filter(s -> s.volume() == 0.25f).count());
        // Three acorns are given so the chipmunk's death can be checked for dropping them as one
        // stack.
        c.setCarried(TestWorld.acorns(3));
        for (Kind k : List.of(Kind.EASTERN, Kind.RED, Kind.GRAY)) {
            RodentEntity r = k == Kind.EASTERN ? c : w.rodent(k, 0.5, 1, 0.5);
            // One point of generic damage is enough to play each kind's own hurt sound.
            r.m_6469_(r.m_269291_().generic(), 1);
            assertTrue(heard(w, k == Kind.EASTERN ? WildSounds.CHIPMUNK_HURT : k == Kind.RED ? WildSounds.RED_HURT : WildSounds.SQUIRREL_HURT));
        }
        // Fifty damage is far above a chipmunk's 8 maximum health, so this kills it.
        c.m_6469_(c.m_269291_().generic(), 50);
        assertTrue(heard(w, WildSounds.CHIPMUNK_DEATH));
        // The carried stack must be empty and exactly one item entity holding 3 must lie within
        // one block of the body.
        assertTrue(c.carried().m_41619_() && w.level.m_6443_(ItemEntity.class, c.m_20191_().m_82400_(1), i -> i.m_32055_().m_41613_() == 3).size() == 1);

        // Spawned at y 7 and 8 (chipmunks) and 10 and 11 (grays); expected health 8, 7, 12, 11
        // means the lower of each pair takes no damage and the higher loses one, so a gray
        // survives three more blocks of fall than a chipmunk.
        RodentEntity[] fallers = {w.rodent(Kind.EASTERN, -8.5, 7, 8.5), w.rodent(Kind.EASTERN, -4.5, 8, 8.5),
            w.rodent(Kind.GRAY, 4.5, 10, 8.5), w.rodent(Kind.GRAY, 8.5, 11, 8.5)};
        w.tick(40);
        String health = "";
        for (RodentEntity r : fallers) health += r.m_21223_() + " ";
        assertEquals("8.0 7.0 12.0 11.0 ", health);
    }

    @Test
    void badWeatherAlarmsUnderOpenSkyAndWinterHastensHunger() {
        TestWorld w = TestWorld.flat();
        // Builds stone over x 11..13, y 1..3, z -1..1, leaving only the column at (12, 1..2, 0)
        // open with stone above it, a covered spot for the second gray.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(11, 1, -1), new BlockPos(13, 3, 1)))
            if (pos.m_123341_() != 12 || pos.m_123343_() != 0 || pos.m_123342_() == 3) w.level.m_46597_(pos, Blocks.STONE.m_49966_());
        BlockPos at = new BlockPos(0, 1, 0);
        Level nether = w.server.getLevel(Level.NETHER);
        w.level.setWeather(true, false);
        nether.setWeather(true, true);
        // Rain without thunder counts as bad weather in the overworld, while rain with thunder in
        // the nether does not.
        assertTrue(WeatherSupport.badWeather(w.level, at) && !WeatherSupport.badWeather(nether, at));
        // With this biome plain rain stops counting, but rain with thunder still does.
        w.level.setBiome(new Biome(false, false));
        assertFalse(WeatherSupport.badWeather(w.level, at));
        w.level.setWeather(true, true);
        assertTrue(WeatherSupport.badWeather(w.level, at));
        // Both grays are in bad weather, but only the one under open sky becomes alarmed.
        RodentEntity open = w.rodent(Kind.GRAY, 0.5, 1, 0.5), covered = w.rodent(Kind.GRAY, 12.5, 1, 0.5);
        w.tick(21);
        assertTrue(open.isAlarmed() && covered.inBadWeather() && !covered.isAlarmed());

        w.level.setWeather(false, false);
        RodentEntity hungry = w.rodent(Kind.GRAY, 0.5, 1, -8);
        // 1100 ticks in the first biome bring neither winter nor hunger; 100 ticks after the biome
        // change bring both.
        w.tick(1100);
        assertFalse(hungry.isWinter() || hungry.life().hungry());
        w.level.setBiome(new Biome(true, true));
        w.tick(100);
        assertTrue(hungry.isWinter() && hungry.life().hungry());
    }
}
