// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla sounds the mod plays, registered under minecraft ids. */
public final class SoundEvents {
    public static final SoundEvent f_11912_ = register("entity.generic.eat");
    private static final SoundEvent FLUTE = register("block.note_block.flute");
    public static final Holder.Reference<SoundEvent> f_12212_ = new Holder.Reference<>(() -> FLUTE);
    public static final SoundEvent f_144231_ = register("item.spyglass.use");

    private static SoundEvent register(String id) {
        SoundEvent sound = SoundEvent.m_262824_(new ResourceLocation(id));
        ForgeRegistries.SOUND_EVENTS.register(sound.getLocation(), sound);
        return sound;
    }

    public static void bootstrap() {}
    private SoundEvents() {}
}
