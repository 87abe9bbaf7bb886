// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.BredAnimalsTrigger;

public final class CriteriaTriggers {
    public static final BredAnimalsTrigger f_10581_ = new BredAnimalsTrigger();
    private CriteriaTriggers() {}
}
