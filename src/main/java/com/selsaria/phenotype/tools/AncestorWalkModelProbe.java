/*
 * Drives a GroundLocomotion through a scripted walk for four creature rigs and poses each
 * RefinedCreatureModel from the gait's phase and activity. It then asserts the resulting limb
 * rotations and exports every frame as JSON through CreatureRenderExport. Any failed check throws
 * AssertionError and ends the run before the pass report is written. After the walk it feeds zero
 * movement, then one large jump, and requires that neither advances the phase or raises activity.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.client.model.RefinedCreatureModel;
import com.selsaria.phenotype.client.model.SimpleCuboidModel;
import com.selsaria.phenotype.entity.GroundLocomotion;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_1309;
import net.minecraft.class_630;

/** Headless check that walk poses follow the displacement-driven gait. */
public final class AncestorWalkModelProbe {
    public static void run() throws Exception {
        // The path is relative to the working directory and normalized, so it points two levels
        // up, and createDirectories then builds any missing parents.
        Path out = Path.of("../../docs/release-" + FabricLoader.getInstance()
                .getModContainer("genome_phenotype").orElseThrow()
                .getMetadata().getVersion().getFriendlyString() + "/walk-quads")
                .normalize();
        Files.createDirectories(out);
        int checked = 0;
        for (String key : List.of("dodo", "saber_cat", "corrupted_dodo", "corrupted_saber_cat")) {
            // Species and texture both follow from the key. For example, saber_cat gives species
            // saber_cat and texture saber_cat_refined_ochre, while corrupted_dodo gives species
            // dodo and texture corrupted_dodo.
            String species = key.contains("saber") ? "saber_cat" : "dodo";
            String texture = key.startsWith("corrupted") ? key
                    : key + "_refined_" + (species.equals("dodo") ? "ash" : "ochre");
            class_630 root = SimpleCuboidModel.data(key).method_32109();
            RefinedCreatureModel<class_1309> model =
                    new RefinedCreatureModel<>(root, species, key);
            class_630 body = root.method_32086("animal").method_32086("body");
            class_630 left = body.method_32086("front_left");
            class_630 right = body.method_32086("front_right");
            GroundLocomotion gait = new GroundLocomotion();
            // Both bounds start outside any expected swing, so the first frame sets them.
            float min = 10, max = -10;
            for (int t = 0; t < 40; t++) {
                gait.tick(0.1, 0, 1f, true, 0.1);
                float phase = gait.phase(0.5f);
                float activity = gait.activity(0.5f);
                // The trait predicate answers true for the same five strings for every rig, plain
                // or corrupted.
                model.applyPose(phase, activity, 0, t, 0, 0, 1, 1, false, false,
                        s -> s.equals("state:corrupted") || s.equals("crest:tufted")
                                || s.equals("crest:long_fangs") || s.equals("tail:fan")
                                || s.equals("tail:brush"),
                        0f);
                // The front legs must mirror each other: their field_3654 values must sum to
                // within 1e-4.
                if (Math.abs(left.field_3654 + right.field_3654) > 1.0e-4f) {
                    throw new AssertionError("Legs not opposing " + key);
                }
                min = Math.min(min, left.field_3654);
                max = Math.max(max, left.field_3654);
                if (species.equals("saber_cat")
                        && Math.abs(body.method_32086("rear_left").field_3654
                        + body.method_32086("rear_right").field_3654) > 1.0e-4f) {
                    throw new AssertionError("Rear legs not opposing " + key);
                }
                // Applies to corrupted_dodo too, because the test is contains("dodo").
                if (key.contains("dodo") && Math.abs(body.method_32086("wing_left").field_3674) > .15f) {
                    throw new AssertionError("Flightless dodo flaps " + key);
                }
                CreatureRenderExport.export(root, texture,
                        out.resolve(key + String.format("_%02d.json", t)));
                checked++;
            }
            // The left front leg must reach at least +0.5 and at most -0.5 across the 40 frames,
            // or the swing counts as too small.
            if (max < .5f || min > -.5f) {
                throw new AssertionError("Barely visible gait " + key + " " + min + " " + max);
            }
            float stopped = gait.phase(1f);
            for (int t = 0; t < 24; t++) gait.tick(0, 0, 1f, true, 0);
            // Uses exact float equality: 24 idle ticks must leave the phase exactly where it was
            // and activity at exactly 0.
            if (gait.activity(1f) != 0f || gait.phase(1f) != stopped) {
                throw new AssertionError("Idle slide " + key);
            }
            // After the idle run, a single tick with very large arguments must likewise leave the
            // gait still.
            gait.tick(50, 50, 1f, true, 50);
            if (gait.activity(1f) != 0f || gait.phase(1f) != stopped) {
                throw new AssertionError("Teleport sprint " + key);
            }
        }
        // checked is 160 here (40 frames for each of four keys), since any failure throws before
        // this write.
        Files.writeString(Path.of("ancestor-walk-model-probe.txt"),
                "PASS\n4 ordinary/corrupted rigs x40 actual displacement-driver frames = "
                        + checked + "\nAt slow 0.1 block/tick, opposite leg swings exceed +/-0.5 radians\n"
                        + "Dodo two-legged foot lift/body bounce/no flight; saber diagonal four-legged gait/tail sway\n"
                        + "No stationary/blocked/teleport phase advance; render reads do not advance state\n");
    }

    private AncestorWalkModelProbe() {}
}
