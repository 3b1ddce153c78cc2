/*
 * Runs four ledger and construction exporters and checks their output files against values worked
 * out in the test. The block and clearance ledgers run in-process with system properties naming
 * their output folder and limits. The two construction tools run in a child JVM inside a project
 * root seeded by writeTemplates, whose module count sets the expected block totals. Compressed
 * TSVs are read through gzipLines, and each file's SHA-256 is recomputed and looked for in the
 * index or manifest.
 */
package com.selsaria.phenotype.tools;

import static com.selsaria.phenotype.tools.ToolHarness.image;
import static com.selsaria.phenotype.tools.ToolHarness.inDirectory;
import static com.selsaria.phenotype.tools.ToolHarness.inProcess;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.landmark.LandmarkId;
import com.selsaria.phenotype.world.landmark.LandmarkStructurePlan;
import com.selsaria.phenotype.world.region.ColumnPlan;
import com.selsaria.phenotype.world.region.SurfacePainter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import net.minecraft.class_2338;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2522;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 34: the ledger exporters. */
class LedgerExportersTest {
    /**
     * Returns every line, header included, of a gzip-compressed UTF-8 text file.
     */
    private static List<String> gzipLines(Path file) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new GZIPInputStream(Files.newInputStream(file)), StandardCharsets.UTF_8))) {
            return reader.lines().toList();
        }
    }

    /**
     * Upper-case hex of the file's SHA-256, the form the exporters write into index.yml and
     * manifest.yml.
     */
    private static String sha256(Path file) throws Exception {
        return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file)));
    }

    @Test
    void blockLedgerWritesOneGridAsColumnRuns(@TempDir Path out) throws Exception {
        // Without ledgerGridX/Z the tool writes its default grid (4,5).
        ToolHarness.Run run = inProcess(Map.of("ledgerOutputDir", out.toString(), "ledgerMinY", "60", "ledgerMaxY", "80"),
                () -> BlockLedgerExporter.main(new String[0])).ok();
        // One 128×128 grid times 21 layers gives 344064 voxels.
        assertEquals(128L * 128L * 21L, run.number("LEDGER_VOXELS"));
        assertEquals("1", run.value("LEDGER_GRIDS"));
        Path grid = out.resolve("grids/G_04_05.tsv.gz");
        List<String> rows = gzipLines(grid);
        assertEquals("grid_id\tx\tz\ty0\ty1\tblock_state\tphase\towner\tsource_key", rows.get(0));
        // The header plus one row per span.
        assertEquals(run.number("LEDGER_SPANS"), rows.size() - 1);
        // Grid (4,5) starts at (0,128); the research station column (0,140) runs 60..80 without gaps.
        ColumnPlan plan = ColumnPlan.sample(20_260_906L, 0, 140);
        // next holds the Y that the following run of this column must start at; it begins at the
        // envelope's floor.
        int next = 60;
        for (String row : rows) {
            String[] cells = row.split("\t");
            // Only rows whose source_key names column 0:140 are traced.
            if (!row.endsWith("col:0:140")) continue;
            // Each run must start right after the previous one ends, so the column has neither
            // gaps nor overlaps.
            assertEquals(next, Integer.parseInt(cells[3]));
            int y0 = Integer.parseInt(cells[3]);
            int y1 = Integer.parseInt(cells[4]);
            // The run containing the plan's target surface Y must carry the surface painter's
            // state for that plan.
            if (y0 <= plan.targetSurfaceY() && plan.targetSurfaceY() <= y1) {
                assertEquals(SurfacePainter.surfaceStateId(plan), cells[5]);
            }
            next = y1 + 1;
        }
        // The last run must end at the top of the envelope, 80.
        assertEquals(81, next);
        // Grid (4,5) covers X 0..127 and Z 128..255, so in z-major order the last row is x 127, z
        // 255.
        assertTrue(rows.get(rows.size() - 1).startsWith("G_04_05\t127\t255\t"), "z-major, then x");
        String index = Files.readString(out.resolve("index.yml"));
        // Eight grids of 128 span -512..511; grid 4 then starts at X -512 + 4·128 = 0 and grid 5
        // at Z 128.
        assertTrue(index.contains("bounds: {min_x: -512, max_x: 511, min_y: 60, max_y: 80, min_z: -512, max_z: 511}"), index);
        // The index must record the digest of the grid file exactly as written.
        assertTrue(index.contains("sha256: \"" + sha256(grid) + "\""), index);

        // Refusals: a grid outside 0..7 and a Y envelope above 220.
        ToolHarness.Run wrongGrid = inProcess(Map.of("ledgerOutputDir", out.toString(), "ledgerGridX", "8"),
                () -> BlockLedgerExporter.main(new String[0]));
        assertInstanceOf(IllegalArgumentException.class, wrongGrid.failure());
        assertEquals("grid outside 8x8 V16 story map: Grid[x=8, z=5]", wrongGrid.failure().getMessage());
        // 221 is one above the allowed top of 220.
        ToolHarness.Run tooHigh = inProcess(Map.of("ledgerOutputDir", out.toString(), "ledgerMaxY", "221"),
                () -> BlockLedgerExporter.main(new String[0]));
        assertEquals("ledger Y envelope must stay inside 0..220", tooHigh.failure().getMessage());
    }

    @Test
    void compactClearanceLedgerListsEveryChunkOfTheClearEnvelope(@TempDir Path out) throws Exception {
        ToolHarness.Run run = inProcess(Map.of("compactClearanceDir", out.toString()),
                () -> CompactClearanceLedgerExporter.main(new String[0])).ok();
        // 96 chunks per axis, squared, is 9216.
        assertEquals("9216", run.value("V15_CLEARANCE_CHUNKS"));
        List<String> rows = Files.readAllLines(out.resolve("clear-envelope-chunks.tsv"));
        // The header plus one row per chunk.
        assertEquals(9217, rows.size());
        // Chunks run from -48 to 47 on each axis with the second column changing fastest; each row
        // spans Y -64..319.
        assertEquals("-48\t-48\t-64\t319\tVOID\t0\t0\t0\ttrue", rows.get(1));
        assertEquals("-48\t-47\t-64\t319\tVOID\t0\t0\t0\ttrue", rows.get(2));
        assertEquals("47\t47\t-64\t319\tVOID\t0\t0\t0\ttrue", rows.get(9216));
        String json = Files.readString(out.resolve("clear-envelope.json"));
        assertTrue(json.contains("\"chunksPerAxis\": 96,") && json.contains("\"verifiedChunkCount\": 9216,"), json);
    }

    /**
     * Both construction tools read src/main/resources/data/genome_phenotype/structures/*.nbt from
     * the working directory; those templates are not in the tree, so each test writes small ones
     * into a temporary "project root" and runs the tool there in a child JVM. Every module gets
     * stone bricks at (0,0,0) and (0,1,0) and air at (0,2,0).
     *
     */
    private static int writeTemplates(Path root) throws Exception {
        // A template is written for every module of every landmark plan, and the count is returned
        // for the expected totals.
        int modules = 0;
        for (List<LandmarkStructurePlan.Module> list : LandmarkStructurePlan.all().values()) {
            for (LandmarkStructurePlan.Module module : list) {
                // The file path comes from the module id's path plus .nbt, under the data folder.
                Path file = root.resolve("src/main/resources/data/genome_phenotype").resolve(module.id().method_12832() + ".nbt");
                Files.createDirectories(file.getParent());
                // Palette index 0 is stone bricks and index 1 is air.
                class_2499 palette = new class_2499();
                for (String name : new String[] {"minecraft:stone_bricks", "minecraft:air"}) {
                    class_2487 entry = new class_2487();
                    entry.method_10582("Name", name);
                    palette.add(entry);
                }
                class_2499 blocks = new class_2499();
                for (int y = 0; y < 3; y++) {
                    // Y 0 and 1 use palette entry 0 and Y 2 uses entry 1, giving three blocks per
                    // module.
                    blocks.add(class_2522.method_10718("{pos:[0," + y + ",0],state:" + (y == 2 ? 1 : 0) + "}"));
                }
                class_2487 root2 = new class_2487();
                root2.method_10566("palette", palette);
                root2.method_10566("blocks", blocks);
                class_2507.method_30614(root2, file.toFile());
                modules++;
            }
        }
        return modules;
    }

    @Test
    void constructionBlockLedgerResolvesBlueprintAndTemplates(@TempDir Path root) throws Exception {
        int modules = writeTemplates(root);
        ToolHarness.Run run = inDirectory(root, ConstructionBlockLedgerExporter.class).ok();
        // Each module contributes its three template blocks.
        assertEquals(3L * modules, run.number("CONSTRUCTION_LEDGER_NBT_BLOCKS"));
        Path dir = root.resolve("build/construction-ledger/v16");
        List<String> instructions = gzipLines(dir.resolve("absolute-block-instructions.tsv.gz"));
        List<String> resolved = gzipLines(dir.resolve("resolved-construction-blocks.tsv.gz"));
        // Both files carry a header row, so each row count is the printed total plus one.
        assertEquals(run.number("CONSTRUCTION_LEDGER_INSTRUCTION_ROWS"), instructions.size() - 1);
        assertEquals(run.number("CONSTRUCTION_LEDGER_RESOLVED_BLOCKS"), resolved.size() - 1);
        assertEquals("x\ty\tz\tstate_id\tsource\twinning_sequence", resolved.get(0));
        // start_village/house_01 sits at SPAWN + (-20,-1,-12): its template air is a carve, its bricks win.
        class_2338 base = WorldMapLayout.landmarkPos(LandmarkId.START_VILLAGE).method_10069(-20, -1, -12);
        String source = "nbt:genome_phenotype:structures/start_village/house_01";
        // Y + 2 is the template's air block, which should appear as a CARVE instruction.
        String where = base.method_10263() + "\t" + (base.method_10264() + 2) + "\t" + base.method_10260();
        assertTrue(instructions.stream().anyMatch(r -> r.endsWith("\t" + where + "\tminecraft:air\tCARVE\t" + source)),
                "carve row");
        // The brick at the base Y should resolve with the template as its source, with the winning
        // sequence following.
        String brick = base.method_10263() + "\t" + base.method_10264() + "\t" + base.method_10260() + "\tminecraft:stone_bricks\t" + source + "\t";
        assertTrue(resolved.stream().anyMatch(r -> r.startsWith(brick)), "resolved brick row");
        assertTrue(resolved.stream().noneMatch(r -> r.contains("\tminecraft:air\t")), "air is never a resolved block");
        String manifest = Files.readString(dir.resolve("manifest.yml"));
        assertTrue(manifest.contains("instruction_sha256: " + sha256(dir.resolve("absolute-block-instructions.tsv.gz"))), manifest);
        // The manifest's non-air count equals the resolved rows minus the header.
        assertTrue(manifest.contains("resolved_non_air_blocks: " + (resolved.size() - 1) + "\n"), manifest);
    }

    @Test
    void constructionSimulationDrawsFourSheetsAndTheContract(@TempDir Path root) throws Exception {
        int modules = writeTemplates(root);
        ToolHarness.Run run = inDirectory(root, ConstructionSimulationExporter.class).ok();
        // Three blocks per module, air included, just as the ledger counted them.
        assertEquals(3L * modules, run.number("SIMULATION_NBT_TOTAL"));
        // Twelve blocks for the start village means four modules at three blocks each.
        assertEquals("12", run.value("SIMULATION_NBT_START_VILLAGE"));
        assertEquals("0", run.value("SIMULATION_ENHANCED_BLOCKS_EMITTED"));
        Path dir = root.resolve("build/previews/construction-simulation");
        // Each of the four sheets is checked at its fixed pixel size.
        image(dir.resolve("v13_block_construction_simulation.png"), 1452, 1452);
        image(dir.resolve("v13_block_construction_isometric.png"), 1452, 1452);
        image(dir.resolve("v13_underground_network.png"), 760, 600);
        image(dir.resolve("v13_regional_construction_atlas.png"), 848, 424);
        String contract = Files.readString(dir.resolve("authoring_overlay_contract.md"));
        // The contract line pairs the village's 12 NBT blocks with the V12 blueprint count the
        // tool printed.
        assertTrue(contract.contains("- start_village: 12 NBT blocks + " + run.value("SIMULATION_V12_INFRASTRUCTURE_START_VILLAGE")
                + " V12 blueprint blocks"), contract);

        // Without the templates the tool stops at the first missing file.
        Path empty = Files.createDirectories(root.resolve("empty"));
        // An empty root has no template files, so the run ends with NoSuchFileException on stderr
        // and a non-zero exit.
        ToolHarness.Run missing = inDirectory(empty, ConstructionSimulationExporter.class);
        assertTrue(missing.exitCode() != 0 && missing.err().contains("NoSuchFileException"), missing.err());
    }
}
