/*
 * Renders a land/water mask and a shaded coast-distance image from the landmass field over a 1024
 * by 1024 block square centered on the origin. While rendering it tallies land, coast,
 * offshore-island and edge-land samples. A sample counts as land when the field value is at least
 * 0. Each landmark position is then tested and printed, and the images and statistics are written.
 * Only after that do the final checks throw IllegalStateException: the land ratio must lie between
 * 0.58 and 0.74, no land may touch the image edge, and every landmark must be on land.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.landmark.LandmarkId;
import com.selsaria.phenotype.world.region.LandmassField;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.class_2338;

public final class LandmassPreviewExporter {
    private static final int IMAGE_SIZE = 1024;
    private static final int WORLD_SPAN = 1024;
    private static final int STEP = 1;

    private LandmassPreviewExporter() {
    }

    public static void main(String[] args) throws Exception {
        Path outputDir = Path.of(System.getProperty("landmassPreviewDir", "build/previews"));
        Files.createDirectories(outputDir.toAbsolutePath());
        Path maskPath = outputDir.resolve("v16_landmass_mask.png");
        Path coastPath = outputDir.resolve("v16_coast_distance.png");
        BufferedImage mask = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_RGB);
        BufferedImage coast = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_RGB);
        long landSamples = 0L;
        long coastSamples = 0L;
        long islandSamples = 0L;
        long boundaryLandSamples = 0L;

        for (int px = 0; px < IMAGE_SIZE; px++) {
            // Pixel 0 maps to block -512 and pixel 1023 to 511, so each pixel is one block.
            int x = -WORLD_SPAN / 2 + px * STEP;
            for (int pz = 0; pz < IMAGE_SIZE; pz++) {
                int z = -WORLD_SPAN / 2 + pz * STEP;
                double field = LandmassField.field(x, z);
                boolean land = field >= 0.0;
                mask.setRGB(px, pz, land ? Color.WHITE.getRGB() : Color.BLACK.getRGB());
                coast.setRGB(px, pz, coastColor(field).getRGB());
                if (land) {
                    landSamples++;
                }
                if (LandmassField.isCoast(x, z)) {
                    coastSamples++;
                }
                if (LandmassField.isOffshoreIsland(x, z)) {
                    islandSamples++;
                }
                // Any land pixel on the outer ring is counted here; the later check requires a
                // count of 0, so the landmass must stay inside the square.
                if (land && (px == 0 || pz == 0 || px == IMAGE_SIZE - 1 || pz == IMAGE_SIZE - 1)) {
                    boundaryLandSamples++;
                }
            }
        }

        boolean landmarksOnLand = true;
        for (Map.Entry<LandmarkId, class_2338> entry : WorldMapLayout.landmarks().entrySet()) {
            // Uses isLand rather than the field sign used for the mask.
            boolean onLand = LandmassField.isLand(entry.getValue().method_10263(), entry.getValue().method_10260());
            // The &= keeps the loop going after the first miss, so every landmark's result is
            // printed.
            landmarksOnLand &= onLand;
            System.out.println("LANDMARK_LAND_" + entry.getKey().id().toUpperCase() + "=" + onLand);
        }

        ImageIO.write(mask, "png", maskPath.toFile());
        ImageIO.write(coast, "png", coastPath.toFile());

        // The ratio is taken over all 1048576 samples; for example, 681574 land samples give about
        // 0.65.
        long totalSamples = (long) WORLD_SPAN * (long) WORLD_SPAN;
        double landRatio = landSamples / (double) totalSamples;
        System.out.println("LANDMASS_MASK=" + maskPath.toAbsolutePath());
        System.out.println("COAST_DISTANCE=" + coastPath.toAbsolutePath());
        System.out.println("LANDMASS_SAMPLES=" + totalSamples);
        System.out.println("LANDMASS_LAND_SAMPLES=" + landSamples);
        System.out.printf(Locale.ROOT, "LANDMASS_LAND_RATIO=%.6f%n", landRatio);
        System.out.println("LANDMASS_COAST_SAMPLES=" + coastSamples);
        System.out.println("LANDMASS_ISLAND_SAMPLES=" + islandSamples);
        System.out.println("LANDMASS_BOUNDARY_LAND_SAMPLES=" + boundaryLandSamples);
        System.out.println("LANDMASS_LANDMARKS_ON_LAND=" + landmarksOnLand);

        // The bounds are inclusive, so a ratio of exactly 0.58 or 0.74 passes.
        if (landRatio < 0.58 || landRatio > 0.74) {
            throw new IllegalStateException("land ratio outside V16 composition target: " + landRatio);
        }
        if (boundaryLandSamples != 0L) {
            throw new IllegalStateException("land touches square design boundary");
        }
        if (!landmarksOnLand) {
            throw new IllegalStateException("one or more landmarks are outside the land mask");
        }
    }

    /**
     * Uses three bands: water darkens with depth down to a field of -0.45, land below 0.48 runs
     * from sand to green, and higher land runs from green to dark green, reaching it at 0.90. For
     * example, a field of -0.225 gives depth 0.5 and 0.24 gives beach 0.5, each halfway between
     * its two colors.
     */
    private static Color coastColor(double field) {
        if (field < 0.0) {
            double depth = Math.min(1.0, -field / 0.45);
            return blend(new Color(44, 145, 205), new Color(7, 35, 78), depth);
        }
        // inland is used only by the last branch; values above 0.90 clamp to 1.0.
        double inland = Math.min(1.0, (field - 0.48) / 0.42);
        if (field < 0.48) {
            double beach = field / 0.48;
            return blend(new Color(244, 224, 158), new Color(117, 183, 103), beach);
        }
        return blend(new Color(117, 183, 103), new Color(24, 76, 47), inland);
    }

    /**
     * Interpolates each channel linearly, with t clamped to [0,1] and the result rounded; for
     * example, t 0.5 from red 244 to 117 gives 180.5, which rounds to 181.
     */
    private static Color blend(Color a, Color b, double t) {
        double clamped = Math.max(0.0, Math.min(1.0, t));
        return new Color(
                (int) Math.round(a.getRed() + (b.getRed() - a.getRed()) * clamped),
                (int) Math.round(a.getGreen() + (b.getGreen() - a.getGreen()) * clamped),
                (int) Math.round(a.getBlue() + (b.getBlue() - a.getBlue()) * clamped));
    }
}
