/*
 * Builds the rodent's part tree once and then re-poses it every frame from the entity's state.
 * createBodyLayer declares every part any variant can show: a costume, coat patches, membranes,
 * stripes, a helmet and an acorn. The constructor then looks those parts up by name, so the names
 * in both places must match. m_6973_ first resets every part and then applies pose blocks in a
 * fixed order, where each later block overwrites or blends over the values of earlier ones.
 * Visibility flags choose which optional parts appear, and RodentCombatPose.apply gets the last
 * word before m_7695_ draws the tree from root.
 */
package wild.squirrelies.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

import wild.squirrelies.Kind;
import wild.squirrelies.RodentCombatPose;
import wild.squirrelies.RodentEntity;
import wild.squirrelies.SquirreliesWild;

/**
 * The ModelPart fields are mutable pose state that m_6973_ rewrites every frame. Whatever the last
 * call left behind is what the next render sees.
 */
public final class RodentModel extends EntityModel<RodentEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(SquirreliesWild.key("rodent"), "main");
    public final ModelPart root;
    public final ModelPart head;
    /**
     * helmet is a child of head, so it inherits the head's transforms. m_6973_ hides it every
     * frame, so only outside code could show it.
     */
    public final ModelPart helmet;
    private final ModelPart body, tail, leftArm, rightArm, leftLeg, rightLeg;

    /**
     * Each lookup name must equal a name given to m_171599_ in createBodyLayer. helmet is looked
     * up under head, not root, because that is where it was added.
     */
    public RodentModel(ModelPart root) {
        this.root = root;
        head = root.m_171324_("head");
        body = root.m_171324_("body");
        tail = root.m_171324_("tail");
        helmet = head.m_171324_("helmet");
        leftArm = root.m_171324_("left_arm");
        rightArm = root.m_171324_("right_arm");
        leftLeg = root.m_171324_("left_leg");
        rightLeg = root.m_171324_("right_leg");
    }

    /**
     * Builds the full mesh, including every optional part, because variants are chosen only by
     * toggling visibility in m_6973_. Offsets are relative to the parent part, and a larger y is
     * lower on screen. So the legs at y 21 sit below the body at 18.5, which sits below the head
     * at 13.5.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The body box spans z from -2.5 to 2.5 (start -2.5, depth 5). The child parts added to
        // body later are placed against those faces.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171481_(-3.0f, -4.0f, -2.5f, 6.0f, 8.0f, 5.0f)
                .m_171514_(64, 0)
                .m_171481_(-2.4f, -3.3f, -2.8f, 4.8f, 6.2f, 0.8f), PartPose.m_171423_(0, 18.5f, 0, 0, 0, 0));
        // Head children built with a zero pose share the head's pivot. They turn and move with
        // every rotation m_6973_ gives the head.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 32)
                .m_171481_(-3.0f, -3.2f, -3.0f, 6.0f, 5.4f, 5.0f)
                .m_171514_(64, 0)
                .m_171481_(-1.7f, -0.2f, -4.0f, 3.4f, 2.2f, 1.8f)
                .m_171514_(112, 0)
                .m_171481_(-0.8f, -0.4f, -4.35f, 1.6f, 0.8f, 0.6f)
                .m_171514_(96, 0)
                .m_171481_(-0.9f, 1.3f, -3.85f, 0.75f, 0.9f, 0.35f)
                .m_171514_(96, 0)
                .m_171481_(0.1f, 1.3f, -3.85f, 0.75f, 0.9f, 0.35f), PartPose.m_171423_(0, 13.5f, -1.3f, 0, 0, 0));
        // eyes and closed_eyes overlap in the same spot. m_6973_ shows exactly one of them per
        // frame, which is how blinking works.
        head.m_171599_("eyes", CubeListBuilder.m_171558_()
                .m_171514_(96, 0)
                .m_171481_(-2.65f, -2.3f, -3.2f, 1.3f, 1.5f, 0.4f)
                .m_171514_(104, 0)
                .m_171481_(-2.42f, -2.1f, -3.45f, 0.8f, 1.1f, 0.28f)
                .m_171514_(96, 0)
                .m_171481_(-2.3f, -2.05f, -3.62f, 0.23f, 0.28f, 0.12f)
                .m_171514_(96, 0)
                .m_171481_(1.35f, -2.3f, -3.2f, 1.3f, 1.5f, 0.4f)
                .m_171514_(104, 0)
                .m_171481_(1.58f, -2.1f, -3.45f, 0.8f, 1.1f, 0.28f)
                .m_171514_(96, 0)
                .m_171481_(1.7f, -2.05f, -3.62f, 0.23f, 0.28f, 0.12f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        head.m_171599_("closed_eyes", CubeListBuilder.m_171558_()
                .m_171514_(104, 0)
                .m_171481_(-2.6f, -1.55f, -3.26f, 1.2f, 0.16f, 0.13f)
                .m_171514_(104, 0)
                .m_171481_(1.4f, -1.55f, -3.26f, 1.2f, 0.16f, 0.13f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));

        // Each ear pivots at y -2.8 on top of the head, so a roll on the ear swings it from its
        // base. The tuft is a child of the ear and so follows the ear's twitch.
        PartDefinition leftEar = head.m_171599_("left_ear", CubeListBuilder.m_171558_()
                .m_171514_(0, 52)
                .m_171481_(-0.7f, -2.7f, -0.55f, 1.4f, 3.0f, 1.2f)
                .m_171514_(96, 16)
                .m_171481_(-0.4f, -2.2f, -0.65f, 0.8f, 1.9f, 0.3f), PartPose.m_171423_(-2.15f, -2.8f, 0, 0, 0, 0));
        leftEar.m_171599_("left_tuft", CubeListBuilder.m_171558_()
                .m_171514_(32, 0)
                .m_171481_(-0.45f, -1.3f, -0.35f, 0.9f, 1.5f, 0.8f), PartPose.m_171423_(0, -2.6f, 0, 0, 0, 0));

        PartDefinition rightEar = head.m_171599_("right_ear", CubeListBuilder.m_171558_()
                .m_171514_(0, 52)
                .m_171481_(-0.7f, -2.7f, -0.55f, 1.4f, 3.0f, 1.2f)
                .m_171514_(96, 16)
                .m_171481_(-0.4f, -2.2f, -0.65f, 0.8f, 1.9f, 0.3f), PartPose.m_171423_(2.15f, -2.8f, 0, 0, 0, 0));
        rightEar.m_171599_("right_tuft", CubeListBuilder.m_171558_()
                .m_171514_(32, 0)
                .m_171481_(-0.45f, -1.3f, -0.35f, 0.9f, 1.5f, 0.8f), PartPose.m_171423_(0, -2.6f, 0, 0, 0, 0));

        head.m_171599_("cheeks", CubeListBuilder.m_171558_()
                .m_171514_(64, 0)
                .m_171481_(-2.3f, -0.1f, -3.38f, 1.1f, 1.25f, 0.8f)
                .m_171514_(64, 0)
                .m_171481_(1.2f, -0.1f, -3.38f, 1.1f, 1.25f, 0.8f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // The left and right whisker sets mirror each other. Their boxes grow toward -x and +x
        // from pivots at x -1.2 and 1.2, and their angles have opposite signs.
        head.m_171599_("left_whiskers", CubeListBuilder.m_171558_()
                .m_171514_(96, 0)
                .m_171481_(-2.2f, -0.22f, -0.15f, 2.2f, 0.07f, 0.07f)
                .m_171514_(96, 0)
                .m_171481_(-2.2f, 0, 0, 2.2f, 0.07f, 0.07f)
                .m_171514_(96, 0)
                .m_171481_(-2.2f, 0.22f, 0.13f, 2.2f, 0.07f, 0.07f), PartPose.m_171423_(-1.2f, 0.25f, -4.1f, 0, -0.1f, -0.08f));
        head.m_171599_("right_whiskers", CubeListBuilder.m_171558_()
                .m_171514_(96, 0)
                .m_171481_(0, -0.22f, -0.15f, 2.2f, 0.07f, 0.07f)
                .m_171514_(96, 0)
                .m_171481_(0, 0, 0, 2.2f, 0.07f, 0.07f)
                .m_171514_(96, 0)
                .m_171481_(0, 0.22f, 0.13f, 2.2f, 0.07f, 0.07f), PartPose.m_171423_(1.2f, 0.25f, -4.1f, 0, 0.1f, 0.08f));

        // The arms and legs are mirrored pairs: the left side uses a negative x pivot (-3.1 for
        // arms, -2.3 for legs) and the right side the positive value.
        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(64, 32)
                .m_171481_(-0.85f, -0.5f, -0.8f, 1.7f, 4.0f, 1.8f)
                .m_171514_(64, 32)
                .m_171481_(-0.9f, 2.7f, -1.4f, 1.8f, 1.3f, 2.3f)
                .m_171514_(112, 0)
                .m_171481_(-0.58f, 3.7f, -1.7f, 0.16f, 0.16f, 0.5f)
                .m_171514_(112, 0)
                .m_171481_(-0.08f, 3.7f, -1.7f, 0.16f, 0.16f, 0.5f)
                .m_171514_(112, 0)
                .m_171481_(0.42f, 3.7f, -1.7f, 0.16f, 0.16f, 0.5f), PartPose.m_171423_(-3.1f, 17.0f, -1.5f, 0, 0, 0));
        PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171481_(-1.5f, -1.7f, -0.8f, 3.0f, 3.3f, 3.4f)
                .m_171514_(64, 32)
                .m_171481_(-1.3f, 1.3f, -2.5f, 2.6f, 1.4f, 4.8f)
                .m_171514_(112, 0)
                .m_171481_(-0.75f, 2.2f, -2.9f, 0.2f, 0.18f, 0.55f)
                .m_171514_(112, 0)
                .m_171481_(-0.1f, 2.2f, -2.9f, 0.2f, 0.18f, 0.55f)
                .m_171514_(112, 0)
                .m_171481_(0.55f, 2.2f, -2.9f, 0.2f, 0.18f, 0.55f), PartPose.m_171423_(-2.3f, 21.0f, 0.7f, 0, 0, 0));
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(64, 32)
                .m_171481_(-0.85f, -0.5f, -0.8f, 1.7f, 4.0f, 1.8f)
                .m_171514_(64, 32)
                .m_171481_(-0.9f, 2.7f, -1.4f, 1.8f, 1.3f, 2.3f)
                .m_171514_(112, 0)
                .m_171481_(-0.58f, 3.7f, -1.7f, 0.16f, 0.16f, 0.5f)
                .m_171514_(112, 0)
                .m_171481_(-0.08f, 3.7f, -1.7f, 0.16f, 0.16f, 0.5f)
                .m_171514_(112, 0)
                .m_171481_(0.42f, 3.7f, -1.7f, 0.16f, 0.16f, 0.5f), PartPose.m_171423_(3.1f, 17.0f, -1.5f, 0, 0, 0));
        PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171481_(-1.5f, -1.7f, -0.8f, 3.0f, 3.3f, 3.4f)
                .m_171514_(64, 32)
                .m_171481_(-1.3f, 1.3f, -2.5f, 2.6f, 1.4f, 4.8f)
                .m_171514_(112, 0)
                .m_171481_(-0.75f, 2.2f, -2.9f, 0.2f, 0.18f, 0.55f)
                .m_171514_(112, 0)
                .m_171481_(-0.1f, 2.2f, -2.9f, 0.2f, 0.18f, 0.55f)
                .m_171514_(112, 0)
                .m_171481_(0.55f, 2.2f, -2.9f, 0.2f, 0.18f, 0.55f), PartPose.m_171423_(2.3f, 21.0f, 0.7f, 0, 0, 0));

        // The tail is a chain: tail, then tail_mid, then tail_tip, then tail_curl. Each pose is
        // relative to its parent, so pitching the base swings the whole chain, and m_6973_ adds
        // extra motion at the mid and tip links.
        PartDefinition tail = root.m_171599_("tail", CubeListBuilder.m_171558_()
                .m_171514_(32, 0)
                .m_171481_(-1.7f, -3.4f, -0.2f, 3.4f, 4.0f, 3.4f), PartPose.m_171423_(0, 21.0f, 2.0f, -0.1f, 0, 0));
        PartDefinition tailMid = tail.m_171599_("tail_mid", CubeListBuilder.m_171558_()
                .m_171514_(32, 0)
                .m_171481_(-2.9f, -7.0f, -1.6f, 5.8f, 7.7f, 4.7f), PartPose.m_171423_(0, -2.7f, 2.0f, -0.18f, 0, 0));
        PartDefinition tailTip = tailMid.m_171599_("tail_tip", CubeListBuilder.m_171558_()
                .m_171514_(32, 0)
                .m_171481_(-2.5f, -3.8f, -1.9f, 5.0f, 4.5f, 4.5f), PartPose.m_171423_(0, -6.1f, 0.2f, 0.22f, 0, 0));
        tailTip.m_171599_("tail_curl", CubeListBuilder.m_171558_()
                .m_171514_(32, 0)
                .m_171481_(-1.9f, -1.3f, -2.0f, 3.8f, 2.8f, 3.8f), PartPose.m_171423_(0, -2.6f, -0.9f, 0.38f, 0, 0));

        // The stripes start at z 2.52, just outside the body's back face at 2.5. That keeps them
        // from sharing a plane with the body box.
        body.m_171599_("stripes", CubeListBuilder.m_171558_()
                .m_171514_(104, 0)
                .m_171481_(-2.38f, -3.9f, 2.52f, 0.76f, 7.5f, 0.08f)
                .m_171514_(104, 0)
                .m_171481_(-0.38f, -3.9f, 2.52f, 0.76f, 7.5f, 0.08f)
                .m_171514_(104, 0)
                .m_171481_(1.62f, -3.9f, 2.52f, 0.76f, 7.5f, 0.08f)
                .m_171514_(64, 0)
                .m_171481_(-1.3f, -3.9f, 2.55f, 0.6f, 7.4f, 0.09f)
                .m_171514_(64, 0)
                .m_171481_(0.7f, -3.9f, 2.55f, 0.6f, 7.4f, 0.09f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        head.m_171599_("face_stripes", CubeListBuilder.m_171558_()
                .m_171514_(64, 0)
                .m_171481_(-2.55f, -0.55f, -3.22f, 0.5f, 1.0f, 0.15f)
                .m_171514_(104, 0)
                .m_171481_(-3.08f, -1.2f, -2.3f, 0.16f, 0.45f, 4.5f)
                .m_171514_(64, 0)
                .m_171481_(2.05f, -0.55f, -3.22f, 0.5f, 1.0f, 0.15f)
                .m_171514_(104, 0)
                .m_171481_(2.92f, -1.2f, -2.3f, 0.16f, 0.45f, 4.5f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));

        // The collar is 6.1 wide against the body's 6.0, so it wraps the body by 0.05 on each
        // side.
        body.m_171599_("collar", CubeListBuilder.m_171558_()
                .m_171514_(96, 32)
                .m_171481_(-3.05f, -4.05f, -2.56f, 6.1f, 0.6f, 5.12f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // The acorn hangs from root rather than head, so it does not inherit head rotation.
        // m_6973_ moves it by hand in the poses where it must follow the head.
        root.m_171599_("nibble_acorn", CubeListBuilder.m_171558_()
                .m_171514_(112, 88)
                .m_171481_(-0.75f, -0.2f, -0.5f, 1.5f, 1.7f, 1.3f)
                .m_171514_(96, 88)
                .m_171481_(-0.9f, -0.6f, -0.6f, 1.8f, 0.7f, 1.5f)
                .m_171514_(112, 88)
                .m_171481_(-0.6f, 1.35f, -0.35f, 1.2f, 0.45f, 1.0f)
                .m_171514_(96, 88)
                .m_171481_(-0.15f, -1.12f, -0.15f, 0.3f, 0.6f, 0.3f), PartPose.m_171423_(0, 17.3f, -4.5f, 0, 0, 0));

        // The suit, sleeves, boots and flower all form one costume. m_6973_ shows them only when
        // isSandy() is true.
        body.m_171599_("suit", CubeListBuilder.m_171558_()
                .m_171514_(0, 72)
                .m_171481_(-3.25f, -4.2f, -2.76f, 6.5f, 8.4f, 5.5f)
                .m_171514_(64, 72)
                .m_171481_(-1.8f, -1.8f, -3.0f, 3.6f, 2.5f, 0.3f)
                .m_171514_(96, 48)
                .m_171481_(-2.8f, 2.5f, -3.0f, 5.6f, 0.6f, 0.3f)
                .m_171514_(64, 88)
                .m_171481_(-3.05f, -3.9f, -3.0f, 6.1f, 0.6f, 5.8f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        leftArm.m_171599_("left_sleeve", CubeListBuilder.m_171558_()
                .m_171514_(0, 72)
                .m_171481_(-1.0f, -0.6f, -1.0f, 2.0f, 4.3f, 2.2f)
                .m_171514_(96, 48)
                .m_171481_(-1.1f, 2.5f, -1.1f, 2.2f, 0.55f, 2.4f)
                .m_171514_(0, 72)
                .m_171481_(-1.05f, 3.0f, -1.6f, 2.1f, 1.3f, 2.6f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        leftLeg.m_171599_("left_boot", CubeListBuilder.m_171558_()
                .m_171514_(0, 72)
                .m_171481_(-1.5f, 0.7f, -2.65f, 3.0f, 2.2f, 5.0f)
                .m_171514_(96, 48)
                .m_171481_(-1.55f, 0.65f, -2.7f, 3.1f, 0.55f, 5.1f)
                .m_171514_(104, 0)
                .m_171481_(-1.55f, 2.4f, -2.7f, 3.1f, 0.35f, 5.1f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        rightArm.m_171599_("right_sleeve", CubeListBuilder.m_171558_()
                .m_171514_(0, 72)
                .m_171481_(-1.0f, -0.6f, -1.0f, 2.0f, 4.3f, 2.2f)
                .m_171514_(96, 48)
                .m_171481_(-1.1f, 2.5f, -1.1f, 2.2f, 0.55f, 2.4f)
                .m_171514_(0, 72)
                .m_171481_(-1.05f, 3.0f, -1.6f, 2.1f, 1.3f, 2.6f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        rightLeg.m_171599_("right_boot", CubeListBuilder.m_171558_()
                .m_171514_(0, 72)
                .m_171481_(-1.5f, 0.7f, -2.65f, 3.0f, 2.2f, 5.0f)
                .m_171514_(96, 48)
                .m_171481_(-1.55f, 0.65f, -2.7f, 3.1f, 0.55f, 5.1f)
                .m_171514_(104, 0)
                .m_171481_(-1.55f, 2.4f, -2.7f, 3.1f, 0.35f, 5.1f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // At 9 units wide, the helmet is larger than the head box it surrounds.
        head.m_171599_("helmet", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171481_(-4.5f, -5.6f, -5.3f, 9.0f, 9.0f, 8.7f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        head.m_171599_("flower", CubeListBuilder.m_171558_()
                .m_171514_(96, 64)
                .m_171481_(-0.6f, -1.5f, -0.18f, 1.2f, 1.2f, 0.35f)
                .m_171514_(96, 64)
                .m_171481_(-0.6f, 0.3f, -0.18f, 1.2f, 1.2f, 0.35f)
                .m_171514_(96, 64)
                .m_171481_(-1.5f, -0.6f, -0.18f, 1.2f, 1.2f, 0.35f)
                .m_171514_(96, 64)
                .m_171481_(0.3f, -0.6f, -0.18f, 1.2f, 1.2f, 0.35f)
                .m_171514_(112, 64)
                .m_171481_(-0.45f, -0.45f, -0.45f, 0.9f, 0.9f, 0.4f), PartPose.m_171423_(2.0f, -5.9f, -2.4f, 0, 0, 0));

        head.m_171599_("scrat_snout", CubeListBuilder.m_171558_()
                .m_171514_(64, 0)
                .m_171481_(-1.5f, -0.1f, -6.4f, 3.0f, 1.6f, 3.0f)
                .m_171514_(96, 0)
                .m_171481_(-1.02f, 1.0f, -5.8f, 0.44f, 2.5f, 0.45f)
                .m_171514_(96, 0)
                .m_171481_(0.58f, 1.0f, -5.8f, 0.44f, 2.5f, 0.45f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // The silver coat encloses the body with a 0.02 margin on each side. The pied coat covers
        // only two side patches. At most one of them shows, chosen by coat().
        body.m_171599_("silver_coat", CubeListBuilder.m_171558_()
                .m_171514_(0, 114)
                .m_171481_(-3.02f, -4.02f, -2.52f, 6.04f, 8.04f, 5.04f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        body.m_171599_("pied_coat", CubeListBuilder.m_171558_()
                .m_171514_(0, 116)
                .m_171481_(-3.04f, -2.0f, -2.56f, 2.3f, 4.0f, 5.12f)
                .m_171514_(0, 116)
                .m_171481_(0.9f, 1.0f, -2.56f, 2.2f, 2.8f, 5.12f), PartPose.m_171423_(0, 0, 0, 0, 0, 0));
        // The membranes pivot at the body's sides (x -2.9 and 2.9). Each is made of three strips
        // that narrow from 5.8 to 4.7 to 3.5, with the left strips extending toward -x and the
        // right toward +x.
        body.m_171599_("left_membrane", CubeListBuilder.m_171558_()
                .m_171514_(64, 0)
                .m_171481_(-5.8f, 0, -0.1f, 5.8f, 2.3f, 0.25f)
                .m_171514_(64, 0)
                .m_171481_(-4.7f, 2.3f, -0.1f, 4.7f, 2.3f, 0.25f)
                .m_171514_(64, 0)
                .m_171481_(-3.5f, 4.6f, -0.1f, 3.5f, 2.0f, 0.25f), PartPose.m_171423_(-2.9f, -2.8f, 0, 0, 0, 0));
        body.m_171599_("right_membrane", CubeListBuilder.m_171558_()
                .m_171514_(64, 0)
                .m_171481_(0, 0, -0.1f, 5.8f, 2.3f, 0.25f)
                .m_171514_(64, 0)
                .m_171481_(0, 2.3f, -0.1f, 4.7f, 2.3f, 0.25f)
                .m_171514_(64, 0)
                .m_171481_(0, 4.6f, -0.1f, 3.5f, 2.0f, 0.25f), PartPose.m_171423_(2.9f, -2.8f, 0, 0, 0, 0));
        // Every texture offset used above fits within this 128 by 128 sheet.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Starts from the default pose each time, then layers effects in order. Locomotion, breathing
     * and the tail come first, then species and state overrides. Next come blends weighted by
     * climb, rest and sleep, then visibility toggles, and finally the combat pose. A block placed
     * later overrides the ones before it.
     */
    @Override
    public void m_6973_(RodentEntity e, float swing, float amount, float age, float yaw, float pitch) {
        // Restores every part's default pose and sets all three scale axes to 1. Without this, the
        // += and -= steps below would pile up across frames, and one entity's scaling would leak
        // onto the next.
        root.m_171331_().forEach(part -> {
            part.m_233569_();
            part.f_233555_ = 1;
            part.f_233554_ = 1;
            part.f_233553_ = 1;
        });
        boolean sandy = e.isSandy(), chip = e.kind.chipmunk;
        // partial is the fraction of the age that lies past e.f_19797_, clamped to 0..1. For
        // example, age 100.4 with f_19797_ 100 gives 0.4, which then smooths the rest, sleep and
        // climb weights.
        float partial = Mth.m_14036_(age - e.f_19797_, 0, 1), rest = e.restAmount(partial), sleep = e.sleepAmount(partial), climb = e.climbAmount(partial);
        // moving is amount times 4, clamped to 1 and faded out by rest. For example, amount 0.1
        // with rest 0.5 gives 0.4 × 0.5 = 0.2. fast copies moving only while scurrying and is 0
        // otherwise.
        float moving = Mth.m_14036_(amount * 4, 0, 1) * (1 - rest), fast = e.isScurrying() ? moving : 0;
        // The gait runs 1.7 times swing when fast exceeds 0.2 and 1.25 times otherwise. step is
        // the cosine of the gait scaled by moving, so the limbs stop swinging as movement stops.
        float gait = swing * (fast > .2f ? 1.7f : 1.25f), step = Mth.m_14089_(gait) * moving;
        // Multiplying by .017453292 converts degrees to radians. Head tracking fades out as sleep
        // approaches 1.
        head.f_104204_ = yaw * .017453292f * (1 - sleep);
        head.f_104203_ = pitch * .017453292f * (1 - sleep);
        body.f_104203_ = .88f * moving;
        // These offsets add to the reset defaults, moving the head forward and lower as the body
        // leans into a run.
        head.f_104202_ -= 3.2f * moving;
        head.f_104201_ += 3.6f * moving;
        leftArm.f_104201_ += 2.2f * moving;
        rightArm.f_104201_ += 2.2f * moving;
        leftArm.f_104202_ -= 2 * moving;
        rightArm.f_104202_ -= 2 * moving;
        // The two legs swing in opposite phase, and each arm swings opposite to the leg on its
        // side.
        leftLeg.f_104203_ = step * .8f;
        rightLeg.f_104203_ = -step * .8f;
        leftArm.f_104203_ = -step;
        rightArm.f_104203_ = step;
        if (fast > .05f) {
            // Scurrying gait: limbs swing slightly out of phase and the body bobs with each bound.
            leftLeg.f_104203_ = Mth.m_14089_(gait) * 1.15f * fast;
            rightLeg.f_104203_ = Mth.m_14089_(gait + 0.23f) * 1.15f * fast;
            leftArm.f_104203_ = -Mth.m_14089_(gait + 0.55f) * 1.25f * fast;
            rightArm.f_104203_ = -Mth.m_14089_(gait + 0.72f) * 1.25f * fast;
            // The absolute sine peaks twice per gait cycle, so the root rises twice per cycle, up
            // to 1.1 units at full fast.
            root.f_104201_ -= Math.abs(Mth.m_14031_(gait)) * 1.1f * fast;
            body.f_104203_ += Mth.m_14031_(gait) * .1f * fast;
        }
        // A slow breathing pulse of up to ±0.9% on one body scale axis, fading out as moving
        // rises.
        body.f_233554_ = 1 + Mth.m_14031_(age * .1f) * .009f * (1 - moving);
        tail.f_104203_ -= moving * (.55f + fast * .4f);
        tail.f_104204_ = Mth.m_14031_(age * .065f) * .12f + Mth.m_14031_(gait + .8f) * moving * .13f;
        // The tail sub-parts are looked up by name because the class keeps no fields for them.
        var tailMid = tail.m_171324_("tail_mid"); var tailTip = tailMid.m_171324_("tail_tip");
        tailMid.f_104203_ += Mth.m_14031_(age * .075f + .8f) * .07f;
        tailTip.f_104203_ += Mth.m_14031_(age * .075f + 1.5f) * .1f;
        var leftEar = head.m_171324_("left_ear"); var rightEar = head.m_171324_("right_ear");
        // Adding the entity id shifts each rodent's ear timer, so neighbours don't twitch in sync.
        float earTimer = age * .061f + e.m_19879_();
        // Raising the positive half of the sine to the 18th power leaves it near zero for most of
        // the cycle. A sine of 0.9 gives about 0.15, and only the peak of 1 gives a full twitch.
        float twitch = (float) Math.pow(Math.max(0, Mth.m_14031_(earTimer)), 18) * (1 - sleep);
        // The ears rest rolled outward by 0.12. At the peak of a twitch the left ear adds 0.18 and
        // the right ear 0.12.
        leftEar.f_104205_ = -.12f - twitch * .18f; rightEar.f_104205_ = .12f + twitch * .12f;
        // The idle sniff and head bob apply only when the rodent is almost still and barely
        // resting.
        if (moving < .1f && rest < .1f) { head.f_104203_ += Mth.m_14031_(age * .14f) * .035f; head.f_104202_ -= Math.max(0, Mth.m_14031_(age * .18f)) * .15f; }
        body.m_171324_("stripes").f_104207_ = chip; head.m_171324_("face_stripes").f_104207_ = chip;
        // Ear tufts show only on the RED kind and never with the costume.
        leftEar.m_171324_("left_tuft").f_104207_ = e.kind == Kind.RED && !sandy; rightEar.m_171324_("right_tuft").f_104207_ = e.kind == Kind.RED && !sandy;
        // The chipmunk tail reshape sets the tail pitch outright, so the pitch subtracted from the
        // tail earlier has no effect for chipmunks.
        if (chip) { tail.f_233553_ = .43f; tail.f_233554_ = .72f; tail.f_233555_ = .65f; tail.f_104203_ = -.8f - moving * .3f; leftEar.f_233554_ = .6f; rightEar.f_233554_ = .6f; }
        boolean flying = e.kind == Kind.FLYING;
        // The membranes show only on the FLYING kind without the costume. Their scale axis is full
        // while gliding, 0.08 while on the ground and 0.45 otherwise.
        for (String m : new String[]{"left_membrane", "right_membrane"}) { var part = body.m_171324_(m); part.f_104207_ = flying && !sandy; part.f_233553_ = e.isGliding() ? 1 : e.m_20096_() ? .08f : .45f; }
        head.m_171324_("scrat_snout").f_104207_ = e.isScrat();
        body.m_171324_("silver_coat").f_104207_ = e.coat() == 1 && !sandy && !e.isScrat(); body.m_171324_("pied_coat").f_104207_ = e.coat() == 2 && !sandy && !e.isScrat();
        if (e.isPregnant()) { body.f_233553_ = 1.1f; body.f_233555_ = 1.08f; }
        // This block runs after the chipmunk block, so its tail scale and pitch take over whenever
        // both apply.
        if (flying) { rightEar.f_233554_ = .55f; leftEar.f_233554_ = .55f; tail.f_233553_ = .75f; tail.f_233555_ = .38f; tail.f_104203_ = -.9f - moving * .4f; var eyes = head.m_171324_("eyes"); eyes.f_233554_ = 1.12f; eyes.f_233553_ = 1.12f; }
        if (e.isAlarmed()) { tail.f_104204_ += Mth.m_14031_(age * .65f) * .42f; tail.f_104203_ -= .12f; }
        if (e.restState() == RodentEntity.DIGGING) { leftArm.f_104203_ = -1.4f + Mth.m_14031_(age * .9f) * .7f; rightArm.f_104203_ = -1.4f - Mth.m_14031_(age * .9f) * .7f; body.f_104203_ = .8f; }
        // While gliding, the body pitches a quarter turn (π/2) and the head is placed at fixed
        // coordinates. The limbs spread outward and the tail lies flat.
        if (e.isGliding()) { body.f_104203_ = 1.5707964f; head.f_104201_ = 18f; head.f_104202_ = -4f; head.f_104203_ = 0f; leftArm.f_104203_ = rightArm.f_104203_ = -1.5f; leftArm.f_104205_ = -1.3f; rightArm.f_104205_ = 1.3f; leftLeg.f_104205_ = -.8f; rightLeg.f_104205_ = .8f; tail.f_104203_ = -1.5707964f; }
        // Arms raise to hold a carried item, except for chipmunks, whose cheeks swell instead, and
        // except while gliding.
        if (!e.carried().m_41619_() && !chip && !e.isGliding()) { leftArm.f_104203_ = rightArm.f_104203_ = -1.35f; leftArm.f_104205_ = -.45f; rightArm.f_104205_ = .45f; }
        // Cheek scale grows with the carried stack's count. A count of 4 gives 1 + 4 × 0.13 = 1.52
        // on one axis and 1 + 4 × 0.17 = 1.68 on the other.
        if (chip) { head.m_171324_("cheeks").f_233553_ = 1 + e.carried().m_41613_() * .13f; head.m_171324_("cheeks").f_233555_ = 1 + e.carried().m_41613_() * .17f; }
        if (e.m_20159_()) { leftArm.f_104203_ = rightArm.f_104203_ = -.7f; leftLeg.f_104203_ = rightLeg.f_104203_ = -.6f; tail.f_104203_ = -.3f; }
        // Scales the head evenly by 1.12 on all three axes.
        if (e.m_6162_()) head.f_233555_ = head.f_233554_ = head.f_233553_ = 1.12f;
        if (e.m_21825_()) { body.f_104201_ += 1; head.f_104201_ += 1; leftLeg.f_104203_ = rightLeg.f_104203_ = -.35f; leftArm.f_104203_ = rightArm.f_104203_ = -.5f; }
        if (e.restState() == RodentEntity.LOOKOUT) { body.f_104201_ -= .5f; head.f_104201_ -= .7f; head.f_104204_ += Mth.m_14031_(age * .06f) * .35f; leftArm.f_104203_ = rightArm.f_104203_ = -.8f; tail.f_104204_ += Mth.m_14031_(age * .12f) * .2f; }
        // GROOMING, LOOKOUT and DIGGING each set their own arm poses. Any later block that
        // touches the arms (nibbling, climbing, resting, sleeping) overrides them.
        if (e.restState() == RodentEntity.GROOMING) {
            // raised arms rub back and forth in opposite directions
            float reach = Mth.m_14031_(age * .7f) * .28f;
            // Both arms start from -1.90 and move by reach in opposite directions, so the two paws
            // rub against each other.
            leftArm.f_104203_ = -1.90f + reach; rightArm.f_104203_ = -1.90f - reach;
            leftArm.f_104205_ = -.4f; rightArm.f_104205_ = .4f;
            head.f_104203_ += .25f;
        }
        // The nibble pose runs after grooming, so it replaces grooming's arm angles whenever both
        // are active.
        if (e.nibbleTicks() > 0) {
            float chew = Mth.m_14031_(age * 1.7f) * .08f;
            leftArm.f_104203_ = -1.35f + chew; rightArm.f_104203_ = -1.35f - chew;
            leftArm.f_104205_ = -.45f; rightArm.f_104205_ = .45f;
            head.f_104203_ += .15f + chew;
        }
        // Each climb line blends from the value computed so far toward a fixed climbing target,
        // weighted by climb. For example, at climb 0.5 a head y of 13.5 moves halfway to 13,
        // giving 13.25.
        if (climb > 0) {
            // grip follows swing rather than age, so the paws alternate only as distance is
            // covered.
            float grip = Mth.m_14031_(swing * 2.1f) * .55f;
            body.f_104203_ = Mth.m_14179_(climb, body.f_104203_, -.16f); head.f_104201_ = Mth.m_14179_(climb, head.f_104201_, 13); head.f_104202_ = Mth.m_14179_(climb, head.f_104202_, -1.6f); head.f_104203_ = Mth.m_14179_(climb, head.f_104203_, -.2f); head.f_104204_ *= 1 - climb;
            leftArm.f_104201_ = Mth.m_14179_(climb, leftArm.f_104201_, 16); rightArm.f_104201_ = Mth.m_14179_(climb, rightArm.f_104201_, 16);
            leftArm.f_104203_ = Mth.m_14179_(climb, leftArm.f_104203_, -2.25f + grip); rightArm.f_104203_ = Mth.m_14179_(climb, rightArm.f_104203_, -2.25f - grip);
            leftLeg.f_104203_ = Mth.m_14179_(climb, leftLeg.f_104203_, .2f - grip); rightLeg.f_104203_ = Mth.m_14179_(climb, rightLeg.f_104203_, .2f + grip);
            tail.f_104203_ = Mth.m_14179_(climb, tail.f_104203_, -.6f); root.f_104205_ = grip * .04f * climb;
        }
        // Rest blends the body, head and limbs toward a low sitting pose, weighted by rest. At
        // rest 1 every target is reached exactly.
        if (rest > 0) { body.f_104201_ = Mth.m_14179_(rest, body.f_104201_, 20); body.f_104203_ = Mth.m_14179_(rest, body.f_104203_, .65f); head.f_104201_ = Mth.m_14179_(rest, head.f_104201_, 17.5f); head.f_104202_ = Mth.m_14179_(rest, head.f_104202_, -3); leftArm.f_104201_ = Mth.m_14179_(rest, leftArm.f_104201_, 21); rightArm.f_104201_ = Mth.m_14179_(rest, rightArm.f_104201_, 21); leftArm.f_104203_ = Mth.m_14179_(rest, leftArm.f_104203_, -.7f); rightArm.f_104203_ = Mth.m_14179_(rest, rightArm.f_104203_, -.7f); leftLeg.f_104203_ = Mth.m_14179_(rest, leftLeg.f_104203_, -.45f); rightLeg.f_104203_ = Mth.m_14179_(rest, rightLeg.f_104203_, -.45f); }
        if (sleep > 0) {
            // curled up: body tipped forward, head lowered and tilted, tail wrapped around
            body.f_104203_ = Mth.m_14179_(sleep, body.f_104203_, 1.12f); body.f_104205_ = .12f * sleep;
            head.f_104201_ = Mth.m_14179_(sleep, head.f_104201_, 20); head.f_104202_ = Mth.m_14179_(sleep, head.f_104202_, -2.5f);
            head.f_104203_ = Mth.m_14179_(sleep, head.f_104203_, .38f); head.f_104205_ = -.24f * sleep; head.f_104204_ = .25f * sleep;
            leftArm.f_104203_ = Mth.m_14179_(sleep, leftArm.f_104203_, -1.3f); rightArm.f_104203_ = Mth.m_14179_(sleep, rightArm.f_104203_, -1.3f);
            leftArm.f_104205_ = -.3f * sleep; rightArm.f_104205_ = .3f * sleep;
            tail.f_104205_ = 1.25f * sleep; tail.f_104203_ = Mth.m_14179_(sleep, tail.f_104203_, -.48f); tail.f_104204_ = Mth.m_14179_(sleep, tail.f_104204_, -.4f);
            tailMid.f_104203_ = Mth.m_14179_(sleep, tailMid.f_104203_, .36f); tailTip.f_104203_ = Mth.m_14179_(sleep, tailTip.f_104203_, .75f);
        }
        // Eyes stay closed once sleep passes 0.35. Otherwise they close for 4 of every 140 ticks,
        // offset by id × 17. An id of 3, for example, shifts each rodent's blink by 51 ticks.
        boolean blink = sleep > .35f || ((e.f_19797_ + e.m_19879_() * 17) % 140) < 4;
        head.m_171324_("eyes").f_104207_ = !blink; head.m_171324_("closed_eyes").f_104207_ = blink;
        // The costume parts follow isSandy(), and the helmet is hidden on every frame.
        body.m_171324_("suit").f_104207_ = sandy; head.m_171324_("flower").f_104207_ = sandy; helmet.f_104207_ = false;
        // The acorn shows while nibbling, or while a non-chipmunk carries an item.
        root.m_171324_("nibble_acorn").f_104207_ = e.nibbleTicks() > 0 || (!e.carried().m_41619_() && !chip);
        // In these two states the acorn is placed 1.5 lower than the head and 4 in front of it.
        // This uses the head position already computed above, so this step must stay after the
        // climb, rest and sleep blends.
        if (e.isGliding() || e.m_6147_()) { root.m_171324_("nibble_acorn").f_104201_ = head.f_104201_ + 1.5f; root.m_171324_("nibble_acorn").f_104202_ = head.f_104202_ - 4; }
        // The collar shows when m_21824_() is true, unless the costume is on.
        body.m_171324_("collar").f_104207_ = e.m_21824_() && !sandy;
        leftArm.m_171324_("left_sleeve").f_104207_ = sandy; rightArm.m_171324_("right_sleeve").f_104207_ = sandy; leftLeg.m_171324_("left_boot").f_104207_ = sandy; rightLeg.m_171324_("right_boot").f_104207_ = sandy;
        // Runs last, so the combat pose can override any value set above.
        RodentCombatPose.apply(root, e, age);
    }

    /**
     * Draws the whole tree from root. Parts whose visibility was turned off in m_6973_ are left
     * out of the drawing.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        root.m_104306_(pose, buffer, light, overlay, r, g, b, a);
    }
}
