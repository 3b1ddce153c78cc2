/*
 * Samples the terrain resolver over a 1024 by 1024 block square, renders a hill-shaded,
 * contour-lined PNG of it, then walks the square again to check height steps between neighbouring
 * columns. main fills four parallel grids from WorldRegionResolver.sample, colours each pixel from
 * its biome blend and darkens it by slope, cliff and contour, and draws landmark markers on top.
 * verifyAllColumns feeds every column and every adjacent pair into one Verification accumulator.
 * main prints its totals and throws on the first failed limit.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.landmark.LandmarkId;
import com.selsaria.phenotype.world.region.BiomeBlend;
import com.selsaria.phenotype.world.region.TerrainFeature;
import com.selsaria.phenotype.world.region.TerrainProfile;
import com.selsaria.phenotype.world.region.WorldRegion;
import com.selsaria.phenotype.world.region.WorldRegionResolver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.class_2338;

/**
 * Execution-only self-test. It samples every surface column in the
 * -512..511 coordinate square, writes a contour-shaded topographic preview
 * and verifies adjacent height jumps and regional relief.
 */
public final class TerrainHeightPreviewExporter {
    /**
     * With STEP 1, pixel index px maps to block -512 + px, so the 1024 pixels cover -512..511;
     * verifyAllColumns uses fixed bounds and never reads STEP.
     */
    private static final int IMAGE_SIZE = 1024;
    private static final int WORLD_SPAN = 1024;
    private static final int STEP = 1;

    private TerrainHeightPreviewExporter() {
    }

    public static void main(String[] args) throws Exception {
        // Long.parseLong throws NumberFormatException if the terrainPreviewSeed property is not a
        // plain integer.
        long seed = Long.parseLong(System.getProperty("terrainPreviewSeed", "20260906"));
        Path outputDir = Path.of(System.getProperty("terrainPreviewDir", "build/previews"));
        Files.createDirectories(outputDir.toAbsolutePath());
        Path previewPath = outputDir.resolve("v16_topography.png");

        // Each grid is indexed [px][pz], and every column is sampled once here so the shading pass
        // can read all four neighbours without sampling again.
        int[][] heights = new int[IMAGE_SIZE][IMAGE_SIZE];
        WorldRegion[][] regions = new WorldRegion[IMAGE_SIZE][IMAGE_SIZE];
        BiomeBlend[][] blends = new BiomeBlend[IMAGE_SIZE][IMAGE_SIZE];
        TerrainFeature[][] features = new TerrainFeature[IMAGE_SIZE][IMAGE_SIZE];
        for (int px = 0; px < IMAGE_SIZE; px++) {
            int x = -512 + px * STEP;
            for (int pz = 0; pz < IMAGE_SIZE; pz++) {
                int z = -512 + pz * STEP;
                TerrainProfile profile = WorldRegionResolver.sample(seed, x, z);
                heights[px][pz] = profile.surfaceY();
                regions[px][pz] = profile.region();
                blends[px][pz] = profile.biomeBlend();
                features[px][pz] = profile.feature();
            }
        }

        BufferedImage preview = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_RGB);
        for (int px = 0; px < IMAGE_SIZE; px++) {
            for (int pz = 0; pz < IMAGE_SIZE; pz++) {
                // At the image border the neighbour index is clamped to the pixel itself; at px 0
                // the west height equals the centre height, so only the east side tilts the shade.
                int west = heights[Math.max(0, px - 1)][pz];
                int east = heights[Math.min(IMAGE_SIZE - 1, px + 1)][pz];
                int north = heights[px][Math.max(0, pz - 1)];
                int south = heights[px][Math.min(IMAGE_SIZE - 1, pz + 1)];
                // Brightness comes from the height differences across the pixel, with east-west
                // weighted more. Example: west - east = 2 and north - south = -1 gives 0.88 +
                // 0.052 - 0.018 = 0.914.
                double shade = 0.88 + (west - east) * 0.026 + (north - south) * 0.018;
                shade = clamp(shade, 0.48, 1.22);
                // Heights fall into bands by integer division by 8, and a contour pixel is one
                // whose band differs from the pixel to its west or north. Example: 63 then 64
                // gives bands 7 and 8. Division truncates toward zero, so -7..7 all share band 0.
                boolean contour = (px > 0 && (heights[px][pz] / 8) != (heights[px - 1][pz] / 8))
                        || (pz > 0 && (heights[px][pz] / 8) != (heights[px][pz - 1] / 8));
                Color base = color(blends[px][pz], heights[px][pz]);
                // The factors multiply after the clamp, so a cliff pixel on a contour drops to
                // 0.72 * 0.82 ≈ 0.59 of the slope shade, e.g. 0.914 becomes about 0.54.
                if (features[px][pz] == TerrainFeature.CLIFF) {
                    shade *= 0.72;
                }
                if (contour) {
                    shade *= 0.82;
                }
                // A shade above 1.0 brightens the colour, and shade() clamps each channel back
                // into 0..255.
                preview.setRGB(px, pz, shade(base, shade).getRGB());
            }
        }
        // Markers are drawn after every terrain pixel is set so they sit on top of it.
        drawLandmarks(preview);
        // The PNG is written before any verification, so a run that later throws still leaves the
        // preview on disk.
        ImageIO.write(preview, "png", previewPath.toFile());

        // Verification samples the resolver again rather than reading the grids above.
        Verification verification = verifyAllColumns(seed);
        System.out.println("TOPOGRAPHY_PREVIEW=" + previewPath.toAbsolutePath());
        System.out.println("TOPOGRAPHY_SEED=" + seed);
        System.out.println("HEIGHT_COLUMNS=" + verification.columns);
        System.out.println("HEIGHT_MIN=" + verification.minimumHeight);
        System.out.println("HEIGHT_MAX=" + verification.maximumHeight);
        System.out.println("HEIGHT_MAX_ADJACENT_JUMP=" + verification.maximumJump);
        System.out.println("HEIGHT_MAX_NON_CLIFF_JUMP=" + verification.maximumNonCliffJump);
        System.out.println("HEIGHT_MAX_NON_CLIFF_LOCATION=" + verification.maximumNonCliffLocation);
        System.out.println("HEIGHT_NON_CLIFF_VIOLATIONS=" + verification.nonCliffViolations);
        System.out.println("HEIGHT_MAX_APPROVED_COAST_JUMP=" + verification.maximumCoastJump);
        System.out.println("HEIGHT_NON_CLIFF_VIOLATION_FEATURES=" + verification.violationFeatures);
        // Regions with no columns are skipped because their min and max still hold the sentinel
        // values.
        for (WorldRegion region : WorldRegion.values()) {
            long count = verification.regionCounts.get(region);
            if (count == 0L) {
                continue;
            }
            System.out.println("HEIGHT_REGION_" + region + "=" + verification.regionMin.get(region)
                    + ".." + verification.regionMax.get(region) + " (" + count + " columns)");
        }
        for (TerrainFeature feature : TerrainFeature.values()) {
            System.out.println("HEIGHT_FEATURE_" + feature + "=" + verification.featureCounts.get(feature));
        }
        // A full pass adds 1024 * 1024 = 1,048,576 columns. The cast to long keeps the product out
        // of int arithmetic.
        if (verification.columns != (long) WORLD_SPAN * WORLD_SPAN) {
            throw new IllegalStateException("height verification missed columns");
        }
        // These limits are checked only after all diagnostics are printed, so the printed location
        // and feature counts are available when the exception stops the run.
        if (verification.maximumNonCliffJump > 2) {
            throw new IllegalStateException("non-cliff adjacent height jump exceeds 2: "
                    + verification.maximumNonCliffJump);
        }
        if (verification.maximumCoastJump > 4) {
            throw new IllegalStateException("approved coast adjacent jump exceeds 4: "
                    + verification.maximumCoastJump);
        }
        // Each region here must span at least the given number of blocks between its lowest and
        // highest column.
        requireRelief(verification, WorldRegion.FOSSIL_BADLANDS, 24);
        requireRelief(verification, WorldRegion.CLOUD_HIGHLANDS, 34);
        requireRelief(verification, WorldRegion.PERMAFROST, 34);
    }

    /**
     * Walks x outer and z inner, comparing each column with its neighbours at z-1 and x-1, so each
     * adjacent pair is counted once: 2 * 1024 * 1023 = 2,095,104 pairs. Only the previous x row is
     * kept in memory, not the whole square.
     */
    private static Verification verifyAllColumns(long seed) {
        Verification result = new Verification();
        // These arrays hold the column at x-1 for each z and are overwritten in place, one slot at
        // a time, as the current row is walked.
        int[] previousXHeight = new int[WORLD_SPAN];
        boolean[] previousXCliff = new boolean[WORLD_SPAN];
        WorldRegion[] previousXRegion = new WorldRegion[WORLD_SPAN];
        TerrainFeature[] previousXFeature = new TerrainFeature[WORLD_SPAN];

        for (int x = -512; x <= 511; x++) {
            int previousZHeight = 0;
            boolean previousZCliff = false;
            WorldRegion previousZRegion = null;
            TerrainFeature previousZFeature = null;
            for (int z = -512; z <= 511; z++) {
                // Shifts z from -512..511 to array slot 0..1023.
                int index = z - -512;
                TerrainProfile profile = WorldRegionResolver.sample(seed, x, z);
                int height = profile.surfaceY();
                boolean cliff = profile.feature() == TerrainFeature.CLIFF;
                result.add(profile);
                // The first row and column have no predecessor, so they add a column but no pair.
                if (z > -512) {
                    // The pair counts as a cliff pair if either side is CLIFF.
                    result.addJump(Math.abs(height - previousZHeight), cliff || previousZCliff,
                            x, z - 1, previousZHeight, previousZRegion, previousZFeature,
                            x, z, height, profile.region(), profile.feature());
                }
                if (x > -512) {
                    result.addJump(Math.abs(height - previousXHeight[index]), cliff || previousXCliff[index],
                            x - 1, z, previousXHeight[index], previousXRegion[index], previousXFeature[index],
                            x, z, height, profile.region(), profile.feature());
                }
                // State is updated only after both comparisons, so previousXHeight[index] still
                // holds the x-1 value when it is read above.
                previousZHeight = height;
                previousZCliff = cliff;
                previousZRegion = profile.region();
                previousZFeature = profile.feature();
                previousXHeight[index] = height;
                previousXCliff[index] = cliff;
                previousXRegion[index] = profile.region();
                previousXFeature[index] = profile.feature();
            }
        }
        return result;
    }

    private static void requireRelief(Verification verification, WorldRegion region, int minimumRelief) {
        // For a region with no columns this is Integer.MIN_VALUE - Integer.MAX_VALUE, which wraps
        // to 1, so the relief check still fails.
        int relief = verification.regionMax.get(region) - verification.regionMin.get(region);
        if (relief < minimumRelief) {
            throw new IllegalStateException(region + " relief is only " + relief
                    + ", expected at least " + minimumRelief);
        }
    }

    private static void drawLandmarks(BufferedImage image) {
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setStroke(new BasicStroke(2.0f));
        for (Map.Entry<LandmarkId, class_2338> entry : WorldMapLayout.landmarks().entrySet()) {
            // Positions map to pixels the same way sampling does. A landmark outside -512..511
            // falls outside the image, where Graphics2D drawing is clipped without error.
            int px = (entry.getValue().method_10263() - -512) / STEP;
            int pz = (entry.getValue().method_10260() - -512) / STEP;
            graphics.setColor(new Color(10, 15, 22));
            // An 11-pixel dark disc is centred on the point, then a 9-pixel white ring is drawn
            // inside it.
            graphics.fillOval(px - 5, pz - 5, 11, 11);
            graphics.setColor(Color.WHITE);
            graphics.drawOval(px - 4, pz - 4, 9, 9);
        }
        // Releases the Graphics2D created above once all markers are drawn.
        graphics.dispose();
    }

    /**
     * Each blend side is coloured at the same height, then the two colours are mixed by the
     * secondary weight.
     */
    private static Color color(BiomeBlend blend, int height) {
        return mix(color(blend.primary(), height), color(blend.secondary(), height),
                blend.secondaryWeight());
    }

    private static Color color(WorldRegion region, int height) {
        return switch (region) {
            // Ocean gets lighter above height 45. Example: height 50 gives (24, 93, 155); at 45 or
            // below it stays (24, 88, 150).
            case OCEAN -> new Color(24, 88 + Math.max(0, height - 45), 150 + Math.max(0, height - 45));
            case START_PLAINS -> new Color(132, 174, 76);
            case RESEARCH_VALLEY -> new Color(73, 139, 73);
            case ELEPHANT_RANGE -> new Color(94, 129, 66);
            case FOSSIL_BADLANDS -> new Color(178, 106, 61);
            case CLOUD_HIGHLANDS -> new Color(74, 133, 118);
            case TAIGA_BELT -> new Color(45, 100, 69);
            // Permafrost turns to its near-white colour at height 95 and above.
            case PERMAFROST -> height >= 95 ? new Color(231, 240, 244) : new Color(172, 199, 197);
            case ANCIENT_DNA_SITE -> new Color(126, 193, 211);
            case BOSS_CRATER -> new Color(80, 52, 86);
            case TRANSITION -> new Color(131, 150, 83);
        };
    }

    private static Color mix(Color a, Color b, double weight) {
        // Weights outside 0..1 are clamped. Example: red 178 mixed toward 74 at t = 0.25 gives
        // round(178 - 26) = 152.
        double t = clamp(weight, 0.0, 1.0);
        return new Color(
                (int) Math.round(a.getRed() + (b.getRed() - a.getRed()) * t),
                (int) Math.round(a.getGreen() + (b.getGreen() - a.getGreen()) * t),
                (int) Math.round(a.getBlue() + (b.getBlue() - a.getBlue()) * t));
    }

    /**
     * Clamping each channel before building the Color keeps a brightening factor from producing a
     * value the Color constructor rejects.
     */
    private static Color shade(Color color, double factor) {
        return new Color(
                (int) clamp(Math.round(color.getRed() * factor), 0.0, 255.0),
                (int) clamp(Math.round(color.getGreen() * factor), 0.0, 255.0),
                (int) clamp(Math.round(color.getBlue() * factor), 0.0, 255.0));
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Accumulates column totals and adjacent-pair jump statistics for one verification pass. main
     * reads its fields directly.
     */
    private static final class Verification {
        private long columns;
        /**
         * Start at opposite extremes so the first added height sets both.
         */
        private int minimumHeight = Integer.MAX_VALUE;
        private int maximumHeight = Integer.MIN_VALUE;
        private int maximumJump;
        private int maximumNonCliffJump;
        private int maximumCoastJump;
        private String maximumNonCliffLocation = "none";
        private long nonCliffViolations;
        /**
         * Counts pair endpoints, not pairs: each violation adds one to each side's feature, so the
         * totals sum to twice nonCliffViolations.
         */
        private final EnumMap<TerrainFeature, Long> violationFeatures = new EnumMap<>(TerrainFeature.class);
        private final EnumMap<WorldRegion, Long> regionCounts = new EnumMap<>(WorldRegion.class);
        private final EnumMap<WorldRegion, Integer> regionMin = new EnumMap<>(WorldRegion.class);
        private final EnumMap<WorldRegion, Integer> regionMax = new EnumMap<>(WorldRegion.class);
        private final EnumMap<TerrainFeature, Long> featureCounts = new EnumMap<>(TerrainFeature.class);

        /**
         * Every region and feature gets a starting value, so merge always combines with a value
         * and get in main never returns null.
         */
        private Verification() {
            for (WorldRegion region : WorldRegion.values()) {
                regionCounts.put(region, 0L);
                regionMin.put(region, Integer.MAX_VALUE);
                regionMax.put(region, Integer.MIN_VALUE);
            }
            for (TerrainFeature feature : TerrainFeature.values()) {
                featureCounts.put(feature, 0L);
                violationFeatures.put(feature, 0L);
            }
        }

        private void add(TerrainProfile profile) {
            columns++;
            int height = profile.surfaceY();
            minimumHeight = Math.min(minimumHeight, height);
            maximumHeight = Math.max(maximumHeight, height);
            regionCounts.merge(profile.region(), 1L, Long::sum);
            regionMin.merge(profile.region(), height, Math::min);
            regionMax.merge(profile.region(), height, Math::max);
            featureCounts.merge(profile.feature(), 1L, Long::sum);
        }

        private void addJump(int jump, boolean cliffPair, int ax, int az, int ah, WorldRegion ar, TerrainFeature af,
                             int bx, int bz, int bh, WorldRegion br, TerrainFeature bf) {
            maximumJump = Math.max(maximumJump, jump);
            // A pair counts as coast if either side is COAST, and coast pairs are measured against
            // their own limit in main.
            boolean approvedCoastPair = af == TerrainFeature.COAST || bf == TerrainFeature.COAST;
            if (approvedCoastPair) {
                maximumCoastJump = Math.max(maximumCoastJump, jump);
            }
            // A pair that is both cliff and coast still feeds maximumCoastJump but is left out of
            // the non-cliff statistics.
            if (!cliffPair && !approvedCoastPair) {
                // The strict comparison keeps the first pair found at the maximum jump as the
                // reported location.
                if (jump > maximumNonCliffJump) {
                    maximumNonCliffJump = jump;
                    maximumNonCliffLocation = "(" + ax + "," + az + ")=" + ah + "/" + ar + "/" + af
                            + " -> (" + bx + "," + bz + ")=" + bh + "/" + br + "/" + bf;
                }
                if (jump > 2) {
                    nonCliffViolations++;
                    violationFeatures.merge(af, 1L, Long::sum);
                    violationFeatures.merge(bf, 1L, Long::sum);
                }
            }
        }
    }
}
