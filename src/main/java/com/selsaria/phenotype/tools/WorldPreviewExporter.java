/*
 * Renders a terrain preview PNG for one seed without opening a window, and prints coverage
 * statistics as KEY=value lines on standard output. main reads the seed and output path from
 * system properties, paints a header, runs printCoverageSummary, then draws two panels on one
 * Graphics2D before writing the file. The left panel is a top-down map of the block square from
 * -512 to 511 on both axes, overlaid with decoration anchors, landmarks and regional sites. The
 * right panel is an isometric block section of one fixed sub-area. Every colour comes from the
 * per-coordinate samplers (region, terrain profile, water mask, surface palette), so the image
 * changes only with the seed.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.landmark.LandmarkId;
import com.selsaria.phenotype.world.region.LandmarkInfrastructureBlueprint;
import com.selsaria.phenotype.world.region.SurfacePalette;
import com.selsaria.phenotype.world.region.SurfacePaletteResolver;
import com.selsaria.phenotype.world.region.TerrainProfile;
import com.selsaria.phenotype.world.region.WaterMask;
import com.selsaria.phenotype.world.region.WorldDecorationPlanner;
import com.selsaria.phenotype.world.region.WorldRegion;
import com.selsaria.phenotype.world.region.WorldRegionResolver;
import com.selsaria.phenotype.world.route.RouteMask;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.class_2338;

public final class WorldPreviewExporter {
    /**
     * Layout constants fix the two panels side by side: the top-down square spans x 22 to 786
     * including its border, and the isometric panel starts at x 820, so the two never overlap.
     */
    private static final int IMAGE_WIDTH = 1600;
    private static final int IMAGE_HEIGHT = 900;
    private static final int TOP_X = 24;
    private static final int TOP_Y = 96;
    private static final int TOP_SIZE = 760;
    private static final int ISO_X = 820;
    private static final int ISO_Y = 96;
    private static final int ISO_W = 744;
    private static final int ISO_H = 760;

    private WorldPreviewExporter() {}

    public static void main(String[] args) throws Exception {
        // Long.parseLong throws on a non-numeric previewSeed, which aborts before any file is
        // touched.
        long seed = Long.parseLong(System.getProperty("previewSeed", "20260906"));
        Path output = Path.of(System.getProperty("previewOut", "build/previews/permafrost_echoes_preview.png"));
        // toAbsolutePath guarantees a parent directory even when previewOut is a bare file name.
        Files.createDirectories(output.toAbsolutePath().getParent());

        BufferedImage image = new BufferedImage(IMAGE_WIDTH, IMAGE_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        // Antialiasing stays off so adjacent map cells and block faces keep hard edges instead of
        // blended seams.
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        graphics.setColor(new Color(12, 18, 26));
        graphics.fillRect(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        graphics.setFont(new Font("Dialog", Font.BOLD, 24));
        graphics.setColor(new Color(225, 242, 255));
        graphics.drawString("PERMAFROST ECHOES — BLOCK TERRAIN SELF-PREVIEW", 24, 42);
        graphics.setFont(new Font("Dialog", Font.PLAIN, 14));
        graphics.setColor(new Color(150, 180, 200));
        graphics.drawString("seed=" + seed + " | same deterministic height resolver as runtime | no GUI required", 24, 64);

        printCoverageSummary(seed);
        renderTopDown(graphics, seed);
        renderPermafrostIso(graphics, seed);
        graphics.dispose();
        ImageIO.write(image, "png", output.toFile());
        System.out.println("WORLD_PREVIEW=" + output.toAbsolutePath());
        System.out.println("WORLD_PREVIEW_SEED=" + seed);
    }

    /**
     * Samples every 16 blocks over the 1024-block square, giving 64 by 64 = 4096 samples. Each
     * point is also compared with its +x and +z neighbours, so one point can trigger up to three
     * terrain samples.
     */
    private static void printCoverageSummary(long seed) {
        EnumMap<WorldRegion, Integer> counts = new EnumMap<>(WorldRegion.class);
        int samples = 0;
        int maxHeightJump = 0;
        boolean missingRegion = false;
        int step = 16;
        for (int x = -512; x <= 511; x += step) {
            for (int z = -512; z <= 511; z += step) {
                WorldRegion region = WorldRegionResolver.resolve(x, z);
                // A null region is only flagged here and never counted, so the counts can sum to
                // less than the sample total.
                missingRegion |= region == null;
                if (region != null) {
                    counts.merge(region, 1, Integer::sum);
                }
                TerrainProfile profile = WorldRegionResolver.sample(seed, x, z);
                // Compare against the next sample along each axis to find the steepest step.
                if (x + step <= 511) {
                    maxHeightJump = Math.max(maxHeightJump, Math.abs(profile.surfaceY()
                        - WorldRegionResolver.sample(seed, x + step, z).surfaceY()));
                }
                if (z + step <= 511) {
                    maxHeightJump = Math.max(maxHeightJump, Math.abs(profile.surfaceY()
                        - WorldRegionResolver.sample(seed, x, z + step).surfaceY()));
                }
                samples++;
            }
        }
        System.out.println("WORLD_REGION_COVERAGE_SAMPLES=" + samples);
        System.out.println("WORLD_REGION_COUNTS=" + counts);
        System.out.println("WORLD_REGION_MISSING=" + missingRegion);
        System.out.println("WORLD_MAX_16_BLOCK_HEIGHT_JUMP=" + maxHeightJump);
    }

    private static void renderTopDown(Graphics2D g, long seed) {
        g.setColor(new Color(25, 38, 52));
        // Fills a 2-pixel border frame behind the 760-pixel map square.
        g.fillRect(TOP_X - 2, TOP_Y - 2, TOP_SIZE + 4, TOP_SIZE + 4);
        int samples = 256;
        int span = 1024;
        // 1024 blocks over 256 samples gives one sample every 4 blocks. Each sample maps to a cell
        // of 760 / 256 = 2.97 pixels.
        int step = Math.max(1, span / samples);
        double cell = (double) TOP_SIZE / samples;
        for (int gx = 0; gx < samples; gx++) {
            for (int gz = 0; gz < samples; gz++) {
                int x = -512 + gx * step;
                int z = -512 + gz * step;
                TerrainProfile profile = WorldRegionResolver.sample(seed, x, z);
                WaterMask water = WaterMask.sample(seed, x, z);
                SurfacePalette palette = SurfacePaletteResolver.sample(seed, x, z, profile, water);
                g.setColor(topColor(profile, water, palette));
                // Cell origins are floored and widths rounded up to 3, so neighbouring cells
                // overlap slightly rather than leave gaps. For example, gx = 1 starts at offset 2
                // and gx = 2 at floor(5.94) = 5.
                int px = TOP_X + (int) Math.floor(gx * cell);
                int py = TOP_Y + (int) Math.floor(gz * cell);
                int pw = Math.max(1, (int) Math.ceil(cell));
                g.fillRect(px, py, pw, pw);
            }
        }

        // Decoration cells are 32 blocks wide; scan one extra cell beyond the bounds on each side.
        int minCellX = Math.floorDiv(-512, 32) - 1;
        int maxCellX = Math.floorDiv(511, 32) + 1;
        int minCellZ = Math.floorDiv(-512, 32) - 1;
        int maxCellZ = Math.floorDiv(511, 32) + 1;
        for (int cellX = minCellX; cellX <= maxCellX; cellX++) {
            for (int cellZ = minCellZ; cellZ <= maxCellZ; cellZ++) {
                if (!WorldDecorationPlanner.hasFeatureInCell(seed, cellX, cellZ)) {
                    continue;
                }
                WorldDecorationPlanner.FeatureAnchor anchor = WorldDecorationPlanner.anchorForCell(seed, cellX, cellZ);
                if (!WorldMapLayout.isInsideStoryBounds(anchor.x(), anchor.z())) {
                    continue;
                }
                TerrainProfile profile = WorldRegionResolver.sample(seed, anchor.x(), anchor.z());
                WaterMask water = WaterMask.sample(seed, anchor.x(), anchor.z());
                RouteMask route = RouteMask.sample(seed, anchor.x(), anchor.z());
                // Anchors on water or road are skipped, so only dry, off-road features are marked.
                if (water.isWater() || route.isRoad()) {
                    continue;
                }
                int px = TOP_X + mapX(anchor.x(), span);
                int py = TOP_Y + mapZ(anchor.z(), span);
                g.setColor(decorationColor(profile));
                // Draws a 3-by-3 marker centred on the anchor pixel.
                g.fillRect(px - 1, py - 1, 3, 3);
            }
        }

        // Landmark rings and labels share this translucent colour. The labels still use the
        // 14-point font set in main, because the smaller font is only set afterwards.
        g.setColor(new Color(230, 245, 255, 150));
        g.setStroke(new BasicStroke(1.0F));
        for (Map.Entry<LandmarkId, class_2338> entry : WorldMapLayout.landmarks().entrySet()) {
            // Both coordinates of each landmark position go through mapX and mapZ, the same
            // mapping used for anchors and sites.
            int px = TOP_X + mapX(entry.getValue().method_10263(), span);
            int py = TOP_Y + mapZ(entry.getValue().method_10260(), span);
            g.drawOval(px - 4, py - 4, 8, 8);
            g.drawString(entry.getKey().id(), px + 7, py - 5);
        }
        g.setFont(new Font("Dialog", Font.PLAIN, 10));
        for (LandmarkInfrastructureBlueprint.RegionalSite site : LandmarkInfrastructureBlueprint.regionalSites()) {
            if (!WorldMapLayout.isInsideStoryBounds(site.x(), site.z())) {
                continue;
            }
            int px = TOP_X + mapX(site.x(), span);
            int py = TOP_Y + mapZ(site.z(), span);
            // Sites are told apart only by the "lighthouse_" id prefix. Lighthouses get a yellow
            // 5-by-5 square offset by 2, and other sites a teal 7-by-7 square offset by 3, so both
            // are centred on the site.
            boolean lighthouse = site.id().startsWith("lighthouse_");
            g.setColor(lighthouse ? new Color(255, 220, 98, 235) : new Color(80, 233, 212, 235));
            g.fillRect(px - (lighthouse ? 2 : 3), py - (lighthouse ? 2 : 3), lighthouse ? 5 : 7, lighthouse ? 5 : 7);
            g.setColor(new Color(228, 244, 255, 190));
            g.drawString(site.id(), px + 5, py - 4);
        }

        g.setColor(new Color(225, 242, 255));
        g.setFont(new Font("Dialog", Font.BOLD, 18));
        // The title sits 14 pixels above the map and the legend 22 pixels below its bottom edge.
        g.drawString("V16 全图高度/区域预览（1024×1024）", TOP_X, TOP_Y - 14);
        g.setFont(new Font("Dialog", Font.PLAIN, 13));
        g.setColor(new Color(180, 205, 220));
        g.drawString("白蓝=冻土雪山  蓝=水体  绿=研究谷/象群  棕=化石荒地  青=区域施工点  黄=离岸灯塔", TOP_X, TOP_Y + TOP_SIZE + 22);
    }

    private static void renderPermafrostIso(Graphics2D g, long seed) {
        g.setColor(new Color(20, 31, 44));
        g.fillRect(ISO_X, ISO_Y, ISO_W, ISO_H);
        g.setColor(new Color(225, 242, 255));
        g.setFont(new Font("Dialog", Font.BOLD, 18));
        g.drawString("冻土三峰：等距方块剖面", ISO_X + 18, ISO_Y + 28);
        // The section covers x 145 to 355 and z -350 to -130 in 4-block steps, giving 52 columns
        // by 55 rows. The last sample is x = 349, so the maximum bounds themselves are never
        // sampled.
        int minX = 145;
        int maxX = 355;
        int minZ = -350;
        int maxZ = -130;
        int step = 4;
        int cols = (maxX - minX) / step;
        int rows = (maxZ - minZ) / step;
        double sx = 2.65;
        double sy = 1.20;
        double sz = 2.05;
        double heightScale = 2.35;
        double originX = ISO_X + 372;
        double originY = ISO_Y + 98;
        // Walk the grid diagonal by diagonal so nearer columns are painted over farther ones.
        for (int sum = 0; sum <= cols + rows; sum++) {
            for (int gx = 0; gx < cols; gx++) {
                int gz = sum - gx;
                if (gz < 0 || gz >= rows) {
                    continue;
                }
                int x = minX + gx * step;
                int z = minZ + gz * step;
                TerrainProfile profile = WorldRegionResolver.sample(seed, x, z);
                // Heights are measured from y = 62, and each block of height lifts the diamond by
                // 2.35 pixels. For example, surfaceY 80 gives localHeight 18 and a 42.3-pixel
                // lift.
                double localHeight = profile.surfaceY() - 62.0;
                double centerX = originX + (gx - gz) * sx;
                double centerY = originY + (gx + gz) * sy - localHeight * heightScale;
                // The diamond's corners run top, right, bottom, left, so index 2 is the front
                // corner that both side faces share.
                int[] topX = {(int) centerX, (int) (centerX + sx), (int) centerX, (int) (centerX - sx)};
                int[] topY = {(int) (centerY - sy), (int) centerY, (int) (centerY + sy), (int) centerY};
                // Side faces drop at least 16 pixels, so columns below y = 62 still show a face.
                // The drop is clamped to 20 pixels above the panel bottom (y 836).
                int baseY = Math.min(ISO_Y + ISO_H - 20, (int) (centerY + Math.max(16.0, localHeight * heightScale)));
                // WaterMask.none() makes the section colour every column as dry ground, even where
                // the top-down map shows water.
                Color top = isoTopColor(profile, localHeight, SurfacePaletteResolver.sample(seed, x, z, profile, WaterMask.none()));
                Color left = top.darker();
                Color right = left.darker();
                // Both side faces are filled before the top diamond, so the top covers their upper
                // edges. The right face is darkened twice, making it darker than the left.
                Polygon leftFace = new Polygon(new int[] {topX[3], topX[2], topX[2], topX[3]}, new int[] {topY[3], topY[2], baseY, baseY}, 4);
                Polygon rightFace = new Polygon(new int[] {topX[2], topX[1], topX[1], topX[2]}, new int[] {topY[2], topY[1], baseY, baseY}, 4);
                g.setColor(left);
                g.fillPolygon(leftFace);
                g.setColor(right);
                g.fillPolygon(rightFace);
                g.setColor(top);
                g.fillPolygon(new Polygon(topX, topY, 4));
            }
        }
        g.setColor(new Color(220, 240, 255));
        g.setFont(new Font("Dialog", Font.PLAIN, 13));
        g.drawString("左峰 / 冠峰 / 右峰；每个菱形代表原生方块列，雪冠为白色顶部", ISO_X + 18, ISO_Y + ISO_H - 20);
    }

    /**
     * Colour precedence is water first, then the snow, blackstone and red sand surface states, and
     * only then the region default.
     */
    private static Color topColor(TerrainProfile profile, WaterMask water, SurfacePalette palette) {
        if (water.isWater()) {
            return water.type() == WaterMask.Type.FROZEN_LAKE ? new Color(188, 222, 239) : new Color(45, 125, 190);
        }
        if (palette.surfaceStateId().equals("minecraft:snow_block")) {
            return new Color(224, 237, 242);
        }
        if (palette.surfaceStateId().equals("minecraft:blackstone")) {
            return new Color(62, 53, 62);
        }
        if (palette.surfaceStateId().equals("minecraft:red_sand")) {
            return new Color(181, 105, 53);
        }
        int h = profile.surfaceY();
        return switch (profile.region()) {
            // Permafrost brightens with height, capped so no channel exceeds 255. For example, h =
            // 100 gives (215, 225, 232).
            case PERMAFROST -> new Color(190 + Math.min(55, h / 4), 205 + Math.min(40, h / 5), 220 + Math.min(30, h / 8));
            case CLOUD_HIGHLANDS -> new Color(78, 132, 112);
            case FOSSIL_BADLANDS -> new Color(150, 97, 55);
            case BOSS_CRATER -> new Color(86, 65, 93);
            case START_PLAINS, ELEPHANT_RANGE, RESEARCH_VALLEY -> new Color(83, 145, 73);
            case TRANSITION -> new Color(124, 158, 82);
            // The default colour covers any region not listed, such as TAIGA_BELT.
            default -> new Color(72, 105, 75);
        };
    }

    /**
     * Snow caps apply only to permafrost at localHeight 16 or more, that is surfaceY 78 and above.
     * Shade is clamped to 0–32, so localHeight 30 gives shade 14 and the colour (225, 237, 247).
     */
    private static Color isoTopColor(TerrainProfile profile, double localHeight, SurfacePalette palette) {
        if (profile.region() == WorldRegion.PERMAFROST && localHeight >= 16) {
            int shade = Math.max(0, Math.min(32, (int) (localHeight - 16)));
            return new Color(232 - shade / 2, 241 - shade / 3, 247);
        }
        // Below the cap threshold, this falls back to the top-down colour, with water suppressed.
        return topColor(profile, WaterMask.none(), palette);
    }

    /**
     * Decoration markers are coloured by region alone and drawn semi-opaque over the terrain
     * cells.
     */
    private static Color decorationColor(TerrainProfile profile) {
        return switch (profile.region()) {
            case PERMAFROST -> new Color(245, 250, 255, 220);
            case CLOUD_HIGHLANDS, TAIGA_BELT -> new Color(26, 78, 56, 220);
            case FOSSIL_BADLANDS -> new Color(111, 69, 44, 220);
            case BOSS_CRATER -> new Color(30, 22, 38, 230);
            default -> new Color(39, 94, 42, 220);
        };
    }

    /**
     * Shifts x by 512 and scales the 1024-block span onto 760 pixels, rounding. For example, x = 0
     * maps to 380 and x = 511 to 759.
     */
    private static int mapX(int x, int span) {
        return (int) Math.round(((double) (x - -512) / span) * TOP_SIZE);
    }

    /**
     * Uses the same mapping as mapX, applied to z for the vertical axis.
     */
    private static int mapZ(int z, int span) {
        return (int) Math.round(((double) (z - -512) / span) * TOP_SIZE);
    }
}
