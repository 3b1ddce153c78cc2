/*
 * Runs the mod's client-side export and probe tools and checks what they write.
 * ToolHarness.inProcess runs a tool's main in this JVM, while inDirectory runs a tool class in a
 * given working directory. ok() is called on each run that must succeed, and the run's out and err
 * text serve as assertion messages. Output goes to a JUnit temporary directory, and the file
 * names, textures, quad shapes and bone paths in the exported JSON are compared with fixed
 * expectations.
 */
package com.selsaria.phenotype.tools;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client tools: the quad exports of the creature models, the rig smoke test and the model probes in a fresh client. */
class ClientToolsTest {
    /**
     * JUnit makes a fresh temporary directory for each test method and removes it afterwards, so
     * exports from different tests never mix.
     */
    @TempDir
    Path dir;

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    /**
     * Collects the distinct bone paths of an export's quads, sorted, to check which parts were
     * drawn regardless of how many quads each part has.
     */
    private static Set<String> bones(JsonObject export) {
        Set<String> bones = new TreeSet<>();
        for (JsonElement quad : export.getAsJsonArray("quads")) bones.add(quad.getAsJsonObject().get("bone").getAsString());
        return bones;
    }

    /**
     * Returns the sorted names of a folder's direct entries; the stream is closed because
     * Files.list keeps the directory open until then.
     */
    private static Set<String> files(Path folder) throws IOException {
        try (Stream<Path> list = Files.list(folder)) {
            return list.map(p -> p.getFileName().toString()).collect(Collectors.toCollection(TreeSet::new));
        }
    }

    @Test
    void creatureRenderExportWritesQuadsOfTheVisibleBones() throws Exception {
        Path refined = dir.resolve("refined");
        // With the refined argument, each creature gets a base file plus files named
        // creature__variant: 4 + 4 + 3 + 3 + 4 + 5 + 1 = 24 in all, and lantern_moth has no
        // variants.
        ToolHarness.inProcess(Map.of(), () -> CreatureRenderExport.main(new String[] {refined.toString(), "refined"})).ok();
        assertEquals(Set.of("elephant.json", "elephant__walk.json", "elephant__baby.json", "elephant__saddled.json",
                "mammoth.json", "mammoth__walk.json", "mammoth__baby.json", "mammoth__enchanted.json",
                "ice_elk.json", "ice_elk__walk.json", "ice_elk__baby.json",
                "river_giant_turtle.json", "river_giant_turtle__walk.json", "river_giant_turtle__baby.json",
                "hornback_beast.json", "hornback_beast__walk.json", "hornback_beast__baby.json", "hornback_beast__moss.json",
                "icewing_lizard.json", "icewing_lizard__walk.json", "icewing_lizard__baby.json",
                "icewing_lizard__flight.json", "icewing_lizard__crystal.json", "lantern_moth.json"), files(refined));

        JsonObject elephant = read(refined.resolve("elephant.json"));
        assertEquals("elephant_refined.png", elephant.get("texture").getAsString());
        JsonArray quads = elephant.getAsJsonArray("quads");
        // Each quad has 4 corners of 5 numbers, and the quad count is a multiple of 6 because
        // every cube yields six faces.
        assertEquals(0, quads.size() % 6, "six faces per cube");
        for (JsonElement quad : quads) {
            JsonArray points = quad.getAsJsonObject().getAsJsonArray("points");
            assertEquals(4, points.size());
            for (JsonElement point : points) assertEquals(5, point.getAsJsonArray().size(), "x, y, z, u, v");
        }
        // The animal bone's unit cube sits at its pivot (0, 23.5, 0) of the placeholder data:
        // the bone transforms reach the exported corners.
        JsonArray animalCorner = quads.get(0).getAsJsonObject().getAsJsonArray("points").get(0).getAsJsonArray();
        // The first quad must belong to root/animal, and its first corner's y must lie within 0.5
        // of 23.5.
        assertEquals("root/animal", quads.get(0).getAsJsonObject().get("bone").getAsString());
        assertEquals(23.5f, animalCorner.get(1).getAsFloat(), 0.5001f);
        // Hidden parts and their children are left out: the saddle shows only when saddled.
        assertTrue(bones(elephant).contains("root/animal/body/neck/head"));
        assertFalse(bones(elephant).contains("root/animal/body/saddle"));
        assertTrue(bones(read(refined.resolve("elephant__saddled.json"))).contains("root/animal/body/saddle"));
        assertEquals("hornback_beast_refined_forest_moss.png", read(refined.resolve("hornback_beast__moss.json")).get("texture").getAsString());

        Path legacy = dir.resolve("legacy");
        // Without a mode argument, the export writes one file per creature, 7 in all, using the
        // simple textures and rigs. The wing bone on hornback appears only in the refined export.
        ToolHarness.inProcess(Map.of(), () -> CreatureRenderExport.main(new String[] {legacy.toString()})).ok();
        assertEquals(Set.of("elephant.json", "mammoth.json", "ice_elk.json", "river_giant_turtle.json",
                "hornback_beast.json", "icewing_lizard.json", "lantern_moth.json"), files(legacy));
        JsonObject hornback = read(legacy.resolve("hornback_beast.json"));
        assertEquals("hornback_beast_simple_basalt.png", hornback.get("texture").getAsString());
        assertFalse(bones(hornback).contains("root/animal/body/wing_left"), "legacy hornback has no wings");
        assertTrue(bones(read(refined.resolve("hornback_beast.json"))).contains("root/animal/body/wing_left"));
    }

    @Test
    void clientModelBytecodeProbePassesInAFreshClient() throws Exception {
        // The probe writes beside and two folders above its working directory.
        Path work = Files.createDirectories(dir.resolve("run/client"));
        // Besides the PASS line on standard output, the report file written in the working
        // directory must begin with a PASS line.
        ToolHarness.Run run = ToolHarness.inDirectory(work, ClientModelBytecodeProbe.class).ok();
        assertTrue(run.out().contains("PASS actual client model Mixin bytecode transformation"), run.out());
        assertTrue(Files.readString(work.resolve("client-model-bytecode-check.txt")).startsWith("PASS\n"));
    }

    @Test
    void motionAndFlyingWhiteExportsWriteEveryFrame() throws Exception {
        Path motion = dir.resolve("motion");
        // The motion export writes one folder per clip, each holding 24 frame files. The
        // flying-white export writes poses to its first folder and per-phase frames named
        // phase_frame to its second; the spot checks cover frames 00 and 23.
        ToolHarness.inProcess(Map.of(), () -> CreatureMotionRenderExport.main(new String[] {motion.toString()})).ok();
        assertEquals(Set.of("white_walk", "white_flight", "elephant_walk"), files(motion));
        for (String clip : files(motion)) assertEquals(24, files(motion.resolve(clip)).size(), clip);
        assertFalse(read(motion.resolve("white_walk/00.json")).getAsJsonArray("quads").isEmpty());

        Path poses = dir.resolve("poses");
        Path phases = dir.resolve("phases");
        ToolHarness.inProcess(Map.of(), () -> FlyingWhiteRenderExport.main(new String[] {poses.toString(), phases.toString()})).ok();
        assertEquals(Set.of("all_traits.json", "base.json", "big_head.json", "bite.json", "dive.json", "feathers.json", "flight.json",
                "giraffe_neck.json", "glow_markings.json", "horns.json", "long_fur.json", "long_tail.json", "shell.json", "walk.json"), files(poses));
        assertEquals("flying_white_refined.png", read(poses.resolve("base.json")).get("texture").getAsString());
        assertTrue(files(phases).containsAll(Set.of("walk_00.json", "flight_23.json", "transition_00.json", "bite_23.json")), files(phases).toString());
    }

    @Test
    void cuboidSmokeTestPassesTheRigsAndTheFloraProbeNeedsItsMod() throws Exception {
        // The rig smoke test must report a pass for the refined icewing_lizard rig.
        ToolHarness.Run rigs = ToolHarness.inProcess(Map.of(), () -> CuboidAssetSmokeTest.main(new String[0])).ok();
        assertTrue(rigs.out().contains("PASS icewing_lizard refined rig"), rigs.out());

        // Without the separate paleo_flora mod the probe stops at its first flora class.
        ToolHarness.Run flora = ToolHarness.inDirectory(dir, FloraClientModelProbe.class);
        assertNotEquals(0, flora.exitCode());
        assertTrue(flora.err().contains("ClassNotFoundException: com.paleoflora.client.PaleoFloraClient"), flora.err());
    }
}
