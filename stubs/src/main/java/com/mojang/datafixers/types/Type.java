// Plain stand-in of the Minecraft/Forge host for this mod.
package com.mojang.datafixers.types;

/** Data-fixer type; block entity types are built with none. */
public interface Type<A> {}
