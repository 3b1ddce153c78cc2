/*
 * Builds and animates a four-legged body that is drawn either as an elephant with short tusks or
 * as a furred mammoth with curled tusks, chosen per entity on each call. getTexturedModelData
 * describes a tree of named parts under a single "animal" part on a 192 by 128 texture. The
 * constructor looks the same names up in the baked tree, so the names in both places must agree.
 * method_2819 runs before drawing and rewrites scale, visibility, offsets and rotations from the
 * entity's flags, limb swing, age and head angles. method_2828 then draws the animal part, which
 * carries every other part with it.
 */
package com.selsaria.phenotype.client.model;

import com.selsaria.phenotype.client.animation.CreatureMotion;
import com.selsaria.phenotype.entity.AbstractProboscideanEntity;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

public final class ProboscideanEntityModel<T extends AbstractProboscideanEntity> extends class_583<T> {
    /**
     * Layer key under which getTexturedModelData is expected to be registered and from which the
     * root passed to the constructor is baked.
     */
    public static final class_5601 LAYER = new class_5601(new class_2960("genome_phenotype", "proboscidean"), "main");

    /**
     * Material codes read only by addMaterialBox to choose a texture origin: skin starts at u 0,
     * ivory at u 168.
     */
    private static final int SKIN = 0;
    private static final int IVORY = 1;
    /**
     * Equals pi / 180 and turns the head angles, which arrive in degrees, into radians before they
     * are clamped.
     */
    private static final float DEG_TO_RAD = 0.017453292F;

    private final class_630 animal;
    private final class_630 body;
    private final class_630 head;
    private final class_630 trunkBase;
    private final class_630 trunkMid;
    private final class_630 trunkTip;
    private final class_630 tailBase;
    private final class_630 tailMid;
    private final class_630 tailTip;
    private final class_630 legFrontLeft;
    private final class_630 legFrontRight;
    private final class_630 legBackLeft;
    private final class_630 legBackRight;
    private final class_630 elephantEarLeft;
    private final class_630 elephantEarRight;
    private final class_630 mammothEarLeft;
    private final class_630 mammothEarRight;
    private final class_630 elephantTusks;
    private final class_630 mammothTusks;
    private final class_630 mammothFur;
    private final class_630 mammothHeadFur;
    private final class_630 mammothTailFur;
    private final class_630 eyelidLeft;
    private final class_630 eyelidRight;

    /**
     * Each lookup walks the same parent chain that getTexturedModelData built, for example head,
     * then trunk_base, then trunk_mid, then trunk_tip, so a part renamed or moved there must be
     * changed here too.
     */
    public ProboscideanEntityModel(class_630 root) {
        this.animal = root.method_32086("animal");
        this.body = this.animal.method_32086("body");
        this.head = this.animal.method_32086("head");
        this.trunkBase = this.head.method_32086("trunk_base");
        this.trunkMid = this.trunkBase.method_32086("trunk_mid");
        this.trunkTip = this.trunkMid.method_32086("trunk_tip");
        this.tailBase = this.animal.method_32086("tail_base");
        this.tailMid = this.tailBase.method_32086("tail_mid");
        this.tailTip = this.tailMid.method_32086("tail_tip");
        this.legFrontLeft = this.animal.method_32086("leg_front_left");
        this.legFrontRight = this.animal.method_32086("leg_front_right");
        this.legBackLeft = this.animal.method_32086("leg_back_left");
        this.legBackRight = this.animal.method_32086("leg_back_right");
        this.elephantEarLeft = this.head.method_32086("elephant_ear_left");
        this.elephantEarRight = this.head.method_32086("elephant_ear_right");
        this.mammothEarLeft = this.head.method_32086("mammoth_ear_left");
        this.mammothEarRight = this.head.method_32086("mammoth_ear_right");
        this.elephantTusks = this.head.method_32086("elephant_tusks");
        this.mammothTusks = this.head.method_32086("mammoth_tusks");
        this.mammothFur = this.animal.method_32086("mammoth_fur");
        this.mammothHeadFur = this.head.method_32086("mammoth_head_fur");
        this.mammothTailFur = this.tailTip.method_32086("mammoth_tail_fur");
        this.eyelidLeft = this.head.method_32086("eyelid_left");
        this.eyelidRight = this.head.method_32086("eyelid_right");
    }

    /**
     * The order of the steps matters: head must exist before ears, trunk and tusks are attached to
     * it, and addTail returns tail_tip so the tail fur can hang from it.
     */
    public static class_5607 getTexturedModelData() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5610 animal = root.method_32117("animal", class_5606.method_32108(), class_5603.field_27701);
        class_5610 body = animal.method_32117("body", class_5606.method_32108(), class_5603.field_27701);
        addBody(body);
        // The head pivot sits 19 units forward and 4 up from the animal origin, and every head
        // feature below is placed relative to it.
        class_5610 head = animal.method_32117("head", class_5606.method_32108(), class_5603.method_32090(0.0F, -4.0F, -19.0F));
        addHead(head);
        addEars(head);
        addEyesAndFace(head);
        addTrunk(head);
        addTusks(head);
        addLeg(animal, "leg_front_left", -10.0F, -8.0F);
        addLeg(animal, "leg_front_right", 10.0F, -8.0F);
        addLeg(animal, "leg_back_left", -10.0F, 16.0F);
        addLeg(animal, "leg_back_right", 10.0F, 16.0F);
        class_5610 tailTip = addTail(animal);
        addMammothFur(animal);
        addMammothHeadFur(head);
        addMammothTailFur(tailTip);
        // 192 by 128 is the texture size that all the UV origins used here must fit inside,
        // including the ivory origin at u 168.
        return class_5607.method_32110(data, 192, 128);
    }

    private static void addBody(class_5610 body) {
        skinVolume(body, "torso", -16.0F, -11.0F, -14.0F, 32.0F, 19.0F, 38.0F);
    }

    private static void addHead(class_5610 head) {
        skinVolumeAt(head, "skull", -11.0F, -19.0F, -13.0F, 22.0F, 18.0F, 20.0F, 32, 64);
        skinVolumeAt(head, "muzzle", -7.0F, -5.0F, -17.0F, 14.0F, 7.0F, 5.0F, 120, 64);
    }

    /**
     * The two sets of ears are built side by side and sit on pivots 12 units out from the centre.
     * Each box extends away from the head: the left box spans x from -8 to 0 and the right from 0
     * to 8. Only one set is shown per entity.
     */
    private static void addEars(class_5610 head) {
        class_5610 elephantLeft = head.method_32117("elephant_ear_left", class_5606.method_32108(), class_5603.method_32090(-12.0F, -8.0F, -1.0F));
        class_5610 elephantRight = head.method_32117("elephant_ear_right", class_5606.method_32108(), class_5603.method_32090(12.0F, -8.0F, -1.0F));
        skinVolumeAt(elephantLeft, "skin_outer", -8.0F, -10.5F, -1.25F, 8.0F, 19.0F, 2.5F, 120, 0);
        skinVolumeAt(elephantRight, "skin_outer", 0.0F, -10.5F, -1.25F, 8.0F, 19.0F, 2.5F, 120, 0);
        class_5610 mammothLeft = head.method_32117("mammoth_ear_left", class_5606.method_32108(), class_5603.method_32090(-12.0F, -6.0F, -1.0F));
        class_5610 mammothRight = head.method_32117("mammoth_ear_right", class_5606.method_32108(), class_5603.method_32090(12.0F, -6.0F, -1.0F));
        skinVolumeAt(mammothLeft, "skin_outer", -5.5F, -6.5F, -1.25F, 5.5F, 11.0F, 2.5F, 120, 0);
        skinVolumeAt(mammothRight, "skin_outer", 0.0F, -6.5F, -1.25F, 5.5F, 11.0F, 2.5F, 120, 0);
    }

    /**
     * The eyelids have no boxes and exist only as named parts, so the constructor can find them
     * and the blink can toggle them.
     */
    private static void addEyesAndFace(class_5610 head) {
        head.method_32117("eyelid_left", class_5606.method_32108(), class_5603.field_27701);
        head.method_32117("eyelid_right", class_5606.method_32108(), class_5603.field_27701);
    }

    private static void addTrunk(class_5610 head) {
        class_5610 base = head.method_32117("trunk_base", class_5606.method_32108(), class_5603.method_32090(0.0F, -2.0F, -14.0F));
        skinVolume(base, "main", -5.0F, 0.0F, -4.0F, 10.0F, 9.0F, 8.0F);
        class_5610 mid = base.method_32117("trunk_mid", class_5606.method_32108(), class_5603.method_32090(0.0F, 9.0F, -1.0F));
        skinVolume(mid, "main", -4.0F, 0.0F, -4.0F, 8.0F, 9.0F, 8.0F);
        class_5610 tip = mid.method_32117("trunk_tip", class_5606.method_32108(), class_5603.method_32090(0.0F, 9.0F, 0.0F));
        skinVolume(tip, "main", -3.0F, 0.0F, -4.0F, 6.0F, 6.0F, 7.0F);
    }

    /**
     * Both tusk sets are always built under zero-offset holders, so the animation can show exactly
     * one set by switching a single part.
     */
    private static void addTusks(class_5610 head) {
        class_5610 elephant = head.method_32117("elephant_tusks", class_5606.method_32108(), class_5603.field_27701);
        addTusk(elephant, "left", -9.0F, -7.0F, -16.0F, -1.0F, false);
        addTusk(elephant, "right", 9.0F, -7.0F, -16.0F, 1.0F, false);

        class_5610 mammoth = head.method_32117("mammoth_tusks", class_5606.method_32108(), class_5603.field_27701);
        addTusk(mammoth, "left", -10.0F, -6.0F, -17.0F, -1.0F, true);
        addTusk(mammoth, "right", 10.0F, -6.0F, -17.0F, 1.0F, true);
    }

    /**
     * Each tusk is a chain of child segments, so the pitches add up. An elephant tusk bends down
     * by -0.10 - 0.38 = -0.48 radians. A mammoth tusk adds a tip and a curl, for a total of -0.10
     * - 0.46 - 0.60 - 0.62 = -1.78 radians. direction is -1 or +1 and mirrors every yaw between
     * the sides.
     */
    private static void addTusk(class_5610 parent, String side, float x, float y, float z, float direction, boolean mammoth) {
        float spread = mammoth ? 0.30F : 0.18F;
        // The base yaw splays the tusk outward. For the left mammoth tusk it is -1 × 0.30 = -0.30
        // radians, and for the left elephant tusk it is -0.18.
        class_5610 base = parent.method_32117(side + "_base", class_5606.method_32108(), class_5603.method_32091(x, y, z, -0.10F, direction * spread, 0.0F));
        ivoryVolume(base, "ivory", -1.5F, 0.0F, -4.0F, 3.0F, 4.0F, 5.0F);

        class_5610 mid = base.method_32117(side + "_mid", class_5606.method_32108(), class_5603.method_32091(0.0F, 3.0F, -3.0F, mammoth ? -0.46F : -0.38F, direction * 0.08F, 0.0F));
        ivoryVolume(mid, "ivory", -1.25F, 0.0F, -3.75F, 2.5F, 4.0F, 5.0F);

        if (mammoth) {
            class_5610 tip = mid.method_32117(side + "_tip", class_5606.method_32108(), class_5603.method_32091(0.0F, 3.0F, -2.75F, -0.60F, direction * 0.05F, 0.0F));
            ivoryVolume(tip, "ivory", -1.0F, 0.0F, -3.0F, 2.0F, 4.0F, 4.0F);

            // The curl's yaw has the opposite sign to the earlier segments, so the end of the tusk
            // turns back toward the centre.
            class_5610 curl = tip.method_32117(side + "_curl", class_5606.method_32108(), class_5603.method_32091(0.0F, 2.5F, -2.5F, -0.62F, direction * -0.05F, 0.0F));
            ivoryVolume(curl, "ivory", -0.85F, 0.0F, -2.5F, 1.7F, 3.0F, 3.0F);
        }
    }

    /**
     * The upper leg pivots 4 units below the animal origin and is 18 units tall. The foot hangs
     * from it at 16 and is 4 tall, so its sole reaches y 24, the ground line that the scale offset
     * in method_2819 keeps fixed.
     */
    private static void addLeg(class_5610 animal, String name, float x, float z) {
        class_5610 upper = animal.method_32117(name, class_5606.method_32108(), class_5603.method_32090(x, 4.0F, z));
        skinVolume(upper, "leg", -6.0F, 0.0F, -6.0F, 12.0F, 18.0F, 12.0F);
        class_5610 foot = upper.method_32117("foot", class_5606.method_32108(), class_5603.method_32090(0.0F, 16.0F, -1.0F));
        skinVolume(foot, "foot", -7.0F, 0.0F, -7.0F, 14.0F, 4.0F, 14.0F);
    }

    /**
     * tail_mid has no box of its own. It only adds a joint between base and tip, so the sway can
     * bend the tail at two points.
     */
    private static class_5610 addTail(class_5610 animal) {
        class_5610 base = animal.method_32117("tail_base", class_5606.method_32108(), class_5603.method_32090(0.0F, -5.0F, 23.0F));
        skinVolume(base, "main", -1.0F, 0.0F, 0.0F, 2.0F, 10.0F, 3.0F);
        class_5610 mid = base.method_32117("tail_mid", class_5606.method_32108(), class_5603.method_32090(0.0F, 9.0F, 2.0F));
        class_5610 tip = mid.method_32117("tail_tip", class_5606.method_32108(), class_5603.method_32090(0.0F, 0.0F, 1.0F));
        skinVolume(tip, "tuft", -1.5F, 0.0F, -0.5F, 3.0F, 4.5F, 3.5F);
        return tip;
    }

    private static void addMammothFur(class_5610 animal) {
        class_5610 fur = animal.method_32117("mammoth_fur", class_5606.method_32108(), class_5603.field_27701);
        skinVolume(fur, "shoulder_hump", -13.0F, -19.0F, -8.0F, 26.0F, 4.0F, 18.0F);
        skinVolume(fur, "hump_top", -9.0F, -22.0F, -5.0F, 18.0F, 3.0F, 11.0F);
    }

    private static void addMammothHeadFur(class_5610 head) {
        class_5610 fur = head.method_32117("mammoth_head_fur", class_5606.method_32108(), class_5603.field_27701);
        skinVolume(fur, "forehead", -12.0F, -24.0F, -11.0F, 24.0F, 5.0F, 10.0F);
        skinVolume(fur, "chin_beard", -8.0F, -1.0F, -16.0F, 16.0F, 5.0F, 4.0F);
    }

    /**
     * Like the eyelids, the tail fur is an empty named part, kept only as a visibility target.
     */
    private static void addMammothTailFur(class_5610 tailTip) {
        tailTip.method_32117("mammoth_tail_fur", class_5606.method_32108(), class_5603.field_27701);
    }

    /**
     * Skin boxes all share texture origin 0, 0. Boxes that need their own texture area use
     * skinVolumeAt instead.
     */
    private static void skinVolume(class_5610 parent, String name, float x, float y, float z, float width, float height, float depth) {
        volume(parent, name, 0, x, y, z, width, height, depth, 16.0F);
    }

    private static void skinVolumeAt(class_5610 parent, String name, float x, float y, float z, float width, float height, float depth, int u, int v) {
        parent.method_32117(name, class_5606.method_32108().method_32101(u, v).method_32097(x, y, z, width, height, depth), class_5603.field_27701);
    }

    private static void ivoryVolume(class_5610 parent, String name, float x, float y, float z, float width, float height, float depth) {
        volume(parent, name, 1, x, y, z, width, height, depth, 8.0F);
    }

    private static void volume(class_5610 parent, String name, int material, float x, float y, float z, float width, float height, float depth, float cell) {
        addMaterialBox(parent, name, material, x, y, z, width, height, depth);
    }

    /**
     * The UV origin comes only from the material code. Any code other than IVORY or SKIN falls
     * back to the skin origin, 0, 0.
     */
    private static void addMaterialBox(class_5610 parent, String name, int material, float x, float y, float z, float width, float height, float depth) {
        int u;
        int v;
        switch (material) {
            case IVORY -> {
                u = 168;
                v = 0;
            }
            case SKIN -> {
                u = 0;
                v = 0;
            }
            default -> {
                u = 0;
                v = 0;
            }
        }
        parent.method_32117(name, class_5606.method_32108().method_32101(u, v).method_32097(x, y, z, width, height, depth), class_5603.field_27701);
    }

    /**
     * The model instance is reused, so every animated value is assigned on each call rather than
     * adjusted from the last one. Otherwise an offset or rotation left by one entity or frame
     * would carry over to the next. For example, the fur and tusk values are reset to zero before
     * the enchanted branch may set them.
     */
    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        boolean mammoth = entity.isMammoth();
        boolean enchanted = entity.isEnchanted();
        float scaleY = mammoth ? 1.1F : 1.06F;
        this.animal.field_37938 = mammoth ? 1.04F : 0.90F;
        this.animal.field_37939 = scaleY;
        this.animal.field_37940 = mammoth ? 1.10F : 1.05F;
        this.animal.field_3657 = 0.0F;
        // Scaling happens about the animal pivot, so this offset holds the soles at y 24. For a
        // mammoth, 24 × (1 - 1.1) = -2.4, and 24 × 1.1 - 2.4 = 24. For an elephant the offset is
        // 24 × (1 - 1.06) = -1.44.
        this.animal.field_3656 = 24.0F * (1.0F - scaleY);
        this.animal.field_3655 = 0.0F;
        // Visibility switches between the two forms. The elephant ears and tusks show only when
        // isMammoth is false, and the mammoth ears, tusks and all three fur parts show only when
        // it is true.
        this.elephantEarLeft.field_3665 = this.elephantEarRight.field_3665 = !mammoth;
        this.elephantTusks.field_3665 = !mammoth;
        this.mammothEarLeft.field_3665 = this.mammothEarRight.field_3665 = mammoth;
        this.mammothTusks.field_3665 = mammoth;
        this.mammothFur.field_3665 = mammoth;
        this.mammothHeadFur.field_3665 = mammoth;
        this.mammothTailFur.field_3665 = mammoth;
        this.mammothFur.field_3656 = 0.0F;
        this.mammothHeadFur.field_3656 = 0.0F;
        this.mammothTailFur.field_3656 = 0.0F;
        this.mammothTusks.field_3654 = this.mammothTusks.field_3675 = this.mammothTusks.field_3674 = 0.0F;
        // Every gait term below is multiplied by this factor. When it is zero, the stride, bob,
        // sway and gait-driven trunk and tail terms vanish, and only the idle waves remain.
        float movement = CreatureMotion.activity(limbDistance, 1.10F);
        // The mammoth's lower rate gives a slower gait. A limb angle of 10 gives a phase of 4.7
        // for a mammoth and 5.6 for an elephant.
        float gaitPhase = limbAngle * (mammoth ? 0.47F : 0.56F);
        // The stride is a cosine of the phase, in radians of leg pitch. An enchanted elephant at
        // full movement and cosine 1 swings 0.42 × 1.10 = 0.462 radians.
        float stride = class_3532.method_15362(gaitPhase) * (mammoth ? 0.34F : 0.42F) * (enchanted ? 1.10F : 1.0F) * movement;
        float oppositeStride = -stride;
        // Diagonal legs move together: front-left with back-right, and front-right with back-left
        // in the opposite direction.
        animateLeg(this.legFrontLeft, stride, movement);
        animateLeg(this.legBackRight, stride, movement);
        animateLeg(this.legFrontRight, oppositeStride, movement);
        animateLeg(this.legBackLeft, oppositeStride, movement);
        float idle = class_3532.method_15374(animationProgress * 0.11F);
        // The clamp caps the head turn at 0.45 radians, about 26 degrees. A yaw of 40 degrees
        // becomes 0.698 radians, is clamped to 0.45, and turns the head by 0.45 × 0.55 = 0.2475.
        float turn = class_3532.method_15363(headYaw * DEG_TO_RAD, -0.45F, 0.45F);
        float look = class_3532.method_15363(headPitch * DEG_TO_RAD, -0.25F, 0.25F);
        // The cosine of twice the gait phase bobs the body twice per stride cycle. The bob is
        // added after the scale offset, so the ground line moves by at most 0.06 + 0.14 ×
        // movement.
        float bodyBob = idle * 0.06F + class_3532.method_15362(gaitPhase * 2.0F) * 0.14F * movement;
        this.animal.field_3656 += bodyBob;
        this.body.field_3654 = 0.0F;
        this.body.field_3675 = 0.0F;
        this.body.field_3674 = class_3532.method_15374(gaitPhase + 0.6F) * 0.012F * movement;
        this.head.field_3675 = turn * 0.55F;
        this.head.field_3654 = look * 0.40F + idle * 0.016F;
        this.head.field_3674 = 0.0F;

        // The enchanted sway uses its own wave, driven by the entity's age, so the body and head
        // keep moving even when the entity stands still.
        if (enchanted) {
            // The pulse stays between 0 and 1, so the body fur rises by at most 0.35 units
            // (negative y is up here) and the tail fur drops by at most 0.20.
            float magicPulse = 0.5F + 0.5F * class_3532.method_15374(animationProgress * 0.16F);
            this.body.field_3674 += class_3532.method_15374(animationProgress * 0.16F) * 0.014F;
            this.head.field_3654 += magicPulse * 0.018F;
            this.mammothFur.field_3656 = -magicPulse * 0.35F;
            this.mammothHeadFur.field_3656 = -magicPulse * 0.16F;
            this.mammothTailFur.field_3656 = magicPulse * 0.20F;
            this.mammothTusks.field_3654 = class_3532.method_15374(animationProgress * 0.16F) * 0.018F;
            this.mammothTusks.field_3675 = class_3532.method_15374(animationProgress * 0.13F) * 0.012F;
        }

        // The ears use different frequencies and phases, 0.17 with 0.35 on the left and 0.15 with
        // 1.65 on the right, so they do not flap in step. Standing still, an elephant ear swings
        // by up to 0.095 × 0.55 ≈ 0.052 radians around its resting roll of ∓0.08.
        float earAmplitude = mammoth ? 0.030F : 0.095F;
        float earWaveLeft = class_3532.method_15374(animationProgress * 0.17F + 0.35F);
        float earWaveRight = class_3532.method_15374(animationProgress * 0.15F + 1.65F);
        this.elephantEarLeft.field_3674 = -0.08F - earWaveLeft * earAmplitude * (0.55F + movement);
        this.elephantEarRight.field_3674 = 0.08F + earWaveRight * earAmplitude * (0.55F + movement);
        this.mammothEarLeft.field_3674 = -0.04F - earWaveLeft * earAmplitude;
        this.mammothEarRight.field_3674 = 0.04F + earWaveRight * earAmplitude;
        this.elephantEarLeft.field_3654 = this.elephantEarRight.field_3654 = class_3532.method_15374(gaitPhase) * 0.010F * movement;
        this.mammothEarLeft.field_3654 = this.mammothEarRight.field_3654 = 0.0F;

        // The trunk segments are nested, so their pitches add up. Each lower segment has a larger
        // stride weight (0.050, 0.075, 0.11) and a later wave phase, which lets a swing run down
        // the trunk toward the tip.
        float trunkWave = class_3532.method_15374(animationProgress * (mammoth ? 0.10F : 0.13F));
        float trunkStride = class_3532.method_15374(gaitPhase + 0.55F) * movement;
        this.trunkBase.field_3654 = 0.08F + trunkWave * 0.040F + trunkStride * 0.050F + look * 0.10F;
        // The trunk yaw terms have the opposite sign to the head turn, so the trunk lags slightly
        // behind the head.
        this.trunkBase.field_3675 = -turn * 0.08F;
        this.trunkBase.field_3674 = class_3532.method_15374(animationProgress * 0.13F + 0.30F) * 0.025F * (0.4F + movement);
        this.trunkMid.field_3654 = -0.06F + class_3532.method_15374(animationProgress * 0.12F - 0.72F) * 0.065F + trunkStride * 0.075F;
        this.trunkMid.field_3675 = class_3532.method_15374(animationProgress * 0.11F - 0.45F) * 0.035F - turn * 0.07F;
        this.trunkMid.field_3674 = 0.0F;
        this.trunkTip.field_3654 = 0.08F + class_3532.method_15374(animationProgress * 0.12F - 1.35F) * 0.085F + trunkStride * 0.11F;
        this.trunkTip.field_3675 = class_3532.method_15374(animationProgress * 0.14F - 1.10F) * 0.045F - turn * 0.06F;
        this.trunkTip.field_3674 = 0.0F;

        if (enchanted) {
            // This reads the swing progress from entity.method_6055 with an argument of 0. The
            // sine of progress × pi is 0 at both ends and peaks at 1 when progress is 0.5, where
            // the trunk tip lifts an extra 0.24 radians and the head dips 0.035.
            float attackProgress = entity.method_6055(0.0F);
            float attackWave = class_3532.method_15374(attackProgress * (float) Math.PI);
            this.trunkBase.field_3654 += attackWave * 0.14F;
            this.trunkMid.field_3654 += attackWave * 0.20F;
            this.trunkTip.field_3654 += attackWave * 0.24F;
            this.head.field_3654 -= attackWave * 0.035F;
        }

        // The tail swing grows with movement, from 0.035 to 0.060 radians at full movement. It is
        // scaled by 1.0, 0.95 and 1.20 along the three segments, and each segment also turns
        // against the head.
        float tailWave = class_3532.method_15374(animationProgress * 0.15F + 0.60F) * (0.035F + movement * 0.025F);
        float tailStride = class_3532.method_15374(gaitPhase - 0.80F) * movement * 0.040F;
        this.tailBase.field_3654 = -0.03F + tailStride * 0.14F;
        this.tailBase.field_3675 = tailWave - turn * 0.04F;
        this.tailBase.field_3674 = 0.0F;
        this.tailMid.field_3654 = -0.02F + tailStride * 0.20F;
        this.tailMid.field_3675 = tailWave * 0.95F - turn * 0.05F;
        this.tailMid.field_3674 = 0.0F;
        this.tailTip.field_3654 = tailStride * 0.26F;
        this.tailTip.field_3675 = tailWave * 1.20F - turn * 0.06F;
        this.tailTip.field_3674 = 0.0F;

        // Eyelids show for three ticks out of every 97
        boolean blinking = entity.field_6012 % 97 >= 92 && entity.field_6012 % 97 <= 94;
        // At age 189, 189 % 97 = 92, so both eyelids show. At age 192 the remainder is 95 and they
        // are hidden again.
        this.eyelidLeft.field_3665 = blinking;
        this.eyelidRight.field_3665 = blinking;
    }

    /**
     * The foot is looked up by name on every call. Its rotation is zeroed and its offset is reset
     * to the 0, 16, -1 used when it was built, so only the upper leg's pitch moves the limb.
     */
    private static void animateLeg(class_630 upper, float stride, float movement) {
        class_630 foot = upper.method_32086("foot");
        upper.field_3654 = stride;
        upper.field_3675 = 0.0F;
        upper.field_3674 = 0.0F;
        foot.field_3654 = 0.0F;
        foot.field_3674 = 0.0F;
        foot.field_3675 = 0.0F;
        foot.field_3656 = 16.0F;
        foot.field_3655 = -1.0F;
    }

    /**
     * Only the animal part is drawn, and because it is the sole child of the root, its children
     * draw with it. Hidden parts are switched off by the visibility flags set in method_2819.
     */
    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        this.animal.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
    }
}
