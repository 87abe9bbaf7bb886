// Plain stand-in of the Minecraft/Forge host for this mod.
package com.mojang.serialization;

/** Names a serialized form; the stand-in never serializes through it. */
public interface Codec<A> {
    static <A> Codec<A> unit(A value) { return new Codec<>() {}; }
}
