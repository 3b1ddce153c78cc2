/*
 * Builds, poses and draws a many-part model for FlyingWhiteEntity whose optional features are
 * switched on by a trait string. getTexturedModelData registers every part by name as a child of
 * one of two roots, "body" and "head", and the constructor looks the same names up again in a
 * built root and keeps each part in a field. method_2819 sets a few time-driven angles, then gives
 * every part its three values field_37939, field_37940 and field_37938: 1.0 for standard parts,
 * 0.0 for trait parts. It then raises the values that belong to the entity's trait. method_2828
 * draws only the two roots, so what appears is whatever method_2819 last stored on the parts.
 */
package com.selsaria.phenotype.client.model;

import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.google.common.collect.ImmutableList;

import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4592;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * Keeps one field per named part so that method_2819 can set each part's values directly instead
 * of looking parts up by name on every call. The 102 fields, the 102 lookups in the constructor
 * and the 102 registrations in getTexturedModelData correspond one to one. method_2819 assigns all
 * three of field_37939, field_37940 and field_37938 for every one of these fields on each call: 67
 * parts get 1.0 and 35 get 0.0 before the trait switch runs.
 */
public class FlyingWhiteEntityModel extends class_4592<FlyingWhiteEntity> {
    /**
     * The two root parts. Every other field is reached through one of them. They are the only
     * parts method_2828 draws directly, and each is the single entry returned by method_22948
     * (body) or method_22946 (head).
     */
    private final class_630 body;
    private final class_630 head;
    /**
     * Children of head (ears and face pieces) or of body (legs and torso pieces). All of these are
     * reset to 1.0 on each call, though some trait cases in method_2819 then change the ears,
     * tail, body or head.
     */
    private final class_630 leftEar;
    private final class_630 rightEar;
    private final class_630 leftLeg;
    private final class_630 rightLeg;
    /**
     * tail is the only tail-shaped part that method_2819 gives an angle. tailBase, tailMid,
     * tailTip, the two fins and the four long-tail segments get no angle there, only their three
     * values.
     */
    private final class_630 tail;
    private final class_630 neck;
    private final class_630 chest;
    private final class_630 hip;
    private final class_630 upperBody;
    private final class_630 forehead;
    private final class_630 muzzle;
    private final class_630 jaw;
    private final class_630 leftCheek;
    private final class_630 rightCheek;
    private final class_630 leftEarInner;
    private final class_630 rightEarInner;
    private final class_630 leftFrontUpper;
    private final class_630 leftFrontLower;
    private final class_630 leftFrontPaw;
    private final class_630 rightFrontUpper;
    private final class_630 rightFrontLower;
    private final class_630 rightFrontPaw;
    private final class_630 leftBackUpper;
    private final class_630 leftBackLower;
    private final class_630 leftBackPaw;
    private final class_630 rightBackUpper;
    private final class_630 rightBackLower;
    private final class_630 rightBackPaw;
    /**
     * tailBase through the pads stay at 1.0 on every call whatever the trait, because no case in
     * the switch mentions them.
     */
    private final class_630 tailBase;
    private final class_630 tailMid;
    private final class_630 tailTip;
    private final class_630 bodyLeftPlate;
    private final class_630 bodyRightPlate;
    private final class_630 bodyBellyPlate1;
    private final class_630 bodyTopPlate1;
    private final class_630 bodyTopPlate2;
    /**
     * neckJaw sits among body parts in this list but is registered and looked up under head. The
     * same holds for furRuff1 and furRuff2 further down.
     */
    private final class_630 neckJaw;
    private final class_630 chestMuscle;
    private final class_630 hipMuscle;
    private final class_630 headCrown;
    private final class_630 headBrowLeft;
    private final class_630 headBrowRight;
    private final class_630 headChin;
    private final class_630 leftEarBase;
    private final class_630 rightEarBase;
    private final class_630 leftFrontPad;
    private final class_630 rightFrontPad;
    private final class_630 leftBackPad;
    private final class_630 rightBackPad;
    private final class_630 tailFinTop;
    private final class_630 tailFinBottom;
    private final class_630 leftWingMembrane;
    private final class_630 rightWingMembrane;
    private final class_630 spineStripe1;
    private final class_630 spineStripe2;
    /**
     * Fur group. furRuff1 and furRuff2 are children of head and the other six of body. All eight
     * start each call at 0.0, and only the "long_fur" case raises them to 1.0.
     */
    private final class_630 furLayer;
    private final class_630 furTuft1;
    private final class_630 furTuft2;
    private final class_630 furTuft3;
    private final class_630 furTuft4;
    private final class_630 furTuft5;
    private final class_630 furRuff1;
    private final class_630 furRuff2;
    /**
     * Eight horn parts, all children of head. They are 0.0 on every call except when the trait is
     * "horns", which sets all three values of each to 1.0.
     */
    private final class_630 leftHorn;
    private final class_630 rightHorn;
    private final class_630 leftHornBase;
    private final class_630 leftHornMid;
    private final class_630 leftHornTip;
    private final class_630 rightHornBase;
    private final class_630 rightHornMid;
    private final class_630 rightHornTip;
    /**
     * Five head children that are 0.0 unless the trait is "big_head". That case also sets head's
     * own three values to 1.6.
     */
    private final class_630 bigHead;
    private final class_630 bigBrow;
    private final class_630 bigSnout;
    private final class_630 bigCheekLeft;
    private final class_630 bigCheekRight;
    /**
     * Four body children that are 0.0 unless the trait is "long_tail". That case also stretches
     * the separate tail part.
     */
    private final class_630 longTail;
    private final class_630 longTailSeg2;
    private final class_630 longTailSeg3;
    private final class_630 longTailSeg4;
    /**
     * Besides head, body, tail and the ears, these are the only parts method_2819 gives an angle.
     * They stay at 1.0 by default, and the "feathers" case changes two of their three values.
     */
    private final class_630 leftWing;
    private final class_630 rightWing;
    /**
     * Six body children that are 0.0 unless the trait is "shell". That case also reshapes body
     * itself.
     */
    private final class_630 shellLayer;
    private final class_630 shellPlate1;
    private final class_630 shellPlate2;
    private final class_630 shellPlate3;
    private final class_630 shellRimLeft;
    private final class_630 shellRimRight;
    /**
     * Four body children that are 0.0 unless the trait is "glow_markings".
     */
    private final class_630 glowCore;
    private final class_630 glowGem1;
    private final class_630 glowGem2;
    private final class_630 glowGem3;
    /**
     * Eight body children that stay at 1.0 for every trait. The "feathers" case changes only
     * leftWing and rightWing, not these.
     */
    private final class_630 leftWingFeather1;
    private final class_630 leftWingFeather2;
    private final class_630 leftWingFeather3;
    private final class_630 leftWingFeather4;
    private final class_630 rightWingFeather1;
    private final class_630 rightWingFeather2;
    private final class_630 rightWingFeather3;
    private final class_630 rightWingFeather4;

    /**
     * Expects a root built from the layout of getTexturedModelData. Each name passed to
     * method_32086 must match a name registered there under the same parent, "head" or "body",
     * because every statement goes through that parent. Nothing is created here; each field only
     * stores a part taken from root.
     */
    public FlyingWhiteEntityModel(class_630 root) {
        // The two roots are fetched first. Every later line descends exactly one level from one of
        // them, so no field is nested more than two levels below root.
        this.body = root.method_32086("body");
        this.head = root.method_32086("head");
        // To move a part from one parent to the other, change both the parent name used here and
        // whether it is registered on headRoot or bodyRoot in getTexturedModelData. If only one is
        // changed, the lookup names a parent that does not hold the part.
        this.leftEar = root.method_32086("head").method_32086("left_ear");
        this.rightEar = root.method_32086("head").method_32086("right_ear");
        this.leftLeg = root.method_32086("body").method_32086("left_leg");
        this.rightLeg = root.method_32086("body").method_32086("right_leg");
        this.tail = root.method_32086("body").method_32086("tail");
        this.neck = root.method_32086("body").method_32086("neck");
        this.chest = root.method_32086("body").method_32086("chest");
        this.hip = root.method_32086("body").method_32086("hip");
        this.upperBody = root.method_32086("body").method_32086("upper_body");
        this.forehead = root.method_32086("head").method_32086("forehead");
        this.muzzle = root.method_32086("head").method_32086("muzzle");
        this.jaw = root.method_32086("head").method_32086("jaw");
        this.leftCheek = root.method_32086("head").method_32086("left_cheek");
        this.rightCheek = root.method_32086("head").method_32086("right_cheek");
        this.leftEarInner = root.method_32086("head").method_32086("left_ear_inner");
        this.rightEarInner = root.method_32086("head").method_32086("right_ear_inner");
        // The twelve limb pieces are siblings of leftLeg and rightLeg under body, not their
        // children. Any angle given to leftLeg would therefore not carry them along through
        // nesting.
        this.leftFrontUpper = root.method_32086("body").method_32086("left_front_upper");
        this.leftFrontLower = root.method_32086("body").method_32086("left_front_lower");
        this.leftFrontPaw = root.method_32086("body").method_32086("left_front_paw");
        this.rightFrontUpper = root.method_32086("body").method_32086("right_front_upper");
        this.rightFrontLower = root.method_32086("body").method_32086("right_front_lower");
        this.rightFrontPaw = root.method_32086("body").method_32086("right_front_paw");
        this.leftBackUpper = root.method_32086("body").method_32086("left_back_upper");
        this.leftBackLower = root.method_32086("body").method_32086("left_back_lower");
        this.leftBackPaw = root.method_32086("body").method_32086("left_back_paw");
        this.rightBackUpper = root.method_32086("body").method_32086("right_back_upper");
        this.rightBackLower = root.method_32086("body").method_32086("right_back_lower");
        this.rightBackPaw = root.method_32086("body").method_32086("right_back_paw");
        this.tailBase = root.method_32086("body").method_32086("tail_base");
        this.tailMid = root.method_32086("body").method_32086("tail_mid");
        this.tailTip = root.method_32086("body").method_32086("tail_tip");
        this.bodyLeftPlate = root.method_32086("body").method_32086("body_left_plate");
        this.bodyRightPlate = root.method_32086("body").method_32086("body_right_plate");
        this.bodyBellyPlate1 = root.method_32086("body").method_32086("body_belly_plate_1");
        this.bodyTopPlate1 = root.method_32086("body").method_32086("body_top_plate_1");
        this.bodyTopPlate2 = root.method_32086("body").method_32086("body_top_plate_2");
        this.neckJaw = root.method_32086("head").method_32086("neck_jaw");
        this.chestMuscle = root.method_32086("body").method_32086("chest_muscle");
        this.hipMuscle = root.method_32086("body").method_32086("hip_muscle");
        this.headCrown = root.method_32086("head").method_32086("head_crown");
        this.headBrowLeft = root.method_32086("head").method_32086("head_brow_left");
        this.headBrowRight = root.method_32086("head").method_32086("head_brow_right");
        this.headChin = root.method_32086("head").method_32086("head_chin");
        this.leftEarBase = root.method_32086("head").method_32086("left_ear_base");
        this.rightEarBase = root.method_32086("head").method_32086("right_ear_base");
        this.leftFrontPad = root.method_32086("body").method_32086("left_front_pad");
        this.rightFrontPad = root.method_32086("body").method_32086("right_front_pad");
        this.leftBackPad = root.method_32086("body").method_32086("left_back_pad");
        this.rightBackPad = root.method_32086("body").method_32086("right_back_pad");
        this.tailFinTop = root.method_32086("body").method_32086("tail_fin_top");
        this.tailFinBottom = root.method_32086("body").method_32086("tail_fin_bottom");
        // The wing membranes and the wing feathers are siblings of leftWing and rightWing under
        // body. The flap angle method_2819 puts on the wings is not passed to them through
        // nesting.
        this.leftWingMembrane = root.method_32086("body").method_32086("left_wing_membrane");
        this.rightWingMembrane = root.method_32086("body").method_32086("right_wing_membrane");
        this.spineStripe1 = root.method_32086("body").method_32086("spine_stripe_1");
        this.spineStripe2 = root.method_32086("body").method_32086("spine_stripe_2");
        this.furLayer = root.method_32086("body").method_32086("fur_layer");
        this.furTuft1 = root.method_32086("body").method_32086("fur_tuft_1");
        this.furTuft2 = root.method_32086("body").method_32086("fur_tuft_2");
        this.furTuft3 = root.method_32086("body").method_32086("fur_tuft_3");
        this.furTuft4 = root.method_32086("body").method_32086("fur_tuft_4");
        this.furTuft5 = root.method_32086("body").method_32086("fur_tuft_5");
        // From here the head-side trait parts start: ruffs, horns and the big-head set. All of
        // them are fetched through "head".
        this.furRuff1 = root.method_32086("head").method_32086("fur_ruff_1");
        this.furRuff2 = root.method_32086("head").method_32086("fur_ruff_2");
        this.leftHorn = root.method_32086("head").method_32086("left_horn");
        this.rightHorn = root.method_32086("head").method_32086("right_horn");
        this.leftHornBase = root.method_32086("head").method_32086("left_horn_base");
        this.leftHornMid = root.method_32086("head").method_32086("left_horn_mid");
        this.leftHornTip = root.method_32086("head").method_32086("left_horn_tip");
        this.rightHornBase = root.method_32086("head").method_32086("right_horn_base");
        this.rightHornMid = root.method_32086("head").method_32086("right_horn_mid");
        this.rightHornTip = root.method_32086("head").method_32086("right_horn_tip");
        this.bigHead = root.method_32086("head").method_32086("big_head");
        this.bigBrow = root.method_32086("head").method_32086("big_brow");
        this.bigSnout = root.method_32086("head").method_32086("big_snout");
        this.bigCheekLeft = root.method_32086("head").method_32086("big_cheek_left");
        this.bigCheekRight = root.method_32086("head").method_32086("big_cheek_right");
        // The four long-tail segments are separate body children next to tail. Scaling tail in the
        // "long_tail" case does not scale them by nesting; they are switched on individually.
        this.longTail = root.method_32086("body").method_32086("long_tail");
        this.longTailSeg2 = root.method_32086("body").method_32086("long_tail_seg2");
        this.longTailSeg3 = root.method_32086("body").method_32086("long_tail_seg3");
        this.longTailSeg4 = root.method_32086("body").method_32086("long_tail_seg4");
        this.leftWing = root.method_32086("body").method_32086("left_wing");
        this.rightWing = root.method_32086("body").method_32086("right_wing");
        this.shellLayer = root.method_32086("body").method_32086("shell_layer");
        this.shellPlate1 = root.method_32086("body").method_32086("shell_plate_1");
        this.shellPlate2 = root.method_32086("body").method_32086("shell_plate_2");
        this.shellPlate3 = root.method_32086("body").method_32086("shell_plate_3");
        this.shellRimLeft = root.method_32086("body").method_32086("shell_rim_left");
        this.shellRimRight = root.method_32086("body").method_32086("shell_rim_right");
        this.glowCore = root.method_32086("body").method_32086("glow_core");
        this.glowGem1 = root.method_32086("body").method_32086("glow_gem_1");
        this.glowGem2 = root.method_32086("body").method_32086("glow_gem_2");
        this.glowGem3 = root.method_32086("body").method_32086("glow_gem_3");
        // Left feathers are numbered 1 to 4 with increasing first value (6 to 18). Right feathers
        // are numbered the same way with decreasing first value (-10 to -22).
        this.leftWingFeather1 = root.method_32086("body").method_32086("left_wing_feather_1");
        this.leftWingFeather2 = root.method_32086("body").method_32086("left_wing_feather_2");
        this.leftWingFeather3 = root.method_32086("body").method_32086("left_wing_feather_3");
        this.leftWingFeather4 = root.method_32086("body").method_32086("left_wing_feather_4");
        this.rightWingFeather1 = root.method_32086("body").method_32086("right_wing_feather_1");
        this.rightWingFeather2 = root.method_32086("body").method_32086("right_wing_feather_2");
        this.rightWingFeather3 = root.method_32086("body").method_32086("right_wing_feather_3");
        this.rightWingFeather4 = root.method_32086("body").method_32086("right_wing_feather_4");
    }

    /**
     * Builds the layout anew on each call and returns it. Each method_32117 call on a parent
     * returns the new child entry. Only the entries for body and head are kept, because only those
     * two receive children. Every part passes the same class_5603.field_27701 as its last
     * argument. The final call passes 128 and 64, and every pair given to method_32101 stays below
     * them; the largest values used are 56 and 48.
     */
    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();
        // body gets the pair (0, 16) and the six values -5, 3, -4, 10, 14, 8. neck, chest and hip
        // reuse the pair (0, 16). hip repeats body's values with 7 in place of 14.
        class_5610 bodyRoot = root.method_32117("body", class_5606.method_32108().method_32101(0, 16).method_32097(-5.0F, 3.0F, -4.0F, 10.0F, 14.0F, 8.0F), class_5603.field_27701);
        // head gets the pair (0, 0) and the values -4, -4, -8, 8, 8, 8. forehead, head_crown and
        // both brows reuse the pair (0, 0).
        class_5610 headRoot = root.method_32117("head", class_5606.method_32108().method_32101(0, 0).method_32097(-4.0F, -4.0F, -8.0F, 8.0F, 8.0F, 8.0F), class_5603.field_27701);
        // Each right-hand entry's first value equals the negated left first value minus the fourth
        // value. For the ears that is -(-7) - 4 = 3. Every left/right pair in this method keeps
        // this rule, for example the wings: -5 - 16 = -21.
        headRoot.method_32117("left_ear", class_5606.method_32108().method_32101(32, 4).method_32097(-7.0F, -8.0F, -6.0F, 4.0F, 4.0F, 1.0F), class_5603.field_27701);
        headRoot.method_32117("right_ear", class_5606.method_32108().method_32101(32, 4).method_32097(3.0F, -8.0F, -6.0F, 4.0F, 4.0F, 1.0F), class_5603.field_27701);
        // Every leg, paw and pad entry uses the pair (0, 48). Left entries use first value -5 and
        // right entries 2, which fits the pairing rule with fourth value 3: 5 - 3 = 2.
        bodyRoot.method_32117("left_leg", class_5606.method_32108().method_32101(0, 48).method_32097(-5.0F, 15.0F, -4.0F, 3.0F, 3.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("right_leg", class_5606.method_32108().method_32101(0, 48).method_32097(2.0F, 15.0F, -4.0F, 3.0F, 3.0F, 3.0F), class_5603.field_27701);
        // tail and long_tail share the pair (0, 40) and the first three values -2, 14, 4.
        // long_tail's sixth value of 10 is double tail's 5.
        bodyRoot.method_32117("tail", class_5606.method_32108().method_32101(0, 40).method_32097(-2.0F, 14.0F, 4.0F, 4.0F, 4.0F, 5.0F), class_5603.field_27701);
        bodyRoot.method_32117("neck", class_5606.method_32108().method_32101(0, 16).method_32097(-3.0F, 1.0F, -5.0F, 6.0F, 8.0F, 6.0F), class_5603.field_27701);
        bodyRoot.method_32117("chest", class_5606.method_32108().method_32101(0, 16).method_32097(-5.0F, 8.0F, -4.0F, 10.0F, 6.0F, 8.0F), class_5603.field_27701);
        bodyRoot.method_32117("hip", class_5606.method_32108().method_32101(0, 16).method_32097(-5.0F, 3.0F, -4.0F, 10.0F, 7.0F, 8.0F), class_5603.field_27701);
        bodyRoot.method_32117("upper_body", class_5606.method_32108().method_32101(18, 0).method_32097(-4.0F, 3.0F, -3.0F, 8.0F, 7.0F, 6.0F), class_5603.field_27701);
        headRoot.method_32117("forehead", class_5606.method_32108().method_32101(0, 0).method_32097(-4.0F, -4.0F, -8.0F, 8.0F, 3.0F, 4.0F), class_5603.field_27701);
        headRoot.method_32117("muzzle", class_5606.method_32108().method_32101(0, 10).method_32097(-3.0F, -2.0F, -12.0F, 6.0F, 4.0F, 4.0F), class_5603.field_27701);
        headRoot.method_32117("jaw", class_5606.method_32108().method_32101(0, 10).method_32097(-3.0F, 1.0F, -12.0F, 6.0F, 3.0F, 4.0F), class_5603.field_27701);
        headRoot.method_32117("left_cheek", class_5606.method_32108().method_32101(16, 14).method_32097(-5.0F, -3.0F, -6.0F, 1.0F, 5.0F, 2.0F), class_5603.field_27701);
        headRoot.method_32117("right_cheek", class_5606.method_32108().method_32101(16, 14).method_32097(4.0F, -3.0F, -6.0F, 1.0F, 5.0F, 2.0F), class_5603.field_27701);
        headRoot.method_32117("left_ear_inner", class_5606.method_32108().method_32101(32, 4).method_32097(-6.0F, -7.0F, -6.0F, 2.0F, 3.0F, 1.0F), class_5603.field_27701);
        headRoot.method_32117("right_ear_inner", class_5606.method_32108().method_32101(32, 4).method_32097(4.0F, -7.0F, -6.0F, 2.0F, 3.0F, 1.0F), class_5603.field_27701);
        // Front limb entries step the second value 14, 16, 18. lower starts at 14 + 2 = 16, right
        // where upper's fifth value ends. paw starts at 18, one less than 16 + 3 = 19, and paw
        // ends at 18 + 2 = 20, the same as the pads (19 + 1).
        bodyRoot.method_32117("left_front_upper", class_5606.method_32108().method_32101(0, 48).method_32097(-5.0F, 14.0F, -4.0F, 3.0F, 2.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("left_front_lower", class_5606.method_32108().method_32101(0, 48).method_32097(-5.0F, 16.0F, -4.0F, 3.0F, 3.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("left_front_paw", class_5606.method_32108().method_32101(0, 48).method_32097(-5.0F, 18.0F, -5.0F, 3.0F, 2.0F, 4.0F), class_5603.field_27701);
        bodyRoot.method_32117("right_front_upper", class_5606.method_32108().method_32101(0, 48).method_32097(2.0F, 14.0F, -4.0F, 3.0F, 2.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("right_front_lower", class_5606.method_32108().method_32101(0, 48).method_32097(2.0F, 16.0F, -4.0F, 3.0F, 3.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("right_front_paw", class_5606.method_32108().method_32101(0, 48).method_32097(2.0F, 18.0F, -5.0F, 3.0F, 2.0F, 4.0F), class_5603.field_27701);
        // Back limb entries repeat the front second values but use third value 1 instead of -4.
        // Back paws also keep 1, while front paws use -5.
        bodyRoot.method_32117("left_back_upper", class_5606.method_32108().method_32101(0, 48).method_32097(-5.0F, 14.0F, 1.0F, 3.0F, 2.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("left_back_lower", class_5606.method_32108().method_32101(0, 48).method_32097(-5.0F, 16.0F, 1.0F, 3.0F, 3.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("left_back_paw", class_5606.method_32108().method_32101(0, 48).method_32097(-5.0F, 18.0F, 1.0F, 3.0F, 2.0F, 4.0F), class_5603.field_27701);
        bodyRoot.method_32117("right_back_upper", class_5606.method_32108().method_32101(0, 48).method_32097(2.0F, 14.0F, 1.0F, 3.0F, 2.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("right_back_lower", class_5606.method_32108().method_32101(0, 48).method_32097(2.0F, 16.0F, 1.0F, 3.0F, 3.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("right_back_paw", class_5606.method_32108().method_32101(0, 48).method_32097(2.0F, 18.0F, 1.0F, 3.0F, 2.0F, 4.0F), class_5603.field_27701);
        // The short tail chain continues along the third value: tail_base ends at 4 + 3 = 7, where
        // tail_mid starts, and tail_mid ends at 7 + 3 = 10, where tail_tip starts. tail_base's
        // second value is 12, and tail_mid and tail_tip step it down to 11 and 10.
        bodyRoot.method_32117("tail_base", class_5606.method_32108().method_32101(0, 40).method_32097(-2.0F, 12.0F, 4.0F, 4.0F, 3.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("tail_mid", class_5606.method_32108().method_32101(0, 40).method_32097(-1.0F, 11.0F, 7.0F, 2.0F, 3.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("tail_tip", class_5606.method_32108().method_32101(0, 40).method_32097(-1.0F, 10.0F, 10.0F, 2.0F, 3.0F, 3.0F), class_5603.field_27701);
        // body_left_plate and body_right_plate follow the pairing rule with fourth value 1: -(-6)
        // - 1 = 5. body_top_plate_2 repeats body_top_plate_1 with sixth value 3 instead of 6.
        bodyRoot.method_32117("body_left_plate", class_5606.method_32108().method_32101(18, 14).method_32097(-6.0F, 4.0F, -3.0F, 1.0F, 11.0F, 6.0F), class_5603.field_27701);
        bodyRoot.method_32117("body_right_plate", class_5606.method_32108().method_32101(18, 14).method_32097(5.0F, 4.0F, -3.0F, 1.0F, 11.0F, 6.0F), class_5603.field_27701);
        bodyRoot.method_32117("body_belly_plate_1", class_5606.method_32108().method_32101(18, 14).method_32097(-4.0F, 10.0F, -3.0F, 8.0F, 3.0F, 6.0F), class_5603.field_27701);
        bodyRoot.method_32117("body_top_plate_1", class_5606.method_32108().method_32101(18, 14).method_32097(-4.0F, 3.0F, -3.0F, 8.0F, 3.0F, 6.0F), class_5603.field_27701);
        bodyRoot.method_32117("body_top_plate_2", class_5606.method_32108().method_32101(18, 14).method_32097(-4.0F, 3.0F, -3.0F, 8.0F, 3.0F, 3.0F), class_5603.field_27701);
        // neck_jaw is registered on headRoot and shares the pair (16, 14) with the cheeks. It must
        // be looked up through "head" in the constructor.
        headRoot.method_32117("neck_jaw", class_5606.method_32108().method_32101(16, 14).method_32097(-2.0F, 3.0F, -6.0F, 4.0F, 4.0F, 4.0F), class_5603.field_27701);
        bodyRoot.method_32117("chest_muscle", class_5606.method_32108().method_32101(18, 14).method_32097(-4.0F, 8.0F, -4.0F, 8.0F, 4.0F, 6.0F), class_5603.field_27701);
        bodyRoot.method_32117("hip_muscle", class_5606.method_32108().method_32101(18, 14).method_32097(-4.0F, 3.0F, 1.0F, 8.0F, 6.0F, 3.0F), class_5603.field_27701);
        headRoot.method_32117("head_crown", class_5606.method_32108().method_32101(0, 0).method_32097(-3.0F, -5.0F, -6.0F, 6.0F, 3.0F, 4.0F), class_5603.field_27701);
        headRoot.method_32117("head_brow_left", class_5606.method_32108().method_32101(0, 0).method_32097(-4.0F, -5.0F, -8.0F, 3.0F, 2.0F, 2.0F), class_5603.field_27701);
        headRoot.method_32117("head_brow_right", class_5606.method_32108().method_32101(0, 0).method_32097(1.0F, -5.0F, -8.0F, 3.0F, 2.0F, 2.0F), class_5603.field_27701);
        headRoot.method_32117("head_chin", class_5606.method_32108().method_32101(0, 10).method_32097(-2.0F, 2.0F, -10.0F, 4.0F, 2.0F, 4.0F), class_5603.field_27701);
        headRoot.method_32117("left_ear_base", class_5606.method_32108().method_32101(32, 4).method_32097(-7.0F, -7.0F, -7.0F, 4.0F, 2.0F, 3.0F), class_5603.field_27701);
        headRoot.method_32117("right_ear_base", class_5606.method_32108().method_32101(32, 4).method_32097(3.0F, -7.0F, -7.0F, 4.0F, 2.0F, 3.0F), class_5603.field_27701);
        // Each pad has fifth value 1 at second value 19, so it ends at 20, level with the paws.
        // Pads use the same first and third values as the upper and lower limb entries.
        bodyRoot.method_32117("left_front_pad", class_5606.method_32108().method_32101(0, 48).method_32097(-5.0F, 19.0F, -4.0F, 3.0F, 1.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("right_front_pad", class_5606.method_32108().method_32101(0, 48).method_32097(2.0F, 19.0F, -4.0F, 3.0F, 1.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("left_back_pad", class_5606.method_32108().method_32101(0, 48).method_32097(-5.0F, 19.0F, 1.0F, 3.0F, 1.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("right_back_pad", class_5606.method_32108().method_32101(0, 48).method_32097(2.0F, 19.0F, 1.0F, 3.0F, 1.0F, 3.0F), class_5603.field_27701);
        // Both fins use third value 12 and sixth value 3. tail_fin_bottom's second value 9 plus
        // fifth value 3 ends at 12, where tail_fin_top begins.
        bodyRoot.method_32117("tail_fin_top", class_5606.method_32108().method_32101(0, 40).method_32097(-1.0F, 12.0F, 12.0F, 2.0F, 3.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("tail_fin_bottom", class_5606.method_32108().method_32101(0, 40).method_32097(-1.0F, 9.0F, 12.0F, 2.0F, 3.0F, 3.0F), class_5603.field_27701);
        // Membranes follow the pairing rule with fourth value 12: -6 - 12 = -18. They share the
        // pair (36, 10) with the wings and all eight feathers.
        bodyRoot.method_32117("left_wing_membrane", class_5606.method_32108().method_32101(36, 10).method_32097(6.0F, 5.0F, 0.0F, 12.0F, 2.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("right_wing_membrane", class_5606.method_32108().method_32101(36, 10).method_32097(-18.0F, 5.0F, 0.0F, 12.0F, 2.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("spine_stripe_1", class_5606.method_32108().method_32101(18, 14).method_32097(-1.0F, 2.0F, -4.0F, 2.0F, 2.0F, 4.0F), class_5603.field_27701);
        bodyRoot.method_32117("spine_stripe_2", class_5606.method_32108().method_32101(18, 14).method_32097(-1.0F, 2.0F, 0.0F, 2.0F, 2.0F, 4.0F), class_5603.field_27701);
        // fur_layer's ranges contain body's on all three axes. For the first value, -6 is below -5
        // and -6 + 12 = 6 is above 5. For the second, 0 is below 3 and 19 is above 3 + 14 = 17.
        // For the third, -5 is below -4 and 5 is above 4. All fur entries share the pair (24, 16)
        // with the shell entries.
        bodyRoot.method_32117("fur_layer", class_5606.method_32108().method_32101(24, 16).method_32097(-6.0F, 0.0F, -5.0F, 12.0F, 19.0F, 10.0F), class_5603.field_27701);
        bodyRoot.method_32117("fur_tuft_1", class_5606.method_32108().method_32101(24, 16).method_32097(-6.0F, 0.0F, -5.0F, 1.0F, 10.0F, 10.0F), class_5603.field_27701);
        bodyRoot.method_32117("fur_tuft_2", class_5606.method_32108().method_32101(24, 16).method_32097(5.0F, 0.0F, -5.0F, 1.0F, 10.0F, 10.0F), class_5603.field_27701);
        // fur_tuft_3 and fur_tuft_4 repeat fur_tuft_1 and fur_tuft_2 with fifth value 19 instead
        // of 10 and sixth value 5 instead of 10.
        bodyRoot.method_32117("fur_tuft_3", class_5606.method_32108().method_32101(24, 16).method_32097(-6.0F, 0.0F, -5.0F, 1.0F, 19.0F, 5.0F), class_5603.field_27701);
        bodyRoot.method_32117("fur_tuft_4", class_5606.method_32108().method_32101(24, 16).method_32097(5.0F, 0.0F, -5.0F, 1.0F, 19.0F, 5.0F), class_5603.field_27701);
        bodyRoot.method_32117("fur_tuft_5", class_5606.method_32108().method_32101(24, 16).method_32097(-5.0F, 0.0F, 1.0F, 10.0F, 6.0F, 1.0F), class_5603.field_27701);
        // The ruffs sit on headRoot with the pair (32, 4), the same pair as the ears. Their first
        // values -4 and 2 follow the pairing rule with fourth value 2.
        headRoot.method_32117("fur_ruff_1", class_5606.method_32108().method_32101(32, 4).method_32097(-4.0F, -3.0F, -7.0F, 2.0F, 3.0F, 3.0F), class_5603.field_27701);
        headRoot.method_32117("fur_ruff_2", class_5606.method_32108().method_32101(32, 4).method_32097(2.0F, -3.0F, -7.0F, 2.0F, 3.0F, 3.0F), class_5603.field_27701);
        // left_horn has fourth value 1, so its right counterpart is -(-6) - 1 = 5. The horn base,
        // mid and tip entries have fourth value 2, so theirs is -(-7) - 2 = 5 as well. That is why
        // both right-side sets start at 5.
        headRoot.method_32117("left_horn", class_5606.method_32108().method_32101(56, 0).method_32097(-6.0F, -9.0F, -7.0F, 1.0F, 4.0F, 1.0F), class_5603.field_27701);
        headRoot.method_32117("right_horn", class_5606.method_32108().method_32101(56, 0).method_32097(5.0F, -9.0F, -7.0F, 1.0F, 4.0F, 1.0F), class_5603.field_27701);
        // Base, mid and tip step the second value -9, -7, -5, each equal to the previous value
        // plus the fifth value 2, so the three stack without gaps or overlap.
        headRoot.method_32117("left_horn_base", class_5606.method_32108().method_32101(56, 0).method_32097(-7.0F, -9.0F, -7.0F, 2.0F, 2.0F, 1.0F), class_5603.field_27701);
        headRoot.method_32117("left_horn_mid", class_5606.method_32108().method_32101(56, 0).method_32097(-7.0F, -7.0F, -7.0F, 2.0F, 2.0F, 1.0F), class_5603.field_27701);
        headRoot.method_32117("left_horn_tip", class_5606.method_32108().method_32101(56, 0).method_32097(-7.0F, -5.0F, -7.0F, 2.0F, 2.0F, 1.0F), class_5603.field_27701);
        headRoot.method_32117("right_horn_base", class_5606.method_32108().method_32101(56, 0).method_32097(5.0F, -9.0F, -7.0F, 2.0F, 2.0F, 1.0F), class_5603.field_27701);
        headRoot.method_32117("right_horn_mid", class_5606.method_32108().method_32101(56, 0).method_32097(5.0F, -7.0F, -7.0F, 2.0F, 2.0F, 1.0F), class_5603.field_27701);
        headRoot.method_32117("right_horn_tip", class_5606.method_32108().method_32101(56, 0).method_32097(5.0F, -5.0F, -7.0F, 2.0F, 2.0F, 1.0F), class_5603.field_27701);
        // big_head's ranges contain head's on every axis: -6 to 6 against -4 to 4, -6 to 6 against
        // -4 to 4, and -10 to 0 against -8 to 0. big_brow starts at the same three values with a
        // smaller fifth and sixth value.
        headRoot.method_32117("big_head", class_5606.method_32108().method_32101(0, 16).method_32097(-6.0F, -6.0F, -10.0F, 12.0F, 12.0F, 10.0F), class_5603.field_27701);
        headRoot.method_32117("big_brow", class_5606.method_32108().method_32101(0, 16).method_32097(-6.0F, -6.0F, -10.0F, 12.0F, 4.0F, 6.0F), class_5603.field_27701);
        headRoot.method_32117("big_snout", class_5606.method_32108().method_32101(0, 16).method_32097(-4.0F, -3.0F, -14.0F, 8.0F, 4.0F, 4.0F), class_5603.field_27701);
        // The big cheeks follow the pairing rule with fourth value 1: -(-7) - 1 = 6.
        headRoot.method_32117("big_cheek_left", class_5606.method_32108().method_32101(0, 16).method_32097(-7.0F, -4.0F, -8.0F, 1.0F, 8.0F, 4.0F), class_5603.field_27701);
        headRoot.method_32117("big_cheek_right", class_5606.method_32108().method_32101(0, 16).method_32097(6.0F, -4.0F, -8.0F, 1.0F, 8.0F, 4.0F), class_5603.field_27701);
        // Segments 2 to 4 step the third value 8, 13, 18, each equal to the previous value plus
        // the sixth value 5. long_tail itself spans 4 to 4 + 10 = 14, so it overlaps seg2 and the
        // start of seg3.
        bodyRoot.method_32117("long_tail", class_5606.method_32108().method_32101(0, 40).method_32097(-2.0F, 14.0F, 4.0F, 4.0F, 4.0F, 10.0F), class_5603.field_27701);
        bodyRoot.method_32117("long_tail_seg2", class_5606.method_32108().method_32101(0, 40).method_32097(-2.0F, 13.0F, 8.0F, 4.0F, 3.0F, 5.0F), class_5603.field_27701);
        bodyRoot.method_32117("long_tail_seg3", class_5606.method_32108().method_32101(0, 40).method_32097(-1.0F, 12.0F, 13.0F, 2.0F, 3.0F, 5.0F), class_5603.field_27701);
        bodyRoot.method_32117("long_tail_seg4", class_5606.method_32108().method_32101(0, 40).method_32097(-1.0F, 11.0F, 18.0F, 2.0F, 3.0F, 5.0F), class_5603.field_27701);
        // The wings use fourth value 16 and sixth value 8. The membranes and feathers use 12 and 3
        // or 4 and 2 at second value 5, one below the wings' 6.
        bodyRoot.method_32117("left_wing", class_5606.method_32108().method_32101(36, 10).method_32097(5.0F, 6.0F, -4.0F, 16.0F, 2.0F, 8.0F), class_5603.field_27701);
        bodyRoot.method_32117("right_wing", class_5606.method_32108().method_32101(36, 10).method_32097(-21.0F, 6.0F, -4.0F, 16.0F, 2.0F, 8.0F), class_5603.field_27701);
        // shell_layer repeats fur_layer's first three values with fifth value 12 instead of 19.
        bodyRoot.method_32117("shell_layer", class_5606.method_32108().method_32101(24, 16).method_32097(-6.0F, 0.0F, -5.0F, 12.0F, 12.0F, 10.0F), class_5603.field_27701);
        // The three plates step the third value -5, -2, 1, each equal to the previous value plus
        // the sixth value 3, so together they run from -5 to 4 without gaps.
        bodyRoot.method_32117("shell_plate_1", class_5606.method_32108().method_32101(24, 16).method_32097(-5.0F, 8.0F, -5.0F, 10.0F, 6.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("shell_plate_2", class_5606.method_32108().method_32101(24, 16).method_32097(-5.0F, 8.0F, -2.0F, 10.0F, 6.0F, 3.0F), class_5603.field_27701);
        bodyRoot.method_32117("shell_plate_3", class_5606.method_32108().method_32101(24, 16).method_32097(-5.0F, 8.0F, 1.0F, 10.0F, 6.0F, 3.0F), class_5603.field_27701);
        // The shell rims follow the pairing rule with fourth value 1: -(-6) - 1 = 5.
        bodyRoot.method_32117("shell_rim_left", class_5606.method_32108().method_32101(24, 16).method_32097(-6.0F, 6.0F, -5.0F, 1.0F, 8.0F, 9.0F), class_5603.field_27701);
        bodyRoot.method_32117("shell_rim_right", class_5606.method_32108().method_32101(24, 16).method_32097(5.0F, 6.0F, -5.0F, 1.0F, 8.0F, 9.0F), class_5603.field_27701);
        // Every glow entry uses the pair (40, 40). The gems step the third value -4, -1, 2 by 3
        // while their sixth value is 2, which leaves a gap of 1 between neighbours.
        bodyRoot.method_32117("glow_core", class_5606.method_32108().method_32101(40, 40).method_32097(-1.0F, 5.0F, -4.0F, 2.0F, 4.0F, 1.0F), class_5603.field_27701);
        bodyRoot.method_32117("glow_gem_1", class_5606.method_32108().method_32101(40, 40).method_32097(-2.0F, 8.0F, -4.0F, 4.0F, 4.0F, 2.0F), class_5603.field_27701);
        bodyRoot.method_32117("glow_gem_2", class_5606.method_32108().method_32101(40, 40).method_32097(-2.0F, 8.0F, -1.0F, 4.0F, 4.0F, 2.0F), class_5603.field_27701);
        bodyRoot.method_32117("glow_gem_3", class_5606.method_32108().method_32101(40, 40).method_32097(-2.0F, 8.0F, 2.0F, 4.0F, 4.0F, 2.0F), class_5603.field_27701);
        // The left feathers step the first value 6, 10, 14, 18, each equal to the previous value
        // plus the fourth value 4. The row therefore runs from 6 to 22 without gaps.
        bodyRoot.method_32117("left_wing_feather_1", class_5606.method_32108().method_32101(36, 10).method_32097(6.0F, 5.0F, -1.0F, 4.0F, 2.0F, 2.0F), class_5603.field_27701);
        bodyRoot.method_32117("left_wing_feather_2", class_5606.method_32108().method_32101(36, 10).method_32097(10.0F, 5.0F, -1.0F, 4.0F, 2.0F, 2.0F), class_5603.field_27701);
        bodyRoot.method_32117("left_wing_feather_3", class_5606.method_32108().method_32101(36, 10).method_32097(14.0F, 5.0F, -1.0F, 4.0F, 2.0F, 2.0F), class_5603.field_27701);
        bodyRoot.method_32117("left_wing_feather_4", class_5606.method_32108().method_32101(36, 10).method_32097(18.0F, 5.0F, -1.0F, 4.0F, 2.0F, 2.0F), class_5603.field_27701);
        // The right feathers follow the pairing rule with fourth value 4: -6 - 4 = -10, down to
        // -18 - 4 = -22. They cover -22 to -6, matching the left row from 6 to 22.
        bodyRoot.method_32117("right_wing_feather_1", class_5606.method_32108().method_32101(36, 10).method_32097(-10.0F, 5.0F, -1.0F, 4.0F, 2.0F, 2.0F), class_5603.field_27701);
        bodyRoot.method_32117("right_wing_feather_2", class_5606.method_32108().method_32101(36, 10).method_32097(-14.0F, 5.0F, -1.0F, 4.0F, 2.0F, 2.0F), class_5603.field_27701);
        bodyRoot.method_32117("right_wing_feather_3", class_5606.method_32108().method_32101(36, 10).method_32097(-18.0F, 5.0F, -1.0F, 4.0F, 2.0F, 2.0F), class_5603.field_27701);
        bodyRoot.method_32117("right_wing_feather_4", class_5606.method_32108().method_32101(36, 10).method_32097(-22.0F, 5.0F, -1.0F, 4.0F, 2.0F, 2.0F), class_5603.field_27701);
        // 128 and 64 are passed with the layout. Any new method_32101 pair has to stay within
        // them, as all current pairs do.
        return class_5607.method_32110(modelData, 128, 64);
    }

    /**
     * Returns a one-element immutable list holding only head. The head's children are not listed
     * separately.
     */
    protected Iterable<class_630> method_22946() {
        return ImmutableList.of(this.head);
    }

    /**
     * Returns a one-element immutable list holding only body, the counterpart of method_22946.
     */
    protected Iterable<class_630> method_22948() {
        return ImmutableList.of(this.body);
    }

    /**
     * Every value set here is assigned outright, never adjusted from the previous value. The
     * result for a given trait, animationProgress, headYaw and headPitch is therefore the same
     * however many times or in what order the method was called before.
     */
    @Override
    public void method_2819(FlyingWhiteEntity entity, float limbSwing, float limbSwingAmount, float animationProgress, float headYaw, float headPitch) {
        // body gets the same field_3654 of 0.2 on every call, whatever the entity or the time.
        this.body.field_3654 = 0.2F;
        // Multiplying by 0.017453292, which is π/180, turns degrees into radians. For example, a
        // headPitch of 45 gives about 0.785 and a headYaw of -90 gives about -1.571.
        this.head.field_3654 = headPitch * 0.017453292F;
        this.head.field_3675 = headYaw * 0.017453292F;
        // The wing phase advances 0.4 per unit of animationProgress, so at animationProgress 5
        // method_15362 receives 2.0. Its result is multiplied by 0.8, and that same value feeds
        // both wings.
        float flapPhase = class_3532.method_15362(animationProgress * 0.4F) * 0.8F;
        // The wings get equal and opposite field_3675 values, so they always move as a mirrored
        // pair. A flapPhase of 0.3 puts 0.3 on leftWing and -0.3 on rightWing.
        this.leftWing.field_3675 = flapPhase;
        this.rightWing.field_3675 = -flapPhase;
        // The tail uses rate 0.3 and multiplier 0.1, not the wings' 0.4 and 0.8, so tail sway and
        // wing flap do not stay in step. At animationProgress 10 the tail receives method_15362 of
        // 3.0.
        this.tail.field_3654 = class_3532.method_15362(animationProgress * 0.3F) * 0.1F;
        // The two ear values are exact negatives of each other. If method_15374 returned 0.5,
        // leftEar would get 0.1 + 0.025 = 0.125 and rightEar -0.1 - 0.025 = -0.125.
        this.leftEar.field_3674 = 0.1F + class_3532.method_15374(animationProgress * 0.2F) * 0.05F;
        this.rightEar.field_3674 = -0.1F - class_3532.method_15374(animationProgress * 0.2F) * 0.05F;
        // The fields persist on this model between calls, and the trait cases below only raise
        // values. Without this reset, a part enlarged or switched on for one entity would keep
        // that value when an entity with another trait is posed next.
        this.body.field_37939 = this.body.field_37940 = this.body.field_37938 = 1.0F;
        this.head.field_37939 = this.head.field_37940 = this.head.field_37938 = 1.0F;
        this.leftEar.field_37939 = this.leftEar.field_37940 = this.leftEar.field_37938 = 1.0F;
        this.rightEar.field_37939 = this.rightEar.field_37940 = this.rightEar.field_37938 = 1.0F;
        this.leftLeg.field_37939 = this.leftLeg.field_37940 = this.leftLeg.field_37938 = 1.0F;
        // Each of these lines sets all three values in one chained assignment. To change one axis
        // only, add a separate assignment after the chain, as the trait cases do.
        this.rightLeg.field_37939 = this.rightLeg.field_37940 = this.rightLeg.field_37938 = 1.0F;
        this.tail.field_37939 = this.tail.field_37940 = this.tail.field_37938 = 1.0F;
        this.neck.field_37939 = this.neck.field_37940 = this.neck.field_37938 = 1.0F;
        this.chest.field_37939 = this.chest.field_37940 = this.chest.field_37938 = 1.0F;
        this.hip.field_37939 = this.hip.field_37940 = this.hip.field_37938 = 1.0F;
        this.upperBody.field_37939 = this.upperBody.field_37940 = this.upperBody.field_37938 = 1.0F;
        this.forehead.field_37939 = this.forehead.field_37940 = this.forehead.field_37938 = 1.0F;
        this.muzzle.field_37939 = this.muzzle.field_37940 = this.muzzle.field_37938 = 1.0F;
        this.jaw.field_37939 = this.jaw.field_37940 = this.jaw.field_37938 = 1.0F;
        this.leftCheek.field_37939 = this.leftCheek.field_37940 = this.leftCheek.field_37938 = 1.0F;
        this.rightCheek.field_37939 = this.rightCheek.field_37940 = this.rightCheek.field_37938 = 1.0F;
        this.leftEarInner.field_37939 = this.leftEarInner.field_37940 = this.leftEarInner.field_37938 = 1.0F;
        this.rightEarInner.field_37939 = this.rightEarInner.field_37940 = this.rightEarInner.field_37938 = 1.0F;
        this.leftFrontUpper.field_37939 = this.leftFrontUpper.field_37940 = this.leftFrontUpper.field_37938 = 1.0F;
        this.leftFrontLower.field_37939 = this.leftFrontLower.field_37940 = this.leftFrontLower.field_37938 = 1.0F;
        this.leftFrontPaw.field_37939 = this.leftFrontPaw.field_37940 = this.leftFrontPaw.field_37938 = 1.0F;
        this.rightFrontUpper.field_37939 = this.rightFrontUpper.field_37940 = this.rightFrontUpper.field_37938 = 1.0F;
        this.rightFrontLower.field_37939 = this.rightFrontLower.field_37940 = this.rightFrontLower.field_37938 = 1.0F;
        this.rightFrontPaw.field_37939 = this.rightFrontPaw.field_37940 = this.rightFrontPaw.field_37938 = 1.0F;
        this.leftBackUpper.field_37939 = this.leftBackUpper.field_37940 = this.leftBackUpper.field_37938 = 1.0F;
        this.leftBackLower.field_37939 = this.leftBackLower.field_37940 = this.leftBackLower.field_37938 = 1.0F;
        this.leftBackPaw.field_37939 = this.leftBackPaw.field_37940 = this.leftBackPaw.field_37938 = 1.0F;
        this.rightBackUpper.field_37939 = this.rightBackUpper.field_37940 = this.rightBackUpper.field_37938 = 1.0F;
        this.rightBackLower.field_37939 = this.rightBackLower.field_37940 = this.rightBackLower.field_37938 = 1.0F;
        this.rightBackPaw.field_37939 = this.rightBackPaw.field_37940 = this.rightBackPaw.field_37938 = 1.0F;
        this.tailBase.field_37939 = this.tailBase.field_37940 = this.tailBase.field_37938 = 1.0F;
        this.tailMid.field_37939 = this.tailMid.field_37940 = this.tailMid.field_37938 = 1.0F;
        this.tailTip.field_37939 = this.tailTip.field_37940 = this.tailTip.field_37938 = 1.0F;
        this.bodyLeftPlate.field_37939 = this.bodyLeftPlate.field_37940 = this.bodyLeftPlate.field_37938 = 1.0F;
        this.bodyRightPlate.field_37939 = this.bodyRightPlate.field_37940 = this.bodyRightPlate.field_37938 = 1.0F;
        this.bodyBellyPlate1.field_37939 = this.bodyBellyPlate1.field_37940 = this.bodyBellyPlate1.field_37938 = 1.0F;
        this.bodyTopPlate1.field_37939 = this.bodyTopPlate1.field_37940 = this.bodyTopPlate1.field_37938 = 1.0F;
        this.bodyTopPlate2.field_37939 = this.bodyTopPlate2.field_37940 = this.bodyTopPlate2.field_37938 = 1.0F;
        this.neckJaw.field_37939 = this.neckJaw.field_37940 = this.neckJaw.field_37938 = 1.0F;
        this.chestMuscle.field_37939 = this.chestMuscle.field_37940 = this.chestMuscle.field_37938 = 1.0F;
        this.hipMuscle.field_37939 = this.hipMuscle.field_37940 = this.hipMuscle.field_37938 = 1.0F;
        this.headCrown.field_37939 = this.headCrown.field_37940 = this.headCrown.field_37938 = 1.0F;
        this.headBrowLeft.field_37939 = this.headBrowLeft.field_37940 = this.headBrowLeft.field_37938 = 1.0F;
        this.headBrowRight.field_37939 = this.headBrowRight.field_37940 = this.headBrowRight.field_37938 = 1.0F;
        this.headChin.field_37939 = this.headChin.field_37940 = this.headChin.field_37938 = 1.0F;
        this.leftEarBase.field_37939 = this.leftEarBase.field_37940 = this.leftEarBase.field_37938 = 1.0F;
        this.rightEarBase.field_37939 = this.rightEarBase.field_37940 = this.rightEarBase.field_37938 = 1.0F;
        this.leftFrontPad.field_37939 = this.leftFrontPad.field_37940 = this.leftFrontPad.field_37938 = 1.0F;
        this.rightFrontPad.field_37939 = this.rightFrontPad.field_37940 = this.rightFrontPad.field_37938 = 1.0F;
        this.leftBackPad.field_37939 = this.leftBackPad.field_37940 = this.leftBackPad.field_37938 = 1.0F;
        this.rightBackPad.field_37939 = this.rightBackPad.field_37940 = this.rightBackPad.field_37938 = 1.0F;
        this.tailFinTop.field_37939 = this.tailFinTop.field_37940 = this.tailFinTop.field_37938 = 1.0F;
        this.tailFinBottom.field_37939 = this.tailFinBottom.field_37940 = this.tailFinBottom.field_37938 = 1.0F;
        this.leftWingMembrane.field_37939 = this.leftWingMembrane.field_37940 = this.leftWingMembrane.field_37938 = 1.0F;
        this.rightWingMembrane.field_37939 = this.rightWingMembrane.field_37940 = this.rightWingMembrane.field_37938 = 1.0F;
        this.spineStripe1.field_37939 = this.spineStripe1.field_37940 = this.spineStripe1.field_37938 = 1.0F;
        this.spineStripe2.field_37939 = this.spineStripe2.field_37940 = this.spineStripe2.field_37938 = 1.0F;
        // The wings are reset to 1.0 here so that the 1.2 values from a "feathers" call do not
        // carry over to the next entity.
        this.leftWing.field_37939 = this.leftWing.field_37940 = this.leftWing.field_37938 = 1.0F;
        this.rightWing.field_37939 = this.rightWing.field_37940 = this.rightWing.field_37938 = 1.0F;
        // The eight feathers stay at 1.0 for every trait, because no case below changes them.
        this.leftWingFeather1.field_37939 = this.leftWingFeather1.field_37940 = this.leftWingFeather1.field_37938 = 1.0F;
        this.leftWingFeather2.field_37939 = this.leftWingFeather2.field_37940 = this.leftWingFeather2.field_37938 = 1.0F;
        this.leftWingFeather3.field_37939 = this.leftWingFeather3.field_37940 = this.leftWingFeather3.field_37938 = 1.0F;
        this.leftWingFeather4.field_37939 = this.leftWingFeather4.field_37940 = this.leftWingFeather4.field_37938 = 1.0F;
        this.rightWingFeather1.field_37939 = this.rightWingFeather1.field_37940 = this.rightWingFeather1.field_37938 = 1.0F;
        this.rightWingFeather2.field_37939 = this.rightWingFeather2.field_37940 = this.rightWingFeather2.field_37938 = 1.0F;
        this.rightWingFeather3.field_37939 = this.rightWingFeather3.field_37940 = this.rightWingFeather3.field_37938 = 1.0F;
        this.rightWingFeather4.field_37939 = this.rightWingFeather4.field_37940 = this.rightWingFeather4.field_37938 = 1.0F;
        // Trait-specific parts are hidden by zero scale until the matching trait enables them
        this.leftHorn.field_37939 = this.leftHorn.field_37940 = this.leftHorn.field_37938 = 0.0F;
        this.rightHorn.field_37939 = this.rightHorn.field_37940 = this.rightHorn.field_37938 = 0.0F;
        this.leftHornBase.field_37939 = this.leftHornBase.field_37940 = this.leftHornBase.field_37938 = 0.0F;
        this.leftHornMid.field_37939 = this.leftHornMid.field_37940 = this.leftHornMid.field_37938 = 0.0F;
        this.leftHornTip.field_37939 = this.leftHornTip.field_37940 = this.leftHornTip.field_37938 = 0.0F;
        this.rightHornBase.field_37939 = this.rightHornBase.field_37940 = this.rightHornBase.field_37938 = 0.0F;
        this.rightHornMid.field_37939 = this.rightHornMid.field_37940 = this.rightHornMid.field_37938 = 0.0F;
        this.rightHornTip.field_37939 = this.rightHornTip.field_37940 = this.rightHornTip.field_37938 = 0.0F;
        this.furLayer.field_37939 = this.furLayer.field_37940 = this.furLayer.field_37938 = 0.0F;
        this.furTuft1.field_37939 = this.furTuft1.field_37940 = this.furTuft1.field_37938 = 0.0F;
        this.furTuft2.field_37939 = this.furTuft2.field_37940 = this.furTuft2.field_37938 = 0.0F;
        this.furTuft3.field_37939 = this.furTuft3.field_37940 = this.furTuft3.field_37938 = 0.0F;
        this.furTuft4.field_37939 = this.furTuft4.field_37940 = this.furTuft4.field_37938 = 0.0F;
        this.furTuft5.field_37939 = this.furTuft5.field_37940 = this.furTuft5.field_37938 = 0.0F;
        this.furRuff1.field_37939 = this.furRuff1.field_37940 = this.furRuff1.field_37938 = 0.0F;
        this.furRuff2.field_37939 = this.furRuff2.field_37940 = this.furRuff2.field_37938 = 0.0F;
        // Each of the 35 parts set to 0.0 is raised again by exactly one trait case. A new
        // trait-only part needs a zero line here and a matching raise line in its case.
        this.bigHead.field_37939 = this.bigHead.field_37940 = this.bigHead.field_37938 = 0.0F;
        this.bigBrow.field_37939 = this.bigBrow.field_37940 = this.bigBrow.field_37938 = 0.0F;
        this.bigSnout.field_37939 = this.bigSnout.field_37940 = this.bigSnout.field_37938 = 0.0F;
        this.bigCheekLeft.field_37939 = this.bigCheekLeft.field_37940 = this.bigCheekLeft.field_37938 = 0.0F;
        this.bigCheekRight.field_37939 = this.bigCheekRight.field_37940 = this.bigCheekRight.field_37938 = 0.0F;
        this.longTail.field_37939 = this.longTail.field_37940 = this.longTail.field_37938 = 0.0F;
        this.longTailSeg2.field_37939 = this.longTailSeg2.field_37940 = this.longTailSeg2.field_37938 = 0.0F;
        this.longTailSeg3.field_37939 = this.longTailSeg3.field_37940 = this.longTailSeg3.field_37938 = 0.0F;
        this.longTailSeg4.field_37939 = this.longTailSeg4.field_37940 = this.longTailSeg4.field_37938 = 0.0F;
        this.shellLayer.field_37939 = this.shellLayer.field_37940 = this.shellLayer.field_37938 = 0.0F;
        this.shellPlate1.field_37939 = this.shellPlate1.field_37940 = this.shellPlate1.field_37938 = 0.0F;
        this.shellPlate2.field_37939 = this.shellPlate2.field_37940 = this.shellPlate2.field_37938 = 0.0F;
        this.shellPlate3.field_37939 = this.shellPlate3.field_37940 = this.shellPlate3.field_37938 = 0.0F;
        this.shellRimLeft.field_37939 = this.shellRimLeft.field_37940 = this.shellRimLeft.field_37938 = 0.0F;
        this.shellRimRight.field_37939 = this.shellRimRight.field_37940 = this.shellRimRight.field_37938 = 0.0F;
        this.glowCore.field_37939 = this.glowCore.field_37940 = this.glowCore.field_37938 = 0.0F;
        this.glowGem1.field_37939 = this.glowGem1.field_37940 = this.glowGem1.field_37938 = 0.0F;
        this.glowGem2.field_37939 = this.glowGem2.field_37940 = this.glowGem2.field_37938 = 0.0F;
        this.glowGem3.field_37939 = this.glowGem3.field_37940 = this.glowGem3.field_37938 = 0.0F;
        // A switch on a String throws NullPointerException when the value is null, so getTrait()
        // must return a non-null string here. A string matching no case leaves the defaults above
        // in place: standard parts at 1.0 and every trait part at 0.0. Each case ends in break, so
        // at most one trait applies.
        switch (entity.getTrait()) {
            case "long_fur":
                // Setting all three values to 1.15 and then overriding field_37939 leaves body at
                // (1.1, 1.15, 1.15). The same chain-then-override pattern gives "shell" and
                // "long_tail" their uneven results.
                this.body.field_37939 = this.body.field_37940 = this.body.field_37938 = 1.15F;
                this.body.field_37939 = 1.1F;
                // Only field_37938 of each ear becomes 1.3; field_37939 and field_37940 keep the
                // 1.0 from the reset.
                this.rightEar.field_37938 = this.leftEar.field_37938 = 1.3F;
                // tail ends at (1.2, 1.0, 1.2), because field_37940 is not assigned in this case.
                this.tail.field_37939 = this.tail.field_37938 = 1.2F;
                this.furLayer.field_37939 = this.furLayer.field_37940 = this.furLayer.field_37938 = 1.0F;
                this.furTuft1.field_37939 = this.furTuft1.field_37940 = this.furTuft1.field_37938 = 1.0F;
                this.furTuft2.field_37939 = this.furTuft2.field_37940 = this.furTuft2.field_37938 = 1.0F;
                this.furTuft3.field_37939 = this.furTuft3.field_37940 = this.furTuft3.field_37938 = 1.0F;
                this.furTuft4.field_37939 = this.furTuft4.field_37940 = this.furTuft4.field_37938 = 1.0F;
                this.furTuft5.field_37939 = this.furTuft5.field_37940 = this.furTuft5.field_37938 = 1.0F;
                this.furRuff1.field_37939 = this.furRuff1.field_37940 = this.furRuff1.field_37938 = 1.0F;
                this.furRuff2.field_37939 = this.furRuff2.field_37940 = this.furRuff2.field_37938 = 1.0F;
                break;
            // This case only turns the eight horn parts on. No existing part is rescaled.
            case "horns":
                this.leftHorn.field_37939 = this.leftHorn.field_37940 = this.leftHorn.field_37938 = 1.0F;
                this.rightHorn.field_37939 = this.rightHorn.field_37940 = this.rightHorn.field_37938 = 1.0F;
                this.leftHornBase.field_37939 = this.leftHornBase.field_37940 = this.leftHornBase.field_37938 = 1.0F;
                this.leftHornMid.field_37939 = this.leftHornMid.field_37940 = this.leftHornMid.field_37938 = 1.0F;
                this.leftHornTip.field_37939 = this.leftHornTip.field_37940 = this.leftHornTip.field_37938 = 1.0F;
                this.rightHornBase.field_37939 = this.rightHornBase.field_37940 = this.rightHornBase.field_37938 = 1.0F;
                this.rightHornMid.field_37939 = this.rightHornMid.field_37940 = this.rightHornMid.field_37938 = 1.0F;
                this.rightHornTip.field_37939 = this.rightHornTip.field_37940 = this.rightHornTip.field_37938 = 1.0F;
                break;
            case "big_head":
                // head gets 1.6 on all three values, on top of switching the five big-head parts
                // from 0.0 to 1.0.
                this.head.field_37939 = this.head.field_37940 = this.head.field_37938 = 1.6F;
                this.bigHead.field_37939 = this.bigHead.field_37940 = this.bigHead.field_37938 = 1.0F;
                this.bigBrow.field_37939 = this.bigBrow.field_37940 = this.bigBrow.field_37938 = 1.0F;
                this.bigSnout.field_37939 = this.bigSnout.field_37940 = this.bigSnout.field_37938 = 1.0F;
                this.bigCheekLeft.field_37939 = this.bigCheekLeft.field_37940 = this.bigCheekLeft.field_37938 = 1.0F;
                this.bigCheekRight.field_37939 = this.bigCheekRight.field_37940 = this.bigCheekRight.field_37938 = 1.0F;
                break;
            case "long_tail":
                // After the override on the next line, tail ends at (1.5, 2.0, 1.5). The four
                // long-tail segments themselves stay at 1.0.
                this.tail.field_37939 = this.tail.field_37940 = this.tail.field_37938 = 1.5F;
                this.tail.field_37940 = 2.0F;
                this.longTail.field_37939 = this.longTail.field_37940 = this.longTail.field_37938 = 1.0F;
                this.longTailSeg2.field_37939 = this.longTailSeg2.field_37940 = this.longTailSeg2.field_37938 = 1.0F;
                this.longTailSeg3.field_37939 = this.longTailSeg3.field_37940 = this.longTailSeg3.field_37938 = 1.0F;
                this.longTailSeg4.field_37939 = this.longTailSeg4.field_37940 = this.longTailSeg4.field_37938 = 1.0F;
                break;
            case "feathers":
                // Only field_37939 and field_37938 become 1.2, so each wing ends at (1.2, 1.0,
                // 1.2). The feathers and membranes are not changed.
                this.leftWing.field_37939 = this.leftWing.field_37938 = 1.2F;
                this.rightWing.field_37939 = this.rightWing.field_37938 = 1.2F;
                break;
            case "shell":
                // After the override on the next line, body ends at (0.8, 1.2, 1.2), narrower on
                // the first value and larger on the other two.
                this.body.field_37939 = this.body.field_37940 = this.body.field_37938 = 1.2F;
                this.body.field_37939 = 0.8F;
                this.shellLayer.field_37939 = this.shellLayer.field_37940 = this.shellLayer.field_37938 = 1.0F;
                this.shellPlate1.field_37939 = this.shellPlate1.field_37940 = this.shellPlate1.field_37938 = 1.0F;
                this.shellPlate2.field_37939 = this.shellPlate2.field_37940 = this.shellPlate2.field_37938 = 1.0F;
                this.shellPlate3.field_37939 = this.shellPlate3.field_37940 = this.shellPlate3.field_37938 = 1.0F;
                this.shellRimLeft.field_37939 = this.shellRimLeft.field_37940 = this.shellRimLeft.field_37938 = 1.0F;
                this.shellRimRight.field_37939 = this.shellRimRight.field_37940 = this.shellRimRight.field_37938 = 1.0F;
                break;
            case "glow_markings":
                // This case only turns the four glow parts on. No other value changes.
                this.glowCore.field_37939 = this.glowCore.field_37940 = this.glowCore.field_37938 = 1.0F;
                this.glowGem1.field_37939 = this.glowGem1.field_37940 = this.glowGem1.field_37938 = 1.0F;
                this.glowGem2.field_37939 = this.glowGem2.field_37940 = this.glowGem2.field_37938 = 1.0F;
                this.glowGem3.field_37939 = this.glowGem3.field_37940 = this.glowGem3.field_37938 = 1.0F;
                break;
        }
    }

    /**
     * Draws body and head, and each of them draws its own child parts with its pose, including
     * parts a trait has hidden. Whether a part appears comes only from the values set in
     * method_2819. A new part needs four matching entries: a field, a constructor lookup, a
     * definition and a reset line in method_2819.
     */
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        // body is drawn before head. Both receive the same matrices, light, overlay and colour
        // arguments, so one tint applies to the whole model.
        this.body.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
        this.head.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
    }
}
