// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.animal.Animal;

/** Grants every criterion whose trigger is minecraft:bred_animals (conditions are not read). */
public class BredAnimalsTrigger {
    public static final ResourceLocation ID = new ResourceLocation("bred_animals");

    public void m_147278_(ServerPlayer player, Animal parent, Animal partner, AgeableMob child) {
        for (Advancement advancement : player.f_8924_.m_129889_().getAllAdvancements())
            advancement.criteria().forEach((name, trigger) -> { if (ID.equals(trigger)) player.m_8960_().m_135988_(advancement, name); });
    }
}
