/*
 * Renders preview images and a markdown note from block data for each landmark, without touching a
 * world. loadStructures merges two sources into one voxel list per landmark: template voxels
 * placed at module offsets from the landmark anchor, and blueprint blocks sampled over a square of
 * columns around that anchor. writeSimulation and writeIsometricSimulation draw those lists as
 * top-down and isometric panels. writeUndergroundNetwork and writeRegionalAtlas resample the
 * blueprint on their own, and the remaining steps report voxel counts. Everything is static and
 * shares no mutable state, but main must load the structures before the three steps that take
 * them.
 */
package com.selsaria.phenotype.tools;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.landmark.LandmarkId;
import com.selsaria.phenotype.world.landmark.LandmarkStructurePlan;
import com.selsaria.phenotype.world.region.ColumnPlan;
import com.selsaria.phenotype.world.region.LandmarkInfrastructureBlueprint;
import com.selsaria.phenotype.world.region.SurfacePainter;
import com.selsaria.phenotype.world.region.WaterMask;
import com.selsaria.phenotype.world.route.RouteMask;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.class_2338;

/**
 * Builds a non-authoritative construction simulation from native NBT,
 * registry-free V12 support geometry, and separate authoring-overlay proposals.
 */
public final class ConstructionSimulationExporter {
    /**
     * Radius of the sampled square around each anchor: 112 on each side plus the centre gives 225
     * columns per axis.
     */
    private static final int HALF_SPAN = 112;
    /**
     * Pixels per column in the top-down panel; 225 columns at 2 px is 450 px, which fits in PANEL
     * after the 25 px title offset (25 + 450 = 475 < 484).
     */
    private static final int SCALE = 2;
    private static final int GRID = HALF_SPAN * 2 + 1;
    private static final int PANEL = 484;
    /**
     * Panels are placed by index % COLUMNS and index / COLUMNS, so the 3 x 3 sheet has nine slots.
     */
    private static final int COLUMNS = 3;
    private static final int ROWS = 3;

    private ConstructionSimulationExporter() {
    }

    /**
     * Both system properties are optional; the defaults give a fixed seed and a directory under
     * build/previews. The outputs are written in the order listed, and printSummary prints paths
     * built from the same file names, so a rename must be made in both places.
     */
    public static void main(String[] args) throws Exception {
        long seed = Long.parseLong(System.getProperty("constructionPreviewSeed", "20260906"));
        Path outputDir = Path.of(System.getProperty("constructionPreviewDir",
                "build/previews/construction-simulation"));
        Files.createDirectories(outputDir.toAbsolutePath());

        Map<LandmarkId, List<PlacedVoxel>> structures = loadStructures(seed);
        writeSimulation(seed, structures, outputDir.resolve("v13_block_construction_simulation.png"));
        writeIsometricSimulation(structures, outputDir.resolve("v13_block_construction_isometric.png"));
        writeUndergroundNetwork(seed, outputDir.resolve("v13_underground_network.png"));
        writeRegionalAtlas(seed, outputDir.resolve("v13_regional_construction_atlas.png"));
        writeAuthoringContract(outputDir.resolve("authoring_overlay_contract.md"), structures);
        printSummary(structures, outputDir);
    }

    /**
     * For each landmark, collects the template voxels at absolute positions, then appends one
     * blueprint block list per column of the 225 x 225 square (50,625 samples of ColumnPlan per
     * landmark). Each voxel is tagged with its source: the module's method_12832 string for
     * template blocks, or the literal "v12_infrastructure". The later counts split on that tag.
     */
    private static Map<LandmarkId, List<PlacedVoxel>> loadStructures(long seed) throws IOException {
        EnumMap<LandmarkId, List<PlacedVoxel>> result = new EnumMap<>(LandmarkId.class);
        for (LandmarkId landmark : LandmarkId.values()) {
            class_2338 anchor = WorldMapLayout.landmarkPos(landmark);
            List<PlacedVoxel> voxels = new ArrayList<>();
            for (LandmarkStructurePlan.Module module : LandmarkStructurePlan.modules(landmark)) {
                // Template files are read from the source tree relative to the working directory,
                // so the tool must run from the project root.
                Path path = Path.of("src/main/resources/data/genome_phenotype")
                        .resolve(module.id().method_12832() + ".nbt");
                StructureNbtReader.Template template = StructureNbtReader.read(path);
                for (StructureNbtReader.Voxel voxel : template.blocks()) {
                    // The template voxel's local coordinates are applied after the module offset,
                    // both relative to the landmark anchor.
                    class_2338 position = anchor.method_10081(module.offset())
                            .method_10069(voxel.x(), voxel.y(), voxel.z());
                    voxels.add(new PlacedVoxel(
                            position.method_10263(), position.method_10264(), position.method_10260(),
                            voxel.stateId(), module.id().method_12832()));
                }
            }

            for (int localZ = -HALF_SPAN; localZ <= HALF_SPAN; localZ++) {
                for (int localX = -HALF_SPAN; localX <= HALF_SPAN; localX++) {
                    int x = anchor.method_10263() + localX;
                    int z = anchor.method_10260() + localZ;
                    ColumnPlan plan = ColumnPlan.sample(seed, x, z);
                    for (LandmarkInfrastructureBlueprint.BlueprintBlock block
                            : LandmarkInfrastructureBlueprint.plan(x, z, plan.terrain())) {
                        voxels.add(new PlacedVoxel(
                                x, block.y(), z, block.stateId(), "v12_infrastructure"));
                    }
                }
            }

            // List.copyOf stores an unmodifiable snapshot, so the renderers cannot change the
            // shared lists.
            result.put(landmark, List.copyOf(voxels));
        }
        return result;
    }

    /**
     * Builds a 1452 x 1452 image (484 x 3 each way) and draws one panel per landmark in enum
     * order. For example, index 4 gets origin (484, 484), the centre slot.
     */
    private static void writeSimulation(long seed, Map<LandmarkId, List<PlacedVoxel>> structures, Path output)
            throws IOException {
        BufferedImage image = new BufferedImage(PANEL * COLUMNS, PANEL * ROWS, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        graphics.setColor(new Color(10, 16, 24));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

        LandmarkId[] ids = LandmarkId.values();
        for (int index = 0; index < ids.length; index++) {
            int originX = (index % COLUMNS) * PANEL;
            int originY = (index / COLUMNS) * PANEL;
            renderPanel(graphics, seed, ids[index], structures.get(ids[index]), originX, originY);
        }
        graphics.dispose();
        ImageIO.write(image, "png", output.toFile());
    }

    /**
     * Draws in layers, and later layers overwrite earlier ones: ground colour per column, then the
     * highest non-air voxel per column, then the optional proposal markers, then the title. The
     * layers use the same mapping: offset -112 lands at the panel edge and +112 lands 448 px in.
     * The extra 25 px on the vertical axis leaves a strip for the title baseline at +16.
     */
    private static void renderPanel(
            Graphics2D graphics, long seed, LandmarkId id, List<PlacedVoxel> voxels,
            int originX, int originY) {
        class_2338 anchor = WorldMapLayout.landmarkPos(id);
        graphics.setColor(new Color(25, 35, 47));
        graphics.fillRect(originX, originY, PANEL, PANEL);

        for (int localZ = -HALF_SPAN; localZ <= HALF_SPAN; localZ++) {
            for (int localX = -HALF_SPAN; localX <= HALF_SPAN; localX++) {
                int x = anchor.method_10263() + localX;
                int z = anchor.method_10260() + localZ;
                ColumnPlan plan = ColumnPlan.sample(seed, x, z);
                RouteMask route = plan.route();
                Color color = groundColor(plan);
                // Route colour replaces the ground colour; a bridge gets a darker brown than an
                // ordinary road.
                if (route.isRoad()) {
                    color = route.bridge() ? new Color(115, 77, 48) : new Color(150, 132, 92);
                }
                int px = originX + (localX + HALF_SPAN) * SCALE;
                int pz = originY + 25 + (localZ + HALF_SPAN) * SCALE;
                graphics.setColor(color);
                graphics.fillRect(px, pz, SCALE, SCALE);
            }
        }

        // Keyed by columnKey. For each column only the voxel with the greatest y survives, and on
        // equal y the first one met in list order is kept.
        Map<Long, PlacedVoxel> topBlocks = new HashMap<>();
        for (PlacedVoxel voxel : voxels) {
            // Air and anything whose offset from the anchor exceeds HALF_SPAN on either plotted
            // axis is skipped. Without this, template blocks outside the square would be drawn
            // into neighbouring panels.
            if ("minecraft:air".equals(voxel.stateId())
                    || Math.abs(voxel.x() - anchor.method_10263()) > HALF_SPAN
                    || Math.abs(voxel.z() - anchor.method_10260()) > HALF_SPAN) {
                continue;
            }
            long key = columnKey(voxel.x(), voxel.z());
            PlacedVoxel current = topBlocks.get(key);
            if (current == null || voxel.y() > current.y()) {
                topBlocks.put(key, voxel);
            }
        }
        for (PlacedVoxel voxel : topBlocks.values()) {
            int px = originX + (voxel.x() - anchor.method_10263() + HALF_SPAN) * SCALE;
            int pz = originY + 25 + (voxel.z() - anchor.method_10260() + HALF_SPAN) * SCALE;
            graphics.setColor(blockColor(voxel.stateId()));
            graphics.fillRect(px, pz, SCALE, SCALE);
        }

        drawAuthoringProposal(graphics, id, anchor, originX, originY);
        graphics.setColor(new Color(238, 247, 255));
        graphics.setFont(new Font("Dialog", Font.BOLD, 13));
        // The count is the number of columns that have a visible top block, not the number of
        // voxels.
        graphics.drawString(id.id() + " · NBT + V12 construction top blocks: "
                + topBlocks.size(), originX + 6, originY + 16);
    }

    /**
     * Uses the same 3 x 3 sheet layout as writeSimulation, but each panel is an isometric cube
     * drawing of the landmark's voxels.
     */
    private static void writeIsometricSimulation(
            Map<LandmarkId, List<PlacedVoxel>> structures, Path output) throws IOException {
        BufferedImage image = new BufferedImage(PANEL * COLUMNS, PANEL * ROWS, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        graphics.setColor(new Color(10, 16, 24));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

        LandmarkId[] ids = LandmarkId.values();
        for (int index = 0; index < ids.length; index++) {
            int originX = (index % COLUMNS) * PANEL;
            int originY = (index / COLUMNS) * PANEL;
            renderIsometricPanel(graphics, ids[index], structures.get(ids[index]), originX, originY);
        }
        graphics.dispose();
        ImageIO.write(image, "png", output.toFile());
    }

    /**
     * The bounding box is taken over every voxel, air included, and is padded by 8 before the
     * scale is chosen. The scale is 444 / (2 x span), clamped to 2..5. For example, an extent of
     * 224 gives span 232 and 444 / 464 = 0, so the scale becomes 2; an extent of 40 gives span 48
     * and 444 / 96 = 4. The empty check returns before the min/max streams, so their orElse(0)
     * fallbacks are not reached.
     */
    private static void renderIsometricPanel(
            Graphics2D graphics, LandmarkId id, List<PlacedVoxel> voxels, int originX, int originY) {
        graphics.setColor(new Color(24, 34, 46));
        graphics.fillRect(originX, originY, PANEL, PANEL);
        if (voxels.isEmpty()) {
            return;
        }

        int minX = voxels.stream().mapToInt(PlacedVoxel::x).min().orElse(0);
        int maxX = voxels.stream().mapToInt(PlacedVoxel::x).max().orElse(0);
        int minZ = voxels.stream().mapToInt(PlacedVoxel::z).min().orElse(0);
        int maxZ = voxels.stream().mapToInt(PlacedVoxel::z).max().orElse(0);
        int minY = voxels.stream().mapToInt(PlacedVoxel::y).min().orElse(0);
        int span = Math.max(maxX - minX, maxZ - minZ) + 8;
        int scale = Math.max(2, Math.min(5, 444 / Math.max(1, span * 2)));
        double centerX = originX + PANEL * 0.5;
        double baseY = originY + PANEL - 12.0;
        List<PlacedVoxel> ordered = new ArrayList<>();
        for (PlacedVoxel voxel : voxels) {
            if (!"minecraft:air".equals(voxel.stateId())) {
                ordered.add(voxel);
            }
        }
        // Painter's order: cubes with smaller x + z, which sit further up the screen, are drawn
        // first, and within one diagonal lower y comes first. This lets nearer and higher cubes
        // cover the ones behind them.
        ordered.sort(Comparator
                .comparingInt((PlacedVoxel block) -> block.x() + block.z())
                .thenComparingInt(PlacedVoxel::y));

        for (PlacedVoxel block : ordered) {
            // Coordinates are taken relative to the bounding-box centre, so the structure is
            // centred horizontally at the panel midpoint. Height lifts a cube by scale px per
            // level above minY from a baseline 12 px above the panel bottom.
            double rx = block.x() - (minX + maxX) * 0.5;
            double rz = block.z() - (minZ + maxZ) * 0.5;
            int px = (int) Math.round(centerX + (rx - rz) * scale);
            int py = (int) Math.round(baseY
                    + (rx + rz) * scale * 0.5
                    - (block.y() - minY) * scale);
            drawCube(graphics, px, py, scale, blockColor(block.stateId()));
        }
        graphics.setColor(new Color(238, 247, 255));
        graphics.setFont(new Font("Dialog", Font.BOLD, 13));
        graphics.drawString(id.id() + " · NBT + V12 construction voxels: "
                + ordered.size(), originX + 6, originY + 16);
    }

    /**
     * Draws one 150 px strip for each of the four listed landmarks (760 x 600 in total). Each
     * strip is a side view built by sampling the blueprint across local x -110..110 and a
     * 17-column depth of z -8..8.
     */
    private static void writeUndergroundNetwork(long seed, Path output) throws IOException {
        LandmarkId[] ids = {
                LandmarkId.FOSSIL_SITE, LandmarkId.ANCIENT_DNA,
                LandmarkId.PERMAFROST_CAMP, LandmarkId.BOSS_CRATER
        };
        BufferedImage image = new BufferedImage(760, ids.length * 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(13, 19, 27));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        for (int index = 0; index < ids.length; index++) {
            LandmarkId id = ids[index];
            class_2338 anchor = WorldMapLayout.landmarkPos(id);
            int originY = index * 150;
            graphics.setColor(new Color(42, 53, 65));
            graphics.fillRect(0, originY + 32, image.getWidth(), 104);
            // z runs in the inner loop from -8 to 8, and put overwrites, so for each (x, y) cell
            // the state from the largest z that has a block there wins. Air entries are kept and
            // drawn dark.
            Map<Long, String> blocks = new HashMap<>();
            for (int localX = -110; localX <= 110; localX++) {
                for (int localZ = -8; localZ <= 8; localZ++) {
                    int x = anchor.method_10263() + localX;
                    int z = anchor.method_10260() + localZ;
                    ColumnPlan plan = ColumnPlan.sample(seed, x, z);
                    for (LandmarkInfrastructureBlueprint.BlueprintBlock block
                            : LandmarkInfrastructureBlueprint.plan(x, z, plan.terrain())) {
                        // Packs local x (high 32 bits) and y (low 32 bits); z slices collapse onto one section.
                        long key = ((long) localX << 32) ^ (block.y() & 0xffff_ffffL);
                        blocks.put(key, block.stateId());
                    }
                }
            }
            for (Map.Entry<Long, String> entry : blocks.entrySet()) {
                int localX = (int) (entry.getKey() >> 32);
                int localY = (int) (long) entry.getKey();
                // Only y from 0 to 103 fits the 104-pixel band. y=103 maps to originY+32, the
                // band's top row just under the 32-pixel title strip.
                if (localY < 0 || localY > 103) {
                    continue;
                }
                graphics.setColor("minecraft:air".equals(entry.getValue())
                        ? new Color(10, 13, 18)
                        : blockColor(entry.getValue()));
                // Each local x step is 3 px from an origin of 380, so x = -110 maps to 50 and x =
                // 110 maps to 710, within the 760 px width. Height grows upward from originY +
                // 135.
                graphics.fillRect(380 + localX * 3, originY + 135 - localY, 3, 2);
            }
            graphics.setColor(new Color(238, 247, 255));
            graphics.setFont(new Font("Dialog", Font.BOLD, 14));
            graphics.drawString(id.id() + " · V12 supported underground cross-section", 12, originY + 20);
        }
        graphics.dispose();
        ImageIO.write(image, "png", output.toFile());
    }

    /**
     * Gives each regional site a 97 x 97 column window (half = 48) at 2 px per column, so 194 px
     * plus the 16 px title offset fits in a 212 px panel. There are four panels per row and
     * ceil(sites / 4) rows; for example, 9 sites give 3 rows. If regionalSites returns no sites,
     * the height is 0 and the BufferedImage constructor throws IllegalArgumentException.
     */
    private static void writeRegionalAtlas(long seed, Path output) throws IOException {
        List<LandmarkInfrastructureBlueprint.RegionalSite> sites
                = LandmarkInfrastructureBlueprint.regionalSites();
        int half = 48;
        int scale = 2;
        int panel = 212;
        int columns = 4;
        BufferedImage image = new BufferedImage(
                panel * columns, ((sites.size() + columns - 1) / columns) * panel,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(10, 16, 24));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        for (int index = 0; index < sites.size(); index++) {
            LandmarkInfrastructureBlueprint.RegionalSite site = sites.get(index);
            int originX = (index % columns) * panel;
            int originY = (index / columns) * panel;
            graphics.setColor(new Color(25, 35, 47));
            graphics.fillRect(originX, originY, panel, panel);
            Map<Long, PlacedVoxel> topBlocks = new HashMap<>();
            for (int localZ = -half; localZ <= half; localZ++) {
                for (int localX = -half; localX <= half; localX++) {
                    int x = site.x() + localX;
                    int z = site.z() + localZ;
                    ColumnPlan plan = ColumnPlan.sample(seed, x, z);
                    // Ground is painted column by column as it is sampled. Blueprint top blocks
                    // are collected here and drawn in a second pass, so they always cover the
                    // ground.
                    graphics.setColor(groundColor(plan));
                    graphics.fillRect(originX + (localX + half) * scale,
                            originY + 16 + (localZ + half) * scale, scale, scale);
                    for (LandmarkInfrastructureBlueprint.BlueprintBlock block
                            : LandmarkInfrastructureBlueprint.plan(x, z, plan.terrain())) {
                        // Unlike the underground view, air is skipped here, so a column whose
                        // blueprint holds only air shows plain ground.
                        if ("minecraft:air".equals(block.stateId())) {
                            continue;
                        }
                        long key = columnKey(x, z);
                        PlacedVoxel candidate = new PlacedVoxel(
                                x, block.y(), z, block.stateId(), site.id());
                        PlacedVoxel current = topBlocks.get(key);
                        if (current == null || candidate.y() > current.y()) {
                            topBlocks.put(key, candidate);
                        }
                    }
                }
            }
            for (PlacedVoxel block : topBlocks.values()) {
                graphics.setColor(blockColor(block.stateId()));
                graphics.fillRect(
                        originX + (block.x() - site.x() + half) * scale,
                        originY + 16 + (block.z() - site.z() + half) * scale,
                        scale, scale);
            }
            graphics.setColor(new Color(238, 247, 255));
            graphics.setFont(new Font("Dialog", Font.BOLD, 11));
            graphics.drawString(site.id() + " · " + topBlocks.size() + " top blocks",
                    originX + 4, originY + 12);
        }
        graphics.dispose();
        ImageIO.write(image, "png", output.toFile());
    }

    /**
     * Draws a cube centred on (x, y) as three polygons: a top rhombus in the brighter shade, a
     * left face in one darker step, and a right face in two darker steps, so adjacent faces stay
     * distinct. half is at least 1, so at scale 2 or 3 the top is 1 px tall and at scale 5 it is 2
     * px.
     */
    private static void drawCube(Graphics2D graphics, int x, int y, int scale, Color color) {
        int half = Math.max(1, scale / 2);
        int height = scale;
        int[] topX = {x, x + scale, x, x - scale};
        int[] topY = {y - half, y, y + half, y};
        graphics.setColor(color.brighter());
        graphics.fillPolygon(topX, topY, 4);
        graphics.setColor(color.darker());
        graphics.fillPolygon(
                new int[] {x - scale, x, x, x - scale},
                new int[] {y, y + half, y + half + height, y + height}, 4);
        graphics.setColor(color.darker().darker());
        graphics.fillPolygon(
                new int[] {x, x + scale, x + scale, x},
                new int[] {y + half, y, y + height, y + half + height}, 4);
    }

    private static void drawAuthoringProposal(
            Graphics2D graphics, LandmarkId id, class_2338 anchor, int originX, int originY) {
        // Only four landmarks get proposal markers; for every other id the switch yields null and
        // nothing is drawn.
        Color accent = switch (id) {
            case FOSSIL_SITE -> new Color(205, 145, 62);
            case RESEARCH_STATION -> new Color(68, 198, 204);
            case CLOUD_HIGHLANDS -> new Color(186, 148, 80);
            case SIGNAL_TOWER -> new Color(220, 191, 84);
            default -> null;
        };
        if (accent == null) {
            return;
        }
        graphics.setColor(accent);
        // This is the pixel for the anchor column itself: offset 0 maps to HALF_SPAN x SCALE = 224
        // px into the panel.
        int centerX = originX + HALF_SPAN * SCALE;
        int centerY = originY + 25 + HALF_SPAN * SCALE;
        // Seven markers at offsets -18, -12, ... 18, spaced 12 px apart across 72 px, in a row 40
        // px above the anchor.
        for (int offset = -18; offset <= 18; offset += 6) {
            graphics.fillRect(centerX + offset * SCALE, centerY - 40, SCALE, SCALE);
        }
    }

    /**
     * Water takes priority over the surface block, and frozen lakes get a pale tint. The surface
     * state id is then matched by substring, and the first match wins, so an id containing both
     * "snow" and "moss" renders as snow. Anything unmatched falls back to grass green.
     */
    private static Color groundColor(ColumnPlan plan) {
        WaterMask water = plan.water();
        if (water.isWater()) {
            return water.type() == WaterMask.Type.FROZEN_LAKE
                    ? new Color(176, 219, 236) : new Color(43, 120, 182);
        }
        String block = SurfacePainter.surfaceStateId(plan);
        if (block.contains("snow")) {
            return new Color(224, 239, 244);
        }
        if (block.contains("terracotta") || block.contains("red_sand")) {
            return new Color(174, 102, 57);
        }
        if (block.contains("blackstone")) {
            return new Color(64, 53, 64);
        }
        if (block.contains("moss")) {
            return new Color(73, 126, 93);
        }
        if (block.contains("podzol")) {
            return new Color(75, 58, 45);
        }
        return new Color(85, 146, 76);
    }

    /**
     * Substring checks are applied in order, so specific names must come before the general ones
     * they contain. "sandstone" and "blackstone" are tested before "stone", so they get their own
     * colours rather than grey. Matching is done on a lower-cased id. Anything unmatched becomes
     * off-white.
     */
    private static Color blockColor(String stateId) {
        String id = stateId.toLowerCase(Locale.ROOT);
        if (id.contains("glass")) {
            return new Color(102, 213, 224);
        }
        if (id.contains("copper") || id.contains("gold")) {
            return new Color(191, 137, 72);
        }
        if (id.contains("spruce") || id.contains("oak") || id.contains("planks")
                || id.contains("log")) {
            return new Color(117, 77, 43);
        }
        if (id.contains("terracotta") || id.contains("sandstone")) {
            return new Color(187, 113, 66);
        }
        if (id.contains("blackstone") || id.contains("basalt")) {
            return new Color(70, 58, 67);
        }
        if (id.contains("stone") || id.contains("cobble") || id.contains("deepslate")) {
            return new Color(123, 130, 134);
        }
        if (id.contains("snow") || id.contains("ice")) {
            return new Color(226, 241, 245);
        }
        return new Color(222, 224, 213);
    }

    /**
     * Writes fixed explanatory text and a fixed proposal table, followed by per-landmark counts.
     * The counts are derived by tag: NBT is every voxel not tagged "v12_infrastructure" (template
     * air included), and the blueprint count is the remainder of the list size.
     */
    private static void writeAuthoringContract(Path output,
            Map<LandmarkId, List<PlacedVoxel>> structures) throws IOException {
        StringBuilder text = new StringBuilder("# Authoring overlay simulation\n\n");
        text.append("This preview reads actual native NBT voxels plus the registry-free ")
                .append("V12 construction blueprint used by the live painter. The following ")
                .append("entries are visual proposals only; no candidate mod block is emitted by ")
                .append("the core mod.\n\n");
        text.append("| Authoring role | Candidate side-load block | Native fallback | Preview focus |\n")
                .append("| --- | --- | --- | --- |\n")
                .append("| Fossil crane girder | `create:metal_girder` | iron bars + chains | fossil_site |\n")
                .append("| Research-machine casing | `create:andesite_casing` | polished andesite | research_station |\n")
                .append("| Rope/lantern detail | `supplementaries:rope`, `supplementaries:sconce` | chains + lanterns | cloud_highlands |\n")
                .append("| Bridge rail/deck | `mcwbridges:spruce_rail_bridge` | spruce slabs + fences | all route bridges |\n")
                .append("| Wall variation | Chipped verified ID required | stone brick variants | research_station |\n\n");
        text.append("## Exact NBT voxel counts\n\n");
        for (LandmarkId id : LandmarkId.values()) {
            long nbt = structures.get(id).stream()
                    .filter(block -> !"v12_infrastructure".equals(block.moduleId()))
                    .count();
            long infrastructure = structures.get(id).size() - nbt;
            text.append("- ").append(id.id()).append(": ")
                    .append(nbt).append(" NBT blocks + ")
                    .append(infrastructure).append(" V12 blueprint blocks\n");
        }
        // Files.writeString with no options creates or truncates the file and writes UTF-8.
        Files.writeString(output, text);
    }

    /**
     * Prints machine-readable KEY=value lines using the same NBT/blueprint split as
     * writeAuthoringContract. The final line is a fixed literal rather than a computed value.
     */
    private static void printSummary(Map<LandmarkId, List<PlacedVoxel>> structures, Path outputDir) {
        int total = 0;
        for (LandmarkId id : LandmarkId.values()) {
            long nbt = structures.get(id).stream()
                    .filter(block -> !"v12_infrastructure".equals(block.moduleId()))
                    .count();
            long infrastructure = structures.get(id).size() - nbt;
            // The long per-landmark count is added into an int through compound assignment, which
            // narrows it implicitly.
            total += nbt;
            System.out.println("SIMULATION_NBT_" + id.name() + "=" + nbt);
            System.out.println("SIMULATION_V12_INFRASTRUCTURE_" + id.name() + "=" + infrastructure);
        }
        System.out.println("SIMULATION_NBT_TOTAL=" + total);
        System.out.println("SIMULATION_IMAGE="
                + outputDir.resolve("v13_block_construction_simulation.png").toAbsolutePath());
        System.out.println("SIMULATION_ISOMETRIC_IMAGE="
                + outputDir.resolve("v13_block_construction_isometric.png").toAbsolutePath());
        System.out.println("SIMULATION_UNDERGROUND_IMAGE="
                + outputDir.resolve("v13_underground_network.png").toAbsolutePath());
        System.out.println("SIMULATION_REGIONAL_ATLAS="
                + outputDir.resolve("v13_regional_construction_atlas.png").toAbsolutePath());
        System.out.println("SIMULATION_AUTHORING_CONTRACT="
                + outputDir.resolve("authoring_overlay_contract.md").toAbsolutePath());
        System.out.println("SIMULATION_ENHANCED_BLOCKS_EMITTED=0");
    }

    /**
     * Puts x in the high 32 bits and z in the low 32 bits. The mask stops a negative z from
     * sign-extending over the x bits; for example, x = 1, z = -1 gives 0x00000001_FFFFFFFF. Each
     * (x, z) pair gets its own key.
     */
    private static long columnKey(int x, int z) {
        return ((long) x << 32) ^ (z & 0xffff_ffffL);
    }

    /**
     * moduleId records where the voxel came from: a template id string, "v12_infrastructure" for
     * blueprint blocks, or a regional site id in the atlas.
     */
    private record PlacedVoxel(
            int x, int y, int z, String stateId, String moduleId) {
    }
}
