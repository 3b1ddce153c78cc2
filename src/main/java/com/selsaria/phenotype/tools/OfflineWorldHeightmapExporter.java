/*
 * Standalone entry point that samples the region resolver over a 1024 by 1024 grid of block
 * columns centred on the origin. It stores each column's surface height as one gray pixel of a
 * PNG, then prints the file path, image size, clamped height range and seed, with the seed and
 * output path taken from system properties that have defaults.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.world.region.TerrainProfile;
import com.selsaria.phenotype.world.region.WorldRegionResolver;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/** Writes the region resolver's surface heights as a grayscale PNG for offline inspection. */
public final class OfflineWorldHeightmapExporter {
    private OfflineWorldHeightmapExporter() {}

    public static void main(String[] args) throws Exception {
        // The default seed is fixed so repeated runs produce the same image; a non-numeric
        // offlineWorldSeed value throws NumberFormatException.
        long seed = Long.parseLong(System.getProperty("offlineWorldSeed", "20260906"));
        Path output = Path.of(System.getProperty("offlineWorldHeightmap", "build/offline-world/permafrost_echoes_heightmap.png"));
        Files.createDirectories(output.toAbsolutePath().getParent());
        int width = 1024;
        int height = 1024;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        WritableRaster raster = image.getRaster();
        int low = Integer.MAX_VALUE;
        int high = Integer.MIN_VALUE;
        for (int pixelX = 0; pixelX < width; pixelX++) {
            // Centres the grid: pixel 0 maps to x = -512 and pixel 1023 to x = 511, and z uses the
            // same mapping, so the image covers -512..511 on both axes.
            int x = pixelX - width / 2;
            for (int pixelZ = 0; pixelZ < height; pixelZ++) {
                int z = pixelZ - height / 2;
                TerrainProfile profile = WorldRegionResolver.sample(seed, x, z);
                // Clamps to the 0..255 range of the byte raster, so a surface at 300 becomes 255
                // and one at -20 becomes 0; low and high then report these clamped values, not the
                // raw heights.
                int gray = Math.max(0, Math.min(255, profile.surfaceY()));
                raster.setSample(pixelX, pixelZ, 0, gray);
                low = Math.min(low, gray);
                high = Math.max(high, gray);
            }
        }
        // ImageIO.write returns false instead of throwing when no writer handles the format, so
        // that case is turned into an exception here.
        if (!ImageIO.write(image, "png", output.toFile())) throw new IllegalStateException("No PNG writer available");
        System.out.println("OFFLINE_HEIGHTMAP=" + output.toAbsolutePath());
        System.out.println("OFFLINE_HEIGHTMAP_PIXELS=" + width + "x" + height);
        System.out.println("OFFLINE_HEIGHT_RANGE=" + low + ".." + high);
        System.out.println("OFFLINE_HEIGHT_SEED=" + seed);
    }
}
