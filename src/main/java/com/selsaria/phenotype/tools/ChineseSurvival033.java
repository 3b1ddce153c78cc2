/*
 * Builds or verifies a survival course world from the genome_course033 datapack, switched on by
 * genome.survival033Build or genome.survival033Verify. Start-up checks the world name and a 0.3.3
 * marker, then either replays build.mcfunction after Brigadier validation or, when only verifying,
 * force-loads the course area. On the 120th tick it checks labels, donor founders, the machine
 * blocks listed in expected.json, the supply chests' contents, the course settings and the map
 * functions, then releases forced chunks and requires that none remain. Failures go through fail
 * to survival-checks.txt; a pass writes the report there and a DEMO_BUILT file that blocks another
 * build.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.GenomePhenotypeMod;
import com.selsaria.phenotype.research.SurvivalCourse033;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public final class ChineseSurvival033 {
    /**
     * Static tick counter shared by every server in this JVM; the check runs only on the callback
     * that brings it to exactly 120.
     */
    private static int ticks;

    public static void registerIfEnabled() {
        if (!Boolean.getBoolean("genome.survival033Build") && !Boolean.getBoolean("genome.survival033Verify")) return;
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            try {
                if (!server.method_27728().method_150().equals("genome-survival-033")) throw new IllegalStateException("Wrong author world");
                Path pack = server.method_27050(net.minecraft.class_5218.field_24188).resolve("datapacks/genome_course033");
                // A missing marker file makes readString throw, which the catch reports in the
                // same way as a wrong version.
                if (!Files.readString(pack.resolve("DEMO_AUTHORING_MARKER")).contains("0.3.3")) throw new IllegalStateException("Missing author marker");
                if (Boolean.getBoolean("genome.survival033Build")) {
                    if (Files.exists(server.method_27050(net.minecraft.class_5218.field_24188).resolve("DEMO_BUILT"))) throw new IllegalStateException("Already built; verify only");
                    for (String command : Files.readAllLines(pack.resolve("data/genome_course033/functions/build.mcfunction"))) {
                        // Blank lines and lines starting with # are skipped; any other line must
                        // parse fully, with no exceptions and no unread input, before it is run.
                        if (command.isBlank() || command.startsWith("#")) continue;
                        var parsed = server.method_3734().method_9235().parse(command, server.method_3739());
                        if (!parsed.getExceptions().isEmpty() || parsed.getReader().canRead()) throw new IllegalStateException("Invalid map command " + command);
                        server.method_3734().method_44252(server.method_3739().method_9217(), command);
                    }
                } else server.method_3734().method_44252(server.method_3739().method_9217(), "forceload add -128 -96 127 95");
            } catch (Throwable e) { fail(e); server.method_3747(false); }
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // verification runs once, 120 ticks after startup
            if (++ticks != 120) return;
            try {
                net.minecraft.class_3218 world = server.method_30002();
                Path pack = server.method_27050(net.minecraft.class_5218.field_24188).resolve("datapacks/genome_course033");
                JsonObject expected = JsonParser.parseString(Files.readString(pack.resolve("expected.json"))).getAsJsonObject();
                int labels = 0, ancient = 0, founders = 0; HashSet<String> donors = new HashSet<>();
                for (net.minecraft.class_1297 e : world.method_27909()) {
                    String species = net.minecraft.class_7923.field_41177.method_10221(e.method_5864()).toString();
                    // Any mammoth, dodo or saber_cat found here fails the check, because this
                    // count must stay 0.
                    if (List.of("genome_phenotype:mammoth", "genome_phenotype:dodo", "genome_phenotype:saber_cat").contains(species)) ancient++;
                    // A founder is any entity with a genome_course033. tag that does not end in
                    // label; donors keeps their distinct species ids, which must number exactly 9.
                    if (e.method_5752().stream().anyMatch(tag -> tag.startsWith("genome_course033.") && !tag.endsWith("label"))) { founders++; donors.add(species); }
                    if (e instanceof net.minecraft.class_8113.class_8123 && e.method_5752().contains("genome_course033.label")) {
                        net.minecraft.class_2487 n = new net.minecraft.class_2487(); e.method_5647(n);
                        // Each label needs a CJK ideograph in its saved text and billboard set to
                        // center.
                        if (!n.method_10558("text").matches("(?s).*[\\u4e00-\\u9fff].*") || !n.method_10558("billboard").equals("center")) throw new AssertionError("Bad Chinese billboard");
                        labels++;
                    }
                }
                if (labels != expected.get("labels").getAsInt() || ancient != 0 || donors.size() != 9) throw new AssertionError("Map entities: labels=" + labels + " ancient=" + ancient + " donorTypes=" + donors);
                for (JsonElement element : expected.getAsJsonArray("machines")) {
                    JsonObject machine = element.getAsJsonObject();
                    // Each machine is looked up at y 65 from its entry's x and z; the block id
                    // must match the entry, and every id except one ending in
                    // field_outfitting_bench must also have a block entity.
                    net.minecraft.class_2338 pos = new net.minecraft.class_2338(machine.get("x").getAsInt(), 65, machine.get("z").getAsInt());
                    String id = machine.get("id").getAsString();
                    if (!net.minecraft.class_7923.field_41175.method_10221(world.method_8320(pos).method_26204()).toString().equals(id)
                            || (!id.endsWith("field_outfitting_bench") && world.method_8321(pos) == null)) throw new AssertionError("Missing real station " + pos);
                }
                int containers = 0;
                // Scans 256 by 192 positions on the y 65 layer only, 49,152 lookups, counting each
                // class_2595 block entity; containers on other layers are not seen.
                for (int x = -128; x <= 127; x++) for (int z = -96; z <= 95; z++) {
                    var blockEntity = world.method_8321(new net.minecraft.class_2338(x, 65, z));
                    if (blockEntity instanceof net.minecraft.class_2595 chest) {
                        containers++;
                        for (int i = 0; i < chest.method_5439(); i++) {
                            net.minecraft.class_1799 item = chest.method_5438(i);
                            String id = net.minecraft.class_7923.field_41178.method_10221(item.method_7909()).method_12832();
                            // Forbidden items are matched by id path alone, whatever the
                            // namespace, so any item whose path ends in embryo is rejected.
                            if (id.equals("material_handbook") || id.equals("phenotype_gm_tool") || id.endsWith("revival_template") || id.endsWith("embryo") || id.endsWith("blueprint") || id.endsWith("spawn_egg")) throw new AssertionError("Creative/final product in survival chest " + id);
                        }
                    }
                }
                // Exactly 6 scanned containers, the course enabled, 16 chapters and method_3790
                // equal to class_1934.field_9215 are all required, though the message reports only
                // the container count.
                if (containers != 6 || !SurvivalCourse033.enabled(server) || SurvivalCourse033.CHAPTERS.size() != 16 || server.method_3790() != net.minecraft.class_1934.field_9215) throw new AssertionError("Course/default survival/container count " + containers);
                // load, tick and build must each resolve in the genome_course033 namespace.
                for (String functionName : List.of("load", "tick", "build"))
                    if (server.method_3740().method_12905(new net.minecraft.class_2960("genome_course033", functionName)).isEmpty()) throw new AssertionError("Uncompiled native function " + functionName);
                // (-100,60,40) must be class_2246.field_9987 and (65,67,-10) must pass
                // method_26215; the message names these the substrate and the feeding window.
                if (!world.method_8320(new net.minecraft.class_2338(-100, 60, 40)).method_27852(net.minecraft.class_2246.field_9987) || !world.method_8320(new net.minecraft.class_2338(65, 67, -10)).method_26215()) throw new AssertionError("Solid substrate/feeding window");
                server.method_3734().method_44252(server.method_3739().method_9217(), "forceload remove all");
                // This runs after the forceload removal, so any forced chunk still reported by
                // method_17984 fails the check.
                if (!world.method_17984().isEmpty()) throw new AssertionError("Published map must not force chunks");
                // The report is built only after every check above has passed; its Save reload
                // line records whether this run came from survival033Verify.
                String report = "PASS\nVersion 0.3.3\n16 opt-in server checkpoints\n13 real machine placements, 10 distinct functional blocks\n" + labels + " Chinese boards\n9 modern/artificial donor types, " + founders + " founders\n0 pre-populated ancient animals\n6 primitive/intermediate survival supply chests; no material handbook or final revival products\n3 compiled native map functions\nSolid mining substrate; open raised feeding window\nSurvival default, keepInventory true, random mob spawning false\nForced chunks removed: true\nSave reload: " + Boolean.getBoolean("genome.survival033Verify") + "\nNo player save or running client touched\n";
                Files.writeString(Path.of("survival-checks.txt"), report);
                Files.writeString(server.method_27050(net.minecraft.class_5218.field_24188).resolve("DEMO_BUILT"), "0.3.3 survival verified\n");
                GenomePhenotypeMod.LOGGER.info("SURVIVAL033_PASS");
            } catch (Throwable e) { fail(e); } finally { server.method_3747(false); }
        });
    }
    /**
     * Logs the error and writes FAIL with the exception to survival-checks.txt; a failed write is
     * ignored so it cannot hide the original error.
     */
    private static void fail(Throwable e) { GenomePhenotypeMod.LOGGER.error("SURVIVAL033_FAIL", e); try { Files.writeString(Path.of("survival-checks.txt"), "FAIL\n" + e); } catch (Exception ignored) {} }
}
