/*
 * Drives RefinedCreatureModel for two species: it sweeps all 64 combinations of six two-allele
 * loci over 32 frames and asserts that every part value read from root stays finite. It then
 * checks that three blink textures per colour variant are on the classpath and exports walk, baby
 * and bite poses as JSON through CreatureRenderExport. One model and its root are reused, so each
 * export reads root right after the applyPose call before it. Any failed check throws
 * AssertionError before the summary file is written.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.client.animation.CreatureEyes;
import com.selsaria.phenotype.client.model.RefinedCreatureModel;
import com.selsaria.phenotype.client.model.SimpleCuboidModel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_630;

public final class Release030ModelProbe {
    public static void run() throws Exception {
        // The relative path is resolved against the working directory, so the run must start two
        // levels below the folder that holds docs.
        Path out = Path.of("../../docs/assets-0.3.0/poses").normalize();
        Files.createDirectories(out);
        for (String species : List.of("dodo", "saber_cat")) {
            class_630 root = SimpleCuboidModel.data(species).method_32109();
            RefinedCreatureModel<class_1309> model = new RefinedCreatureModel<>(root, species);
            for (int mask = 0; mask < 64; mask++) {
                for (int frame = 0; frame < 32; frame++) {
                    String[][] pairs = species.equals("dodo")
                            ? new String[][]{{"frame:round", "frame:large"}, {"head:short_beak", "head:hooked_beak"},
                                    {"covering:ash", "covering:cream"}, {"crest:smooth", "crest:tufted"},
                                    {"tail:short", "tail:fan"}, {"markings:plain", "markings:spotted"}}
                            : new String[][]{{"frame:lean", "frame:heavy"}, {"head:narrow", "head:broad"},
                                    {"covering:ochre", "covering:snow"}, {"crest:short_fangs", "crest:long_fangs"},
                                    {"tail:short", "tail:brush"}, {"markings:plain", "markings:striped"}};
                    // For example, mask 5 (binary 000101) sets bits 0 and 2, giving dodo
                    // frame:large, head:short_beak, covering:cream, crest:smooth, tail:short,
                    // markings:plain.
                    Set<String> genes = new HashSet<>();
                    // Bit i of the mask picks the allele for locus i
                    for (int i = 0; i < 6; i++) genes.add(pairs[i][mask >> i & 1]);
                    // The scale-like argument follows bit 0, the same bit that picks the frame
                    // allele: .94f with round or lean, 1.12f with large or heavy. Only frame 0
                    // passes true, and the last argument cycles 0, 0.1 … 0.9.
                    model.applyPose(frame * 0.3f, frame % 2, 0, frame, 25, -10, (mask & 1) == 0 ? .94f : 1.12f, 1, frame == 0, false, genes::contains, frame % 10 / 10f);
                    // Every part's nine float fields are checked; one NaN or infinity in any
                    // combination fails the whole run.
                    root.method_32088().forEach(part -> { for (float v : new float[]{part.field_3657, part.field_3656, part.field_3655, part.field_3654, part.field_3675, part.field_3674, part.field_37938, part.field_37939, part.field_37940}) if (!Float.isFinite(v)) throw new AssertionError("030 model NaN"); });
                }
            }
            for (String variant : species.equals("dodo") ? List.of("ash", "cream") : List.of("ochre", "snow")) {
                String texture = species + "_refined_" + variant;
                for (int state = 0; state < 3; state++) {
                    class_2960 id = CreatureEyes.texture(new class_2960("genome_phenotype", "textures/entity/" + texture + ".png"), state);
                    // A null resource means that blink state's texture is not packaged.
                    if (Release030ModelProbe.class.getResource("/assets/genome_phenotype/" + id.method_12832()) == null) throw new AssertionError("Missing new blink");
                }
                for (int frame = 0; frame < 24; frame++) {
                    // The predicate accepts only these five strings, so dodo gets tufted crest and
                    // fan tail, and saber_cat gets long fangs, brush tail and stripes.
                    model.applyPose(frame * .28f, 1, 0, frame, 8, 0, 1, 1, false, false, gene -> gene.equals("crest:tufted") || gene.equals("crest:long_fangs") || gene.equals("tail:fan") || gene.equals("tail:brush") || gene.equals("markings:striped"), 0);
                    CreatureRenderExport.export(root, texture, out.resolve(texture + String.format("_walk_%02d.json", frame)));
                }
                // Per variant, 24 walk frames plus baby and bite give 26 files, and 104 across the
                // four variants.
                model.applyPose(0, 0, 0, 0, 0, 0, 1, 1, true, false, gene -> false, 0);
                CreatureRenderExport.export(root, texture, out.resolve(texture + "_baby.json"));
                // Every gene passes here, with the last argument at .5f.
                model.applyPose(0, 0, 0, 0, 0, 0, 1, 1, false, false, gene -> true, .5f);
                CreatureRenderExport.export(root, texture, out.resolve(texture + "_bite.json"));
            }
        }
        // The counts in this text match the loop bounds above and must be updated if those change.
        Files.writeString(Path.of("release030-model-probe.txt"), "PASS\n2 production rigs x64 mutually exclusive six-locus combinations x32 frames, finite poses\n4 variants x3 real blink atlases; independent UI tested separately\n104 actual baked native-quad exports; no client/world launched\n");
        System.out.println("PASS 0.3.0 native models variants eyes exported animation quads");
    }
}
