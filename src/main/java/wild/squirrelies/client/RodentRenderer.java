/*
 * Draws rodent entities with one shared model and picks each one's texture and size. It adds a
 * helmet layer for sandy rodents and floating sleep letters above curled-up ones. Both push and
 * pop the pose stack, so their transforms stay out of the rest of the frame.
 */
package wild.squirrelies.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import wild.squirrelies.Kind;
import wild.squirrelies.RodentEntity;
import wild.squirrelies.SquirreliesWild;
import wild.squirrelies.WildConfig;

public final class RodentRenderer extends MobRenderer<RodentEntity, RodentModel> {
    public RodentRenderer(EntityRendererProvider.Context context) {
        super(context, new RodentModel(context.m_174023_(RodentModel.LAYER)), 0.28f);
        m_115326_(new HelmetLayer(this));
    }
    @Override public ResourceLocation m_5478_(RodentEntity e) {
        // Sandy takes priority over scrat, and either one replaces the kind's own texture id.
        String texture = e.isSandy() ? "sandy" : e.isScrat() ? "scrat" : e.kind.id;
        return SquirreliesWild.key("textures/entity/" + texture + ".png");
    }
    @Override protected void m_7546_(RodentEntity e, PoseStack pose, float a) {
        // Example: a baby fox gets 0.82 × 0.55 = 0.451, and a grown least chipmunk gets 0.43.
        float scale = e.kind.chipmunk ? (e.kind == Kind.LEAST ? 0.43f : 0.51f)
            : e.kind == Kind.FOX ? 0.82f : 0.71f;
        if (e.m_6162_()) scale *= 0.55f;
        pose.m_85841_(scale, scale, scale);
    }
    /** Drifting Z's above a curled-up sleeping rodent. */
    @Override public void m_7392_(RodentEntity e, float yaw, float tick, PoseStack pose,
                                  MultiBufferSource source, int light) {
        super.m_7392_(e, yaw, tick, pose, source, light);
        // Letters are skipped when the rodent is not curled up, when the config turns them off,
        // when m_20145_ is true, or beyond 24 blocks, which is checked as a squared distance of
        // 576.
        if (!e.isCurledUp() || !WildConfig.SLEEP_ZS.get() || e.m_20145_()
            || this.f_114476_.m_114471_(e) > 24.0D * 24.0D) return;
        for (int i = 0; i < 3; i++) {
            // The three glyphs share a 66-tick cycle, each offset by 22 ticks. At tick count 10,
            // glyph 1 gets (10 + 22) % 66 / 66 ≈ 0.48, which gives an alpha of about 189.
            float t = ((e.f_19797_ + tick + i * 22) % 66) / 66.0f;
            // Alpha rises from 0 to 190 at t = 0.5, then falls back to 0, fading each glyph in and
            // out. The font draws alpha under 4 as opaque, so such a glyph is skipped.
            int a = (int) (190 * Math.sin(t * Math.PI));
            if (a < 4) continue;
            pose.m_85836_();
            // The x offset sways with sin(t * 4 + i). The height starts near two thirds of the
            // body and climbs with t, more slowly for babies.
            pose.m_85837_(Math.sin(t * 4 + i) * 0.055, e.m_20206_() * 0.68 + 0.12 + t *
                (e.m_6162_() ? 0.23 : 0.36), 0);
            pose.m_252781_(this.f_114476_.m_253208_());
            float s = e.m_6162_() ? 0.012f : 0.016f; pose.m_85841_(-s, -s, s);
            String text = i == 0 ? "z" : "Z";
            // Subtracting half the text width centers the glyph, and the alpha goes into the top
            // byte of the color.
            m_114481_().m_271703_(text, -m_114481_().m_92895_(text) / 2.0f, 0, (a << 24) | 0xC6E0E9,
                false, pose.m_85850_().m_252922_(), source,
                Font.DisplayMode.NORMAL, 0, 15728880);
            pose.m_85849_();
        }
    }
    private static final class HelmetLayer extends RenderLayer<RodentEntity, RodentModel> {
        HelmetLayer(RodentRenderer parent) { super(parent); }
        @Override public void m_6494_(PoseStack pose,
                MultiBufferSource source, int light, RodentEntity e,
                float limbSwing, float speed, float tick, float age, float yaw, float pitch) {
            if (!e.isSandy() || e.m_20145_()) return;
            pose.m_85836_();
            // the helmet is a model part placed on the head, so it follows the head's transform
            this.m_117386_().head.m_104299_(pose);
            // The helmet part is switched on only for this draw and switched back off right after.
            this.m_117386_().helmet.f_104207_ = true;
            this.m_117386_().helmet.m_104301_(pose, source.m_6299_(
                RenderType.m_110473_(SquirreliesWild.key("textures/entity/helmet.png"))),
                light, OverlayTexture.f_118083_);
            this.m_117386_().helmet.f_104207_ = false;
            pose.m_85849_();
        }
    }
}
