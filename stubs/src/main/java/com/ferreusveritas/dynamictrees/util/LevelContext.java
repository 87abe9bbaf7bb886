// Plain stand-in of the Dynamic Trees mod for this mod.
package com.ferreusveritas.dynamictrees.util;

import net.minecraft.world.level.LevelAccessor;

/** The level a generation works in. */
public record LevelContext(LevelAccessor level) {
    public static LevelContext create(LevelAccessor level) { return new LevelContext(level); }
}
