/*
 * Looks up block data in a bundled gzip TSV and reads a key-value manifest, both from the
 * classpath under the v16 construction folder. resolvedAt streams the whole table on every call,
 * checks the header, and scans rows until it finds the requested coordinate or passes it, which
 * depends on rows being sorted by x, then z, then y. manifest parses simple "key: value" lines and
 * rejects a manifest whose version entry is not 16.
 */
package com.selsaria.phenotype.world;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.zip.GZIPInputStream;

/** Reads the bundled V16 resolved-state contract. */
public final class ConstructionContract {
    /**
     * WorldMapCompatibility reports any world whose seed differs from this value as unsupported.
     */
    public static final long REQUIRED_SEED = 20260906L;
    private static final String ROOT = "data/genome_phenotype/construction/v16/";
    private static final String MANIFEST = ROOT + "manifest.yml";
    private static final String RESOLVED = ROOT + "resolved-construction-blocks.tsv.gz";

    private ConstructionContract() {
    }

    public static Optional<ResolvedBlock> resolvedAt(int x, int y, int z) throws IOException {
        try (BufferedReader reader = gzipResource(RESOLVED)) {
            String header = reader.readLine();
            if (!"x\ty\tz\tstate_id\tsource\twinning_sequence".equals(header)) {
                throw new IOException("V16 resolved construction contract header is invalid");
            }
            String line;
            // Rows are sorted by x, then z, then y, so the scan can stop once past the target.
            while ((line = reader.readLine()) != null) {
                // The limit of 6 keeps any further tabs inside the last field, which then fails
                // the long parse; non-numeric fields throw NumberFormatException rather than
                // IOException.
                String[] fields = line.split("\\t", 6);
                if (fields.length != 6) {
                    throw new IOException("Malformed V16 resolved contract row");
                }
                int rowX = Integer.parseInt(fields[0]);
                int rowY = Integer.parseInt(fields[1]);
                int rowZ = Integer.parseInt(fields[2]);
                // Arguments go in x, z, y order to match the sort; a row at x 1, y 2, z 5 against
                // a target at x 1, y 7, z 5 ties on x and z, y gives a negative result, so
                // scanning continues.
                int comparison = compare(rowX, rowZ, rowY, x, z, y);
                if (comparison > 0) {
                    return Optional.empty();
                }
                if (comparison == 0) {
                    return Optional.of(new ResolvedBlock(rowX, rowY, rowZ,
                            fields[3], fields[4], Long.parseLong(fields[5])));
                }
            }
        }
        // Reached when the table ends before any row reaches or passes the target.
        return Optional.empty();
    }

    public static Map<String, String> manifest() throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        try (InputStream stream = resource(MANIFEST);
             BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Splits at the first colon, so "a: b: c" stores "b: c" under "a"; lines with no
                // colon or starting with one are skipped, and a repeated key keeps its last value.
                int separator = line.indexOf(':');
                if (separator > 0) {
                    values.put(line.substring(0, separator).trim(), line.substring(separator + 1).trim());
                }
            }
        }
        if (!"16".equals(values.get("version"))) {
            throw new IOException("Bundled contract is not V16");
        }
        // The returned map is unmodifiable and its iteration order is unspecified.
        return Map.copyOf(values);
    }

    private static BufferedReader gzipResource(String name) throws IOException {
        return new BufferedReader(new InputStreamReader(
                new GZIPInputStream(resource(name)), StandardCharsets.UTF_8), 65536);
    }

    private static InputStream resource(String name) throws IOException {
        InputStream stream = ConstructionContract.class.getClassLoader().getResourceAsStream(name);
        if (stream == null) {
            throw new IOException("Bundled V16 construction contract missing: " + name);
        }
        return stream;
    }

    /**
     * Returns a negative, zero or positive value ordering points by x, then z, then y.
     */
    private static int compare(int x1, int z1, int y1, int x2, int z2, int y2) {
        int byX = Integer.compare(x1, x2);
        if (byX != 0) {
            return byX;
        }
        int byZ = Integer.compare(z1, z2);
        return byZ != 0 ? byZ : Integer.compare(y1, y2);
    }

    public record ResolvedBlock(int x, int y, int z, String stateId, String source, long winningSequence) {
    }
}
