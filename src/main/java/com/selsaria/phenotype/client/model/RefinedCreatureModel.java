/*
 * Builds an animated cuboid model for several creature species from a JSON definition's "parts"
 * list and poses it every frame. The constructor looks up each named part under its parent and
 * records extents for legs whose names start with "front_" or "rear_". method_2816 stores the
 * partial tick that method_2819 then passes to the gait and wing blends. method_2819 gathers
 * traits from whichever entity type it gets (gait, growth, alleles, neck, attack pose) and hands
 * them to applyPose, which resets and rebuilds the whole pose. It then layers entity-specific
 * tweaks, forage and rest poses on top, and method_2828 draws only the "animal" subtree.
 */
package com.selsaria.phenotype.client.model;

import com.selsaria.phenotype.client.animation.CreatureMotion;
import com.selsaria.phenotype.entity.CorruptedAncientEntity;
import com.selsaria.phenotype.entity.CorruptedCreatureEntity;
import com.selsaria.phenotype.entity.DesignedCreature;
import com.selsaria.phenotype.entity.ElephantEntity;
import com.selsaria.phenotype.entity.GroundWalker;
import com.selsaria.phenotype.entity.IceElkEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.selsaria.phenotype.entity.RiverGiantTurtleEntity;
import com.selsaria.phenotype.entity.Sedation;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_583;
import net.minecraft.class_630;

public final class RefinedCreatureModel<T extends class_1309> extends class_583<T> {
    private final class_630 animal;
    /**
     * Part name to part, in definition order; root itself is not included. turn and visible
     * quietly skip names that are absent, so one species' bone names do no harm on another.
     */
    private final Map<String, class_630> bones = new LinkedHashMap<>();
    /**
     * Per leg: {largest cube bottom y, smallest cube z, largest cube far z}, read by the
     * foot-grounding loop at the end of applyPose.
     */
    private final Map<String, float[]> footBounds = new HashMap<>();
    private final String species;
    /**
     * Partial tick from the latest method_2816 call, so method_2819 sees the value stored just
     * before it.
     */
    private float delta;

    /**
     * The species name doubles as the key for the JSON definition.
     */
    public RefinedCreatureModel(class_630 root, String species) { this(root, species, species); }

    public RefinedCreatureModel(class_630 root, String species, String definitionKey) {
        this.species = species;
        this.animal = root.method_32086("animal");
        Map<String, class_630> nodes = new HashMap<>();
        nodes.put("root", root);
        // Parts are resolved in array order, so each part's parent must appear earlier in the
        // array (or be "root"); otherwise nodes.get returns null and the lookup fails.
        for (JsonElement element : SimpleCuboidModel.definition(definitionKey).getAsJsonArray("parts")) {
            JsonObject part = element.getAsJsonObject();
            String name = part.get("name").getAsString();
            class_630 bone = nodes.get(part.get("parent").getAsString()).method_32086(name);
            nodes.put(name, bone);
            bones.put(name, bone);
            if (name.startsWith("front_") || name.startsWith("rear_")) {
                // leg extents: lowest cube point and forward/back z range, used to keep feet on the ground
                float maxY = 0, minZ = Float.POSITIVE_INFINITY, maxZ = Float.NEGATIVE_INFINITY;
                // Example: a cube whose elements 3, 4, 6 and 7 are 4, -2, 8 and 4 gives bottom
                // 4+8=12 and z range -2 to 2. maxY starts at 0, so it never goes negative. A leg
                // with no cubes keeps infinite z bounds.
                for (JsonElement cubeElement : part.getAsJsonArray("cubes")) {
                    JsonArray cube = cubeElement.getAsJsonArray();
                    maxY = Math.max(maxY, cube.get(3).getAsFloat() + cube.get(6).getAsFloat());
                    minZ = Math.min(minZ, cube.get(4).getAsFloat());
                    maxZ = Math.max(maxZ, cube.get(4).getAsFloat() + cube.get(7).getAsFloat());
                }
                footBounds.put(name, new float[] {maxY, minZ, maxZ});
            }
        }
    }

    @Override
    public void method_2816(T entity, float position, float speed, float tick) { delta = tick; super.method_2816(entity, position, speed, tick); }

    @Override
    public void method_2819(T entity, float limb, float speed, float age, float head, float pitch) {
        // Default walk intensity comes from limb speed. Ground walkers that are out of water
        // replace both the phase and the intensity with their own interpolated gait.
        float walk = CreatureMotion.activity(speed, 1.15F);
        if (entity instanceof GroundWalker ground && !entity.method_5799()) {
            limb = ground.getGroundGaitPhase(delta);
            walk = ground.getGroundGaitActivity(delta);
        }
        // Sleeping zeroes walk, so every speed-scaled term in applyPose goes still, and
        // applyRestPose runs last.
        boolean resting = Sedation.asleep(entity);
        if (resting) walk = 0.0F;
        float wings = entity instanceof ModularAnimalEntity modular ? modular.getWingBlend(delta) : 0.0F;
        // The first matching type decides the scale; any other entity uses 1.0.
        float growth = entity instanceof ModularAnimalEntity g ? g.getBodyScale() : entity instanceof IceElkEntity e ? e.getBodyScale() : entity instanceof RiverGiantTurtleEntity t ? t.getBodyScale() : entity instanceof MammothEntity mam ? mam.revivalScale() : 1.0F;
        String loci = entity instanceof ModularAnimalEntity g ? g.getGenomeLoci() : entity instanceof IceElkEntity e ? e.getGenomeLoci() : entity instanceof RiverGiantTurtleEntity t ? t.getGenomeLoci() : entity instanceof CorruptedAncientEntity ancient ? ancient.loci() : "";
        // Alleles are the comma-separated loci. The predicate passed to applyPose answers
        // "state:corrupted" from the corrupt flag and every other tag by membership in this set.
        Set<String> alleles = new HashSet<>(Arrays.asList(loci.split(",")));
        float neck = entity instanceof IceElkEntity e ? e.getNeckLength() : entity instanceof RiverGiantTurtleEntity t ? t.getNeckLength() : 1.0F;
        // Order matters: an enchanted mammoth is checked before the generic ModularAnimalEntity
        // bite pose.
        float attack = entity instanceof MammothEntity mam && mam.isEnchanted() ? mam.corruptionAttackPose() : entity instanceof CorruptedCreatureEntity demon ? demon.attackPose() : entity instanceof CorruptedAncientEntity ancient ? ancient.attackPose() : entity instanceof ModularAnimalEntity demon ? demon.bitePose() : 0.0F;
        boolean corrupt = entity instanceof CorruptedCreatureEntity || entity instanceof CorruptedAncientEntity || entity instanceof MammothEntity mam && mam.isEnchanted();
        applyPose(limb, walk, wings, age, head, pitch, growth, neck, entity.method_6109(), entity.method_5799(), tag -> tag.equals("state:corrupted") ? corrupt : alleles.contains(tag), attack);
        // Runs after applyPose has reset scales, so the tusk's x scale is the pose value times
        // revivalTusks.
        if (entity instanceof MammothEntity mam) for (String side : java.util.List.of("left", "right")) { class_630 tusk = bones.get("tusk_" + side + "_0"); if (tusk != null) tusk.field_37940 *= mam.revivalTusks(); }
        // These tweaks override the visibility and crest scale chosen by the species branch in
        // applyPose, because they run after it.
        if (entity instanceof CorruptedCreatureEntity) {
            visible("covering", false);
            visible("markings", true);
            visible("tail_tip", true);
            bones.get("crest").field_37939 = 1.3F;
            turn("head", attack * 0.4F, 0.0F, 0.0F); turn("body", attack * 0.08F, 0.0F, 0.0F);
        }
        if (entity instanceof CorruptedAncientEntity ancient) {
            turn("head", ancient.species().equals("dodo") ? -attack * 0.45F : attack * 0.18F, 0.0F, 0.0F);
            turn("body", ancient.colossal() ? -attack * 0.12F : -attack * 0.06F, 0.0F, 0.0F);
            turn("jaw", attack * 0.24F, 0.0F, 0.0F);
        }
        // Runs after applyPose, so it replaces the "equipment:saddled" result with the elephant's
        // saddle state and hides the saddle on every other entity.
        visible("saddle", entity instanceof ElephantEntity saddle && saddle.isSaddled());
        float turn = CreatureMotion.turnInertia(entity, 0.12F);
        turn("tail", 0.0F, -turn * 0.7F, 0.0F);
        // The body banks into a turn only once the wing blend passes 0.1, scaled by that blend.
        if (wings > 0.1F) turn("body", 0.0F, 0.0F, -turn * wings);
        // The forage and rest poses come last so that they adjust the finished pose; rest
        // multiplies head yaw and tail yaw rather than replacing them.
        if (entity instanceof DesignedCreature designed && designed.getCarePose() == 1) applyForagePose(age);
        if (resting) applyRestPose();
    }

    public void applyRestPose() {
        class_630 head = bones.get("head");
        // Keeps 20% of the head's current yaw (field_3675) and sets a fixed small pitch.
        head.field_3675 *= 0.2F;
        head.field_3654 = 0.12F;
        turn("neck", 0.035F, 0.0F, 0.0F);
        // Up to four trunk segments keep 35% of their pitch and yaw; species without trunk bones
        // skip them.
        for (int i = 0; i < 4; i++) {
            class_630 trunk = bones.get("trunk_" + i);
            if (trunk != null) { trunk.field_3654 *= 0.35F; trunk.field_3675 *= 0.35F; }
        }
        for (String tail : java.util.List.of("tail", "tail_mid", "tail_tip")) {
            class_630 bone = bones.get(tail);
            if (bone != null) bone.field_3675 *= 0.2F;
        }
        class_630 jaw = bones.get("jaw");
        if (jaw != null) jaw.field_3654 = 0.0F;
    }

    public void applyForagePose(float age) {
        // A small chewing oscillation of amplitude 0.025 driven by age, shared by the trunk or
        // head and the jaw.
        float chew = class_3532.method_15374(age * 0.3F) * 0.025F;
        if (species.equals("elephant") || species.equals("mammoth")) {
            for (int i = 0; i < 4; i++) turn("trunk_" + i, -0.10F + chew, 0.0F, 0.0F);
            turn("head", 0.08F, 0.0F, 0.0F);
        } else {
            turn("neck", 0.18F, 0.0F, 0.0F);
            turn("head", 0.22F + chew, 0.0F, 0.0F);
            turn("jaw", chew, 0.0F, 0.0F);
        }
    }

    /**
     * Adds to the current angles instead of setting them, which is why applyPose must reset every
     * bone before the additive steps.
     */
    private void turn(String name, float x, float y, float z) {
        class_630 bone = bones.get(name);
        if (bone != null) { bone.field_3654 += x; bone.field_3675 += y; bone.field_3674 += z; }
    }

    private void visible(String name, boolean value) {
        class_630 bone = bones.get(name);
        if (bone != null) bone.field_3665 = value;
    }

    public void applyPose(float limb, float speed, float flight, float age, float head, float pitch, float scale, float neck, boolean baby, boolean swimming, Predicate<String> has, float attackPose) {
        // Every bone returns to its default pose, becomes visible and gets unit scale. Without
        // this, turn offsets would pile up from frame to frame.
        for (class_630 bone : bones.values()) { bone.method_41923(); bone.field_3665 = true; bone.field_37940 = 1.0F; bone.field_37939 = 1.0F; bone.field_37938 = 1.0F; }
        // Bones prefixed "demon_" show only in the corrupted state.
        for (Map.Entry<String, class_630> part : bones.entrySet()) if (part.getKey().startsWith("demon_")) part.getValue().field_3665 = has.test("state:corrupted");
        boolean elephant = species.equals("elephant") || species.equals("mammoth"), turtle = species.equals("river_giant_turtle");
        speed = class_3532.method_15363(speed, 0.0F, 1.0F);
        flight = class_3532.method_15363(flight, 0.0F, 1.0F);
        visible("saddle", has.test("equipment:saddled"));
        boolean dodo = species.equals("dodo"), cat = species.equals("saber_cat");
        // Elephants and mammoths step at half the limb rate, dodos and saber cats at the full
        // rate, and others at 0.6662.
        float phase = limb * (elephant ? 0.5F : dodo || cat ? 1.0F : 0.6662F);
        // The stride amplitude fades out as flight rises. Example: a generic species at speed 0.5
        // and flight 0.25 gets 0.52×0.5×0.75 = 0.195 times the wave.
        float stride = class_3532.method_15362(phase) * (elephant ? 0.28F : turtle ? 0.24F : 0.52F) * speed * (1.0F - flight);
        // A swimming turtle paddles on an age-driven wave instead. The speed floor of 0.15 keeps
        // it paddling while almost still.
        if (turtle && swimming) stride = class_3532.method_15374(age * 0.38F) * 0.32F * Math.max(speed, 0.15F);
        if (dodo || cat) for (String leg : java.util.List.of("front_left", "front_right", "rear_left", "rear_right")) {
            // front_left and rear_right share a phase, and the other two are offset by π, giving
            // diagonal pairs. Saber cat rear legs also lag by 0.22.
            float legPhase = phase + ((!leg.equals("front_left") && !leg.equals("rear_right")) ? (float) Math.PI : 0.0F) - (cat && leg.startsWith("rear") ? 0.22F : 0.0F);
            turn(leg, class_3532.method_15362(legPhase) * (dodo ? 0.72F : 0.64F) * speed, 0.0F, 0.0F);
        } else { turn("front_left", stride + flight * 0.32F, 0.0F, 0.0F); turn("rear_right", stride + flight * 0.32F, 0.0F, 0.0F); turn("front_right", -stride + flight * 0.32F, 0.0F, 0.0F); turn("rear_left", -stride + flight * 0.32F, 0.0F, 0.0F); }
        // Adds opposite-signed yaw sweeps on the left and right legs while a turtle swims.
        if (turtle && swimming) for (String leg : java.util.List.of("front_left", "rear_left", "front_right", "rear_right")) turn(leg, 0.0F, class_3532.method_15374(age * 0.38F) * (leg.endsWith("left") ? 0.25F : -0.25F), 0.0F);
        float breathe = class_3532.method_15374(age * 0.09F);
        // The body bob combines slow breathing with a double-rate step bounce, gentler for
        // elephants.
        animal.field_3656 += breathe * 0.06F + class_3532.method_15362(phase * 2.0F) * speed * (elephant ? 0.1F : 0.16F);
        if (dodo) {
            animal.field_3656 -= Math.abs(class_3532.method_15374(phase)) * 0.42F * speed;
            turn("body", 0.0F, 0.0F, class_3532.method_15374(phase) * 0.035F * speed);
            turn("neck", class_3532.method_15362(phase * 2.0F) * 0.04F * speed, 0.0F, 0.0F);
            turn("head", -class_3532.method_15362(phase * 2.0F) * 0.04F * speed, 0.0F, 0.0F);
        }
        if (cat) {
            turn("body", class_3532.method_15374(phase) * 0.022F * speed, 0.0F, class_3532.method_15374(phase) * 0.018F * speed);
            turn("neck", -0.02F * speed, 0.0F, 0.0F);
            turn("tail", 0.0F, class_3532.method_15374(phase - 0.35F) * 0.15F * speed, 0.0F);
        }
        // Look angles are converted from degrees and clamped. Example: a 45° head yaw is 0.785
        // rad, clamped to 0.55, and becomes 0.3575 for an elephant.
        turn("head", class_3532.method_15363(pitch * ((float) Math.PI / 180F), -0.28F, 0.28F) * (elephant ? 0.45F : 1.0F), class_3532.method_15363(head * ((float) Math.PI / 180F), -0.55F, 0.55F) * (elephant ? 0.65F : 1.0F), 0.0F);
        // Each tail segment lags the previous one by 0.5 in phase, so a wave runs down the tail;
        // walking widens the swing.
        turn("tail", 0.0F, class_3532.method_15374(age * 0.11F) * (0.05F + speed * 0.10F), 0.0F);
        turn("tail_mid", 0.0F, class_3532.method_15374(age * 0.11F - 0.5F) * (0.04F + speed * 0.11F), 0.0F);
        turn("tail_tip", 0.0F, class_3532.method_15374(age * 0.11F - 1F) * (0.03F + speed * 0.10F), 0.0F);
        // The two ears use different pulse arguments and a phase offset of 1.
        turn("ear_left", 0.0F, class_3532.method_15374(age * 0.1F) * 0.04F, CreatureMotion.pulse((int) age, 107, 5) * 0.1F);
        turn("ear_right", 0.0F, class_3532.method_15374(age * 0.1F + 1F) * 0.04F, -CreatureMotion.pulse((int) age, 113, 5) * 0.1F);
        if (elephant) {
            if (has.test("state:corrupted")) { turn("head", -attackPose * 0.16F, 0.0F, 0.0F); turn("body", -attackPose * 0.07F, 0.0F, 0.0F); }
            // Segment i lags by 0.6 in the idle wave and 0.3 in the walk wave. The attack term
            // grows with i+1, so the outer segments curl most.
            for (int i = 0; i < 4; i++) turn("trunk_" + i, class_3532.method_15374(age * 0.10F - i * 0.6F) * 0.04F + class_3532.method_15374(phase - i * 0.3F) * speed * 0.05F - class_3532.method_15374(attackPose * (float) Math.PI) * (i + 1) * 0.07F, class_3532.method_15374(age * 0.08F - i * 0.5F) * 0.025F, 0.0F);
        } else if (species.equals("ice_elk")) { bones.get("neck").field_37939 = neck; visible("crest", has.test("crest:crowned")); visible("covering", has.test("covering:winter_mane")); visible("back", has.test("back:snow_rump")); visible("markings", has.test("markings:frost_mottled")); bones.get("head").field_37938 = has.test("head:broad") ? 1.08F : 0.95F; bones.get("tail").field_37939 = has.test("tail:brush") ? 1.18F : 1.0F; }
        else if (turtle) { bones.get("neck").field_37940 = neck; bones.get("head").field_37940 = has.test("head:tucked") ? 0.80F : 1.0F; visible("back", has.test("back:terraced")); visible("covering", has.test("covering:mossy")); visible("markings", has.test("markings:river_striped")); visible("tail_tip", has.test("tail:long")); }
        else if (species.equals("hornback_beast")) { if (has.test("state:corrupted")) visible("crest", false); bones.get("crest").field_37939 = has.test("crest:tall_horns") ? 1.20F : 0.75F; bones.get("head").field_37938 = has.test("head:broad_muzzle") ? 1.08F : 0.96F; visible("covering", has.test("covering:forest_moss")); visible("markings", has.test("markings:banded")); visible("tail_tip", has.test("tail:club")); }
        else if (dodo) { bones.get("head").field_37940 = has.test("head:hooked_beak") ? 1.12F : 1.0F; visible("crest", has.test("crest:tufted")); visible("tail_tip", has.test("tail:fan")); visible("markings", has.test("markings:spotted")); turn("wing_left", 0.0F, 0.0F, -speed * 0.12F); turn("wing_right", 0.0F, 0.0F, speed * 0.12F); }
        else if (cat) { bones.get("head").field_37938 = has.test("head:broad") ? 1.12F : 1.0F; bones.get("crest").field_37939 = has.test("crest:long_fangs") ? 1.30F : 1.0F; visible("tail_tip", has.test("tail:brush")); visible("markings", has.test("markings:striped")); turn("jaw", class_3532.method_15374(attackPose * (float) Math.PI) * 0.30F, 0.0F, 0.0F); turn("neck", attackPose * 0.06F, 0.0F, 0.0F); }
        else if (species.equals("icewing_lizard")) {
            turn("body", -flight * 0.06F, 0.0F, 0.0F);
            float flap = CreatureMotion.wingbeat(age * 0.64F) * flight * 0.48F;
            turn("wing_left", 0.0F, 0.55F * (1F - flight), -0.9F * (1F - flight) + flap);
            turn("wing_right", 0.0F, -0.55F * (1F - flight), 0.9F * (1F - flight) - flap);
            turn("wing_tip_left", 0.0F, 0.0F, class_3532.method_15374(age * 0.64F - 0.5F) * flight * 0.16F);
            turn("wing_tip_right", 0.0F, 0.0F, -class_3532.method_15374(age * 0.64F - 0.5F) * flight * 0.16F);
            visible("wing_tip_left", has.test("wing:broad")); visible("wing_tip_right", has.test("wing:broad"));
            visible("covering", has.test("covering:crystal")); visible("markings", has.test("markings:glacier")); visible("tail_tip", has.test("tail:long"));
            bones.get("head").field_37940 = has.test("head:long_snout") ? 1.10F : 1.0F;
        }
        // Babies scale the whole body to 55% but grow the head by 12% on each axis, and tusks are
        // fixed at 0.55 on every axis.
        if (baby) { scale *= 0.55F; bones.get("head").field_37940 *= 1.12F; bones.get("head").field_37939 *= 1.12F; bones.get("head").field_37938 *= 1.12F; for (String side : java.util.List.of("left", "right")) { class_630 tusk = bones.get("tusk_" + side + "_0"); if (tusk != null) { tusk.field_37940 = 0.55F; tusk.field_37939 = 0.55F; tusk.field_37938 = 0.55F; } } }
        animal.field_37940 = scale; animal.field_37939 = scale; animal.field_37938 = scale;
        // on land, shift each leg so its rotated foot stays on the ground despite body bob, plus step lift
        if (flight < 0.01F && !swimming) for (var entry : footBounds.entrySet()) {
            class_630 leg = bones.get(entry.getKey());
            float[] b = entry.getValue();
            float down = class_3532.method_15374(leg.field_3654);
            // Height of the rotated foot's far corner: the cube bottom times the cosine of the
            // pitch, minus the z extent chosen by the rotation's sign. At zero pitch this equals
            // b[0], so the term below cancels.
            float localDrop = b[0] * class_3532.method_15362(leg.field_3654) - down * (down > 0 ? b[1] : b[2]);
            // Uses the same diagonal and cat rear-lag phases as the stride loop so that the lift
            // matches each leg's swing.
            float legPhase = phase + ((!entry.getKey().equals("front_left") && !entry.getKey().equals("rear_right")) ? (float) Math.PI : 0.0F) - (cat && entry.getKey().startsWith("rear") ? 0.22F : 0.0F);
            float lift = CreatureMotion.footLift(legPhase) * speed * (elephant ? 0.85F : turtle ? 0.45F : dodo ? 1.4F : cat ? 1.25F : 1.15F);
            // Cancels the body's offset from its default pivot, divided by scale because the leg
            // sits inside the scaled body, then raises the foot by the step lift.
            leg.field_3656 -= localDrop - b[0] + (animal.field_3656 - animal.method_41921().field_27703) / scale + lift;
        }
    }

    @Override
    public void method_2828(class_4587 poses, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        // Only the "animal" child of the root is drawn, with all of its descendants.
        animal.method_22699(poses, vertices, light, overlay, red, green, blue, alpha);
    }
}
