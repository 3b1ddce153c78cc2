/*
 * Checks a fixed reference map image and the V16ReferenceLayout against each other, then writes
 * four artifacts for comparing them: the reference annotated with a world grid and anchors, a
 * 1024×1024 top-down raster of planned regions and coastline, a tab-separated control-point table
 * and a Markdown report. main runs everything in sequence. The image must decode and match an
 * exact size and SHA-256, and the layout must validate, before anything is written. The land
 * metrics gathered while rasterising feed both the report and the final composition checks.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.world.region.WorldRegion;
import com.selsaria.phenotype.world.v16.V16ReferenceLayout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/** Writes the V16 mother-map registration images, control points and report. */
public final class V16ReferenceRegistrationExporter {
    private static final Color OCEAN = new Color(18, 91, 150);

    public static void main(String[] args) throws Exception {
        // Both paths can be overridden with the system properties v16ReferenceImage and
        // v16RegistrationDir, and the relative defaults resolve against the working directory.
        Path reference = Path.of(System.getProperty("v16ReferenceImage",
                "docs/reference/v16_island_master_reference.png"));
        Path outputDir = Path.of(System.getProperty("v16RegistrationDir",
                "build/v16-registration"));
        // The output folder is created up front because ImageIO.write and Files.writeString below
        // do not create missing parent directories.
        Files.createDirectories(outputDir.toAbsolutePath());

        BufferedImage source = ImageIO.read(reference.toFile());
        // ImageIO.read returns null rather than throwing when no registered reader recognises the
        // file, so that case is turned into an IOException here.
        if (source == null) {
            throw new IOException("Unable to decode reference image: " + reference);
        }
        verifyReference(reference, source);

        List<String> layoutErrors = V16ReferenceLayout.validate();
        if (!layoutErrors.isEmpty()) {
            throw new IllegalStateException("Invalid V16 reference layout: " + layoutErrors);
        }

        Path annotated = outputDir.resolve("v16_reference_annotated.png");
        Path overlay = outputDir.resolve("v16_registration_overlay.png");
        Path controlPoints = outputDir.resolve("v16_control_points.tsv");
        Path report = outputDir.resolve("v16_registration_report.md");

        renderAnnotatedReference(source, annotated);
        RegistrationMetrics metrics = renderWorldOverlay(overlay);
        writeControlPoints(controlPoints);
        writeReport(report, reference, annotated, overlay, controlPoints, metrics);

        System.out.println("V16_REFERENCE_ANNOTATED=" + annotated.toAbsolutePath());
        System.out.println("V16_REGISTRATION_OVERLAY=" + overlay.toAbsolutePath());
        System.out.println("V16_CONTROL_POINTS=" + controlPoints.toAbsolutePath());
        System.out.println("V16_REGISTRATION_REPORT=" + report.toAbsolutePath());
        System.out.println("V16_LAND_COLUMNS=" + metrics.landColumns());
        System.out.println("V16_LAND_RATIO=" + metrics.landRatio());
        System.out.println("V16_BOUNDARY_LAND_COLUMNS=" + metrics.boundaryLandColumns());
        System.out.println("V16_ANCHORS=" + V16ReferenceLayout.anchors().size());

        // These checks run only after every file and the stdout summary are written, so a failing
        // layout still leaves its overlay and report on disk.
        if (metrics.boundaryLandColumns() != 0L) {
            throw new IllegalStateException("V16 land mask touches the playable border");
        }
        // Land must cover 58–78% of the 1,048,576 columns. For example, 650,000 land columns gives
        // about 0.620 and passes, while 850,000 gives about 0.811 and fails.
        if (metrics.landRatio() < 0.58 || metrics.landRatio() > 0.78) {
            throw new IllegalStateException("V16 land ratio outside composition target: "
                    + metrics.landRatio());
        }
    }

    /**
     * Rejects any reference other than the expected one, first by pixel size and then by hashing
     * the file's raw bytes rather than the decoded pixels, so a re-encoded image that looks
     * identical also fails.
     */
    private static void verifyReference(Path path, BufferedImage image) throws Exception {
        if (image.getWidth() != 1672 || image.getHeight() != 941) {
            throw new IllegalStateException("Unexpected V16 reference dimensions: "
                    + image.getWidth() + "x" + image.getHeight());
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // The digest is upper-cased before comparison because HexFormat.of() emits lowercase hex.
        String hash = HexFormat.of().formatHex(digest.digest(Files.readAllBytes(path)))
                .toUpperCase();
        if (!"728372C881C6768E3793EA032CD362D5FFC296B8420526185FC0A4E530CACB33".equals(hash)) {
            throw new IllegalStateException("Unexpected V16 reference SHA-256: " + hash);
        }
    }

    /**
     * Draws onto a new ARGB copy of the reference so that translucent grid lines and markers blend
     * over it without altering the decoded source.
     */
    private static void renderAnnotatedReference(BufferedImage source, Path output) throws IOException {
        BufferedImage image = new BufferedImage(source.getWidth(), source.getHeight(),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.drawImage(source, 0, 0, null);
        graphics.setStroke(new BasicStroke(1.0F));
        graphics.setColor(new Color(144, 230, 255, 110));
        // Draws lines of constant world X every 64 blocks, from -512 up to 448 (16 lines), each
        // running from world Z -512 to 511. They are projected through worldToImage, so the grid
        // follows whatever mapping the layout defines rather than the image axes.
        for (int coordinate = -512; coordinate <= 511; coordinate += 64) {
            var first = V16ReferenceLayout.worldToImage(coordinate, -512.0);
            var last = V16ReferenceLayout.worldToImage(coordinate, 511.0);
            graphics.drawLine((int) Math.round(first.x()), (int) Math.round(first.z()),
                    (int) Math.round(last.x()), (int) Math.round(last.z()));
        }
        // Same as above for constant world Z, with each line spanning world X -512 to 511.
        for (int coordinate = -512; coordinate <= 511; coordinate += 64) {
            var first = V16ReferenceLayout.worldToImage(-512.0, coordinate);
            var last = V16ReferenceLayout.worldToImage(511.0, coordinate);
            graphics.drawLine((int) Math.round(first.x()), (int) Math.round(first.z()),
                    (int) Math.round(last.x()), (int) Math.round(last.z()));
        }
        graphics.setFont(new Font(Font.DIALOG, Font.BOLD, 14));
        // Anchors are placed by their stored image pixel coordinates, not by projecting their
        // world position, so this image shows where each anchor was picked on the reference. Each
        // gets a dark 14-pixel disc, a yellow 12-pixel ring on top and its id label up and to the
        // right.
        for (V16ReferenceLayout.ReferenceAnchor anchor : V16ReferenceLayout.anchors()) {
            graphics.setColor(new Color(10, 18, 28, 210));
            graphics.fillOval(anchor.imageX() - 7, anchor.imageY() - 7, 14, 14);
            graphics.setColor(new Color(255, 236, 112));
            graphics.drawOval(anchor.imageX() - 6, anchor.imageY() - 6, 12, 12);
            graphics.drawString(anchor.id(), anchor.imageX() + 9, anchor.imageY() - 8);
        }
        graphics.dispose();
        ImageIO.write(image, "png", output.toFile());
    }

    /**
     * Treats each pixel as one world column: px and pz map through worldX and worldZ, and the land
     * test chooses between ocean and region colour. Land on the outermost row or column of the
     * raster is also counted separately as land touching the border.
     */
    private static RegistrationMetrics renderWorldOverlay(Path output) throws IOException {
        BufferedImage image = new BufferedImage(
                1024,
                1024,
                BufferedImage.TYPE_INT_ARGB);
        long landColumns = 0L;
        long boundaryLandColumns = 0L;
        for (int px = 0; px < 1024; px++) {
            // Computed once per column because it depends only on px.
            int worldX = V16ReferenceLayout.worldX(px);
            for (int pz = 0; pz < 1024; pz++) {
                int worldZ = V16ReferenceLayout.worldZ(pz);
                boolean land = V16ReferenceLayout.isLand(worldX, worldZ);
                if (land) {
                    landColumns++;
                    if (px == 0 || pz == 0
                            || px == 1023
                            || pz == 1023) {
                        boundaryLandColumns++;
                    }
                }
                // Color built from three components is fully opaque, so the raster is solid before
                // the translucent grid is drawn over it.
                image.setRGB(px, pz, color(V16ReferenceLayout.plannedRegionAt(worldX, worldZ), land)
                        .getRGB());
            }
        }

        Graphics2D graphics = image.createGraphics();
        // Antialiasing is off so grid lines stay exactly one pixel wide on the 1:1 raster.
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_OFF);
        graphics.setStroke(new BasicStroke(1.0F));
        graphics.setColor(new Color(224, 247, 255, 82));
        // Draws a grid line every 64 pixels, at 0 through 960, in both directions within one loop.
        for (int coordinate = 0; coordinate < 1024; coordinate += 64) {
            graphics.drawLine(coordinate, 0, coordinate, 1023);
            graphics.drawLine(0, coordinate, 1023, coordinate);
        }
        graphics.setColor(new Color(255, 239, 129, 235));
        // Unlike the annotated image, anchors here are projected from their world X and Z through
        // rasterX and rasterZ, so comparing the two images shows whether an anchor's picked pixel
        // and its world position agree.
        for (V16ReferenceLayout.ReferenceAnchor anchor : V16ReferenceLayout.anchors()) {
            int px = V16ReferenceLayout.rasterX(anchor.world().method_10263());
            int pz = V16ReferenceLayout.rasterZ(anchor.world().method_10260());
            graphics.fillOval(px - 4, pz - 4, 9, 9);
            graphics.setColor(new Color(16, 22, 31, 225));
            graphics.drawOval(px - 5, pz - 5, 10, 10);
            // Restores the fill colour, because the outline step left the dark colour set and the
            // next anchor's disc would otherwise be drawn in it.
            graphics.setColor(new Color(255, 239, 129, 235));
        }
        graphics.dispose();
        ImageIO.write(image, "png", output.toFile());
        // 1,048,576 is 1024×1024, the total column count. For example, 700,000 land columns gives
        // a ratio of about 0.668.
        return new RegistrationMetrics(landColumns, landColumns / 1_048_576.0D,
                boundaryLandColumns);
    }

    /**
     * Writes one tab-separated row per anchor under a fixed header. raster_x and raster_z use the
     * same rasterX and rasterZ conversion as the overlay markers, so each row can be matched to a
     * dot on that image. World Y is recorded but does not affect the raster columns.
     */
    private static void writeControlPoints(Path output) throws IOException {
        StringBuilder builder = new StringBuilder(
                "id\tlandmark\timage_x\timage_y\tworld_x\tworld_y\tworld_z\traster_x\traster_z\n");
        for (V16ReferenceLayout.ReferenceAnchor anchor : V16ReferenceLayout.anchors()) {
            builder.append(anchor.id()).append('\t')
                    .append(anchor.landmarkId().id()).append('\t')
                    .append(anchor.imageX()).append('\t')
                    .append(anchor.imageY()).append('\t')
                    .append(anchor.world().method_10263()).append('\t')
                    .append(anchor.world().method_10264()).append('\t')
                    .append(anchor.world().method_10260()).append('\t')
                    .append(V16ReferenceLayout.rasterX(anchor.world().method_10263()))
                    .append('\t')
                    .append(V16ReferenceLayout.rasterZ(anchor.world().method_10260()))
                    .append('\n');
        }
        Files.writeString(output, builder.toString(), StandardCharsets.UTF_8);
    }

    /**
     * Builds a Markdown report in Chinese listing the absolute reference path, the world extent
     * -512..511, and that each raster pixel is one X/Z block column. It also gives the anchor
     * count, the land and boundary-land counts, and the file name and contents of each output. The
     * hash shown is the constant that verifyReference already required, not a recomputed value.
     */
    private static void writeReport(Path output, Path reference, Path annotated,
                                    Path overlay, Path controlPoints,
                                    RegistrationMetrics metrics) throws IOException {
        String content = "# V16 母版配准报告\n\n"
                + "母版：`" + reference.toAbsolutePath() + "`\n\n"
                + "SHA-256：`728372C881C6768E3793EA032CD362D5FFC296B8420526185FC0A4E530CACB33`\n\n"
                + "- 世界范围：`X/Z=-512..511`\n"
                + "- 栅格：`1024×1024`，一像素对应一个 Minecraft X/Z 方块列\n"
                + "- 锚点数量：`" + V16ReferenceLayout.anchors().size() + "`\n"
                + "- 陆地列：`" + metrics.landColumns() + "`\n"
                + "- 陆地比例：`" + String.format(Locale.ROOT, "%.6f", metrics.landRatio()) + "`\n"
                + "- 边界陆地列：`" + metrics.boundaryLandColumns() + "`\n\n"
                + "输出：\n\n"
                + "- `" + annotated.getFileName() + "`：母版、64 方块网格和锁定地标。\n"
                + "- `" + overlay.getFileName() + "`：正射 V16 区域/海岸/锚点覆盖图。\n"
                + "- `" + controlPoints.getFileName() + "`：机器可读控制点。\n";
        Files.writeString(output, content, StandardCharsets.UTF_8);
    }

    /**
     * Ocean takes precedence over region, so regions only colour land columns, and any region
     * without its own case falls back to grey.
     */
    private static Color color(WorldRegion region, boolean land) {
        if (!land) return OCEAN;
        return switch (region) {
            case START_PLAINS -> new Color(112, 166, 76);
            case RESEARCH_VALLEY -> new Color(63, 139, 74);
            case ELEPHANT_RANGE -> new Color(89, 126, 64);
            case FOSSIL_BADLANDS -> new Color(187, 105, 52);
            case CLOUD_HIGHLANDS -> new Color(59, 125, 99);
            case TAIGA_BELT -> new Color(52, 99, 75);
            case PERMAFROST -> new Color(220, 237, 245);
            case ANCIENT_DNA_SITE -> new Color(132, 202, 222);
            case BOSS_CRATER -> new Color(87, 47, 91);
            default -> new Color(110, 110, 110);
        };
    }

    /**
     * Holds the land column count, its share of the full 1024×1024 raster, and how many land
     * columns lie on the raster's outer edge.
     */
    private record RegistrationMetrics(long landColumns, double landRatio,
                                       long boundaryLandColumns) {}

    /**
     * The class exposes only static methods and is never instantiated.
     */
    private V16ReferenceRegistrationExporter() {}
}
