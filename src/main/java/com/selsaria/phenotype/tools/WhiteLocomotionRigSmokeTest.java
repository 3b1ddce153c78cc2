/*
 * Exercises the FlyingWhiteRefinedModel rig and the recipe handbook layout with plain checks,
 * throwing AssertionError with the failed label at the first broken check and printing one PASS
 * line only when all pass. For each of eight trait names it drives a fresh GroundLocomotion
 * through moving, idle, large-jump and airborne ticks. After each posing call it reads rotation
 * fields on the front_left and wing_left parts, which applyPose updates in place. It then checks
 * stride direction and scale, and fits the handbook layout at five viewport sizes.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.client.model.FlyingWhiteRefinedModel;
import com.selsaria.phenotype.client.model.SimpleCuboidModel;
import com.selsaria.phenotype.entity.GroundLocomotion;
import com.selsaria.phenotype.screen.RecipeHandbookScreen;

import net.minecraft.class_630;

public final class WhiteLocomotionRigSmokeTest {
    /**
     * Uses an explicit throw rather than the assert statement, so checks still run when JVM
     * assertions are disabled.
     */
    private static void check(boolean value, String label) {
        if (!value) throw new AssertionError(label);
    }

    public static void run() {
        String[] traits = new String[]{"long_fur", "horns", "big_head", "long_tail",
                "feathers", "shell", "glow_markings", "giraffe_neck"};
        class_630 root = SimpleCuboidModel.data("flying_white_refined").method_32109();
        FlyingWhiteRefinedModel model = new FlyingWhiteRefinedModel(root);
        // The part handles are looked up once through the animal/body path and reused for every
        // trait, with their fields read back after each applyPose call.
        class_630 body = root.method_32086("animal").method_32086("body");
        class_630 front = body.method_32086("front_left");
        class_630 wing = body.method_32086("wing_left");

        // Each trait is passed as trait::equals, so only that single trait name tests true during
        // posing.
        for (String trait : traits) {
            GroundLocomotion gait = new GroundLocomotion();
            float min = 10f;
            float max = -10f;
            // Runs 32 ground ticks at 0.13 per tick. Phase and activity are read twice with the
            // same partial tick to confirm reads have no side effects, and the front leg's range
            // over the run is kept for the swing check.
            for (int tick = 0; tick < 32; tick++) {
                gait.tick(0.13, 0.0, 1f, true, 0.13);
                float phase = gait.phase(0.5f);
                float activity = gait.activity(0.5f);
                check(phase == gait.phase(0.5f) && activity == gait.activity(0.5f),
                        "Render reads never advance gait");
                model.applyPose(phase, activity, 0f, tick, 0f, 0f, 1f, 1.7f, trait::equals,
                        0f, (byte) 0);
                min = Math.min(min, front.field_3654);
                max = Math.max(max, front.field_3654);
                check(Math.abs(wing.field_3674 + 0.7f) < 1.0e-5f,
                        "Ground wings stay folded: " + trait);
            }
            check(max > 0.60f && min < -0.60f,
                    "Clearly visible forward/back leg swing: " + trait);

            // The phase captured after moving is the value every stop case below must keep
            // exactly.
            float stoppedPhase = gait.phase(1f);
            for (int tick = 0; tick < 24; tick++) gait.tick(0.0, 0.0, 1f, true, 0.0);
            check(gait.phase(1f) == stoppedPhase && gait.activity(1f) == 0f,
                    "Idle/wall collision stops feet");
            // A single tick moving 50 blocks on each axis must leave both phase and activity
            // unchanged.
            gait.tick(50.0, 50.0, 1f, true, 50.0);
            check(gait.phase(1f) == stoppedPhase && gait.activity(1f) == 0f,
                    "Teleport does not trigger a sprint");
            // With the fourth argument false, the same 0.13 movement that drove the gait above
            // must leave the phase unchanged.
            gait.tick(0.13, 0.0, 1f, false, 0.13);
            check(gait.phase(1f) == stoppedPhase, "Air movement cannot drive ground phase");

            float wingMin = 10f;
            float wingMax = -10f;
            // Poses with the third argument at 1f and zero activity. Over 24 ticks the wing field
            // must swing through more than 1.0, while the front leg stays fixed at 0.52.
            for (int tick = 0; tick < 24; tick++) {
                model.applyPose(stoppedPhase, 0f, 1f, tick, 0f, 0f, 1f, 1.7f,
                        trait::equals, 0f, (byte) 0);
                wingMin = Math.min(wingMin, wing.field_3674);
                wingMax = Math.max(wingMax, wing.field_3674);
                check(Math.abs(front.field_3654 - 0.52f) < 1.0e-5f,
                        "Flying paws tuck instead of running: " + trait);
            }
            check(wingMax - wingMin > 1.0f,
                    "Obvious wingbeats even at zero horizontal speed: " + trait);
        }

        GroundLocomotion forward = new GroundLocomotion();
        GroundLocomotion reverse = new GroundLocomotion();
        GroundLocomotion large = new GroundLocomotion();
        // One tick each: reversed motion must give exactly the negated phase, and a 1.2 scale must
        // advance the phase less than scale 1 does for the same 0.10 movement.
        forward.tick(0.10, 0.0, 1f, true, 0.10);
        reverse.tick(-0.10, 0.0, 1f, true, -0.10);
        large.tick(0.10, 0.0, 1.2f, true, 0.10);
        check(Math.abs(forward.phase(1f) + reverse.phase(1f)) < 1.0e-5f
                && large.phase(1f) < forward.phase(1f),
                "Reverse steps and scale-adjusted stride");

        for (int[] viewport : new int[][]{{320, 240}, {427, 240}, {480, 270},
                {960, 540}, {1920, 1080}}) {
            RecipeHandbookScreen.Layout layout = RecipeHandbookScreen.layout(viewport[0], viewport[1]);
            check(layout.x() >= 0 && layout.y() >= 0
                    && layout.x() + layout.w() <= viewport[0]
                    && layout.y() + layout.h() <= viewport[1],
                    "Book fits viewport");
            // The right page is w minus leftWidth minus 32 and must be at least 114 wide. The tab
            // check that follows requires w to be at least 292.
            check(layout.w() - layout.leftWidth() - 32 >= 114 && layout.h() >= 224
                            && layout.rows() >= 7,
                    "Recipe grids, text and navigation fit small GUI");
            check(244 <= layout.w() - 48, "Five tabs don't overlap close button");
            // Centres a 64-wide button over the right page. For example, leftWidth 150 and w 400
            // give 150 + 125 - 32 = 243, which must be at least 209, and the button ends at 307,
            // which must be at most 343.
            int grantLeft = layout.leftWidth()
                    + (layout.w() - layout.leftWidth()) / 2 - 32;
            check(grantLeft >= layout.leftWidth() + 14 + 45
                            && grantLeft + 64 <= layout.w() - 57,
                    "Material button fits between page buttons");
        }
        System.out.println("PASS eight traits: measured-distance leg swings, idle/collision/teleport stop, frame-independent gait, zero-speed wingbeats, backward/size stride; book fits five GUI sizes");
    }

}
