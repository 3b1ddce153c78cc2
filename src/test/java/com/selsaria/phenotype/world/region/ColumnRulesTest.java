/*
 * Checks column layering in isolation by building TerrainProfile, WaterMask and ColumnPlan values
 * by hand, so each case fixes region, surface height and feature instead of reading them from the
 * world's fields. One test maps inputs to SurfacePalette ids, and one reads the state id
 * TerrainLayerResolver gives at chosen heights. A third checks SurfacePainter's block state
 * helpers. Where a case needs real water or a real column, HydrologyField and ColumnPlan.sample
 * are called with the shared seed.
 */
package com.selsaria.phenotype.world.region;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsaria.phenotype.world.route.RouteMask;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** How one column is layered: palettes, layer states and the plan that ties them together. */
class ColumnRulesTest {
    private static final long SEED = 20_260_906L;
    /**
     * No water, so the palette falls through to region, height and feature.
     */
    private static final WaterMask DRY = WaterMask.none();
    /**
     * A river mask whose first height, 60, is what SurfacePainter.targetSurface returns for it, as
     * the last test checks.
     */
    private static final WaterMask RIVER = new WaterMask(WaterMask.Type.RIVER, 60, 62, "minecraft:grass_block", "minecraft:gravel", 0, false);

    /** Stand-in: class_7923 must initialise before class_2246 (see the report), so touch it first. */
    @BeforeAll
    static void registriesFirst() {
        class_7923.field_41175.getClass();
    }

    private static TerrainProfile profile(WorldRegion region, int surfaceY, TerrainFeature feature) {
        // The fixed 64.0 and two zeros keep the other profile inputs constant, and
        // BiomeBlend.single ties the blend to the one region.
        return new TerrainProfile(region, surfaceY, 64.0, 0.0, 0.0, BiomeBlend.single(region), feature);
    }

    private static SurfacePalette palette(int x, int z, TerrainProfile profile, WaterMask water) {
        return SurfacePaletteResolver.sample(SEED, x, z, profile, water);
    }

    private static ColumnPlan plan(int x, int z, TerrainProfile profile, WaterMask water) {
        // Follows ColumnPlan.sample's rule that water columns aim at the bed and dry ones at the
        // terrain surface; every plan shares one route sample at (700, 700).
        int target = water.isWater() ? water.bedY() : profile.surfaceY();
        return new ColumnPlan(x, z, profile, water, RouteMask.sample(SEED, 700, 700), palette(x, z, profile, water), target);
    }

    private static String at(ColumnPlan plan, int y) {
        return TerrainLayerResolver.stateIdAt(plan, y);
    }

    @Test
    void paletteFollowsWaterRegionHeightAndFeature() {
        TerrainProfile cloud = profile(WorldRegion.CLOUD_HIGHLANDS, 90, TerrainFeature.RIDGE);
        // A river mask switches to the region's river sediment palette and takes its bed block
        // from the mask's gravel.
        assertEquals("river_sediment_cloud_highlands", palette(0, 0, cloud, RIVER).id());
        assertEquals("minecraft:gravel", palette(0, 0, cloud, RIVER).waterBedStateId());
        // Columns sampled from the hydrology field at these points give the coastal and frozen
        // lake palettes.
        assertEquals("coastal_sediment", palette(0, 0, cloud, HydrologyField.sample(SEED, -500, -500)).id());
        assertEquals("frozen_lake_bed", palette(0, 0, cloud, HydrologyField.sample(SEED, 70, -245)).id());
        assertEquals("cloud_moss", palette(0, 0, cloud, DRY).id());
        assertEquals("cloud_cliff", palette(0, 0, profile(WorldRegion.CLOUD_HIGHLANDS, 90, TerrainFeature.CLIFF), DRY).id());
        TerrainProfile taiga = profile(WorldRegion.TAIGA_BELT, 90, TerrainFeature.FOOTHILL);
        // In the taiga, z -170 still gets the snow shelf while z -169 gets podzol, so the edge
        // lies between them.
        assertEquals("northern_snow_shelf", palette(0, -170, taiga, DRY).id());
        assertEquals("taiga_podzol", palette(0, -169, taiga, DRY).id());
        assertEquals("permafrost_summit", palette(0, 0, profile(WorldRegion.PERMAFROST, 116, TerrainFeature.MOUNTAIN), DRY).id());
        // Permafrost foothills switch surface between 81 and 82: snow from 82 up, coarse dirt
        // below.
        assertEquals("minecraft:snow_block", palette(0, 0, profile(WorldRegion.PERMAFROST, 82, TerrainFeature.FOOTHILL), DRY).surfaceStateId());
        assertEquals("minecraft:coarse_dirt", palette(0, 0, profile(WorldRegion.PERMAFROST, 81, TerrainFeature.FOOTHILL), DRY).surfaceStateId());
        assertEquals("boss_crater_basalt", palette(0, 0, profile(WorldRegion.BOSS_CRATER, 70, TerrainFeature.RIDGE), DRY).id());
        // Grassland picks its surface per column from the seed: mostly grass with some coarse dirt.
        Set<String> surfaces = new HashSet<>();
        TerrainProfile plains = profile(WorldRegion.START_PLAINS, 70, TerrainFeature.PLAIN);
        // Sixty-four columns along x are enough to see both surfaces the seed picks.
        for (int x = 0; x < 64; x++) surfaces.add(palette(x, 0, plains, DRY).surfaceStateId());
        assertEquals(Set.of("minecraft:grass_block", "minecraft:coarse_dirt"), surfaces);
    }

    @Test
    void layersRunBedrockDeepBandsWaterBedAndRegionalTop() {
        ColumnPlan plains = plan(0, 0, profile(WorldRegion.START_PLAINS, 70, TerrainFeature.PLAIN), DRY);
        // With surface 70, depth 3 is y 67; y 28 is the last deepslate and y 29 the first stone.
        assertEquals("minecraft:bedrock", at(plains, 0));
        assertEquals("minecraft:deepslate", at(plains, 28));
        assertEquals("minecraft:stone", at(plains, 29));
        assertEquals("minecraft:dirt", at(plains, 67), "depth 3 is already the near-surface band");
        ColumnPlan lake = plan(0, 0, profile(WorldRegion.START_PLAINS, 70, TerrainFeature.PLAIN), HydrologyField.sample(SEED, -285, 135));
        // The lake sample's bed is at 59, so bed material fills 57 to 59 and gravel starts at 56.
        assertEquals(59, lake.targetSurfaceY(), "water columns aim at the bed");
        assertEquals("minecraft:clay", at(lake, 57), "the top three layers are the lake's bed material");
        assertEquals("minecraft:gravel", at(lake, 56), "then the sediment filler");
        assertEquals("minecraft:stone", at(lake, 55));
        ColumnPlan crater = plan(0, 0, profile(WorldRegion.BOSS_CRATER, 80, TerrainFeature.BASIN), DRY);
        assertEquals("minecraft:basalt", at(crater, 33));
        assertEquals("minecraft:blackstone", at(crater, 37));
        assertEquals("minecraft:magma_block", at(crater, 79), "(0,0) is a crack column");
        // Column (1, 0) with the same profile has basalt at 79, so whether a column cracks depends
        // on x and z.
        assertEquals("minecraft:basalt", at(plan(1, 0, crater.terrain(), DRY), 79));
        assertEquals("minecraft:blackstone", at(crater, 78));
        ColumnPlan dna = plan(0, 0, profile(WorldRegion.ANCIENT_DNA_SITE, 80, TerrainFeature.VALLEY), DRY);
        assertEquals("minecraft:calcite", at(dna, 39));
        assertEquals("minecraft:stone", at(dna, 42));
        // At the DNA site the surface at 80 is snow, with packed ice directly under it.
        assertEquals("minecraft:snow_block", at(dna, 80));
        assertEquals("minecraft:packed_ice", at(dna, 79));
        ColumnPlan fossil = plan(0, 0, profile(WorldRegion.FOSSIL_BADLANDS, 90, TerrainFeature.PLATEAU), DRY);
        assertEquals("minecraft:white_terracotta", at(fossil, 40));
        assertEquals("minecraft:orange_terracotta", at(fossil, 43), "bands are three layers thick");
        assertEquals(fossil.palette().surfaceStateId(), at(fossil, 90));
        // Each row holds a surface height and how far below it snow still lies: two blocks at 120,
        // one at 100, only the top at 90.
        int[][] permafrost = {{120, 2}, {100, 1}, {90, 0}};
        for (int[] row : permafrost) {
            ColumnPlan column = plan(0, 0, profile(WorldRegion.PERMAFROST, row[0], TerrainFeature.FOOTHILL), DRY);
            assertEquals("minecraft:snow_block", at(column, row[0] - row[1]), "snow depth at " + row[0]);
        }
        // Under the snow the layer changes with height: stone at 98 under 100, coarse dirt at 89
        // under 90, dirt at 69 under 70.
        assertEquals("minecraft:stone", at(plan(0, 0, profile(WorldRegion.PERMAFROST, 100, TerrainFeature.FOOTHILL), DRY), 98));
        assertEquals("minecraft:coarse_dirt", at(plan(0, 0, profile(WorldRegion.PERMAFROST, 90, TerrainFeature.FOOTHILL), DRY), 89));
        assertEquals("minecraft:dirt", at(plan(0, 0, profile(WorldRegion.PERMAFROST, 70, TerrainFeature.FOOTHILL), DRY), 69));
        // In the taiga the layer under the top is stone at z -200 but dirt at z -100, and highland
        // cliffs show stone where ridges keep dirt.
        assertEquals("minecraft:stone", at(plan(0, -200, profile(WorldRegion.TAIGA_BELT, 90, TerrainFeature.FOOTHILL), DRY), 88));
        assertEquals("minecraft:dirt", at(plan(0, -100, profile(WorldRegion.TAIGA_BELT, 90, TerrainFeature.FOOTHILL), DRY), 88));
        assertEquals("minecraft:stone", at(plan(0, 0, profile(WorldRegion.CLOUD_HIGHLANDS, 90, TerrainFeature.CLIFF), DRY), 88));
        assertEquals("minecraft:dirt", at(plan(0, 0, profile(WorldRegion.CLOUD_HIGHLANDS, 90, TerrainFeature.RIDGE), DRY), 88));
        // An ocean floor at 50 is topped with sand even without water.
        assertEquals("minecraft:sand", at(plan(0, 0, profile(WorldRegion.OCEAN, 50, TerrainFeature.OCEAN_FLOOR), DRY), 50));
        // ColumnPlan.sample wires the same pieces from the fields.
        ColumnPlan sampled = ColumnPlan.sample(SEED, -90, -55);
        // Column (-90, -55) is a water column, so its target surface is the water bed.
        assertEquals(sampled.water().bedY(), sampled.targetSurfaceY());
        // Column (0, 300) is dry, so its target matches the resolver's surface height.
        assertEquals(WorldRegionResolver.sample(SEED, 0, 300).surfaceY(), ColumnPlan.sample(SEED, 0, 300).targetSurfaceY());
    }

    @Test
    void legacyPainterStatesFollowRegionAndWater() {
        TerrainProfile permafrost = profile(WorldRegion.PERMAFROST, 100, TerrainFeature.FOOTHILL);
        // Against surface 100, the painter picks its own block for y 0, 96, 97 and 98, and with
        // RIVER y 58 under 60 gets yet another.
        assertTrue(is(SurfacePainter.terrainState(permafrost, DRY, 0, 100), class_2246.field_9987));
        assertTrue(is(SurfacePainter.terrainState(permafrost, DRY, 96, 100), class_2246.field_10340));
        assertTrue(is(SurfacePainter.terrainState(permafrost, DRY, 98, 100), class_2246.field_10491));
        assertTrue(is(SurfacePainter.terrainState(permafrost, DRY, 97, 100), class_2246.field_10566));
        assertTrue(is(SurfacePainter.terrainState(permafrost, RIVER, 58, 60), class_2246.field_10255));
        TerrainProfile fossil = profile(WorldRegion.FOSSIL_BADLANDS, 90, TerrainFeature.PLATEAU);
        assertTrue(is(SurfacePainter.terrainState(fossil, DRY, 90, 90), class_2246.field_10415));
        // For the badlands, surfaceState agrees with terrainState at the top, while other regions
        // give other surface blocks.
        assertTrue(is(SurfacePainter.surfaceState(fossil), class_2246.field_10415));
        assertTrue(is(SurfacePainter.surfaceState(profile(WorldRegion.CLOUD_HIGHLANDS, 90, TerrainFeature.RIDGE)), class_2246.field_28681));
        assertTrue(is(SurfacePainter.surfaceState(profile(WorldRegion.START_PLAINS, 70, TerrainFeature.PLAIN)), class_2246.field_10219));
        // With water, targetSurface returns the mask's 60 rather than the profile's 100.
        assertEquals(60, SurfacePainter.targetSurface(permafrost, RIVER));
        assertTrue(SurfacePainter.isNaturalBaseState(class_2246.field_10124.method_9564()));
        assertTrue(!SurfacePainter.isNaturalBaseState(class_2246.field_9975.method_9564()), "planks are built, not terrain");
    }

    private static boolean is(class_2680 state, class_2248 block) {
        return state.method_27852(block);
    }
}
