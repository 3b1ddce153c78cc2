/*
 * Renders labelled side-by-side PNG comparisons of two preview images, a biome blend and a
 * topography map, read from the directory in system property atlasInputDir (default
 * build/previews). main loads both images, then writes one full-map overview and one zoomed pair
 * for each entry in CROPS into atlasOutputDir. Every crop cuts the same rectangle from both
 * images, so the two sources must share a pixel layout. The labelled files are finally reported on
 * standard output.
 */
package com.selsaria.phenotype.tools;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

public final class ContinentReferenceAtlasExporter {
    /**
     * A rectangle in source-image pixels. getSubimage throws if it runs past the image edge, and
     * the largest extents here reach 1024 (east: 520+504; south: 625+399), so both sources must be
     * at least 1024 by 1024.
     */
    private record Crop(String name, int x, int y, int width, int height) {}
    private static final List<Crop> CROPS = List.of(
        new Crop("north_permafrost", 100, 0, 824, 430),
        new Crop("central_research_valley", 270, 275, 510, 470),
        new Crop("west_fossil_badlands", 0, 250, 490, 560),
        new Crop("east_cloud_highlands", 520, 215, 504, 585),
        new Crop("south_start_plains", 200, 625, 640, 399)
    );

    private ContinentReferenceAtlasExporter() {}

    public static void main(String[] args) throws Exception {
        Path previewDir = Path.of(System.getProperty("atlasInputDir", "build/previews"));
        Path outputDir = Path.of(System.getProperty("atlasOutputDir", "build/previews/v8_reference_atlas"));
        // createDirectories also creates missing parents and does nothing if the directory already
        // exists.
        Files.createDirectories(outputDir.toAbsolutePath());
        BufferedImage biome = ImageIO.read(previewDir.resolve("v16_biome_blend.png").toFile());
        BufferedImage topographyCropSource = ImageIO.read(previewDir.resolve("v16_topography.png").toFile());
        // ImageIO.read throws if a file cannot be opened, but returns null when no reader
        // recognises its format; this check turns that silent null into a clear failure.
        if (biome == null || topographyCropSource == null) {
            throw new IllegalStateException("v16_biome_blend.png/v16_topography.png preview images are missing");
        }
        writePairedOverview(biome, topographyCropSource, outputDir.resolve("v8_reference_overview.png"));
        for (Crop crop : CROPS) {
            writePair(biome, topographyCropSource, crop, outputDir.resolve("v8_reference_" + crop.name() + ".png"));
        }
        System.out.println("REFERENCE_ATLAS_DIR=" + outputDir.toAbsolutePath());
        // Counts the crop pairs plus the one overview, which is 6 with five crops.
        System.out.println("REFERENCE_ATLAS_IMAGES=" + (CROPS.size() + 1));
    }

    private static void writePairedOverview(BufferedImage biome, BufferedImage topo, Path output) throws Exception {
        // Two 800 by 800 halves; each source is scaled into its half whatever its own size.
        BufferedImage image = new BufferedImage(1600, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // Nearest-neighbour scaling keeps hard edges between colour cells instead of blending
        // neighbouring values.
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        g.drawImage(biome, 0, 0, 800, 800, null);
        g.drawImage(topo, 800, 0, 800, 800, null);
        // x and y are the text baseline; decorate places its backing box around that point.
        decorate(g, "群系连续场（与实际解析器一致）", 24, 34);
        decorate(g, "方块高度与地貌标签（与实际解析器一致）", 824, 34);
        g.dispose();
        ImageIO.write(image, "png", output.toFile());
    }

    private static void writePair(BufferedImage biome, BufferedImage topo, Crop crop, Path output) throws Exception {
        BufferedImage image = new BufferedImage(1400, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        // getSubimage shares the source raster rather than copying it.
        BufferedImage biomeCrop = biome.getSubimage(crop.x(), crop.y(), crop.width(), crop.height());
        BufferedImage topoCrop = topo.getSubimage(crop.x(), crop.y(), crop.width(), crop.height());
        // Each crop is stretched to 700 by 800 whatever its aspect, so north_permafrost (824 by
        // 430) is squeezed horizontally by about 0.85 and stretched vertically by about 1.86.
        g.drawImage(biomeCrop, 0, 0, 700, 800, null);
        g.drawImage(topoCrop, 700, 0, 700, 800, null);
        // Alpha 215 of 255 leaves the map faintly visible under the label box.
        g.setColor(new Color(8, 14, 22, 215));
        g.fillRect(16, 16, 380, 34);
        g.fillRect(716, 16, 380, 34);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.DIALOG, Font.BOLD, 18));
        // Underscores become spaces, giving for example "north permafrost · biome".
        g.drawString(crop.name().replace('_', ' ') + " · biome", 30, 40);
        g.drawString(crop.name().replace('_', ' ') + " · relief", 730, 40);
        g.dispose();
        ImageIO.write(image, "png", output.toFile());
    }

    private static void decorate(Graphics2D g, String title, int x, int y) {
        g.setColor(new Color(8, 14, 22, 215));
        // The box runs from 23 px above the baseline to 8 px below it, with a fixed 360 px width
        // that does not grow with the title.
        g.fillRect(x - 8, y - 23, 360, 31);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.DIALOG, Font.BOLD, 16));
        g.drawString(title, x, y);
    }
}
