/*
 * Builds a gzip TSV of absolute block placement instructions for one world seed, a second gzip TSV
 * of the block that finally occupies each position, and a YAML manifest with row counts and
 * SHA-256 hashes of both files. Instructions come from two passes: infrastructure blueprint
 * columns sampled over square envelopes around landmarks and regional sites, clipped to the -512
 * to 511 core area, followed by structure NBT templates placed at landmark module offsets. Each
 * instruction gets a running sequence number, and a position map records the winning block, with
 * NBT voxels overwriting blueprint results. Air entries are removed only when the resolved file is
 * written.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.landmark.LandmarkId;
import com.selsaria.phenotype.world.landmark.LandmarkStructurePlan;
import com.selsaria.phenotype.world.region.LandmarkInfrastructureBlueprint;
import com.selsaria.phenotype.world.region.TerrainProfile;
import com.selsaria.phenotype.world.region.WorldRegionResolver;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPOutputStream;

import net.minecraft.class_2338;

public final class ConstructionBlockLedgerExporter {
    /**
     * Half-width of the square envelope around each landmark, so each landmark envelope is 341
     * blocks across.
     */
    private static final int LANDMARK_RADIUS = 170;
    private static final int REGIONAL_RADIUS = 64;
    private static final long DEFAULT_SEED = 20_260_906L;

    private ConstructionBlockLedgerExporter() {
    }

    public static void main(String[] args) throws Exception {
        long seed = Long.parseLong(System.getProperty(
                "constructionLedgerSeed", Long.toString(DEFAULT_SEED)));
        Path outputDir = Path.of(System.getProperty(
                "constructionLedgerDir", "build/construction-ledger/v16"));
        Files.createDirectories(outputDir);

        Path instructions = outputDir.resolve("absolute-block-instructions.tsv.gz");
        Path resolved = outputDir.resolve("resolved-construction-blocks.tsv.gz");

        ExportResult result = export(seed, instructions, resolved);

        // The manifest is written after export returns, by which point both gzip writers are
        // closed, so the hashes cover complete streams.
        Path manifest = outputDir.resolve("manifest.yml");
        Files.writeString(manifest, "version: 16\n"
                + "seed: " + seed + "\n"
                + "coordinate_system: absolute_minecraft_xyz\n"
                + "instruction_rows: " + result.instructions() + "\n"
                + "resolved_non_air_blocks: " + result.resolvedBlocks() + "\n"
                + "carve_instructions: " + result.carveInstructions() + "\n"
                + "nbt_blocks: " + result.nbtBlocks() + "\n"
                + "construction_columns: " + result.columns() + "\n"
                + "instruction_sha256: " + sha256(instructions) + "\n"
                + "resolved_sha256: " + sha256(resolved) + "\n"
                + "terrain_ledger: ../../block-ledger/v16/index.yml\n",
                StandardCharsets.UTF_8);
        System.out.println("CONSTRUCTION_LEDGER_INSTRUCTIONS=" + instructions.toAbsolutePath());
        System.out.println("CONSTRUCTION_LEDGER_RESOLVED=" + resolved.toAbsolutePath());
        System.out.println("CONSTRUCTION_LEDGER_MANIFEST=" + manifest.toAbsolutePath());
        System.out.println("CONSTRUCTION_LEDGER_INSTRUCTION_ROWS=" + result.instructions());
        System.out.println("CONSTRUCTION_LEDGER_RESOLVED_BLOCKS=" + result.resolvedBlocks());
        System.out.println("CONSTRUCTION_LEDGER_CARVES=" + result.carveInstructions());
        System.out.println("CONSTRUCTION_LEDGER_NBT_BLOCKS=" + result.nbtBlocks());
        System.out.println("CONSTRUCTION_LEDGER_COLUMNS=" + result.columns());
    }

    private static ExportResult export(long seed, Path instructionsOut, Path resolvedOut) throws Exception {
        // Keyed by absolute position; any later put for the same position replaces the earlier
        // block.
        Map<BlockKey, ResolvedBlock> resolved = new HashMap<>();
        // Core build area spans x and z from -512 to 511.
        int span = 1024;
        // One flag per column of the 1024 by 1024 core area, so columns shared by overlapping
        // envelopes are planned only once; x = -512, z = -512 maps to index 0 and x = 511, z = 511
        // to 1048575, the last slot.
        boolean[] seen = new boolean[span * span];
        long sequence = 0L;
        long carves = 0L;
        long nbtBlocks = 0L;
        long columns = 0L;

        try (BufferedWriter instructions = gzipWriter(instructionsOut)) {
            instructions.write("sequence\tx\ty\tz\tstate_id\taction\tsource\n");
            for (Envelope envelope : envelopes()) {
                for (int x = envelope.minX(); x <= envelope.maxX(); x++) {
                    // Envelopes may extend beyond the core area, but only columns inside it are
                    // planned.
                    if (x < -512 || x > 511) {
                        continue;
                    }
                    for (int z = envelope.minZ(); z <= envelope.maxZ(); z++) {
                        if (z < -512 || z > 511) {
                            continue;
                        }
                        int index = (x + 512) * span + z + 512;
                        if (seen[index]) {
                            continue;
                        }
                        seen[index] = true;
                        TerrainProfile terrain = WorldRegionResolver.sample(seed, x, z);
                        List<LandmarkInfrastructureBlueprint.BlueprintBlock> plan =
                                LandmarkInfrastructureBlueprint.plan(x, z, terrain);
                        // Columns with no blueprint blocks are not counted in columns.
                        if (plan.isEmpty()) {
                            continue;
                        }
                        columns++;
                        // The source tag comes from the nearest site or landmark, which may differ
                        // from the envelope that reached this column.
                        String source = sourceAt(x, z);
                        TreeMap<Integer, ResolvedBlock> column = new TreeMap<>();
                        for (var block : plan) {
                            sequence++;
                            boolean carve = "minecraft:air".equals(block.stateId());
                            if (carve) {
                                carves++;
                            }
                            writeInstruction(instructions, sequence, x, block.y(), z,
                                    block.stateId(), carve ? "CARVE" : "SET", source);
                            // Within a column a y level is taken by the first entry, and only an
                            // air entry can be displaced by a later one; for a plan of air, stone,
                            // dirt at y = 70 the column keeps stone with stone's sequence, while
                            // all three still appear in the instruction file.
                            ResolvedBlock previous = column.get(block.y());
                            if (previous == null || "minecraft:air".equals(previous.stateId())) {
                                column.put(block.y(), new ResolvedBlock(block.stateId(), source, sequence));
                            }
                        }
                        for (Map.Entry<Integer, ResolvedBlock> entry : column.entrySet()) {
                            resolved.put(new BlockKey(x, entry.getKey(), z), entry.getValue());
                        }
                    }
                }
            }

            // NBT voxels are neither clipped to the core area nor deduplicated, and they overwrite
            // any blueprint block at the same position; an air voxel that overwrites a block is
            // then dropped by writeResolved, removing that position from the resolved output.
            for (LandmarkId id : LandmarkId.values()) {
                class_2338 center = WorldMapLayout.landmarkPos(id);
                for (LandmarkStructurePlan.Module module : LandmarkStructurePlan.modules(id)) {
                    Path nbt = Path.of("src/main/resources/data/genome_phenotype")
                            .resolve(module.id().method_12832() + ".nbt");
                    StructureNbtReader.Template template = StructureNbtReader.read(nbt);
                    String source = "nbt:" + module.id();
                    for (var voxel : template.blocks()) {
                        class_2338 pos = center.method_10081(module.offset())
                                .method_10069(voxel.x(), voxel.y(), voxel.z());
                        sequence++;
                        // Counts every voxel, air included.
                        nbtBlocks++;
                        boolean carve = "minecraft:air".equals(voxel.stateId());
                        if (carve) {
                            carves++;
                        }
                        writeInstruction(instructions, sequence, pos.method_10263(), pos.method_10264(),
                                pos.method_10260(), voxel.stateId(), carve ? "CARVE" : "SET", source);
                        resolved.put(new BlockKey(pos.method_10263(), pos.method_10264(), pos.method_10260()),
                                new ResolvedBlock(voxel.stateId(), source, sequence));
                    }
                }
            }
            long resolvedRows = writeResolved(resolvedOut, resolved);
            // sequence grows by one per instruction row, so it equals the total instruction row
            // count.
            return new ExportResult(sequence, resolvedRows, carves, nbtBlocks, columns);
        }
    }

    /**
     * Drops air entries and sorts by x, then z, then y, so the output does not depend on HashMap
     * iteration order; returns the number of rows written.
     */
    private static long writeResolved(Path output, Map<BlockKey, ResolvedBlock> resolved) throws IOException {
        List<Map.Entry<BlockKey, ResolvedBlock>> entries = new ArrayList<>(resolved.entrySet());
        entries.removeIf(entry -> "minecraft:air".equals(entry.getValue().stateId()));
        entries.sort(Comparator.comparingInt((Map.Entry<BlockKey, ResolvedBlock> entry) -> entry.getKey().x())
                .thenComparingInt(entry -> entry.getKey().z())
                .thenComparingInt(entry -> entry.getKey().y()));
        try (BufferedWriter writer = gzipWriter(output)) {
            writer.write("x\ty\tz\tstate_id\tsource\twinning_sequence\n");
            for (Map.Entry<BlockKey, ResolvedBlock> entry : entries) {
                BlockKey key = entry.getKey();
                ResolvedBlock block = entry.getValue();
                writer.write(key.x() + "\t" + key.y() + "\t" + key.z() + "\t"
                        + block.stateId() + "\t" + block.source() + "\t"
                        + block.sequence() + "\n");
            }
        }
        return entries.size();
    }

    private static void writeInstruction(BufferedWriter writer, long sequence,
            int x, int y, int z, String stateId, String action, String source) throws IOException {
        writer.write(sequence + "\t" + x + "\t" + y + "\t" + z + "\t"
                + stateId + "\t" + action + "\t" + source + "\n");
    }

    /**
     * Uses a 1 MiB buffer; closing the returned writer closes the gzip stream, which writes its
     * trailer.
     */
    private static BufferedWriter gzipWriter(Path path) throws IOException {
        return new BufferedWriter(new OutputStreamWriter(
                new GZIPOutputStream(Files.newOutputStream(path)), StandardCharsets.UTF_8), 1 << 20);
    }

    /**
     * Builds one square envelope per landmark and one per regional site, with wetland_boardwalk
     * getting a radius of 160 and every other site 64; the returned list is unmodifiable.
     */
    private static List<Envelope> envelopes() {
        List<Envelope> result = new ArrayList<>();
        for (Map.Entry<LandmarkId, class_2338> entry : WorldMapLayout.landmarks().entrySet()) {
            class_2338 center = entry.getValue();
            result.add(new Envelope(center.method_10263() - LANDMARK_RADIUS,
                    center.method_10263() + LANDMARK_RADIUS,
                    center.method_10260() - LANDMARK_RADIUS,
                    center.method_10260() + LANDMARK_RADIUS));
        }
        for (LandmarkInfrastructureBlueprint.RegionalSite site : LandmarkInfrastructureBlueprint.regionalSites()) {
            int radius = "wetland_boardwalk".equals(site.id()) ? 160 : REGIONAL_RADIUS;
            result.add(new Envelope(site.x() - radius, site.x() + radius,
                    site.z() - radius, site.z() + radius));
        }
        return List.copyOf(result);
    }

    /**
     * Picks the nearest regional site or landmark by Euclidean distance, checking sites before
     * landmarks with a strict comparison, so a tie keeps whichever candidate came first; with no
     * sites or landmarks the result stays regional:unclassified.
     */
    private static String sourceAt(int x, int z) {
        String bestId = "regional:unclassified";
        double best = Double.MAX_VALUE;
        for (LandmarkInfrastructureBlueprint.RegionalSite site : LandmarkInfrastructureBlueprint.regionalSites()) {
            double distance = Math.hypot(x - site.x(), z - site.z());
            if (distance < best) {
                best = distance;
                bestId = "regional:" + site.id();
            }
        }
        for (Map.Entry<LandmarkId, class_2338> entry : WorldMapLayout.landmarks().entrySet()) {
            double distance = Math.hypot(x - entry.getValue().method_10263(),
                    z - entry.getValue().method_10260());
            if (distance < best) {
                best = distance;
                bestId = "landmark:" + entry.getKey().id();
            }
        }
        return bestId;
    }

    /**
     * Streams the file through the digest in 1 MiB reads until read returns -1 and returns the
     * hash as uppercase hex.
     */
    private static String sha256(Path path) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (InputStream input = Files.newInputStream(path)) {
            byte[] buffer = new byte[1 << 20];
            int read;
            while ((read = input.read(buffer)) >= 0) {
                digest.update(buffer, 0, read);
            }
        }
        return HexFormat.of().withUpperCase().formatHex(digest.digest());
    }

    private record Envelope(int minX, int maxX, int minZ, int maxZ) {
    }

    /**
     * Value-based equals and hashCode from the record let positions serve as keys in the resolved
     * map.
     */
    private record BlockKey(int x, int y, int z) {
    }

    /**
     * sequence is the instruction row that produced this block, written as winning_sequence.
     */
    private record ResolvedBlock(String stateId, String source, long sequence) {
    }

    private record ExportResult(long instructions, long resolvedBlocks,
            long carveInstructions, long nbtBlocks, long columns) {
    }
}
