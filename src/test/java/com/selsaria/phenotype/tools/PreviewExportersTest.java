/*
 * Runs each preview exporter's main in this JVM with its output folder set as a system property,
 * then checks the KEY=value lines it printed and sample pixels of the PNGs it wrote. The biome and
 * terrain previews are written once into a class-wide folder, because the atlas test reads both
 * files back as its input. In the square pictures, pixel (x, y) shows world column (x - 512, z -
 * 512): pixel (0, 0) is (-512, -512), and the research station disc at (0, 140) is pixel (512,
 * 652).
 */
package com.selsaria.phenotype.tools;

import static com.selsaria.phenotype.tools.ToolHarness.image;
import static com.selsaria.phenotype.tools.ToolHarness.inProcess;
import static com.selsaria.phenotype.tools.ToolHarness.rgb;
import static com.selsaria.phenotype.tools.ToolHarness.rgbAt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsaria.phenotype.world.region.WorldRegion;
import com.selsaria.phenotype.world.region.WorldRegionResolver;
import com.selsaria.phenotype.world.route.RouteMask;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 33: the preview exporters, each run through its main into a temporary folder. */
class PreviewExportersTest {
    /**
     * Static, so one folder outlives every test method, and the previews written into it stay
     * there for the atlas test.
     */
    @TempDir
    static Path shared;
    /**
     * Both runs stay null until the first test needs them; the null check on biome stands for
     * both, since they are always set together.
     */
    private static ToolHarness.Run biome;
    private static ToolHarness.Run terrain;

    /** The biome and terrain previews feed the atlas too, so each is made once per class. */
    private static synchronized void ensureV16Previews() {
        // Synchronized and guarded by the null check, so the two exporters run at most once even
        // if tests run in parallel. terrain is not checked with ok() here: its own test inspects
        // the failure it records, and the atlas only needs the picture it wrote.
        if (biome == null) {
            biome = inProcess(Map.of("biomePreviewDir", shared.toString()), () -> BiomeFieldPreviewExporter.main(new String[0]));
            terrain = inProcess(Map.of("terrainPreviewDir", shared.toString()), () -> TerrainHeightPreviewExporter.main(new String[0]));
        }
    }

    @Test
    void biomeFieldPreviewCoversEveryColumnWithRegionColours() throws Exception {
        ensureV16Previews();
        biome.ok();
        // 1024 x 1024 pixels = 1,048,576 columns, one per pixel of the preview.
        assertEquals(1_048_576L, biome.number("BIOME_COLUMNS"));
        assertEquals(0L, biome.number("BIOME_MISSING_COLUMNS"));
        assertEquals(0L, biome.number("BIOME_PLACEHOLDER_COLUMNS"));
        long primaries = 0;
        // Summing the primary count of every region must give every column again, so each column
        // is counted under exactly one primary region.
        for (WorldRegion region : WorldRegion.values()) primaries += biome.number("BIOME_PRIMARY_" + region);
        assertEquals(1_048_576L, primaries);
        assertTrue(biome.number("BIOME_PRIMARY_PERMAFROST") > 0 && biome.number("BIOME_PRIMARY_TRANSITION") == 0);

        BufferedImage png = image(shared.resolve("v16_biome_blend.png"), 1024, 1024);
        assertEquals(shared.resolve("v16_biome_blend.png").toAbsolutePath().toString(), biome.value("BIOME_BLEND_PREVIEW"));
        // Pixel (0, 0) is the world corner (-512, -512); pixel (212, 512) below is (-300, 0) and
        // pixel (512, 812) is (0, 300).
        assertEquals(rgb(32, 112, 173), rgbAt(png, 0, 0), "corner (-512,-512) is open ocean");
        assertEquals(rgb(177, 102, 55), rgbAt(png, 512 - 300, 512), "(-300,0) is pure fossil badlands");
        assertEquals(rgb(132, 177, 75), rgbAt(png, 512, 812), "(0,300) is pure start plains");
        assertEquals(rgb(15, 18, 25), rgbAt(png, 512, 512 + 140), "research station landmark disc");
    }

    @Test
    void terrainHeightPreviewWritesTopographyBeforeItsSelfChecks() throws Exception {
        ensureV16Previews();
        // The picture is read before any summary value is checked, which shows it was written even
        // though main went on to throw.
        BufferedImage png = image(shared.resolve("v16_topography.png"), 1024, 1024);
        assertEquals(rgb(10, 15, 22), rgbAt(png, 512, 512 + 140), "research station landmark disc");
        assertEquals(1_048_576L, terrain.number("HEIGHT_COLUMNS"));
        // Compared as text because value returns the printed string; number would parse it as a
        // long.
        assertEquals("47", terrain.value("HEIGHT_MIN"));
        assertEquals("147", terrain.value("HEIGHT_MAX"));
        assertEquals("62..147 (166491 columns)", terrain.value("HEIGHT_REGION_CLOUD_HIGHLANDS"));
        // Known fault of the first commit's height field (reported to the lead): the exporter's own
        // rule "non-cliff neighbours differ by at most 2" fails on the crater rim (RIDGE columns),
        // so main throws after writing the preview and the summary.
        assertEquals("(-75,-364)=100/BOSS_CRATER/RIDGE -> (-74,-364)=97/BOSS_CRATER/RIDGE",
                terrain.value("HEIGHT_MAX_NON_CLIFF_LOCATION"));
        // The failure is the Throwable main threw, recorded by the harness instead of failing the
        // test.
        assertInstanceOf(IllegalStateException.class, terrain.failure());
        assertEquals("non-cliff adjacent height jump exceeds 2: 3", terrain.failure().getMessage());
    }

    @Test
    void continentAtlasPairsTheTwoV16Previews(@TempDir Path out) throws Exception {
        ensureV16Previews();
        // Input is the shared folder with both v16 pictures; output goes to this test's own folder
        // so nothing mixes with the inputs.
        ToolHarness.Run run = inProcess(Map.of("atlasInputDir", shared.toString(), "atlasOutputDir", out.toString()),
                () -> ContinentReferenceAtlasExporter.main(new String[0])).ok();
        // Six images: the overview and the five regional crops checked below.
        assertEquals("6", run.value("REFERENCE_ATLAS_IMAGES"));
        BufferedImage overview = image(out.resolve("v8_reference_overview.png"), 1600, 800);
        // The south-west corner of the overview shows the same ocean colour as the biome preview's
        // corner, so the biome half is drawn from that picture.
        assertEquals(rgb(32, 112, 173), rgbAt(overview, 5, 795), "biome half: ocean at the south-west corner");
        for (String crop : new String[] {"north_permafrost", "central_research_valley", "west_fossil_badlands",
                "east_cloud_highlands", "south_start_plains"}) {
            image(out.resolve("v8_reference_" + crop + ".png"), 1400, 800);
        }
        // A file that is not a picture is refused with the tool's own message.
        Path bad = Files.createDirectories(out.resolve("bad"));
        Files.copy(shared.resolve("v16_topography.png"), bad.resolve("v16_topography.png"));
        Files.writeString(bad.resolve("v16_biome_blend.png"), "not a png");
        ToolHarness.Run refused = inProcess(Map.of("atlasInputDir", bad.toString(), "atlasOutputDir", out.resolve("x").toString()),
                () -> ContinentReferenceAtlasExporter.main(new String[0]));
        assertInstanceOf(IllegalStateException.class, refused.failure());
    }

    @Test
    void hydrologyPreviewShowsTheFixedPools(@TempDir Path out) throws Exception {
        // Hydrology needs no shared input, so it writes straight into this test's folder.
        ToolHarness.Run run = inProcess(Map.of("hydrologyPreviewDir", out.toString()),
                () -> HydrologyPreviewExporter.main(new String[0])).ok();
        assertEquals(1_048_576L, run.number("HYDROLOGY_COLUMNS"));
        assertEquals(0L, run.number("HYDROLOGY_INVALID_COLUMNS"));
        assertEquals("20260906", run.value("HYDROLOGY_SEED"));
        // Checked with contains over the whole output rather than value, which only returns the
        // first line starting with the key.
        assertTrue(run.out().contains("HYDROLOGY_POOL=305,-125 water=144 terrain=147 bed=141"), run.out());
        assertTrue(run.number("HYDROLOGY_FROZEN_LAKE") > 0 && run.number("HYDROLOGY_RIVER") > 0);
        BufferedImage png = image(out.resolve("v16_hydrology.png"), 1024, 1024);
        // Pool column (305, -125) is pixel (817, 387).
        assertEquals(rgb(77, 224, 238), rgbAt(png, 512 + 305, 512 - 125), "waterfall pool");
        assertEquals(rgb(24, 81, 142), rgbAt(png, 0, 0), "ocean corner");
    }

    @Test
    void landmassPreviewKeepsLandInsideTheSquare(@TempDir Path out) throws Exception {
        ToolHarness.Run run = inProcess(Map.of("landmassPreviewDir", out.toString()),
                () -> LandmassPreviewExporter.main(new String[0])).ok();
        // No land may be sampled on the square's boundary.
        assertEquals(0L, run.number("LANDMASS_BOUNDARY_LAND_SAMPLES"));
        assertEquals("true", run.value("LANDMASS_LANDMARKS_ON_LAND"));
        assertEquals("true", run.value("LANDMARK_LAND_BOSS_CRATER"));
        double ratio = Double.parseDouble(run.value("LANDMASS_LAND_RATIO"));
        // The land ratio is printed as a decimal and only has to fall within the band from 0.58 to
        // 0.74.
        assertTrue(ratio >= 0.58 && ratio <= 0.74, "land ratio " + ratio);
        BufferedImage mask = image(out.resolve("v16_landmass_mask.png"), 1024, 1024);
        BufferedImage coast = image(out.resolve("v16_coast_distance.png"), 1024, 1024);
        // The mask is black for sea and white for land: the ocean corner is black and the station
        // disc at (0, 140) is white.
        assertEquals(0x000000, rgbAt(mask, 0, 0));
        assertEquals(0xFFFFFF, rgbAt(mask, 512, 512 + 140));
        assertEquals(rgb(7, 35, 78), rgbAt(coast, 0, 0), "deepest ocean shade outside the square");
    }

    @Test
    void routePreviewShowsEveryRoute(@TempDir Path out) throws Exception {
        ToolHarness.Run run = inProcess(Map.of("routePreviewDir", out.toString()),
                () -> RoutePreviewExporter.main(new String[0])).ok();
        // Every route id known to RouteMask must be reported visible.
        assertEquals(RouteMask.routeIds().size(), (int) run.number("ROUTE_VISIBLE"));
        assertEquals("0", run.value("ROUTE_MISSING"));
        assertTrue(run.number("ROUTE_BRIDGE_PIXELS") > 0);
        BufferedImage png = image(out.resolve("v8_5_routes.png"), 1024, 1024);
        // Column (0, 240) is pixel (512, 752).
        assertEquals(rgb(202, 154, 83), rgbAt(png, 512, 512 + 240), "start_to_station road at (0,240)");
        assertEquals(rgb(33, 65, 47), rgbAt(png, 0, 0), "no road");
    }

    @Test
    void worldPreviewDrawsTheTopDownAndIsometricPanels(@TempDir Path out) throws Exception {
        // The file sits in a folder that does not yet exist, so the pixel checks below only pass
        // if the exporter creates the parent folder.
        Path file = out.resolve("sub/preview.png");
        ToolHarness.Run run = inProcess(Map.of("previewOut", file.toString()),
                () -> WorldPreviewExporter.main(new String[0])).ok();
        assertEquals("4096", run.value("WORLD_REGION_COVERAGE_SAMPLES"));
        assertEquals("false", run.value("WORLD_REGION_MISSING"));
        assertEquals(file.toAbsolutePath().toString(), run.value("WORLD_PREVIEW"));
        BufferedImage png = image(file, 1600, 900);
        assertEquals(rgb(12, 18, 26), rgbAt(png, 4, 4), "background");
        // This panel uses its own layout: pixel (25, 97) holds the top-down cell of world column
        // (-512, -512).
        assertEquals(rgb(45, 125, 190), rgbAt(png, 25, 97), "top-down cell of (-512,-512): ocean water");
        assertEquals(rgb(20, 31, 44), rgbAt(png, 1560, 880 - 30), "isometric panel background");
    }

    @Test
    void offlineHeightmapStoresSurfaceHeightsAsGrey(@TempDir Path out) throws Exception {
        // Seed 7 is passed as a property and checked again against WorldRegionResolver.sample(7L,
        // ...) below.
        Path file = out.resolve("heights.png");
        ToolHarness.Run run = inProcess(Map.of("offlineWorldHeightmap", file.toString(), "offlineWorldSeed", "7"),
                () -> OfflineWorldHeightmapExporter.main(new String[0])).ok();
        assertEquals("7", run.value("OFFLINE_HEIGHT_SEED"));
        assertEquals("1024x1024", run.value("OFFLINE_HEIGHTMAP_PIXELS"));
        BufferedImage png = image(file, 1024, 1024);
        // A single grey band, so band 0 of each pixel holds the surface height directly.
        assertEquals(BufferedImage.TYPE_BYTE_GRAY, png.getType());
        assertEquals(72, png.getRaster().getSample(512, 512 + 140, 0), "research station pad height");
        // Pixel (812, 212) is column (300, -300), whose height must match the resolver's surfaceY
        // for the same seed.
        assertEquals(WorldRegionResolver.sample(7L, 300, -300).surfaceY(), png.getRaster().getSample(812, 212, 0));
        // The range is printed as min..max; its low end must lie below 62 and its high end above
        // 120.
        String[] range = run.value("OFFLINE_HEIGHT_RANGE").split("\\.\\.");
        assertTrue(Integer.parseInt(range[0]) < 62 && Integer.parseInt(range[1]) > 120, run.value("OFFLINE_HEIGHT_RANGE"));
    }
}
