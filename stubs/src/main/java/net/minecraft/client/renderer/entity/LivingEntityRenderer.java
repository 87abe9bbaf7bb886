// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

/** Turns by the body yaw, flips and scales, poses the model from the entity, draws it with its texture, then the layers. */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected final M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) { super(context); this.model = model; }

    @Override public M getModel() { return model; }
    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }
    protected void m_7546_(T entity, PoseStack pose, float partialTick) {}

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource source, int light) {
        pose.m_85836_();
        // Body yaw, head yaw and limb values are read unblended, while Minecraft interpolates them
        // by partialTick and adds death and sleep turns.
        pose.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(180 - entity.f_20883_)));
        pose.m_85841_(-1, -1, 1);
        m_7546_(entity, pose, partialTick);
        pose.m_85837_(0, -1.501, 0);
        float age = entity.f_19797_ + partialTick, headYaw = entity.yHeadRot - entity.f_20883_;
        model.young = entity.m_6162_();
        model.m_6973_(entity, entity.walkPosition, Math.min(entity.walkSpeed, 1), age, headYaw, entity.getXRot());
        // No overlay is ever set, unlike Minecraft's red hurt tint and invisibility handling.
        model.m_7695_(pose, source.m_6299_(model.renderType(m_5478_(entity))), light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        for (RenderLayer<T, M> layer : layers)
            layer.m_6494_(pose, source, light, entity, entity.walkPosition, entity.walkSpeed, partialTick, age, headYaw, entity.getXRot());
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, source, light);
    }
}
