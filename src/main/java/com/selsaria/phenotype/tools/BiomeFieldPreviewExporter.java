/*
 * Samples GenomeBiomeField over a square centred on the origin twice: once to paint a PNG preview
 * with landmark markers, and once to tally each column's blend. Painting uses blendedColor, which
 * mixes the primary and secondary region colors by the secondary weight. The tally counts columns,
 * missing blends, transitions, placeholder TRANSITION regions and dominant regions, and prints
 * them as KEY=value lines. The checks run only after that printing, so the numbers appear even
 * when a check throws. The output directory comes from the biomePreviewDir system property and
 * defaults to build/previews.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.landmark.LandmarkId;
import com.selsaria.phenotype.world.region.BiomeBlend;
import com.selsaria.phenotype.world.region.GenomeBiomeField;
import com.selsaria.phenotype.world.region.WorldRegion;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.class_2338;

/**
 * Offline QA for the biome field: exports field samples into a PNG preview
 * and checks column coverage and dominant regions.
 */
public final class BiomeFieldPreviewExporter {
    /**
     * One pixel per STEP blocks; with STEP 1, IMAGE_SIZE must equal WORLD_SPAN for the preview to
     * cover the whole square.
     */
    private static final int IMAGE_SIZE = 1024;
    private static final int WORLD_SPAN = 1024; // +/-512 blocks
    private static final int STEP = 1;          // exact 1,048,576-column coverage

    private BiomeFieldPreviewExporter() {}

    public static void main(String[] args) throws Exception {
        Path outputDir = Path.of(System.getProperty("biomePreviewDir", "build/previews"));
        Files.createDirectories(outputDir.toAbsolutePath());
        Path previewPath = outputDir.resolve("v16_biome_blend.png");

        BufferedImage preview = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_RGB);
        // origin is -512, so px 0 maps to x -512 and px 1023 maps to x 511. STEP / 2 is 0 under
        // integer division, so no half-block offset is added.
        int origin = -(WORLD_SPAN / 2);
        for (int px = 0; px < IMAGE_SIZE; px++) {
            int x = origin + px * STEP + STEP / 2;
            for (int pz = 0; pz < IMAGE_SIZE; pz++) {
                int z = origin + pz * STEP + STEP / 2;
                BiomeBlend blend = GenomeBiomeField.sample(x, z);
                preview.setRGB(px, pz, blendedColor(blend).getRGB());
            }
        }
        // Markers are drawn after every pixel is set, so they sit on top of the colors.
        drawLandmarks(preview);
        ImageIO.write(preview, "png", previewPath.toFile());

        EnumMap<WorldRegion, Long> primaryCounts = new EnumMap<>(WorldRegion.class);
        for (WorldRegion region : WorldRegion.values()) primaryCounts.put(region, 0L);

        long columns = 0;
        long transitionColumns = 0;
        long missingColumns = 0;
        long placeholderColumns = 0;
        // Covers the same -512..511 range as the image loop, so both passes see identical columns.
        for (int x = -512; x <= 511; x++) {
            for (int z = -512; z <= 511; z++) {
                BiomeBlend blend = GenomeBiomeField.sample(x, z);
                columns++;
                // A missing blend is counted and skipped, so it adds to neither the primary counts
                // nor the transition count.
                if (blend == null || blend.primary() == null || blend.secondary() == null) {
                    missingColumns++;
                    continue;
                }
                primaryCounts.merge(blend.primary(), 1L, Long::sum);
                if (blend.isTransition()) transitionColumns++;
                // Counted when either side is TRANSITION, and any such column fails the run below.
                if (blend.primary() == WorldRegion.TRANSITION
                        || blend.secondary() == WorldRegion.TRANSITION) {
                    placeholderColumns++;
                }
            }
        }

        System.out.println("BIOME_BLEND_PREVIEW=" + previewPath.toAbsolutePath());
        System.out.println("BIOME_COLUMNS=" + columns);
        System.out.println("BIOME_MISSING_COLUMNS=" + missingColumns);
        System.out.println("BIOME_PLACEHOLDER_COLUMNS=" + placeholderColumns);
        System.out.println("BIOME_TRANSITION_COLUMNS=" + transitionColumns);
        // columns is nonzero after the loop, so the division is defined; for example, 104857
        // transitions out of 1048576 columns prints 0.100000.
        System.out.printf(Locale.ROOT, "BIOME_TRANSITION_RATIO=%.6f%n",
                (double) transitionColumns / (double) columns);
        for (Map.Entry<WorldRegion, Long> entry : primaryCounts.entrySet()) {
            System.out.println("BIOME_PRIMARY_" + entry.getKey() + "=" + entry.getValue());
        }

        // The cast to long comes before the multiply, keeping the product exact; here it is
        // 1048576.
        long expectedColumns = (long) WORLD_SPAN * WORLD_SPAN;
        if (columns != expectedColumns) {
            throw new IllegalStateException("expected " + expectedColumns
                    + " columns but visited " + columns);
        }
        if (missingColumns != 0L) {
            throw new IllegalStateException("biome field returned missing columns");
        }
        if (placeholderColumns != 0L) {
            throw new IllegalStateException("legacy TRANSITION placeholder remains");
        }
        for (WorldRegion region : WorldRegion.values()) {
            // OCEAN and TRANSITION may have no dominant columns; every other region needs at least
            // one.
            if (region == WorldRegion.TRANSITION || region == WorldRegion.OCEAN) continue;
            if (primaryCounts.get(region) == 0L) {
                throw new IllegalStateException("region has no dominant columns: " + region);
            }
        }
    }

    private static void drawLandmarks(BufferedImage image) {
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setStroke(new BasicStroke(2f));
        int origin = -(WORLD_SPAN / 2);
        for (Map.Entry<LandmarkId, class_2338> entry : WorldMapLayout.landmarks().entrySet()) {
            // Maps world coordinates back to pixels, so x 0 becomes px 512. A landmark outside the
            // square lands off the image, and its marker is clipped away.
            int px = (entry.getValue().method_10263() - origin) / STEP;
            int pz = (entry.getValue().method_10260() - origin) / STEP;
            graphics.setColor(new Color(15, 18, 25));
            // Draws a dark 11-pixel disc with a white 9-pixel ring inside it, both around the
            // landmark's pixel.
            graphics.fillOval(px - 5, pz - 5, 11, 11);
            graphics.setColor(Color.WHITE);
            graphics.drawOval(px - 4, pz - 4, 9, 9);
        }
        graphics.dispose();
    }

    private static Color blendedColor(BiomeBlend blend) {
        Color primary = color(blend.primary());
        Color secondary = color(blend.secondary());
        return mix(primary, secondary, blend.secondaryWeight());
    }

    private static Color color(WorldRegion region) {
        // The switch has no default, so it must list every WorldRegion constant for the expression
        // to compile.
        return switch (region) {
            case OCEAN -> new Color(32, 112, 173);
            case START_PLAINS -> new Color(132, 177, 75);
            case RESEARCH_VALLEY -> new Color(72, 145, 74);
            case ELEPHANT_RANGE -> new Color(91, 136, 63);
            case FOSSIL_BADLANDS -> new Color(177, 102, 55);
            case CLOUD_HIGHLANDS -> new Color(74, 137, 125);
            case TAIGA_BELT -> new Color(40, 101, 70);
            case PERMAFROST -> new Color(225, 239, 244);
            case ANCIENT_DNA_SITE -> new Color(126, 202, 222);
            case BOSS_CRATER -> new Color(81, 49, 91);
            case TRANSITION -> new Color(242, 191, 72);
        };
    }

    private static Color mix(Color a, Color b, double t) {
        // t is clamped to 0..1; for example, START_PLAINS mixed toward OCEAN at 0.25 gives red 132
        // + (32 - 132) * 0.25 = 107.
        double clamped = Math.max(0.0, Math.min(1.0, t));
        return new Color(
                (int) Math.round(a.getRed() + (b.getRed() - a.getRed()) * clamped),
                (int) Math.round(a.getGreen() + (b.getGreen() - a.getGreen()) * clamped),
                (int) Math.round(a.getBlue() + (b.getBlue() - a.getBlue()) * clamped));
    }
}
