/*
 * Runs a one-time check on a generated world after the server starts, and only when the JVM
 * property genome.normalProof034 is true. It first confirms the save is the expected one. It then
 * checks that the mod's features appear in the expected overworld biome lists and in no biome the
 * Nether generator offers, does the same for a support mod's amber feature when that mod is
 * loaded, and asks the world's structure search to find the dig sites near the origin. Each passed
 * step adds a line to a list, and the result is written to normal-world-probe.txt in the working
 * directory as PASS or FAIL followed by those lines. A final server call sits in a finally block,
 * so it runs after either outcome.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.GenomePhenotypeMod;
import com.mojang.datafixers.util.Pair;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2791;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3449;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6796;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7924;

public final class NormalWorld034Probe {
    public static void registerIfEnabled() {
        // Boolean.getBoolean reads a system property, not an environment variable, so the listener
        // is hooked only when the JVM is started with -Dgenome.normalProof034=true; otherwise this
        // method does nothing.
        if (!Boolean.getBoolean("genome.normalProof034")) return;
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            List<String> lines = new ArrayList<>();
            try {
                // Keeps the probe off arbitrary saves: the name read from the save properties must
                // equal genome-normal-proof034, or the thrown AssertionError goes straight to the
                // FAIL branch before any line is recorded.
                check(server.method_27728().method_150().equals("genome-normal-proof034"), "Unexpected world; refusing probe");
                class_3218 world = server.method_30002();
                class_5455 registries = world.method_30349();
                // Each ore feature must be attached to its biome through the loaded registry data.
                for (String[] expected : new String[][]{{"desert", "fossil_sediment"}, {"snowy_taiga", "frozen_fossil"}, {"swamp", "nutrient_peat"}, {"snowy_plains", "mammoth_fossil_block"}, {"jungle", "dodo_fossil_block"}, {"savanna", "saber_cat_fossil_block"}}) {
                    // Looks each biome up in the live world's registries, so loaded data packs are
                    // reflected; if the lookup returns null, the next line throws and the probe is
                    // reported as FAIL.
                    class_1959 biome = registries.method_30530(class_7924.field_41236).method_10223(new class_2960("minecraft", expected[0]));
                    class_5321<class_6796> feature = class_5321.method_29179(class_7924.field_41245, new class_2960("genome_phenotype", expected[1]));
                    // Only one generation-step list is searched, chosen by the enum constant's
                    // ordinal, so a feature registered under a different step would not satisfy
                    // this check.
                    check(biome.method_30970().method_30983().get(class_2893.class_2895.field_13176.ordinal()).method_40239().anyMatch(entry -> entry.method_40225(feature)), "Natural biome attachment: " + Arrays.toString(expected));
                    lines.add("actual_normal_Overworld_biome_feature_" + expected[0] + "_" + expected[1]);
                }
                // Walks the biomes produced by that dimension's generator rather than the whole
                // biome registry, and checks every step list of each one, so a genome_phenotype
                // feature in any step fails.
                for (class_6880<class_1959> biomeEntry : server.method_3847(class_1937.field_25180).method_14178().method_12129().method_12098().method_28443()) {
                    for (class_6885<class_6796> list : biomeEntry.comp_349().method_30970().method_30983()) {
                        // orElseThrow expects every listed feature to carry a registry key; an
                        // entry without one throws and is reported as a failure.
                        check(list.method_40239().noneMatch(feature -> feature.method_40230().orElseThrow().method_29177().method_12836().equals("genome_phenotype")), "No genome ores in Nether biomes");
                    }
                }
                lines.add("native_Nether_biomes_have_no_genome_ores");

                // Optional support mod: when present, its amber feature must come from biome data,
                // with desert and the Nether excluded.
                if (FabricLoader.getInstance().isModLoaded("paleo_flora")) {
                    // The id string includes its own namespace, so this key names paleo_flora's
                    // feature rather than one from this mod.
                    class_5321<class_6796> amber = class_5321.method_29179(class_7924.field_41245, new class_2960("paleo_flora:amber_fossils"));
                    for (String biome : List.of("forest", "jungle", "desert")) {
                        var settings = registries.method_30530(class_7924.field_41236).method_10223(new class_2960("minecraft", biome)).method_30970();
                        boolean has = settings.method_30983().get(class_2893.class_2895.field_13176.ordinal()).method_40239().anyMatch(entry -> entry.method_40225(amber));
                        // Expected results are forest true, jungle true and desert false; has must
                        // equal not-desert, so amber missing from forest or present in desert both
                        // fail.
                        check(has == !biome.equals("desert"), "Native amber biome selector " + biome);
                        // Records the observed value, for example
                        // 040_actual_amber_feature_desert_false, so the report shows what was
                        // found and not just that it passed.
                        lines.add("040_actual_amber_feature_" + biome + "_" + has);
                    }
                    for (class_6880<class_1959> biomeEntry : server.method_3847(class_1937.field_25180).method_14178().method_12129().method_12098().method_28443()) {
                        for (class_6885<class_6796> list : biomeEntry.comp_349().method_30970().method_30983()) {
                            check(list.method_40239().noneMatch(feature -> feature.method_40225(amber)), "No amber in Nether");
                        }
                    }
                    lines.add("040_actual_Nether_no_amber_feature");
                }

                // Uses vanilla's own structure locator; the probe only observes and forces no generation.
                class_2378<class_3195> structures = registries.method_30530(class_7924.field_41246);
                for (String name : List.of("mammoth", "dodo", "saber")) {
                    class_5321<class_3195> key = class_5321.method_29179(class_7924.field_41246, new class_2960("genome_phenotype", name + "_dig_site"));
                    class_6880.class_6883<class_3195> entry = structures.method_40264(key).orElseThrow();
                    // Searches outward from block 0,70,0 with 12 as the radius argument, which the
                    // failure message calls placement rings; the result pairs the found position
                    // with the structure entry, or is null when nothing is found.
                    Pair<class_2338, class_6880<class_3195>> located = world.method_14178().method_12129().method_12103(world, class_6885.method_40246(entry), new class_2338(0, 70, 0), 12, false);
                    check(located != null, "No matching naturally generated " + name + " site within12 placement rings");
                    // Runs only when located is non-null, because check throws first; the found
                    // position's short string becomes part of the recorded line.
                    lines.add("vanilla_locate_" + name + "_dig_site_" + located.getFirst().method_23854());
                }

                // A second property, genome.normalProof041, adds a stricter pass over three more
                // structures with a wider radius of 20, and this pass also inspects the blocks
                // actually placed.
                if (Boolean.getBoolean("genome.normalProof041")) {
                    for (String name : List.of("ancient_brewing_shrine", "corrupted_nesting_ruin", "colossal_mammoth_altar")) {
                        class_5321<class_3195> key = class_5321.method_29179(class_7924.field_41246, new class_2960("genome_phenotype", name));
                        class_6880.class_6883<class_3195> entry = structures.method_40264(key).orElseThrow();
                        Pair<class_2338, class_6880<class_3195>> located = world.method_14178().method_12129().method_12103(world, class_6885.method_40246(entry), new class_2338(0, 70, 0), 20, false);
                        check(located != null, "No native natural structure " + name);
                        lines.add("041_native_locate_" + name + "_" + located.getFirst().method_23854());
                        // Fetches the chunk at the located position and reads the structure start
                        // stored there for this structure's value; a missing start, or one that
                        // reports no valid pieces, fails the check below.
                        class_2791 chunk = world.method_22350(located.getFirst());
                        class_3449 start = chunk.method_12016().get(entry.comp_349());
                        check(start != null && start.method_16657(), "Structure has no generated pieces " + name);
                        var bounds = start.method_14969();
                        int barrels = 0;
                        // Scans every block of the start's bounding box with all bounds inclusive,
                        // so a 10 by 10 by 10 box costs 1,000 state lookups, and the cost grows
                        // with the box volume.
                        for (int x = bounds.method_35415(); x <= bounds.method_35418(); x++) for (int z = bounds.method_35417(); z <= bounds.method_35420(); z++) for (int y = bounds.method_35416(); y <= bounds.method_35419(); y++) if (world.method_8320(new class_2338(x, y, z)).method_27852(class_2246.field_16328)) barrels++;
                        // Exactly one counts as a pass; a ruin with zero or two of that block
                        // fails, and the failure message reports the number found.
                        check(barrels == 1, "Naturally generated ruin must have one actual loot barrel " + name + " got " + barrels);
                        lines.add("041_normal_terrain_actual_piece_and_one_barrel_" + name + "_" + bounds);
                    }
                }
                // Reached only after every check has passed; PASS is followed by the collected
                // lines in the order they were added.
                Files.writeString(Path.of("normal-world-probe.txt"), "PASS\n" + String.join("\n", lines));
            } catch (Throwable throwable) {
                // Catching Throwable means AssertionErrors from check, null dereferences and IO
                // errors all produce a FAIL report, and the lines gathered so far show how far the
                // probe got.
                try {
                    // Errors while writing the report are swallowed, so the error log and the
                    // finally block still run.
                    Files.writeString(Path.of("normal-world-probe.txt"), "FAIL\n" + throwable + "\n" + String.join("\n", lines));
                } catch (Exception ignored) {
                }
                GenomePhenotypeMod.LOGGER.error("034 normal-world proof failed", throwable);
            } finally {
                // Placed in finally so it runs after PASS, after FAIL, and even when writing the
                // report itself failed.
                server.method_3747(false);
            }
        });
    }

    /**
     * Throws directly rather than using the assert keyword, so checks run even when the JVM is
     * started without -ea.
     */
    private static void check(boolean condition, String message) {
        if (!condition) throw new AssertionError(message);
    }
}
