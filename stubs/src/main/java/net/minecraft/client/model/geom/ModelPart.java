// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Quaternionf;
import org.joml.Vector4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/** A baked part: boxes in pixels, a pose (offset, rotation, scale), visibility and named children. */
public final class ModelPart {
    /** A box from (x0, y0, z0) to (x1, y1, z1), in pixels. */
    public record Cube(float x0, float y0, float z0, float x1, float y1, float z1) {}

    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    public float f_233553_ = 1, f_233554_ = 1, f_233555_ = 1;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initial = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }

    public List<Cube> cubes() { return cubes; }
    public Map<String, ModelPart> children() { return children; }
    public void loadPose(PartPose pose) {
        f_104200_ = pose.x(); f_104201_ = pose.y(); f_104202_ = pose.z();
        f_104203_ = pose.xRot(); f_104204_ = pose.yRot(); f_104205_ = pose.zRot();
    }
    public void setInitialPose(PartPose pose) { initial = pose; }
    public void m_233569_() { loadPose(initial); }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public Stream<ModelPart> m_171331_() { return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_)); }

    public void m_104299_(PoseStack pose) {
        pose.m_85837_(f_104200_ / 16, f_104201_ / 16, f_104202_ / 16);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0) pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        if (f_233553_ != 1 || f_233554_ != 1 || f_233555_ != 1) pose.m_85841_(f_233553_, f_233554_, f_233555_);
    }

    public void m_104301_(PoseStack pose, VertexConsumer consumer, int light, int overlay) { m_104306_(pose, consumer, light, overlay, 1, 1, 1, 1); }

    /** Draws the corners of every box of this part and its children, unless the part is hidden. */
    public void m_104306_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        if (!f_104207_) return;
        pose.m_85836_();
        m_104299_(pose);
        // Emits only the eight box corners as bare positions, while Minecraft emits four vertices
        // per face, 24 per box, each with colour, UV, overlay, light and normal, so r, g, b, a,
        // light and overlay are ignored here.
        for (Cube c : cubes)
            for (int corner = 0; corner < 8; corner++) {
                Vector4f v = pose.m_85850_().m_252922_().transform(new Vector4f((corner & 1) == 0 ? c.x0() / 16 : c.x1() / 16,
                        (corner & 2) == 0 ? c.y0() / 16 : c.y1() / 16, (corner & 4) == 0 ? c.z0() / 16 : c.z1() / 16, 1));
                consumer.vertex(v.x, v.y, v.z);
            }
        for (ModelPart child : children.values()) child.m_104306_(pose, consumer, light, overlay, r, g, b, a);
        pose.m_85849_();
    }
}
