// Plain stand-in of the Dynamic Trees mod for this mod.
package com.ferreusveritas.dynamictrees.util;

/** The area a generation may write to; ANY_WG is everywhere. */
public final class SafeChunkBounds {
    public static final SafeChunkBounds ANY_WG = new SafeChunkBounds();

    private SafeChunkBounds() {}
}
