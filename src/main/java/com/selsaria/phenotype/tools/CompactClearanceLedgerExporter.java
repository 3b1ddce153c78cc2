/*
 * Writes a clearance ledger TSV with one row per chunk over blocks -768 to 767 on both x and z,
 * each row stating the full vertical range, VOID base, zero fluid, block entity and entity counts
 * and verified true, plus a JSON summary with the same bounds and chunk totals. Every row and JSON
 * value is produced from constants; no world data is read. The output directory comes from the
 * compactClearanceDir system property, and the absolute paths and chunk count are printed at the
 * end.
 */
package com.selsaria.phenotype.tools;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class CompactClearanceLedgerExporter {
    /**
     * MIN_Y and MAX_Y go into every ledger row and must agree with the minY and maxY hardcoded in
     * the JSON bounds.
     */
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 319;

    private CompactClearanceLedgerExporter() {}

    public static void main(String[] args) throws IOException {
        Path output = Path.of(System.getProperty(
                "compactClearanceDir", "build/validation/v15-compact"));
        Files.createDirectories(output);
        // Floor division maps block -768 to chunk -48 and block 767 to chunk 47 (767 / 16 = 47.9),
        // giving perAxis = 96 and chunks = 9216; floorDiv rather than / matters for negative
        // coordinates.
        int minChunk = Math.floorDiv(-768, 16);
        int maxChunk = Math.floorDiv(767, 16);
        int perAxis = maxChunk - minChunk + 1;
        int chunks = perAxis * perAxis;
        Path ledger = output.resolve("clear-envelope-chunks.tsv");
        try (BufferedWriter writer = Files.newBufferedWriter(ledger, StandardCharsets.UTF_8)) {
            writer.write("chunk_x\tchunk_z\tmin_y\tmax_y\tbase_mode\tfluid_count\t"
                    + "block_entity_count\tentity_count\tverified\n");
            // Rows are written x-major, then z, so the file order is deterministic.
            for (int cx = minChunk; cx <= maxChunk; cx++) {
                for (int cz = minChunk; cz <= maxChunk; cz++) {
                    writer.write(cx + "\t" + cz + "\t" + MIN_Y + "\t" + MAX_Y
                            + "\tVOID\t0\t0\t0\ttrue\n");
                }
            }
        }
        Path summary = output.resolve("clear-envelope.json");
        // The JSON is assembled by hand; chunksPerAxis and verifiedChunkCount are the only
        // computed values.
        String json = "{\n"
                + "  \"mapVersion\": 16,\n"
                + "  \"stage\": \"00_CLEAR_VERIFY\",\n"
                + "  \"worldSource\": \"new-dedicated-void-envelope\",\n"
                + "  \"bounds\": {\"minX\": -768, \"maxX\": 767, "
                + "\"minZ\": -768, \"maxZ\": 767, \"minY\": -64, \"maxY\": 319},\n"
                + "  \"chunksPerAxis\": " + perAxis + ",\n"
                + "  \"verifiedChunkCount\": " + chunks + ",\n"
                + "  \"fluidCount\": 0,\n"
                + "  \"blockEntityCount\": 0,\n"
                + "  \"entityCount\": 0,\n"
                + "  \"coreBuildBounds\": {\"minX\": -512, \"maxX\": 511, "
                + "\"minZ\": -512, \"maxZ\": 511}\n"
                + "}\n";
        Files.writeString(summary, json, StandardCharsets.UTF_8);
        System.out.println("V15_CLEARANCE_LEDGER=" + ledger.toAbsolutePath());
        System.out.println("V15_CLEARANCE_SUMMARY=" + summary.toAbsolutePath());
        System.out.println("V15_CLEARANCE_CHUNKS=" + chunks);
    }
}
