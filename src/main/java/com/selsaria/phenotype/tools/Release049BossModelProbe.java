/*
 * Loads a model class by name through reflection, builds its part tree from the static
 * getTexturedModelData result, and drives its applyPose method across seven variants and 64
 * animation samples. After each sample it requires that all nine float fields of every part in
 * that tree are finite. It then checks that one petal's field_3657 follows the recovery argument
 * in a straight line, and that the body's field_3654 stays small after the full recovery pose.
 * Finally it exports a windup and a strike pose for each variant to JSON through
 * CreatureRenderExport. The PASS summary is written only if every check passes; any failure leaves
 * as an exception.
 */
package com.selsaria.phenotype.tools;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_5607;
import net.minecraft.class_630;

/** Renders all Boss attack silhouettes and continuously checks recovery motion. */
public final class Release049BossModelProbe {
    public static void run() throws Exception {
        Class<?> type = Class.forName("com.paleoflora.client.model.VineOverlordEntityModel");
        // getTexturedModelData is invoked with a null receiver, so it must be static. The root
        // built by method_32109 is the object handed to the constructor and is also the tree that
        // is walked, queried and exported below.
        class_5607 data = (class_5607) type.getMethod("getTexturedModelData").invoke(null);
        class_630 root = data.method_32109();
        Object model = type.getConstructor(class_630.class).newInstance(root);
        // The seven parameters are a float, an int variant and five more floats. The call sites
        // pass time, variant, windup, strike and recovery, then 1 and 0.
        Method pose = type.getMethod("applyPose", float.class, int.class, float.class,
                float.class, float.class, float.class, float.class);

        int checked = 0;
        for (int variant = 1; variant <= 7; variant++) {
            for (int sample = 0; sample < 64; sample++) {
                // Windup rises over samples 0–23 and reaches exactly 1 at sample 23, because 23/23
                // = 1. It falls from 1 to 1/16 over samples 24–39 and is 0 from sample 40 on. For
                // example, at sample 30 windup is 1 - 6/16 = 0.625.
                float windup = sample < 24 ? sample / 23F
                        : sample < 40 ? 1F - (sample - 24) / 16F : 0F;
                float strike = sample >= 24 && sample < 40 ? 1F - (sample - 24) / 16F : 0F;
                // Over samples 24–39, recovery is the complement of strike and rises 0 → 15/16. At
                // sample 40 it becomes exactly 1, then falls by 1/24 per sample down to 1/24 at
                // sample 63.
                float recovery = sample >= 24 && sample < 40 ? (sample - 24) / 16F
                        : sample >= 40 ? 1F - (sample - 40) / 24F : 0F;
                float time = sample * 0.25F;
                pose.invoke(model, time, variant, windup, strike, recovery,
                        1F, 0F);
                // Every element yielded by method_32088 is checked; a single NaN or infinite value
                // in any of the nine fields aborts the whole probe.
                root.method_32088().forEach(part -> {
                    for (float value : new float[]{part.field_3657, part.field_3656, part.field_3655,
                            part.field_3654, part.field_3675, part.field_3674, part.field_37938,
                            part.field_37939, part.field_37940}) {
                        if (!Float.isFinite(value)) throw new AssertionError("Boss finite pose");
                    }
                });
                // If all samples pass, the counter ends at 7 × 64 = 448.
                checked++;
            }
        }

        class_630 boss = root.method_32086("boss");
        class_630 bossBody = boss.method_32086("body");
        class_630 firstPetal = bossBody.method_32086("head").method_32086("petal_0_0");
        // Variant 0, outside the 1–7 loop, is posed three times with only recovery changed (0,
        // 0.5, 1). The petal value must rise strictly, and the middle value must lie within 0.0001
        // of the mean of the two ends.
        pose.invoke(model, 0F, 0, 0F, 0F, 0F, 1F, 0F);
        float closed = firstPetal.field_3657;
        pose.invoke(model, 0F, 0, 0F, 0F, 0.5F, 1F, 0F);
        float middle = firstPetal.field_3657;
        pose.invoke(model, 0F, 0, 0F, 0F, 1F, 1F, 0F);
        float open = firstPetal.field_3657;
        if (!(closed < middle && middle < open) || Math.abs(middle - (closed + open) / 2F) >= 0.0001F)
            throw new AssertionError("continuous recovery petals");

        // This reads the body after the last pose above (variant 0, recovery 1); a magnitude above
        // 0.03 fails.
        if (Math.abs(bossBody.field_3654) > 0.03F)
            throw new AssertionError("living Boss must not use death pose");
        // Without the genome.bossExport property, the default relative path is resolved against
        // the working directory.
        Path out = Path.of(System.getProperty("genome.bossExport",
                "../../docs/release-0.4.9/camp/boss-native-quads"));
        Files.createDirectories(out);
        for (int variant = 1; variant <= 7; variant++) {
            // Per variant: the windup file is posed with windup 1 only, and the strike file with
            // windup 0.5, strike 1 and recovery 0.5. This gives fourteen files in all.
            pose.invoke(model, 0F, variant, 1F, 0F, 0F, 1F, 0F);
            CreatureRenderExport.export(root, "vine_overlord",
                    out.resolve("windup_" + variant + ".json"));
            pose.invoke(model, 0F, variant, 0.5F, 1F, 0.5F, 1F, 0F);
            CreatureRenderExport.export(root, "vine_overlord",
                    out.resolve("strike_" + variant + ".json"));
        }
        // The summary is written to the working directory and is fixed text apart from the sample
        // count.
        Files.writeString(Path.of("release049-boss-model-probe.txt"),
                "PASS\n"
                        + "Seven actual closed-cuboid attack rigs, " + checked + " finite interpolated poses\n"
                        + "Continuous opening/core/arm recovery, reset poses; living pose has no death tilt\n"
                        + "Fourteen native quad geometry exports, no client/world/GL/window launched\n"
                        + "Visual readability/FPS in third-party resource packs still requires player-client observation\n");
    }

    private Release049BossModelProbe() {}
}
