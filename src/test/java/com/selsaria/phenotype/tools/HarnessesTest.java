/*
 * Starts the Fabric KnotServer in a child JVM for each in-server harness, switches the harness on
 * by a system property, and then checks both the report file it wrote and the server's console
 * output. server() is the one shared path: it builds the java command from the running JVM and
 * sends all output to a temp file. It waits up to 90 seconds, then requires exit code 0, the mod's
 * init line, a final "Stopped." and a report whose first line is PASS or FAIL. The build tests
 * first write a data pack of functions, text labels and expected.json into the world folder, so
 * the builders' counts line up with what the test placed.
 */
package com.selsaria.phenotype.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 39: the in-server harnesses, each switched on by its property in a stand-in server started by
 * KnotServer in its own world (a child JVM in a temporary folder), writing its report there and
 * stopping the server; and ChineseDemo032.main on a user's build function. The three demo builders
 * read a data pack of the world folder, made here in the plainest form their checks accept.
 */
class HarnessesTest {
    /**
     * A fresh folder for each test; it serves as the server's working directory and holds its
     * world folders, console captures and reports.
     */
    @TempDir
    Path dir;

    /** What the server printed, with its report's lines. */
    private record Run(String out, List<String> report) {
        /**
         * The first report line is always PASS or starts with FAIL, as server() checks before
         * building a Run.
         */
        String verdict() { return report.get(0); }
    }

    /** KnotServer --world NAME with -Dproperty=true in dir; the harness must stop it and write report. */
    private Run server(String world, String property, String report) throws IOException, InterruptedException {
        // The child uses the same java binary and classpath as the test JVM; the harness property
        // is set to true and the world is chosen by name.
        List<String> command = List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-D" + property + "=true",
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.knot.KnotServer", "--world", world);
        // A fresh temp name for each start keeps the console output of two servers in one test
        // from overwriting each other, as in the survival rebuild check.
        Path out = Files.createTempFile(dir, "server", ".txt");
        // Stderr is merged into the same file, so any failure message shows all output in the
        // order it was printed.
        ProcessBuilder builder = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(out.toFile());
        // A UTF-8 locale for the child, since the worlds, boards and reports carry Chinese text.
        builder.environment().put("LC_ALL", "C.UTF-8");
        Process process = builder.start();
        process.getOutputStream().close(); // no console input: only the harness may stop the server
        // On timeout the process is killed and the test fails with whatever was printed so far.
        if (!process.waitFor(90, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            fail(world + ": the server did not stop within 90 s:\n" + Files.readString(out));
        }
        String printed = Files.readString(out);
        // Exit code 0 is expected even when the report says FAIL, because the harness stops the
        // server itself after writing its report.
        assertEquals(0, process.exitValue(), printed);
        assertTrue(printed.contains("Genome Phenotype mod initialized") && printed.strip().endsWith("Stopped."), printed);
        Path file = dir.resolve(report);
        assertTrue(Files.exists(file), report + " not written:\n" + printed);
        List<String> lines = Files.readAllLines(file);
        // Every report line after the first is left to each test to check.
        assertTrue(lines.get(0).equals("PASS") || lines.get(0).startsWith("FAIL"), String.join("\n", lines));
        return new Run(printed, lines);
    }

    /**
     * Parent folders are made first, so data-pack files can be written at any depth.
     */
    private static void write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /**
     * Builds one text_display summon at Y 68 with a tag, JSON text and a centered billboard;
     * coordinates are doubles, so label("t", -14, -6, "大象") writes "-14.0 68 -6.0".
     */
    private static String label(String tag, double x, double z, String text) {
        return "summon minecraft:text_display " + x + " 68 " + z + " {Tags:[\"" + tag + "\"],text:'{\"text\":\"" + text + "\"}',billboard:\"center\"}";
    }

    @Test
    void evolutionSmokeRunsItsStagesUntilTheRetiredStarterRecipes() throws Exception {
        Run run = server("creature-evolution-smoke-world", "genome.evolutionSmoke", "evolution-smoke-results.txt");
        // The starter-recipe stage looks up crafting recipes genome_phenotype:<species>_blueprint,
        // which the mod's own BlueprintCraftingRecipeMixin removes (blueprint crafting is retired),
        // so the run ends there; every stage before it passes.
        assertEquals(List.of("FAIL", "java.util.NoSuchElementException: No value present",
                "all_current_species_sound_events_and_craftable_tuner_registered",
                "36000_voice_states_2000_NBT_roundtrips_and_nonfinite_guard",
                "all_eight_types_create_tick_and_reload_voice_care_genes",
                "voice_tuner_changes_saved_tone_not_genes_and_respects_companion_owner",
                "six_distinct_care_outputs_food_cost_no_damage_cooldown_and_reload",
                "six_species_offspring_keep_type_and_inherit_parent_voice",
                "herd_pathfinding_elk_fleeing_and_real_custom_turtle_breeding_with_baby_collision",
                "eight_real_sampler_bench_hatchery_roundtrips_preserve_voice_and_available_anatomical_allele",
                "legacy_mammoth_embryo_and_kit_incubation_no_instant_revival"), run.report(), run.out());
        // Beside the report, the console also carries the harness's failure marker.
        assertTrue(run.out().contains("EVOLUTION_SMOKE_FAIL"), run.out());
    }

    @Test
    void combatSmokeRunsTheNavigationSectionsUntilTheWallDetour() throws Exception {
        Run run = server("combat-smoke-world", "genome.combatSmoke", "combat-smoke-results.txt");
        // The stand-in's paths are straight lines (no pathfinding), so the wide-body detour round
        // the wall is the first check it cannot pass.
        assertTrue(run.report().get(1).startsWith("java.lang.AssertionError: Wide long_fur must route around wall instead of circles"), run.out());
        // After the verdict and the error line, the report lists the sections that passed, in run
        // order.
        assertEquals(List.of("navigation_no_inherited_phantom_origin_steering_or_collision_u_turn",
                "navigation_real_unforced_roofed_pen_wandering_all_eight_and_NoAI"), run.report().subList(2, run.report().size()));
    }

    @Test
    void normalWorldProbeFindsTheShippedFeaturesAndNoneInTheNether() throws Exception {
        // No data pack: the vanilla biomes are the stand-in's, the biome tags and features the mod's own.
        List<String> expected = new ArrayList<>(List.of("FAIL"));
        // Six Overworld feature checks are expected to pass, each named with a common prefix.
        for (String a : List.of("desert_fossil_sediment", "snowy_taiga_frozen_fossil", "swamp_nutrient_peat", "snowy_plains_mammoth_fossil_block",
                "jungle_dodo_fossil_block", "savanna_saber_cat_fossil_block")) expected.add("actual_normal_Overworld_biome_feature_" + a);
        // The Nether check is expected to pass as well, and it comes last.
        expected.add("native_Nether_biomes_have_no_genome_ores");
        Run run = server("genome-normal-proof034", "genome.normalProof034", "normal-world-probe.txt");
        // The dig-site locates that follow find no genome_phenotype:*_dig_site structure: neither the mod
        // nor the stand-in (which generates no structures) has one.
        expected.add(1, "java.util.NoSuchElementException: No value present");
        assertEquals(expected, run.report(), run.out());
    }

    @Test
    void chineseDemo022BuildsTheGalleryAndHatchesEveryRoute() throws Exception {
        // The data pack lives inside the world folder the server is started with, so the builder
        // finds it there.
        Path pack = dir.resolve("genome-chinese-demo/datapacks/genome_chinese_demo");
        write(pack.resolve("DEMO_AUTHORING_MARKER"), "Chinese demo authoring source 0.2.2\n");
        // expected.json supplies the counts the builder checks its results against.
        write(pack.resolve("expected.json"), "{\"labels\":8,\"functions\":1}");
        // A stone floor spanning X -20..30 and Z -20..40 at Y 64; every creature and block is
        // placed at Y 65 just above it.
        List<String> build = new ArrayList<>(List.of("# 0.2.2 demo build", "fill -20 64 -20 30 64 40 minecraft:stone"));
        String[] species = {"elephant", "mammoth", "ice_elk", "river_giant_turtle", "hornback_beast", "icewing_lizard", "lantern_moth", "dodo"};
        String[] names = {"大象", "猛犸象", "冰原麋鹿", "河流巨龟", "角背兽", "冰翼蜥", "灯笼蛾", "渡渡鸟"};
        // For species i, X is -14 + 4i (so -14..14): two gallery specimens at Z -10 and -14, a
        // board at Z -6 and a companion at Z 4, giving 16, 8 and 8 as in the report.
        for (int i = 0; i < species.length; i++) {
            for (int k = 0; k < 2; k++) build.add("summon genome_phenotype:" + species[i] + " " + (-14 + i * 4) + " 65 " + (-10 - k * 4) + " {Tags:[\"genome_demo.gallery\"]}");
            build.add(label("genome_demo.label", -14 + i * 4, -6, names[i]));
            build.add("summon genome_phenotype:flying_white " + (-14 + i * 4) + " 65 4 {Tags:[\"genome_demo.companion\"]}");
        }
        // One design bench and one hatchery at each of X -8 and 8.
        for (int x : new int[] {-8, 8}) {
            build.add("setblock " + x + " 65 26 genome_phenotype:design_bench");
            build.add("setblock " + x + " 65 15 genome_phenotype:hatchery");
        }
        // Chest slots 0-4 feed routes 1-5 (slot 2, the moth, also the repeated route).
        String[][] samples = {{"ice_elk", "crest", "crowned"}, {"river_giant_turtle", "covering", "mossy"}, {"lantern_moth", "wing", "wide"},
                {"hornback_beast", "covering", "forest_moss"}, {"icewing_lizard", "covering", "crystal"}};
        List<String> items = new ArrayList<>();
        // Each chest slot i holds one phenotype sample whose species, locus and allele come from
        // row i, with BodySlot equal to the locus and Stability 100.
        for (int i = 0; i < samples.length; i++) items.add("{Slot:" + i + "b,id:\"genome_phenotype:phenotype_sample\",Count:1b,tag:{SpeciesId:\"genome_phenotype:"
                + samples[i][0] + "\",Locus:\"" + samples[i][1] + "\",Allele:\"" + samples[i][2] + "\",BodySlot:\"" + samples[i][1] + "\",Stability:100}}");
        // All five samples go into a single chest at (17, 65, 31).
        build.add("setblock 17 65 31 minecraft:chest{Items:[" + String.join(",", items) + "]}");
        Path functions = pack.resolve("data/genome_demo/functions");
        write(functions.resolve("build.mcfunction"), String.join("\n", build) + "\n");
        // A reset function alongside build makes up the two command functions the report counts.
        write(functions.resolve("reset.mcfunction"), "forceload remove all\n");

        Run run = server("genome-chinese-demo", "genome.demoBuild", "demo-checks.txt");
        // "Save reload: false" is part of this passing report, while the exporters tested
        // elsewhere require the reload line to be true.
        assertEquals(List.of("PASS", "Version 0.2.2", "8 registered creature species", "16 living gallery specimens",
                "8 living phenotype companion training specimens", "8 Chinese display boards", "2 valid native command functions",
                "6 actual design-to-hatch routes, locked alleles preserved", "Repeated moth hatch retains chosen allele and varies other loci",
                "Save reload: false"), run.report(), run.out());
        // A successful build leaves DEMO_BUILT in the world folder with the version string.
        assertTrue(Files.readString(dir.resolve("genome-chinese-demo/DEMO_BUILT")).contains("0.2.2"));
    }

    @Test
    void chineseDemo032BuildsItsGalleryTigersAndStations() throws Exception {
        // The 0.3.2 world and pack use their own names, which differ from the 0.2.2 ones.
        Path pack = dir.resolve("genome-chinese-demo-032/datapacks/genome_demo032");
        write(pack.resolve("DEMO_AUTHORING_MARKER"), "Chinese demo authoring source 0.3.2\n");
        String[] species = {"elephant", "mammoth", "ice_elk", "river_giant_turtle", "hornback_beast", "icewing_lizard", "lantern_moth", "dodo", "saber_cat", "flying_white"};
        String[] names = {"大象", "猛犸象", "冰原麋鹿", "河流巨龟", "角背兽", "冰翼蜥", "灯笼蛾", "渡渡鸟", "剑齿虎", "飞白"};
        String[] machines = {"design_bench", "hatchery", "care_station", "specimen_separator", "analysis_terminal", "feeding_trough",
                "habitat_controller", "roost_anchor", "field_outfitting_bench", "sample_archive"};
        List<String> build = new ArrayList<>(List.of("fill -20 64 -20 30 64 40 minecraft:stone"));
        List<String> stations = new ArrayList<>();
        // For i = 0..9, specimens and boards stand at X -18 + 4i, Z -10, and machines at X -12 +
        // 3i (so -12..15), Z 30; each machine is also recorded for expected.json.
        for (int i = 0; i < 10; i++) {
            build.add("summon genome_phenotype:" + species[i] + " " + (-18 + i * 4) + " 65 -10 {Tags:[\"genome_demo032.gallery\"]}");
            build.add(label("genome_demo032.label", -18 + i * 4, -10, names[i]));
            build.add("setblock " + (-12 + 3 * i) + " 65 30 genome_phenotype:" + machines[i]);
            stations.add("{\"x\":" + (-12 + 3 * i) + ",\"y\":65,\"z\":30,\"id\":\"genome_phenotype:" + machines[i] + "\"}");
        }
        // Eight flying_white specimens at X -14..14, Z 4, counted as the 8 White trait specimens.
        for (int i = 0; i < 8; i++) build.add("summon genome_phenotype:flying_white " + (-14 + i * 4) + " 65 4 {Tags:[\"genome_demo032.white\"]}");
        // Three saber cats: a hungry one with SaberHunger 20, a fed one with 100 and a retaliation
        // one with 100, told apart by their tags.
        build.add("summon genome_phenotype:saber_cat -10 65 20 {Tags:[\"genome_demo032.tiger_hungry\"],SaberHunger:20,SaberHungry:1b}");
        build.add("summon genome_phenotype:saber_cat 0 65 20 {Tags:[\"genome_demo032.tiger_fed\"],SaberHunger:100}");
        build.add("summon genome_phenotype:saber_cat 10 65 20 {Tags:[\"genome_demo032.tiger_retaliation\"],SaberHunger:100}");
        write(pack.resolve("data/genome_demo032/functions/build.mcfunction"), String.join("\n", build) + "\n");
        write(pack.resolve("data/genome_demo032/functions/reset.mcfunction"), "forceload remove all\n");
        // expected.json lists the ten machine positions with Y and the three catalog item ids that
        // the report counts.
        write(pack.resolve("expected.json"), "{\"labels\":10,\"functions\":2,\"machines\":[" + String.join(",", stations)
                + "],\"catalog_items\":[\"biological_sampler\",\"field_analyzer\",\"voice_tuner\"]}");

        Run run = server("genome-chinese-demo-032", "genome.demo032Build", "demo-checks.txt");
        assertEquals(List.of("PASS", "Version 0.3.2", "10 registered normal species", "8 exact White trait specimens",
                "3 live hungry/fed/retaliation tigers", "10 real placed functional machines", "10 Chinese boards",
                "2 valid native command functions", "3 registered catalog items", "Save reload: false",
                "No old story autostart, no player world touched"), run.report(), run.out());
        // The console form of the first board puts billboard before text and double-quotes the
        // JSON, unlike the line that label() wrote.
        assertTrue(run.out().contains("billboard:\"center\",text:\"{\\\"text\\\":\\\"大象\\\"}\""), run.out());
    }

    @Test
    void chineseSurvival033BuildsTheCourseOnceAndRefusesASecondBuild() throws Exception {
        Path pack = dir.resolve("genome-survival-033/datapacks/genome_course033");
        write(pack.resolve("DEMO_AUTHORING_MARKER"), "Survival course authoring source 0.3.3\n");
        // The scoreboard objective is created and #enabled is set to 1 before the floor is filled;
        // a lone bedrock block is also placed at (-100, 60, 40).
        List<String> build = new ArrayList<>(List.of("scoreboard objectives add genome_course033 dummy", "scoreboard players set #enabled genome_course033 1",
                "fill -40 64 -20 40 64 40 minecraft:stone", "setblock -100 60 40 minecraft:bedrock"));
        // Nine donors, seven from the mod and two vanilla, stand at X -24 + 6i, giving the 9 donor
        // types and 9 founders in the report.
        String[] donors = {"genome_phenotype:elephant", "genome_phenotype:ice_elk", "genome_phenotype:river_giant_turtle", "genome_phenotype:hornback_beast",
                "genome_phenotype:icewing_lizard", "genome_phenotype:lantern_moth", "genome_phenotype:flying_white", "minecraft:pig", "minecraft:chicken"};
        for (int i = 0; i < donors.length; i++) build.add("summon " + donors[i] + " " + (-24 + i * 6) + " 65 -10 {Tags:[\"genome_course033.founder\"]}");
        String[] names = {"营地", "工作台", "孵化器", "采样", "护理", "图书", "矿坑", "喂食窗"};
        // Eight boards at X -21 + 6i (-21..21), Z -4.
        for (int i = 0; i < names.length; i++) build.add(label("genome_course033.label", -21 + i * 6, -4, names[i]));
        // Thirteen placements whose last three repeat the first three kinds, which gives "13 real
        // machine placements, 10 distinct functional blocks".
        String[] kinds = {"design_bench", "hatchery", "care_station", "specimen_separator", "analysis_terminal", "feeding_trough", "habitat_controller",
                "roost_anchor", "field_outfitting_bench", "sample_archive", "design_bench", "hatchery", "care_station"};
        List<String> machines = new ArrayList<>();
        for (int i = 0; i < kinds.length; i++) {
            build.add("setblock " + (-36 + 6 * i) + " 65 30 genome_phenotype:" + kinds[i]);
            // Machines sit at X -36 + 6i (-36..36), Z 30; unlike the 0.3.2 list, these entries
            // carry no Y.
            machines.add("{\"x\":" + (-36 + 6 * i) + ",\"z\":30,\"id\":\"genome_phenotype:" + kinds[i] + "\"}");
        }
        // Six identical starter chests at X -15..15, Z 36, each with a wooden pickaxe, eight
        // apples and a biological sampler.
        for (int i = 0; i < 6; i++) build.add("setblock " + (-15 + 6 * i) + " 65 36 minecraft:chest{Items:[{Slot:0b,id:\"minecraft:wooden_pickaxe\",Count:1b},"
                + "{Slot:1b,id:\"minecraft:apple\",Count:8b},{Slot:2b,id:\"genome_phenotype:biological_sampler\",Count:1b}]}");
        Path functions = pack.resolve("data/genome_course033/functions");
        write(functions.resolve("build.mcfunction"), String.join("\n", build) + "\n");
        // The pack also gets load and tick functions beside build.
        write(functions.resolve("load.mcfunction"), "scoreboard objectives add genome_course033 dummy\n");
        write(functions.resolve("tick.mcfunction"), "# nothing each tick\n");
        write(pack.resolve("expected.json"), "{\"labels\":8,\"machines\":[" + String.join(",", machines) + "]}");

        Run run = server("genome-survival-033", "genome.survival033Build", "survival-checks.txt");
        // Only the verdict and a few report lines are pinned; containsAll leaves the others
        // unchecked.
        assertEquals("PASS", run.verdict(), run.out());
        assertTrue(run.report().containsAll(List.of("13 real machine placements, 10 distinct functional blocks", "8 Chinese boards",
                "9 modern/artificial donor types, 9 founders", "0 pre-populated ancient animals", "Forced chunks removed: true")), run.report().toString());
        assertTrue(Files.readString(dir.resolve("genome-survival-033/DEMO_BUILT")).contains("0.3.3"));

        // The world is marked built: a second build is refused at start and the server stops.
        Run again = server("genome-survival-033", "genome.survival033Build", "survival-checks.txt");
        // The second start writes a FAIL report whose only other line is the
        // IllegalStateException, yet server() still requires a clean stop.
        assertEquals(List.of("FAIL", "java.lang.IllegalStateException: Already built; verify only"), again.report(), again.out());
    }

    @Test
    void chineseDemo032MainDecodesTheFirstTextDisplay() throws Exception {
        // ChineseDemo032 reads this path relative to its working directory, so the function is
        // written under dir.
        write(dir.resolve("run-demo-chinese-0.3.2/genome-chinese-demo-032/datapacks/genome_demo032/data/genome_demo032/functions/build.mcfunction"),
                "summon genome_phenotype:dodo 0 65 0\n"
                + "summon minecraft:text_display 0 68 0 {text:'{\"text\":\"渡渡鸟\"}',billboard:\"vertical\",brightness:{block:15,sky:9},"
                + "transformation:{translation:[0f,0.5f,0f],left_rotation:[0f,0f,0f,1f],scale:[3f,3f,3f],right_rotation:[0f,0f,0f,1f]}}\n"
                + "summon minecraft:text_display 0 80 0 {billboard:\"center\"}\n");
        // Runs through ToolHarness in dir rather than as a server, and reads the printed
        // TRANSFORM, BILLBOARD and BRIGHTNESS keys.
        ToolHarness.Run run = ToolHarness.inDirectory(dir, ChineseDemo032.class).ok();
        // The 3f scale prints as 3.000E+0; vertical and sky 9 then confirm that only the first
        // text_display was decoded.
        assertTrue(run.value("TRANSFORM").startsWith("DataResult.Success[") && run.value("TRANSFORM").contains("3.000E+0"), run.out());
        assertEquals("DataResult.Success[vertical]", run.value("BILLBOARD"));
        assertEquals("DataResult.Success[class_8104[block=15, sky=9]]", run.value("BRIGHTNESS"));
    }
}
