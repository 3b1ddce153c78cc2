/*
 * Reads the three dodo nest model stages from the classpath and parses each with the game's block
 * model reader. Each stage must have exactly seven elements, and each element must have six faces
 * and a start corner strictly below its end corner on every axis. The first failure throws an
 * AssertionError; the text report is written only when all three stages pass.
 */
package com.selsaria.phenotype.tools;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_785;
import net.minecraft.class_793;

public final class Release042ModelProbe {
    public static void run() throws Exception {
        for (int stage = 0; stage < 3; stage++) {
            String path = "/assets/genome_phenotype/models/block/dodo_egg_nest_" + stage + ".json";
            try (InputStream input = Release042ModelProbe.class.getResourceAsStream(path)) {
                // getResourceAsStream returns null for an absent resource, so a missing stage
                // fails here with its stage number instead of inside the parser.
                if (input == null) throw new AssertionError("Missing nest " + stage);
                class_793 model = class_793.method_3437(new InputStreamReader(input, StandardCharsets.UTF_8));
                if (model.method_3433().size() != 7) throw new AssertionError("Nest cuboid count");
                for (class_785 cube : model.method_3433()) {
                    // Strict less-than rejects flat and inverted elements alike; for example, a
                    // start x of 4 with an end x of 4 fails.
                    if (cube.field_4230.size() != 6 || cube.field_4228.x >= cube.field_4231.x
                        || cube.field_4228.y >= cube.field_4231.y || cube.field_4228.z >= cube.field_4231.z) {
                        throw new AssertionError("Not closed positive cuboid");
                    }
                }
            }
        }
        // Files.writeString creates or truncates the file in the working directory, so each
        // passing run replaces the previous report.
        Files.writeString(Path.of("release042-model-probe.txt"),
            "PASS\nNative 1.20.1 block model parser accepts three seven-cuboid nest stages\n"
                + "Each cuboid has six faces and positive dimensions; no authored triangle meshes\n"
                + "No player client, GL or window launched\n");
    }
}
