/*
 * Builds a bone tree for the flying creature from a JSON parts list and poses it each frame from
 * the entity's gait, wing, attack and sleep state. method_2816 stores the partial tick before
 * method_2819 runs, because method_2819 reads every entity value through that delta. applyPose
 * starts from a fresh pose, sets scales, walk, flight, module visibility and attack motion, and
 * then method_2819 layers turn inertia and, when asleep, the rest pose on top. Rendering starts at
 * the "animal" bone, and renderGlow redraws the glow parts with a fixed light value.
 */
package com.selsaria.phenotype.client.model;

import com.selsaria.phenotype.client.animation.CreatureMotion;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.Sedation;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_583;
import net.minecraft.class_630;

/** Layered, data-driven object model for the living creature. */
public final class FlyingWhiteRefinedModel extends class_583<FlyingWhiteEntity> {
    /**
     * Name of the JSON definition read in the constructor; the same key presumably picks the
     * matching part layout elsewhere.
     */
    public static final String KEY = "flying_white_refined";
    /**
     * Insertion order follows the "parts" array, so the per-bone reset loop in applyPose visits
     * bones in the same order on every frame.
     */
    private final Map<String, class_630> bones = new LinkedHashMap<>();
    private final class_630 animal;
    private float delta;

    /**
     * Each part must come after its parent in the array. Otherwise created.get returns null and
     * the child lookup throws.
     */
    public FlyingWhiteRefinedModel(class_630 root) {
        Map<String, class_630> created = new HashMap<>();
        // "root" is seeded only in created, not in bones, so applyPose never resets, scales or
        // hides it.
        created.put("root", root);
        for (JsonElement element : SimpleCuboidModel.definition(KEY).getAsJsonArray("parts")) {
            JsonObject part = element.getAsJsonObject();
            String name = part.get("name").getAsString();
            class_630 bone = created.get(part.get("parent").getAsString()).method_32086(name);
            created.put(name, bone);
            bones.put(name, bone);
        }
        animal = bones.get("animal");
    }

    /**
     * Keeps the partial tick for method_2819, which gets no delta of its own.
     */
    @Override public void method_2816(FlyingWhiteEntity entity, float limb, float speed, float delta) { this.delta = delta; super.method_2816(entity, limb, speed, delta); }

    @Override public void method_2819(FlyingWhiteEntity entity, float limb, float speed, float age, float yaw, float pitch) {
        float gait = entity.getGroundGaitActivity(delta);
        boolean asleep = Sedation.asleep(entity);
        // A sleeping creature gets zero gait, which stills legs, crouch dip and neck bob, while
        // wings and tail still use their own inputs.
        float pose = asleep ? 0.0F : gait;
        applyPose(entity.getGroundGaitPhase(delta), pose, entity.getWingBlend(delta), age, yaw, pitch, entity.getBodyScale(), entity.getNeckLength(), entity::hasModule, entity.getAttackAnimationProgress(delta), entity.getAttackPhase());
        // Added after applyPose because applyPose assigns tail yaw outright and would erase it.
        // Body roll is scaled by wing blend, so it only shows in flight.
        float inertia = CreatureMotion.turnInertia(entity, 0.12F);
        bones.get("tail").field_3675 -= inertia * 0.65F;
        bones.get("body").field_3674 -= inertia * entity.getWingBlend(delta) * 0.45F;
        // Runs last so its damping also shrinks the inertia just added to the tail.
        if (asleep) applyRestPose();
    }

    /**
     * Multiplying by 0.2 keeps a fifth of the current swing; head pitch and jaw are set outright.
     */
    public void applyRestPose() {
        bones.get("head").field_3675 *= 0.2F; bones.get("head").field_3654 = 0.1F; bones.get("jaw").field_3654 = 0.0F;
        bones.get("ear_left").field_3674 += 0.1F; bones.get("ear_right").field_3674 -= 0.1F;
        bones.get("tail").field_3675 *= 0.2F; bones.get("tail_mid").field_3675 *= 0.2F; bones.get("tail_tip").field_3675 *= 0.2F;
    }

    public void applyPose(float phase, float gait, float wings, float age, float yaw, float pitch, float size, float neck, Predicate<String> modules, float attack, byte attackPhase) {
        // Each bone is reset, shown and unscaled first, so the += offsets below start fresh each
        // frame instead of piling up.
        for (class_630 c : bones.values()) { c.method_41923(); c.field_3665 = true; c.field_37940 = c.field_37939 = c.field_37938 = 1.0F; }
        animal.field_37940 = animal.field_37939 = animal.field_37938 = size;
        class_630 head = bones.get("head"); float headScale = modules.test("big_head") ? 1.16F : 1.0F; head.field_37940 = head.field_37939 = head.field_37938 = headScale;
        head.field_3675 = class_3532.method_15363(yaw * 0.017453292F, -0.5F, 0.5F); head.field_3654 = class_3532.method_15363(pitch * 0.017453292F, -0.25F, 0.25F);
        // The neck stretch is clamped to 1 to 2 and divided out of the head's Y scale; with neck
        // 1.5 and big_head 1.16, head Y becomes about 0.773.
        float neckScale = modules.test("giraffe_neck") ? class_3532.method_15363(neck, 1.0F, 2.0F) : 1.0F; bones.get("neck").field_37939 = neckScale; head.field_37939 = headScale / neckScale;
        // takeoff is 4·fly·(1−fly), zero when fully grounded or airborne and peaking at 1 when fly
        // is 0.5.
        float move = class_3532.method_15363(gait, 0.0F, 1.0F), fly = class_3532.method_15363(wings, 0.0F, 1.0F), ground = 1.0F - fly; float takeoff = 4.0F * fly * ground;
        // Sums an idle breathing bob and a stride dip, both faded out in flight, plus a 0.55 lift
        // at mid takeoff.
        float crouch = -0.045F * (1.0F + class_3532.method_15374(age * 0.085F)) * ground - 0.16F * Math.abs(class_3532.method_15374(phase)) * move * ground + 0.55F * takeoff;
        bones.get("body").field_3656 += crouch; bones.get("body").field_3654 = -0.065F * fly; bones.get("neck").field_3654 += 0.025F * class_3532.method_15374(phase * 2.0F) * move * ground; head.field_3654 -= 0.025F * class_3532.method_15374(phase * 2.0F) * move * ground;
        // front_left and rear_right share a phase and the other pair is π apart, with rear legs
        // lagging 0.16 rad. contact lowers a swinging leg: at stride 0.72, 5·cos 0.72 ≈ 3.76 plus
        // 3·|sin 0.72| ≈ 1.98, minus 5, gives about 0.74.
        for (String leg : List.of("front_left", "front_right", "rear_left", "rear_right")) { class_630 bone = bones.get(leg); float offset = phase + (leg.equals("front_left") || leg.equals("rear_right") ? 0.0F : (float) Math.PI); if (leg.startsWith("rear")) offset -= 0.16F; float stride = class_3532.method_15362(offset) * 0.72F * move * ground; float lift = CreatureMotion.footLift(offset) * 1.15F * move * ground; bone.field_3654 = stride + fly * (leg.startsWith("front") ? 0.52F : 0.68F); float contact = Math.max(0.0F, 5.0F * class_3532.method_15362(stride) + Math.abs(class_3532.method_15374(stride)) * 3.0F - 5.0F) * ground; bone.field_3656 -= contact + lift + crouch * ground; }
        // Flap amplitude grows from 0.6 to 0.74 at peak takeoff.
        float wingPhase = age * 0.6F, flap = CreatureMotion.wingbeat(wingPhase) * (0.6F + 0.14F * takeoff) * fly;
        // mirror flips the rotation signs for the right side. Each wing segment eases from its
        // folded ground pose to its beat as fly rises, each beat trailing the last by a phase
        // offset.
        for (String side : List.of("left", "right")) { float mirror = side.equals("left") ? 1.0F : -1.0F; bones.get("wing_" + side).field_3674 = mirror * (-0.7F * (1 - fly) + flap); bones.get("wing_" + side).field_3675 = mirror * 0.22F * (1 - fly); bones.get("wing_mid_" + side).field_3674 = mirror * (1.7F * ground + CreatureMotion.wingbeat(wingPhase - 0.42F) * 0.17F * fly); bones.get("wing_mid_" + side).field_3675 = mirror * 0.3F * (1 - fly); bones.get("wing_tip_" + side).field_3674 = mirror * (0.22F * ground + class_3532.method_15374(wingPhase - 0.82F) * 0.12F * fly); bones.get("wing_tip_" + side).field_3654 = class_3532.method_15374(wingPhase - 0.65F) * 0.1F * fly; bones.get("feathers_" + side).field_3665 = modules.test("feathers"); bones.get("horn_" + side).field_3665 = modules.test("horns"); bones.get("ear_" + side).field_3674 += mirror * (class_3532.method_15374(age * 0.085F) * 0.025F + CreatureMotion.pulse((int)age, 137, 7) * 0.09F); }
        bones.get("fur").field_3665 = bones.get("ruff").field_3665 = modules.test("long_fur"); bones.get("shell").field_3665 = modules.test("shell"); bones.get("glow").field_3665 = bones.get("glow_head").field_3665 = modules.test("glow_markings"); bones.get("tail_mid").field_3665 = modules.test("long_tail"); bones.get("tail_tip").field_3665 = modules.test("long_tail"); bones.get("tail").field_3675 = class_3532.method_15374(age * 0.11F) * 0.06F + class_3532.method_15374(phase - 0.35F) * move * ground * 0.13F; bones.get("tail_mid").field_3675 = class_3532.method_15374(age * 0.13F - 0.5F) * 0.13F; bones.get("tail_tip").field_3675 = class_3532.method_15374(age * 0.13F - 1.0F) * 0.15F;
        // lunge eases up to 1 at attack 0.5 and back to 0 at 1. telegraph is one sine hump over
        // attack 0 to 0.3, peaking at 0.15.
        attack = class_3532.method_15363(attack, 0.0F, 1.0F); float impact = 0.5F; float lunge = attack < impact ? CreatureMotion.ease(attack / impact) : 1.0F - CreatureMotion.ease((attack - impact) / (1.0F - impact)); float telegraph = class_3532.method_15374(class_3532.method_15363(attack / 0.3F, 0.0F, 1.0F) * (float) Math.PI);
        // Phase 1 drives the jaw, head and neck. Phase 2 pitches the body and sweeps both front
        // legs. Any other value leaves the pose as set above.
        if (attackPhase == 1) { bones.get("jaw").field_3654 = lunge * 0.36F + telegraph * 0.1F; head.field_3654 += telegraph * 0.06F - lunge * 0.16F; head.field_3655 += telegraph * 0.28F - lunge * 0.8F; bones.get("neck").field_3654 += telegraph * 0.025F - lunge * 0.055F; }
        else if (attackPhase == 2) { bones.get("body").field_3654 = lunge * 0.22F - fly * 0.04F; bones.get("front_left").field_3654 = bones.get("front_right").field_3654 = fly * 0.52F - lunge * 0.95F; bones.get("jaw").field_3654 = lunge * 0.23F; }
    }

    @Override public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) { animal.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha); }
    /**
     * Returns early unless glow is shown. Each push reapplies the chain from animal down to the
     * part's parent, so the glow lines up with the normal draw.
     */
    public void renderGlow(class_4587 matrices, class_4588 vertices, int overlay) { class_630 body = bones.get("body"), glow = bones.get("glow"); if (!glow.field_3665) return; matrices.method_22903(); animal.method_22703(matrices); body.method_22703(matrices); glow.method_22699(matrices, vertices, 15728880, overlay, 1, 1, 1, 1); matrices.method_22909(); matrices.method_22903(); animal.method_22703(matrices); body.method_22703(matrices); bones.get("neck").method_22703(matrices); bones.get("head").method_22703(matrices); bones.get("glow_head").method_22699(matrices, vertices, 15728880, overlay, 1, 1, 1, 1); matrices.method_22909(); }
}
