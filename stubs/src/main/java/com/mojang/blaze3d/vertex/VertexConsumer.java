// Plain stand-in of the Minecraft/Forge host for this mod.
package com.mojang.blaze3d.vertex;

/** Receives the corners of what is drawn, already placed by the pose. */
public interface VertexConsumer {
    void vertex(float x, float y, float z);
}
