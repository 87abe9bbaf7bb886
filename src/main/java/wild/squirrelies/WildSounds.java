/*
 * Declares the mod's sound events through a deferred register, using the squirrelieswild
 * namespace. Each event's id comes from SquirreliesWild.key applied to the same name it is
 * registered under. The ambient, hurt and death helpers pick the sound set for a Kind: chipmunks
 * first, then the red squirrel, and every other kind falls back to the plain squirrel sounds.
 * RegistryObject.get() only works once EVENTS has been registered and the registry has been
 * filled.
 */
package wild.squirrelies;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Dedicated wildlife sound events. */
public final class WildSounds {
    /**
     * This register has to be attached to the mod event bus, otherwise none of the RegistryObjects
     * below will ever resolve.
     */
    public static final DeferredRegister<SoundEvent> EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "squirrelieswild");

    public static final RegistryObject<SoundEvent> SQUIRREL_AMBIENT = register("entity.squirrel.ambient");
    public static final RegistryObject<SoundEvent> SQUIRREL_HURT = register("entity.squirrel.hurt");
    public static final RegistryObject<SoundEvent> SQUIRREL_DEATH = register("entity.squirrel.death");
    public static final RegistryObject<SoundEvent> RED_AMBIENT = register("entity.red_squirrel.ambient");
    public static final RegistryObject<SoundEvent> RED_HURT = register("entity.red_squirrel.hurt");
    public static final RegistryObject<SoundEvent> RED_DEATH = register("entity.red_squirrel.death");
    public static final RegistryObject<SoundEvent> CHIPMUNK_AMBIENT = register("entity.chipmunk.ambient");
    public static final RegistryObject<SoundEvent> CHIPMUNK_HURT = register("entity.chipmunk.hurt");
    public static final RegistryObject<SoundEvent> CHIPMUNK_DEATH = register("entity.chipmunk.death");
    public static final RegistryObject<SoundEvent> ALARM = register("entity.squirrel.alarm");
    /**
     * Lists all ten events, including ALARM, which has no Kind-based helper.
     */
    public static final List<RegistryObject<SoundEvent>> ALL = List.of(SQUIRREL_AMBIENT, SQUIRREL_HURT,
            SQUIRREL_DEATH, RED_AMBIENT, RED_HURT, RED_DEATH, CHIPMUNK_AMBIENT, CHIPMUNK_HURT,
            CHIPMUNK_DEATH, ALARM);

    private static RegistryObject<SoundEvent> register(String name) {
        // The supplier runs lazily during registration, so the SoundEvent is only created once the
        // registry asks for it.
        return EVENTS.register(name, () -> SoundEvent.m_262824_(SquirreliesWild.key(name)));
    }

    public static SoundEvent ambient(Kind kind) {
        // The chipmunk flag is checked before the RED comparison. For example, RED with chipmunk
        // false gives RED_AMBIENT, while any kind with chipmunk true gives CHIPMUNK_AMBIENT.
        return (kind.chipmunk ? CHIPMUNK_AMBIENT : kind == Kind.RED ? RED_AMBIENT : SQUIRREL_AMBIENT).get();
    }

    public static SoundEvent hurt(Kind kind) {
        return (kind.chipmunk ? CHIPMUNK_HURT : kind == Kind.RED ? RED_HURT : SQUIRREL_HURT).get();
    }

    public static SoundEvent death(Kind kind) {
        return (kind.chipmunk ? CHIPMUNK_DEATH : kind == Kind.RED ? RED_DEATH : SQUIRREL_DEATH).get();
    }
}
