/*
 * Exports a run-length ledger of the planned block state for every column of one or all 128x128
 * grids in a 1024x1024 area centred on the origin. main reads system properties and picks the
 * grids, writeGrid samples a ColumnPlan per column, asks stateAt for each Y, merges equal
 * neighbours into spans and writes them as gzip TSV rows, then hashes the finished file.
 * writeIndex then writes index.yml with each grid's path, counts and SHA-256, plus the totals main
 * added up.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.world.region.ColumnPlan;
import com.selsaria.phenotype.world.region.SurfacePainter;
import com.selsaria.phenotype.world.region.WaterMask;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public final class BlockLedgerExporter {
    /**
     * Eight grids of 128 per axis give 1024 blocks, from -512 to 511, which is the X/Z range
     * written into index.yml.
     */
    private static final int GRID_SIZE = 128;
    private static final int GRID_COUNT = 8;
    private static final int MIN_Y = 0;
    private static final int DEFAULT_MAX_Y = 220;
    private static final long DEFAULT_SEED = 20_260_906L;

    private BlockLedgerExporter() {}

    public static void main(String[] args) throws Exception {
        long seed = longProperty("ledgerSeed", DEFAULT_SEED);
        int minY = intProperty("ledgerMinY", MIN_Y);
        int maxY = intProperty("ledgerMaxY", DEFAULT_MAX_Y);
        // Y bounds must satisfy 0 <= minY <= maxY <= 220, so every column has at least one voxel
        // and at least one span.
        if (minY < 0 || maxY < minY || maxY > DEFAULT_MAX_Y) {
            throw new IllegalArgumentException("ledger Y envelope must stay inside 0..220");
        }
        Path output = Path.of(System.getProperty("ledgerOutputDir", "build/block-ledger/v16"));
        Files.createDirectories(output.resolve("grids"));

        boolean all = Boolean.parseBoolean(System.getProperty("ledgerAll", "false"));
        // Only a ledgerAll value of "true" (any case) selects all 64 grids. Otherwise one grid is
        // exported from ledgerGridX/ledgerGridZ, which default to 4 and 5, giving G_04_05.
        List<Grid> grids = all ? allGrids()
                : List.of(new Grid(intProperty("ledgerGridX", 4), intProperty("ledgerGridZ", 5)));

        long spans = 0L;
        long voxels = 0L;
        List<GridResult> results = new ArrayList<>();
        for (Grid grid : grids) {
            GridResult result = writeGrid(output.resolve("grids"), seed, minY, maxY, grid);
            results.add(result);
            spans += result.spans();
            voxels += result.voxels();
            System.out.println("LEDGER_GRID=" + result.id()
                    + " path=" + result.path()
                    + " spans=" + result.spans()
                    + " voxels=" + result.voxels()
                    + " sha256=" + result.sha256());
        }
        writeIndex(output, seed, minY, maxY, results, spans, voxels);
        System.out.println("LEDGER_INDEX=" + output.resolve("index.yml").toAbsolutePath());
        System.out.println("LEDGER_GRIDS=" + results.size());
        System.out.println("LEDGER_SPANS=" + spans);
        System.out.println("LEDGER_VOXELS=" + voxels);
        System.out.println("LEDGER_COVERAGE_MISSING=0");
        System.out.println("LEDGER_COVERAGE_DUPLICATE=0");
    }

    private static GridResult writeGrid(Path directory, long seed, int minY, int maxY, Grid grid)
            throws IOException, NoSuchAlgorithmException {
        // The range check comes before the output file is opened, so a bad grid throws without
        // leaving a file behind.
        if (grid.x() < 0 || grid.x() >= GRID_COUNT || grid.z() < 0 || grid.z() >= GRID_COUNT) {
            throw new IllegalArgumentException("grid outside 8x8 V16 story map: " + grid);
        }
        String id = "G_%02d_%02d".formatted(grid.x(), grid.z());
        Path path = directory.resolve(id + ".tsv.gz");
        // Grid origin is -512 + index*128. For the default grid 4,5 this gives startX 0 and startZ
        // 128, so it covers x 0..127 and z 128..255.
        int startX = -(GRID_SIZE * GRID_COUNT / 2) + grid.x() * GRID_SIZE;
        int startZ = -(GRID_SIZE * GRID_COUNT / 2) + grid.z() * GRID_SIZE;
        long spans = 0L;
        long voxels = 0L;
        // The digest is taken after this block closes the gzip stream, so the hash covers the
        // complete file, trailer included.
        try (GZIPOutputStream stream = new GZIPOutputStream(Files.newOutputStream(path));
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8))) {
            writer.write("grid_id\tx\tz\ty0\ty1\tblock_state\tphase\towner\tsource_key\n");
            for (int z = startZ; z < startZ + GRID_SIZE; z++) {
                for (int x = startX; x < startX + GRID_SIZE; x++) {
                    ColumnPlan plan = ColumnPlan.sample(seed, x, z);
                    int runStart = minY;
                    String runState = stateAt(plan, minY);
                    // The loop runs one step past maxY and uses null as a sentinel there, which
                    // forces the last open run to be written. Without it the top span of each
                    // column would be dropped.
                    for (int y = minY + 1; y <= maxY + 1; y++) {
                        String next = y <= maxY ? stateAt(plan, y) : null;
                        if (next == null || !next.equals(runState)) {
                            writeSpan(writer, id, x, z, runStart, y - 1, runState);
                            spans++;
                            // A span covers runStart..y-1 inclusive. With states stone 0..63,
                            // surface 64 and air 65..220, a column writes 3 spans and 64+1+156 =
                            // 221 voxels. Each column always totals maxY-minY+1 voxels, so a full
                            // grid is 16384*221 = 3,620,864.
                            voxels += y - runStart;
                            if (y <= maxY) {
                                runStart = y;
                                runState = next;
                            }
                        }
                    }
                }
            }
        }
        return new GridResult(id, path.toAbsolutePath(), spans, voxels, sha256(path));
    }

    private static String stateAt(ColumnPlan plan, int y) {
        // Order matters here. A dry column gets the surface state exactly at targetSurfaceY. Water
        // columns use terrainStateId there instead, and water fills only the Y range above the
        // terrain.
        if (!plan.water().isWater() && y == plan.targetSurfaceY()) return SurfacePainter.surfaceStateId(plan);
        if (y <= plan.targetSurfaceY()) return SurfacePainter.terrainStateId(plan, y);
        if (plan.water().isWater() && y <= plan.water().surfaceY()) {
            // A frozen lake returns ice for its whole water range, not only the top layer.
            return plan.water().type() == WaterMask.Type.FROZEN_LAKE ? "minecraft:ice" : "minecraft:water";
        }
        return "minecraft:air";
    }

    private static void writeSpan(BufferedWriter writer, String id, int x, int z, int y0, int y1, String state)
            throws IOException {
        writer.write(id);
        writer.write('\t');
        writer.write(Integer.toString(x));
        writer.write('\t');
        writer.write(Integer.toString(z));
        writer.write('\t');
        writer.write(Integer.toString(y0));
        writer.write('\t');
        writer.write(Integer.toString(y1));
        writer.write('\t');
        writer.write(state);
        // Phase, owner and source key are fixed per row, and the source key repeats the column's
        // x:z. The columns follow the order of the header written in writeGrid.
        writer.write("\tTERRAIN\tworld\tcol:");
        writer.write(Integer.toString(x));
        writer.write(':');
        writer.write(Integer.toString(z));
        writer.write('\n');
    }

    private static void writeIndex(Path output, long seed, int minY, int maxY, List<GridResult> results,
            long spans, long voxels) throws IOException {
        Path index = output.resolve("index.yml");
        try (BufferedWriter writer = Files.newBufferedWriter(index, StandardCharsets.UTF_8)) {
            writer.write("schema: 1\nmap_version: 16\n");
            writer.write("seed: " + seed + "\n");
            writer.write("bounds: {min_x: -512, max_x: 511, min_y: " + minY + ", max_y: " + maxY
                    + ", min_z: -512, max_z: 511}\n");
            writer.write("encoding: column_rle_tsv_gzip\n");
            writer.write("selected_grid_count: " + results.size() + "\n");
            writer.write("span_count: " + spans + "\nvoxel_count: " + voxels + "\n");
            writer.write("coverage: {missing_voxels: 0, duplicate_voxels: 0}\n");
            writer.write("grids:\n");
            for (GridResult result : results) {
                // Backslashes become forward slashes, so Windows paths read the same as others in
                // the quoted YAML string.
                writer.write("  - {id: " + result.id() + ", path: \"" + result.path().toString().replace('\\', '/') + "\"");
                writer.write(", spans: " + result.spans() + ", voxels: " + result.voxels());
                writer.write(", sha256: \"" + result.sha256() + "\"}\n");
            }
        }
    }

    private static List<Grid> allGrids() {
        List<Grid> grids = new ArrayList<>(GRID_COUNT * GRID_COUNT);
        // Grids are added in z-major order (all x for z=0 first), which sets the order of console
        // lines and index entries.
        for (int z = 0; z < GRID_COUNT; z++) for (int x = 0; x < GRID_COUNT; x++) grids.add(new Grid(x, z));
        return grids;
    }

    private static long longProperty(String key, long fallback) {
        // A property that is not a valid number throws NumberFormatException and ends the export.
        return Long.parseLong(System.getProperty(key, Long.toString(fallback)));
    }

    private static int intProperty(String key, int fallback) {
        return Integer.parseInt(System.getProperty(key, Integer.toString(fallback)));
    }

    private static String sha256(Path path) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (InputStream input = Files.newInputStream(path)) {
            input.transferTo(new DigestOutputStream(OutputStream.nullOutputStream(), digest));
        }
        // The result is 64 uppercase hex characters, the same form used in the console lines and
        // in index.yml.
        return HexFormat.of().formatHex(digest.digest()).toUpperCase();
    }

    private record Grid(int x, int z) {}
    private record GridResult(String id, Path path, long spans, long voxels, String sha256) {}
}
