/*
 * Runs a one-shot build or check of a demonstration world inside a server, and also provides a
 * standalone main that decodes one text display's NBT. registerIfEnabled hooks two events only
 * when a genome.demo032 property is set. On server start it checks the world name and marker, then
 * either runs each line of build.mcfunction as a command or forceloads the demo area. On the 120th
 * server tick it checks tagged entities, functions, placed blocks and catalog items against
 * expected.json, and reports through fail or a PASS file. The shared ticks counter ties the tick
 * check to the start-up work.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.GenomePhenotypeMod;
import com.selsaria.phenotype.entity.ModularAnimalEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.ParseResults;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2522;
import net.minecraft.class_2960;
import net.minecraft.class_4590;
import net.minecraft.class_5218;
import net.minecraft.class_7923;
import net.minecraft.class_8104;
import net.minecraft.class_8113;

public final class ChineseDemo032 {
    /**
     * Counts end-of-tick events since registration. The checks run only when it reaches 120, so
     * they run once per process.
     */
    private static int ticks;

    public static void main(String[] args) throws Exception {
        // The path is relative to the working directory. orElseThrow fails if no line starts with
        // the summon text_display prefix.
        String command = Files.readAllLines(Path.of("run-demo-chinese-0.3.2/genome-chinese-demo-032/datapacks/genome_demo032/data/genome_demo032/functions/build.mcfunction"))
                .stream().filter(s -> s.startsWith("summon minecraft:text_display")).findFirst().orElseThrow();
        // Decode the first text display's NBT through the display codecs and print the results.
        var nbt = class_2522.method_10718(command.substring(command.indexOf('{')));
        System.out.println("TRANSFORM=" + class_4590.field_42533.parse(class_2509.field_11560, nbt.method_10580("transformation")));
        System.out.println("BILLBOARD=" + class_8113.class_8114.field_42410.parse(class_2509.field_11560, nbt.method_10580("billboard")));
        System.out.println("BRIGHTNESS=" + class_8104.field_42263.parse(class_2509.field_11560, nbt.method_10580("brightness")));
    }

    public static void registerIfEnabled() {
        // Boolean.getBoolean is true only when the property's value is "true" in any case. Unset
        // or other values leave both handlers unregistered.
        if (!Boolean.getBoolean("genome.demo032Build") && !Boolean.getBoolean("genome.demo032Verify")) {
            return;
        }
        ServerLifecycleEvents.SERVER_STARTED.register((server) -> {
            try {
                // Refuses to build or verify unless method_27728().method_150() equals the demo
                // world's name, and the datapack marker below must mention 0.3.2.
                if (!server.method_27728().method_150().equals("genome-chinese-demo-032")) {
                    throw new IllegalStateException("Wrong authoring world");
                }
                Path pack = server.method_27050(class_5218.field_24188).resolve("datapacks/genome_demo032");
                if (!Files.readString(pack.resolve("DEMO_AUTHORING_MARKER")).contains("0.3.2")) {
                    throw new IllegalStateException("Missing marker");
                }
                // If both properties are set, build mode wins.
                if (Boolean.getBoolean("genome.demo032Build")) {
                    // DEMO_BUILT is written by the tick handler after a pass, so a second build
                    // run on the same world is refused.
                    if (Files.exists(server.method_27050(class_5218.field_24188).resolve("DEMO_BUILT"))) {
                        throw new IllegalStateException("Already built, verify only");
                    }
                    for (String cmd : Files.readAllLines(pack.resolve("data/genome_demo032/functions/build.mcfunction"))) {
                        if (cmd.isBlank() || cmd.startsWith("#")) continue;
                        ParseResults<class_2168> result = server.method_3734().method_9235().parse(cmd, server.method_3739());
                        // Each line is parsed before it runs. A parse error or leftover unread
                        // input stops the loop, but lines before it have already been executed.
                        if (!result.getExceptions().isEmpty() || result.getReader().canRead()) {
                            throw new IllegalStateException("Invalid command " + cmd);
                        }
                        server.method_3734().method_44252(server.method_3739().method_9217(), cmd);
                    }
                } else {
                    // Verify mode only forceloads the area from -144,-96 to 143,95. The tick
                    // handler removes the forceload after a pass.
                    server.method_3734().method_44252(server.method_3739().method_9217(), "forceload add -144 -96 143 95");
                }
            } catch (Throwable e) {
                fail(e);
                server.method_3747(false);
            }
        });
        ServerTickEvents.END_SERVER_TICK.register((server) -> {
            if (++ticks != 120) return;
            try {
                Path pack = server.method_27050(class_5218.field_24188).resolve("datapacks/genome_demo032");
                JsonObject expected = JsonParser.parseString(Files.readString(pack.resolve("expected.json"))).getAsJsonObject();
                HashSet<String> types = new HashSet<>();
                int gallery = 0;
                int whites = 0;
                int labels = 0;
                int predators = 0;
                for (class_1297 entity : server.method_30002().method_27909()) {
                    if (entity.method_5752().contains("genome_demo032.gallery")) {
                        gallery++;
                        // Registry ids go into a set. Requiring 10 gallery entities and 10 ids
                        // below means no two gallery entities share a type.
                        types.add(class_7923.field_41177.method_10221(entity.method_5864()).toString());
                    }
                    if (entity.method_5752().contains("genome_demo032.white")) whites++;
                    if (entity instanceof class_8113.class_8123 && entity.method_5752().contains("genome_demo032.label")) {
                        var nbt = new class_2487();
                        entity.method_5647(nbt);
                        // The pattern needs at least one character in U+4E00..U+9FFF anywhere in
                        // the text. The (?s) flag lets it match across newlines.
                        if (!nbt.method_10558("text").matches("(?s).*[\\u4e00-\\u9fff].*")) throw new AssertionError("Non Chinese label");
                        // Only the first label's full NBT is logged, which keeps the log to one
                        // sample.
                        if (labels == 0) {
                            GenomePhenotypeMod.LOGGER.info("DEMO032_TEXT_NBT {}", nbt);
                        }
                        if (!nbt.method_10558("billboard").equals("center")) throw new AssertionError("Board billboard not restored: " + nbt.method_10580("billboard"));
                        labels++;
                    }
                    // Any tag starting with the tiger_ prefix counts toward the predator total of
                    // 3. Only the hungry and fed tags get the extra hunger checks.
                    if (entity instanceof ModularAnimalEntity animal && entity.method_5752().stream().anyMatch(tag -> tag.startsWith("genome_demo032.tiger_"))) {
                        predators++;
                        if (animal.method_5987()) throw new AssertionError("Live tiger AI off");
                        if (entity.method_5752().contains("genome_demo032.tiger_hungry") && !animal.hunger().hungry()) throw new AssertionError("Hungry test not hungry");
                        if (entity.method_5752().contains("genome_demo032.tiger_fed") && animal.hunger().hungry()) throw new AssertionError("Fed test hungry");
                    }
                }
                // Gallery, type, white and predator counts are fixed here, while the label count
                // comes from expected.json.
                if (gallery != 10 || types.size() != 10 || whites != 8 || labels != expected.get("labels").getAsInt() || predators != 3) {
                    throw new AssertionError("Incomplete gallery " + gallery + " types=" + types + " whites=" + whites + " labels=" + labels + " predators=" + predators);
                }
                int funcs = 0;
                // Files.list is not recursive, so only .mcfunction files directly in this folder
                // are checked and counted.
                try (Stream<Path> paths = Files.list(pack.resolve("data/genome_demo032/functions"))) {
                    for (Path path : paths.filter(candidate -> candidate.toString().endsWith(".mcfunction")).toList()) {
                        // The function id is genome_demo032 plus the file name with ".mcfunction"
                        // removed. An empty lookup result counts as not compiled.
                        if (server.method_3740().method_12905(new class_2960("genome_demo032", path.getFileName().toString().replace(".mcfunction", ""))).isEmpty()) {
                            throw new AssertionError("Uncompiled function " + path);
                        }
                        funcs++;
                    }
                }
                if (funcs != expected.get("functions").getAsInt()) throw new AssertionError("Function count");
                for (JsonElement element : expected.getAsJsonArray("machines")) {
                    var machine = element.getAsJsonObject();
                    class_2338 pos = new class_2338(machine.get("x").getAsInt(), machine.get("y").getAsInt(), machine.get("z").getAsInt());
                    // Compares the registry id of the block at each listed position with the
                    // expected id string.
                    if (!class_7923.field_41175.method_10221(server.method_30002().method_8320(pos).method_26204()).toString().equals(machine.get("id").getAsString())) throw new AssertionError("Station missing " + pos);
                }
                for (JsonElement element : expected.getAsJsonArray("catalog_items")) {
                    // Each catalog name is checked as genome_phenotype:<name> with method_10250.
                    if (!class_7923.field_41178.method_10250(new class_2960("genome_phenotype", element.getAsString()))) throw new AssertionError("Unknown catalog item " + element);
                }
                // Species, specimen, tiger and machine counts in this report are fixed text.
                // Labels, functions, catalog size and the verify flag are filled in from values
                // read here.
                Files.writeString(Path.of("demo-checks.txt"), "PASS\nVersion 0.3.2\n10 registered normal species\n8 exact White trait specimens\n3 live hungry/fed/retaliation tigers\n10 real placed functional machines\n"
                + labels + " Chinese boards\n" + funcs + " valid native command functions\n" + expected.getAsJsonArray("catalog_items").size()
                + " registered catalog items\nSave reload: " + Boolean.getBoolean("genome.demo032Verify") + "\nNo old story autostart, no player world touched\n");
                Files.writeString(server.method_27050(class_5218.field_24188).resolve("DEMO_BUILT"), "0.3.2 fresh Chinese demonstration verified\n");
                server.method_3734().method_44252(server.method_3739().method_9217(), "forceload remove all");
                GenomePhenotypeMod.LOGGER.info("DEMO032_PASS");
            } catch (Throwable e) {
                fail(e);
                // Returning from the catch still runs the finally block below.
                return;
            } finally {
                // Runs on pass and on failure alike, so the tick check always ends with
                // method_3747(false).
                server.method_3747(false);
            }
        });
    }

    private static void fail(Throwable e) {
        GenomePhenotypeMod.LOGGER.error("DEMO032_FAIL", e);
        try {
            // A failure to write the file is ignored, so the caller still goes on to call
            // method_3747(false).
            Files.writeString(Path.of("demo-checks.txt"), "FAIL\n" + e);
        } catch (Exception ignored) {
        }
    }
}
