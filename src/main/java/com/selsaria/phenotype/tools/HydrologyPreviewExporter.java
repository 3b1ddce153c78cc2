/*
 * Renders a hydrology preview PNG for one seed, then checks the water field over the same square
 * and fails with IllegalStateException on bad data. main samples the field once per block to color
 * the pixels. verify then resamples every column to count water types and flag impossible heights,
 * and printPool checks three fixed reservoirs against the terrain. The image is written before any
 * check runs, so a failing seed still leaves a preview; on success the path, seed and per-type
 * counts are printed as KEY=value lines.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.world.region.HydrologyField;
import com.selsaria.phenotype.world.region.WaterMask;
import com.selsaria.phenotype.world.region.WorldRegionResolver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;

import javax.imageio.ImageIO;

public final class HydrologyPreviewExporter {
    /**
     * With IMAGE_SIZE equal to WORLD_SPAN and STEP 1, each pixel is one block, and the image
     * covers x and z from -512 to 511.
     */
    private static final int IMAGE_SIZE = 1024;
    private static final int WORLD_SPAN = 1024;
    private static final int STEP = 1;

    private HydrologyPreviewExporter() {
    }

    public static void main(String[] args) throws Exception {
        // The seed and the output directory come from system properties and fall back to defaults;
        // a non-numeric seed throws NumberFormatException.
        long seed = Long.parseLong(System.getProperty("hydrologyPreviewSeed", "20260906"));
        Path outputDir = Path.of(System.getProperty("hydrologyPreviewDir", "build/previews"));
        Files.createDirectories(outputDir.toAbsolutePath());
        Path preview = outputDir.resolve("v16_hydrology.png");

        BufferedImage image = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_RGB);
        for (int px = 0; px < IMAGE_SIZE; px++) {
            // Pixel 0 maps to -512 and pixel 1023 to 511, the same range that verify walks.
            int x = -WORLD_SPAN / 2 + px * STEP;
            for (int pz = 0; pz < IMAGE_SIZE; pz++) {
                int z = -WORLD_SPAN / 2 + pz * STEP;
                image.setRGB(px, pz, color(HydrologyField.sample(seed, x, z)).getRGB());
            }
        }
        ImageIO.write(image, "png", preview.toFile());

        Verification verification = verify(seed);
        // Each pool check throws on mismatch, so a bad reservoir fails before the column checks
        // below.
        printPool(seed, 305, -125, 144);
        printPool(seed, 292, -25, 128);
        printPool(seed, 275, 82, 112);
        // The expected total, 1048576, is computed in long to match the counter's type.
        if (verification.columns != (long) WORLD_SPAN * WORLD_SPAN) {
            throw new IllegalStateException("hydrology verification missed columns");
        }
        if (verification.invalidColumns != 0L) {
            throw new IllegalStateException("invalid water columns=" + verification.invalidColumns);
        }
        // Each of these three types must appear at least once; the other types may be absent.
        if (verification.counts.get(WaterMask.Type.RIVER) == 0L
                || verification.counts.get(WaterMask.Type.FROZEN_LAKE) == 0L
                || verification.counts.get(WaterMask.Type.WATERFALL_POOL) == 0L) {
            throw new IllegalStateException("required water body is missing: " + verification.counts);
        }

        System.out.println("HYDROLOGY_PREVIEW=" + preview.toAbsolutePath());
        System.out.println("HYDROLOGY_SEED=" + seed);
        System.out.println("HYDROLOGY_COLUMNS=" + verification.columns);
        System.out.println("HYDROLOGY_INVALID_COLUMNS=" + verification.invalidColumns);
        for (WaterMask.Type type : WaterMask.Type.values()) {
            System.out.println("HYDROLOGY_" + type + "=" + verification.counts.get(type));
        }
    }

    /**
     * Walks the same 1024 by 1024 square as the image; a column is invalid when its bed is below
     * 0, its surface is under its bed, or its surface is above 220.
     */
    private static Verification verify(long seed) {
        Verification result = new Verification();
        for (int x = -WORLD_SPAN / 2; x <= WORLD_SPAN / 2 - 1; x++) {
            for (int z = -WORLD_SPAN / 2; z <= WORLD_SPAN / 2 - 1; z++) {
                WaterMask mask = HydrologyField.sample(seed, x, z);
                result.columns++;
                result.counts.merge(mask.type(), 1L, Long::sum);
                if (mask.bedY() < 0 || mask.surfaceY() < mask.bedY() || mask.surfaceY() > 220) {
                    result.invalidColumns++;
                }
            }
        }
        return result;
    }

    /**
     * Requires a waterfall pool at exactly expectedY at this column, with terrain at least as high
     * as the water.
     */
    private static void printPool(long seed, int x, int z, int expectedY) {
        WaterMask pool = HydrologyField.sample(seed, x, z);
        if (pool.type() != WaterMask.Type.WATERFALL_POOL || pool.surfaceY() != expectedY) {
            throw new IllegalStateException("missing highland reservoir at " + x + "," + z);
        }
        int terrainY = WorldRegionResolver.sample(seed, x, z).surfaceY();
        if (terrainY < expectedY) {
            throw new IllegalStateException("waterfall reservoir rises above its V16 terrain at " + x + "," + z
                    + ": water=" + expectedY + " terrain=" + terrainY);
        }
        System.out.println("HYDROLOGY_POOL=" + x + "," + z + " water=" + expectedY
                + " terrain=" + terrainY + " bed=" + pool.bedY());
    }

    private static Color color(WaterMask mask) {
        return switch (mask.type()) {
            // Dry land splits into two greens according to the bank flag.
            case NONE -> mask.bank() ? new Color(124, 176, 88) : new Color(51, 92, 55);
            case OCEAN -> new Color(24, 81, 142);
            case RIVER -> new Color(48, 151, 211);
            case LAKE -> new Color(55, 126, 194);
            case FROZEN_LAKE -> new Color(191, 229, 244);
            case WATERFALL_POOL -> new Color(77, 224, 238);
        };
    }

    private static final class Verification {
        private long columns;
        private long invalidColumns;
        /**
         * The constructor puts 0 for every type, so get never returns null and an absent type
         * still compares equal to 0L.
         */
        private final EnumMap<WaterMask.Type, Long> counts = new EnumMap<>(WaterMask.Type.class);

        private Verification() {
            for (WaterMask.Type type : WaterMask.Type.values()) {
                counts.put(type, 0L);
            }
        }
    }
}
