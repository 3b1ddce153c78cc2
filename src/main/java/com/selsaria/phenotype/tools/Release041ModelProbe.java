/*
 * Poses three production cuboid rigs through 32 frames each and checks that every part's transform
 * values stay finite. It exports three frames per rig as quad JSON beside the release docs and
 * then writes a PASS summary. For each key it builds the root part from SimpleCuboidModel and
 * wraps it in RefinedCreatureModel with a species taken from the key. It then applies each pose,
 * scans all parts, and on frames 0, 16 and 31 exports the file and reads it back to require four
 * points per quad. Any failure throws before the summary is written.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.client.model.RefinedCreatureModel;
import com.selsaria.phenotype.client.model.SimpleCuboidModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1309;
import net.minecraft.class_630;

/**
 * 041 client-only probe. It never calls Minecraft.getInstance() and never creates a game window.
 */
public final class Release041ModelProbe {
    public static void run() throws Exception {
        // Output goes under a docs folder two levels up, named after the genome_phenotype mod's
        // version; orElseThrow fails the probe if that mod is not present.
        Path outputDir = Path.of("../../docs/release-" + FabricLoader.getInstance().getModContainer("genome_phenotype").orElseThrow().getMetadata().getVersion().getFriendlyString() + "/native-quads").normalize();
        Files.createDirectories(outputDir);
        int frames = 0;
        for (String key : List.of("corrupted_dodo", "corrupted_saber_cat", "colossal_corrupted_mammoth")) {
            // The species is chosen by substring, testing mammoth first, then saber, else dodo, so
            // corrupted_saber_cat maps to saber_cat.
            String species = key.contains("mammoth") ? "mammoth" : key.contains("saber") ? "saber_cat" : "dodo";
            class_630 root = SimpleCuboidModel.data(key).method_32109();
            RefinedCreatureModel<class_1309> model = new RefinedCreatureModel<>(root, species, key);
            for (int i = 0; i < 32; i++) {
                // The first argument is i*0.3, so frame 10 gives 3.0. The second is 0 only on
                // frame 0, and the last goes from 0 to 1 as i/31, so frame 16 gives about 0.516.
                // The predicate turns on the corrupted state, tufted crest, long fangs, and fan
                // and brush tails.
                model.applyPose(i * 0.3f, i == 0 ? 0.0f : 1.0f, 0.0f, i, 12.0f, 0.0f, 1.0f, 1.0f, false, false,
                        flag -> flag.equals("state:corrupted") || flag.equals("crest:tufted") || flag.equals("crest:long_fangs") || flag.equals("tail:fan") || flag.equals("tail:brush"), i / 31.0f);
                // Every part yielded from the root is checked, and a non-finite value in any of
                // its nine float fields aborts the probe.
                root.method_32088().forEach(part -> {
                    for (float v : new float[] {part.field_3657, part.field_3656, part.field_3655, part.field_3654, part.field_3675, part.field_3674, part.field_37938, part.field_37939, part.field_37940}) {
                        if (!Float.isFinite(v)) throw new AssertionError("041 NaN");
                    }
                });
                // Three export frames per rig give the nine exports that the summary reports.
                if (i == 0 || i == 16 || i == 31) {
                    Path out = outputDir.resolve(key + "_" + i + ".json");
                    CreatureRenderExport.export(root, key, out);
                    // The file is read back so the quad check covers what was actually written to
                    // disk.
                    JsonObject json = JsonParser.parseString(Files.readString(out)).getAsJsonObject();
                    for (JsonElement quad : json.getAsJsonArray("quads")) if (quad.getAsJsonObject().getAsJsonArray("points").size() != 4) throw new AssertionError("041 non-quad face");
                }
                frames++;
            }
            // Loading the renderer class by name fails the probe with an exception if it cannot be
            // found.
            Class<?> renderer = Class.forName("com.selsaria.phenotype.client.renderer.CorruptedAncientRenderer");
            if (renderer == null) throw new AssertionError("Missing renderer");
        }
        // When every check passes, frames ends at 96 (3 rigs × 32). The summary file is written
        // relative to the working directory.
        Files.writeString(Path.of("release041-model-probe.txt"), "PASS\n3 production cuboid rigs x32 finite walk/attack poses = " + frames + "\n9 actual baked quad exports, four vertices per face\nNo client main, GL, player world or game window launched\n");
    }

    private Release041ModelProbe() {}
}
