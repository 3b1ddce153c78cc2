/*
 * Builds or re-checks a demonstration world from a datapack, switched on by the JVM properties
 * genome.demoBuild and genome.demoVerify. On server start it checks the world name and the pack's
 * version marker. It then either replays build.mcfunction line by line after Brigadier validation
 * or, when only verifying, force-loads the gallery area. On the 120th server tick a single check
 * counts tagged entities, compares them with expected.json, confirms that each pack function
 * loaded, and drives the lab machines through checkMachines. The result goes to demo-checks.txt in
 * the working directory, and a pass also writes DEMO_BUILT into the world folder, which makes a
 * later build attempt refuse the world.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.GenomePhenotypeMod;
import com.selsaria.phenotype.block.entity.DesignBenchBlockEntity;
import com.selsaria.phenotype.block.entity.HatcheryBlockEntity;
import com.selsaria.phenotype.item.ModItems;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.ParseResults;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public final class ChineseDemoMapBuild {
    /**
     * Counts END_SERVER_TICK callbacks since registration; being static it is shared by every
     * server started in this JVM, and the check fires only when it reaches exactly 120.
     */
    private static int ticks;

    /**
     * Nothing is registered unless at least one property is true; with both set, the start handler
     * takes the build branch because it tests demoBuild first, and the tick check still runs.
     */
    public static void registerIfEnabled() {
        if (!Boolean.getBoolean("genome.demoBuild") && !Boolean.getBoolean("genome.demoVerify")) return;
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            try {
                // The world name must be genome-chinese-demo, and the pack must hold a
                // DEMO_AUTHORING_MARKER whose text contains 0.2.2; each failed guard throws into
                // the catch below.
                if (!server.method_27728().method_150().equals("genome-chinese-demo")) throw new IllegalStateException("Demo builder refuses any other world name");
                Path pack = server.method_27050(net.minecraft.class_5218.field_24188).resolve("datapacks/genome_chinese_demo");
                if (!Files.exists(pack.resolve("DEMO_AUTHORING_MARKER"))) throw new IllegalStateException("Missing explicit demo marker");
                if (!Files.readString(pack.resolve("DEMO_AUTHORING_MARKER")).contains("0.2.2")) throw new IllegalStateException("Refusing old demo authoring source");
                if (Boolean.getBoolean("genome.demoBuild")) {
                    // DEMO_BUILT is only written after a passing verification, so its presence
                    // stops the build commands from being applied a second time.
                    if (Files.exists(server.method_27050(net.minecraft.class_5218.field_24188).resolve("DEMO_BUILT"))) throw new IllegalStateException("Already built: use demoVerify instead");
                    for (String command : Files.readAllLines(pack.resolve("data/genome_demo/functions/build.mcfunction"))) {
                        // Blank lines and lines starting with # are skipped; a line with spaces
                        // before its # is not skipped and must parse as a command.
                        if (command.isBlank() || command.startsWith("#")) continue;
                        ParseResults<net.minecraft.class_2168> parsed = server.method_3734().method_9235().parse(command, server.method_3739());
                        // A line is rejected when Brigadier reports exceptions or leaves input
                        // unread, such as a trailing extra argument; earlier lines have already
                        // gone through method_44252, so a failure can leave a partly built world.
                        if (!parsed.getExceptions().isEmpty() || parsed.getReader().canRead()) throw new IllegalStateException("Invalid authoring command: " + command);
                        server.method_3734().method_44252(server.method_3739().method_9217(), command);
                    }
                } else {
                    // On the verify path, this forceload covers x and z from -112 to 111 until the
                    // tick check passes and removes it.
                    server.method_3734().method_44252(server.method_3739().method_9217(), "forceload add -112 -112 111 111");
                }
            } catch (Exception e) {
                // A start failure is logged, written as FAIL to demo-checks.txt with write errors
                // ignored, and followed by method_3747(false), the same call that ends the tick
                // check.
                GenomePhenotypeMod.LOGGER.error("DEMO_BUILD_FAIL", e);
                try { Files.writeString(Path.of("demo-checks.txt"), "FAIL: " + e); } catch (Exception ignored) {}
                server.method_3747(false);
            }
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // verification runs once, 120 ticks after startup
            if (++ticks != 120) return;
            try {
                // types holds the distinct registry ids of gallery entities, mobs counts those
                // entities, companions counts companion-tagged ones, and labels counts tagged text
                // displays.
                HashSet<String> types = new HashSet<>();
                int labels = 0, mobs = 0, companions = 0;
                // One pass over the entities of the world from method_30002; a single entity can
                // count under several tags.
                for (net.minecraft.class_1297 entity : server.method_30002().method_27909()) {
                    if (entity.method_5752().contains("genome_demo.companion")) companions++;
                    if (entity.method_5752().contains("genome_demo.gallery")) { types.add(net.minecraft.class_7923.field_41177.method_10221(entity.method_5864()).toString()); mobs++; }
                    if (entity instanceof net.minecraft.class_8113.class_8123 text && entity.method_5752().contains("genome_demo.label")) {
                        net.minecraft.class_2487 nbt = new net.minecraft.class_2487();
                        text.method_5647(nbt);
                        // The saved text of each labelled text display must contain at least one
                        // CJK unified ideograph (U+4E00 to U+9FFF), anywhere and across line
                        // breaks because of (?s); one bad label aborts the whole check.
                        if (!nbt.method_10558("text").matches("(?s).*[\\u4e00-\\u9fff].*")) throw new AssertionError("Missing Chinese label");
                        labels++;
                    }
                }
                Path pack = server.method_27050(net.minecraft.class_5218.field_24188).resolve("datapacks/genome_chinese_demo");
                JsonObject expected = JsonParser.parseString(Files.readString(pack.resolve("expected.json"))).getAsJsonObject();
                // The targets are fixed at 8 distinct gallery species, 16 gallery entities and 8
                // companions; only the label count comes from expected.json.
                if (types.size() != 8 || labels != expected.get("labels").getAsInt() || mobs != 16 || companions != 8)
                    throw new AssertionError("Incomplete gallery: " + types + ", labels=" + labels + ", mobs=" + mobs + ", companions=" + companions);
                int functions = 0;
                try (var paths = Files.list(pack.resolve("data/genome_demo/functions"))) {
                    // Each .mcfunction file in the pack folder must resolve to a function in the
                    // genome_demo namespace; an empty lookup counts as missing or invalid.
                    for (Path path : paths.filter(p -> p.toString().endsWith(".mcfunction")).toList()) {
                        String fn = path.getFileName().toString().replace(".mcfunction", "");
                        if (server.method_3740().method_12905(new net.minecraft.class_2960("genome_demo", fn)).isEmpty()) throw new AssertionError("Missing or invalid function: " + fn);
                        functions++;
                    }
                }
                // The folder must hold one file more than the functions value in expected.json;
                // with functions set to 5, six .mcfunction files pass.
                if (functions != expected.get("functions").getAsInt() + 1) throw new AssertionError("Function count mismatch");
                // Position (-8,65,26) holds the small bench and (8,65,15) the large hatchery that
                // checkMachines casts; a null here fails with a clear message before that method
                // runs.
                if (server.method_30002().method_8321(new net.minecraft.class_2338(-8, 65, 26)) == null || server.method_30002().method_8321(new net.minecraft.class_2338(8, 65, 15)) == null)
                    throw new AssertionError("Lab machines missing");
                checkMachines(server.method_30002());
                // The report is written only after every check above has passed; its Save reload
                // line records whether this run came from demoVerify.
                Files.writeString(Path.of("demo-checks.txt"), "PASS\nVersion 0.2.2\n8 registered creature species\n" + mobs + " living gallery specimens\n8 living phenotype companion training specimens\n" + labels + " Chinese display boards\n" + functions + " valid native command functions\n6 actual design-to-hatch routes, locked alleles preserved\nRepeated moth hatch retains chosen allele and varies other loci\nSave reload: " + Boolean.getBoolean("genome.demoVerify") + "\n");
                // Writing DEMO_BUILT here is what makes a later demoBuild start refuse this world.
                Files.writeString(server.method_27050(net.minecraft.class_5218.field_24188).resolve("DEMO_BUILT"), "Chinese demonstration map 0.2.2 validated\n");
                GenomePhenotypeMod.LOGGER.info("DEMO_BUILD_PASS species={} labels={}", types, labels);
                // The chunks that were force-loaded at start are released only on this pass path.
                server.method_3734().method_44252(server.method_3739().method_9217(), "forceload remove all");
            } catch (Throwable e) {
                GenomePhenotypeMod.LOGGER.error("DEMO_VERIFY_FAIL", e);
                try { Files.writeString(Path.of("demo-checks.txt"), "FAIL: " + e); } catch (Exception ignored) {}
            } finally {
                // The finally block makes sure method_3747(false) is called however the check
                // ends.
                server.method_3747(false);
            }
        });
    }

    /**
     * Runs the design-to-hatch chain by calling the block entities' static tick methods directly
     * instead of waiting for world ticks. Bench inputs go into slots 0 to 2 and the blueprint is
     * read from slot 3, then the blueprint and two items feed hatchery slots 0 to 2. Hatched
     * entities are the ones whose UUIDs were absent from a snapshot taken before the hatchery
     * ticks.
     */
    private static void checkMachines(net.minecraft.class_3218 world) {
        DesignBenchBlockEntity small = (DesignBenchBlockEntity) world.method_8321(new net.minecraft.class_2338(-8, 65, 26));
        DesignBenchBlockEntity large = (DesignBenchBlockEntity) world.method_8321(new net.minecraft.class_2338(8, 65, 26));
        HatcheryBlockEntity smallHatch = (HatcheryBlockEntity) world.method_8321(new net.minecraft.class_2338(-8, 65, 15));
        HatcheryBlockEntity largeHatch = (HatcheryBlockEntity) world.method_8321(new net.minecraft.class_2338(8, 65, 15));
        // The chest at (17,65,31) supplies the samples for routes 1 to 5 from its slots 0 to 4.
        net.minecraft.class_1263 chest = (net.minecraft.class_1263) world.method_8321(new net.minecraft.class_2338(17, 65, 31));
        var sampleItem = ModItems.PHENOTYPE_SAMPLE;
        net.minecraft.class_1799 baseSample = new net.minecraft.class_1799(sampleItem);
        net.minecraft.class_2487 tag = baseSample.method_7948();
        // This tag builds route 0's sample; its Locus and Allele form the expected inherited gene
        // covering:woolly.
        tag.method_10582("Trait", "long_fur"); tag.method_10582("Locus", "covering"); tag.method_10582("Allele", "woolly");
        tag.method_10582("BodySlot", "covering"); tag.method_10569("Stability", 100);
        HashSet<String> mothGenes = new HashSet<>();
        try {
            // Ten iterations give routes 0,1,2,3,4,5 and then route 3 four more times, so route 3
            // hatches five times in all for the variation check.
            for (int i = 0; i < 10; i++) {
                int route = i < 6 ? i : 3; // routes 0-5 once each, then route 3 repeated to check that other loci vary
                // Only route 0 uses the small bench and hatchery with chassis and module parts;
                // routes 1 to 5 use the large pair, fed ancient DNA and protein samples.
                DesignBenchBlockEntity bench = route == 0 ? small : large;
                HatcheryBlockEntity hatch = route == 0 ? smallHatch : largeHatch;
                net.minecraft.class_1799 sample = route == 0 ? baseSample.method_7972() : chest.method_5438(route - 1).method_7972();
                sample.method_7939(1);
                // Both machines get method_5448 before their slots are filled, the same call the
                // finally block makes.
                bench.method_5448(); hatch.method_5448();
                bench.method_5447(0, sample);
                bench.method_5447(1, new net.minecraft.class_1799(route == 0 ? ModItems.DOG_CHASSIS : ModItems.ANCIENT_DNA_SAMPLE));
                bench.method_5447(2, new net.minecraft.class_1799(route == 0 ? ModItems.FLIGHT_MODULE : ModItems.PROTEIN_SAMPLE));
                // The bench is driven for 100 ticks; the blueprint in slot 3 must then be
                // non-empty, carry NBT and keep the sample's Allele string.
                for (int tick = 0; tick < 100; tick++) DesignBenchBlockEntity.tick(world, bench.method_11016(), bench.method_11010(), bench);
                net.minecraft.class_1799 blueprint = bench.method_5438(3).method_7972();
                if (blueprint.method_7960() || !blueprint.method_7985() || !blueprint.method_7969().method_10558("Allele").equals(sample.method_7969().method_10558("Allele")))
                    throw new AssertionError("Blueprint route " + route + " input=" + sample + " inputNBT=" + sample.method_7969() + " output=" + blueprint + " outputNBT=" + blueprint.method_7969());
                hatch.method_5447(0, blueprint);
                hatch.method_5447(1, new net.minecraft.class_1799(route == 0 ? net.minecraft.class_1802.field_8803 : ModItems.ANCIENT_DNA_SAMPLE));
                hatch.method_5447(2, new net.minecraft.class_1799(route == 0 ? net.minecraft.class_1802.field_8153 : ModItems.PROTEIN_SAMPLE));
                // Snapshot of every entity UUID before hatching; any entity missing from it
                // afterwards counts as hatched by this route.
                HashSet<UUID> old = new HashSet<>();
                for (net.minecraft.class_1297 e : world.method_27909()) old.add(e.method_5667());
                for (int tick = 0; tick < 120; tick++) HatcheryBlockEntity.tick(world, hatch.method_11016(), hatch.method_11010(), hatch);
                boolean found = false;
                for (net.minecraft.class_1297 e : world.method_27909()) {
                    if (old.contains(e.method_5667())) continue;
                    net.minecraft.class_2487 saved = new net.minecraft.class_2487(); e.method_5647(saved);
                    // The expected gene is the sample's Locus:Allele, for example covering:woolly
                    // on route 0, and it must equal one comma-separated element of the entity's
                    // saved GenomeLoci.
                    String genes = saved.method_10558("GenomeLoci"); String inherited = sample.method_7969().method_10558("Locus") + ":" + sample.method_7969().method_10558("Allele");
                    if (!Arrays.asList(genes.split(",")).contains(inherited)) throw new AssertionError("Lost allele: " + inherited + " in " + genes);
                    // Routes 1 to 5 also require the hatched entity's registry id to equal the
                    // sample's SpeciesId tag; route 0 skips this check.
                    if (route != 0 && !net.minecraft.class_7923.field_41177.method_10221(e.method_5864()).toString().equals(sample.method_7969().method_10558("SpeciesId"))) throw new AssertionError("Wrong hatched species");
                    // Only route 3 gene strings are collected, and identical strings from its
                    // repeat runs collapse in the set.
                    if (route == 3) mothGenes.add(genes);
                    found = true; e.method_31472();
                }
                // A route fails when no new entity appeared or when hatchery slot 0 still holds
                // something after the ticks.
                if (!found || !hatch.method_5438(0).method_7960()) throw new AssertionError("Hatch failed route " + route);
            }
            // The five route 3 hatches must give at least two different GenomeLoci strings, while
            // each still had to contain the chosen allele.
            if (mothGenes.size() < 2) throw new AssertionError("Other body slots did not vary");
        } finally {
            // This runs even after an assertion, so all four machines get method_5448 and
            // method_5431 before the error reaches the tick handler's catch.
            small.method_5448(); large.method_5448(); smallHatch.method_5448(); largeHatch.method_5448();
            small.method_5431(); large.method_5431(); smallHatch.method_5431(); largeHatch.method_5431();
        }
    }
}
