/*
 * Renders rodents in a client-side test world. It checks layer and renderer registration, and
 * which model parts are visible for each kind, coat, m_7105_ flag and custom name. It also checks
 * how the pose reacts to actions while awake or resting, size scaling between kinds and for a
 * baby, sleep letters, textures and the helmet. shown runs the model's setup with the entity's
 * tick count, then collects the names of visible parts by walking the part tree. pose sets the
 * WILD_ACTION data value, runs shown, and records five floats per part, so two poses compare as
 * plain lists.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import wild.squirrelies.client.RodentModel;
import wild.squirrelies.client.RodentRenderer;

class ClientRenderingTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own client world and
     * dispatcher.
     */
    final TestWorld w = TestWorld.flat(Dist.CLIENT);
    final EntityRenderDispatcher d = new EntityRenderDispatcher();

    RodentRenderer renderer(RodentEntity r) { return (RodentRenderer) d.getRenderer(r); }

    /**
     * A child is added and descended into only when its f_104207_ is true, so a hidden part hides
     * its whole subtree.
     */
    static void walk(ModelPart p, Set<String> out) { p.children().forEach((n, c) -> { if (c.f_104207_) { out.add(n); walk(c, out); } }); }

    Set<String> shown(RodentEntity r) {
        RodentModel m = renderer(r).getModel();
        m.m_6973_(r, 0, 0, r.f_19797_, 0, 0);
        Set<String> out = new HashSet<>();
        walk(m.root, out);
        return out;
    }

    List<List<Float>> pose(RodentEntity r, int action) {
        r.m_20088_().m_135381_(RodentEntity.WILD_ACTION, action);
        shown(r);
        // One five-float list per part in m_171331_ order; two poses are equal only when every
        // part matches.
        return renderer(r).getModel().root.m_171331_().map(p -> List.of(p.f_104201_, p.f_104202_, p.f_104203_, p.f_104204_, p.f_104205_)).toList();
    }

    @Test
    void clientRegistersLayerAndRenderers() {
        // Exactly one layer is registered on the client, under squirrelieswild:rodent.
        assertEquals(List.of("squirrelieswild:rodent"), EntityRenderDispatcher.LAYERS.keySet().stream().map(l -> l.model().toString()).toList());
        for (Kind k : Kind.values()) assertTrue(d.getRenderer(w.rodent(k, 0, 1, 0)) instanceof RodentRenderer);
    }

    @Test
    void modelShowsVariantsSleepAndCombat() {
        RodentEntity gray = w.rodent(Kind.GRAY, 0, 1, 0);
        // Coat 0 on a gray is the baseline, and none of the optional parts may show.
        gray.setCoat(0);
        Set<String> plain = shown(gray);
        for (String p : List.of("stripes", "left_tuft", "left_membrane", "silver_coat", "pied_coat", "collar", "suit", "scrat_snout", "helmet"))
            assertFalse(plain.contains(p), p);
        assertTrue(shown(w.rodent(Kind.EASTERN, 0, 1, 0)).containsAll(Set.of("stripes", "face_stripes")));
        assertTrue(shown(w.rodent(Kind.RED, 0, 1, 0)).containsAll(Set.of("left_tuft", "right_tuft")));
        assertTrue(shown(w.rodent(Kind.FLYING, 0, 1, 0)).containsAll(Set.of("left_membrane", "right_membrane")));
        gray.setCoat(1);
        assertTrue(shown(gray).contains("silver_coat"));
        gray.setCoat(2);
        // Coat 2 shows pied_coat and hides silver_coat, so only one coat part shows at a time.
        assertTrue(shown(gray).contains("pied_coat") && !shown(gray).contains("silver_coat"));
        gray.m_7105_(true);
        assertTrue(shown(gray).contains("collar"));
        // The name Sandy brings the suit parts and flower; Scrat brings the snout.
        gray.setCustomName(Component.m_237113_("Sandy"));
        assertTrue(shown(gray).containsAll(Set.of("suit", "left_sleeve", "right_sleeve", "left_boot", "right_boot", "flower")));
        gray.setCustomName(Component.m_237113_("Scrat"));
        assertTrue(shown(gray).contains("scrat_snout"));

        RodentEntity fox = w.rodent(Kind.FOX, 0, 1, 0);
        List<List<Float>> still = pose(fox, 0);
        // Each action from 1 to 5 must move at least one part away from the still pose.
        for (int action = 1; action <= 5; action++) assertNotEquals(still, pose(fox, action), "action " + action);
        fox.setRestState(RodentEntity.RESTING);
        still = pose(fox, 0);
        // While resting, every action must give exactly the resting still pose.
        for (int action = 1; action <= 5; action++) assertEquals(still, pose(fox, action), "resting, action " + action);
        // Ten ticks, with SLEEPING set again before each one; afterwards closed_eyes must show in
        // place of eyes.
        for (int i = 0; i < 10; i++) { fox.setRestState(RodentEntity.SLEEPING); fox.m_8119_(); }
        Set<String> asleep = shown(fox);
        assertTrue(asleep.contains("closed_eyes") && !asleep.contains("eyes"));
    }

    @Test
    void rendererTextureScaleZsAndHelmet() throws Exception {
        RodentEntity gray = w.rodent(Kind.GRAY, 0, 1, 0), baby = w.rodent(Kind.GRAY, 0, 1, 0);
        RodentRenderer r = renderer(gray);
        assertEquals("squirrelieswild:textures/entity/gray_squirrel.png", r.m_5478_(gray).toString());
        // The method is not public, so reflection calls it. Entry m00 of the resulting pose matrix
        // is read as the applied scale.
        Method scale = RodentRenderer.class.getDeclaredMethod("m_7546_", RodentEntity.class, PoseStack.class, float.class);
        scale.setAccessible(true);
        baby.m_146762_(-24000);
        float[] s = new float[5];
        int i = 0;
        for (RodentEntity e : List.of(w.rodent(Kind.FOX, 0, 1, 0), gray, w.rodent(Kind.EASTERN, 0, 1, 0), w.rodent(Kind.LEAST, 0, 1, 0), baby)) {
            PoseStack pose = new PoseStack();
            scale.invoke(r, e, pose, 0f);
            s[i++] = pose.m_85850_().m_252922_().m00();
        }
        // Fox, gray, eastern and least must shrink in that order, and the baby gray is exactly
        // 0.55 times the adult gray.
        assertTrue(s[0] > s[1] && s[1] > s[2] && s[2] > s[3], () -> Arrays.toString(s));
        assertEquals(s[1] * .55f, s[4], 1e-6);

        gray.setRestState(RodentEntity.SLEEPING);
        // At tick 0 the first glyph ("z") starts its cycle at alpha 0 and is not drawn.
        assertEquals(List.of("Z", "Z"), zs(gray, 0).stream().map(f -> f.text()).toList());
        // With the camera 25 blocks away, no letters are drawn.
        assertEquals(0, zs(gray, 25).size());
        // The letters also vanish when SLEEP_ZS is off, when the rodent is invisible, or when it
        // is only resting. Each setting is restored before the next, so every check isolates one
        // cause.
        WildConfig.SLEEP_ZS.set(false);
        assertEquals(0, zs(gray, 0).size());
        WildConfig.SLEEP_ZS.set(true);
        gray.setInvisible(true);
        assertEquals(0, zs(gray, 0).size());
        gray.setInvisible(false);
        gray.setRestState(RodentEntity.RESTING);
        assertEquals(0, zs(gray, 0).size());

        RenderType helmet = RenderType.m_110473_(SquirreliesWild.key("textures/entity/helmet.png"));
        MultiBufferSource.BufferSource source = new MultiBufferSource.BufferSource();
        r.m_7392_(gray, 0, 0, new PoseStack(), source, 15728880);
        // Without a name no helmet vertices are drawn.
        assertFalse(source.vertices.containsKey(helmet));
        gray.setCustomName(Component.m_237113_("Sandy"));
        assertEquals("squirrelieswild:textures/entity/sandy.png", r.m_5478_(gray).toString());
        r.m_7392_(gray, 0, 0, new PoseStack(), source, 15728880);
        // Named Sandy, the helmet render type receives vertices while the model's own helmet part
        // stays hidden.
        assertTrue(source.vertices.get(helmet) > 0);
        assertFalse(r.getModel().helmet.f_104207_);
        gray.setCustomName(Component.m_237113_("Scrat"));
        assertEquals("squirrelieswild:textures/entity/scrat.png", r.m_5478_(gray).toString());
    }

    /**
     * Moves the camera to cameraX on the x axis, clears the font's recorded draws, renders once
     * and returns what the font drew.
     */
    List<Font.Drawn> zs(RodentEntity r, double cameraX) {
        d.camera = new Vec3(cameraX, 1, 0);
        d.font.drawn.clear();
        renderer(r).m_7392_(r, 0, 0, new PoseStack(), new MultiBufferSource.BufferSource(), 15728880);
        return d.font.drawn;
    }
}
