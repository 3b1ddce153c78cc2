/*
 * Pins the sampled fields that every column plan builds on: the biome blend, the landmass field,
 * the reference layout between raster, world and image, the hydrology mask and the terrain
 * profile. The landmass field scales the coast distance and is clamped to -1 and 1. Values are
 * checked at named points: the crater, the coast near z -456, the river at z -55, the frozen lake
 * and the waterfall pools. Rules are checked over coarse grids of the ±500 area: land blends never
 * pick ocean, and regions and features ignore the seed while heights follow it. Only the hydrology
 * and height samplers take a seed.
 */
package com.selsaria.phenotype.world.region;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.landmark.LandmarkId;
import com.selsaria.phenotype.world.v16.V16ReferenceLayout;

import java.util.Map;

import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

/** The fields under every preview: biome blend, landmass/coast, hydrology and terrain height. */
class RegionFieldsTest {
    private static final long SEED = 20_260_906L;

    @Test
    void biomeFieldBlendsLandRegionsAndHandsTheCoastToTheOcean() {
        // Points outside the story square and just off the coast both give a pure ocean blend.
        assertEquals(BiomeBlend.single(WorldRegion.OCEAN), GenomeBiomeField.sample(600, 0), "outside the story square");
        assertEquals(BiomeBlend.single(WorldRegion.OCEAN), GenomeBiomeField.sample(0, -464), "just off the north coast");
        assertEquals(BiomeBlend.single(WorldRegion.BOSS_CRATER), GenomeBiomeField.sample(0, -375));
        assertEquals(BiomeBlend.single(WorldRegion.FOSSIL_BADLANDS), GenomeBiomeField.sample(-300, 0));
        assertEquals(WorldRegion.ELEPHANT_RANGE, WorldRegionResolver.resolve(-108, 63));
        // Coast band (field 0..0.48): ocean primary while its weight is >= 0.5, land primary after.
        BiomeBlend nearWater = GenomeBiomeField.sample(0, -456);
        assertEquals(WorldRegion.OCEAN, nearWater.primary());
        assertEquals(WorldRegion.TAIGA_BELT, nearWater.secondary());
        // At z -456 the ocean weight, oceanBlend, is at least 0.5, so ocean is primary and the
        // land region gets the rest. At z -450 the roles swap and ocean keeps oceanBlend as its
        // secondary weight.
        assertEquals(1.0 - LandmassField.oceanBlend(0, -456), nearWater.secondaryWeight(), 1e-12);
        BiomeBlend inland = GenomeBiomeField.sample(0, -450);
        assertEquals(WorldRegion.TAIGA_BELT, inland.primary());
        assertEquals(WorldRegion.OCEAN, inland.secondary());
        assertEquals(LandmassField.oceanBlend(0, -450), inland.secondaryWeight(), 1e-12);
        assertTrue(inland.isTransition());
        // A secondary weight of 0.05 does not make a transition, while the inland coast blend
        // does.
        assertFalse(new BiomeBlend(WorldRegion.START_PLAINS, WorldRegion.OCEAN, 0.05).isTransition());
        // Land blends never pick the ocean and never give the secondary region more than half.
        for (int x = -500; x <= 500; x += 50) {
            for (int z = -500; z <= 500; z += 50) {
                // The 21 × 21 = 441 sample points only test the land part of the blend, before the
                // coast hands columns to the ocean.
                BiomeBlend land = GenomeBiomeField.landBlend(x, z);
                assertNotEquals(WorldRegion.OCEAN, land.primary());
                assertTrue(land.secondaryWeight() <= 0.5);
            }
        }
    }

    @Test
    void landInfluencesAreNormalisedAndNeedABigEnoughBuffer() {
        // The buffer has two spare slots, and the last is set to 42 to detect writes past the
        // region slots.
        double[] weights = new double[GenomeBiomeField.LAND_REGIONS.length + 2];
        weights[weights.length - 1] = 42.0;
        GenomeBiomeField.fillLandInfluences(0, -375, weights);
        double sum = 0;
        for (int i = 0; i < GenomeBiomeField.LAND_REGIONS.length; i++) sum += weights[i];
        assertEquals(1.0, sum, 1e-9);
        assertEquals(42.0, weights[weights.length - 1], "slots past the regions are left alone");
        int crater = java.util.Arrays.asList(GenomeBiomeField.LAND_REGIONS).indexOf(WorldRegion.BOSS_CRATER);
        assertEquals(1.0, weights[crater], 1e-9, "deep in the crater only the crater counts");
        // A three-slot buffer is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> GenomeBiomeField.fillLandInfluences(0, 0, new double[3]));
    }

    @Test
    void landmassFieldScalesTheReferenceCoastDistance() {
        // Outside the square and at its corner (-512,-512), the field is -1.
        assertEquals(-1.0, LandmassField.field(600, 0));
        assertEquals(-1.0, LandmassField.field(-512, -512));
        assertEquals(1.0, LandmassField.field(0, 0), "clamped deep inland");
        // Within the band the field is the signed coast distance divided by 40, unclamped.
        assertEquals(V16ReferenceLayout.signedCoastDistance(0, -456) / 40.0, LandmassField.field(0, -456), 1e-12);
        assertTrue(LandmassField.isCoast(0, -456));
        assertFalse(LandmassField.isCoast(0, -442), "field 0.52 is past the coast band");
        assertFalse(LandmassField.isCoast(0, -464), "ocean side");
        // oceanBlend is 1 for fields of 0 or below, 0.5 at 0.24 and 0 at 0.48, the far edge of the
        // coast band.
        assertEquals(1.0, LandmassField.oceanBlend(-0.3));
        assertEquals(1.0, LandmassField.oceanBlend(0.0));
        assertEquals(0.5, LandmassField.oceanBlend(0.24), 1e-12);
        assertEquals(0.0, LandmassField.oceanBlend(0.48));
        // Offshore island I01 is land but not mainland; its centre is 14 blocks (smaller radius) from the edge.
        assertTrue(LandmassField.isLand(-425, -447));
        assertTrue(LandmassField.isOffshoreIsland(-425, -447));
        assertFalse(V16ReferenceLayout.isInsideMainland(-425, -447));
        // 14 blocks over the same scale of 40 gives 14 / 40 = 0.35.
        assertEquals(0.35, LandmassField.field(-425, -447), 1e-12);
        assertFalse(LandmassField.isOffshoreIsland(0, 0));
    }

    @Test
    void referenceLayoutMapsRasterWorldAndImage() {
        // The raster is 1024 cells wide: world -512 maps to 0 and 511 maps to 1023. Values outside
        // either range throw IllegalArgumentException.
        assertEquals(0, V16ReferenceLayout.rasterX(-512));
        assertEquals(1023, V16ReferenceLayout.rasterZ(511));
        assertEquals(-512, V16ReferenceLayout.worldX(0));
        assertEquals(511, V16ReferenceLayout.worldZ(1023));
        assertThrows(IllegalArgumentException.class, () -> V16ReferenceLayout.rasterX(512));
        assertThrows(IllegalArgumentException.class, () -> V16ReferenceLayout.rasterZ(-513));
        assertThrows(IllegalArgumentException.class, () -> V16ReferenceLayout.worldX(1024));
        assertThrows(IllegalArgumentException.class, () -> V16ReferenceLayout.worldZ(-1));
        // Far outside the layout, the signed coast distance is -Double.MAX_VALUE.
        assertEquals(-Double.MAX_VALUE, V16ReferenceLayout.signedCoastDistance(0, 600));
        // validate returns a list of problems, and the list is printed as the message when it is
        // not empty.
        assertTrue(V16ReferenceLayout.validate().isEmpty(), V16ReferenceLayout.validate().toString());
        // Anchors map exactly both ways; a pixel beside an anchor lands beside its world point.
        for (V16ReferenceLayout.ReferenceAnchor anchor : V16ReferenceLayout.anchors()) {
            // Each anchor's image pixel must map to its exact world x and z, and back again.
            V16ReferenceLayout.ProjectedPoint world = V16ReferenceLayout.imageToWorld(anchor.imageX(), anchor.imageY());
            assertEquals(anchor.world().method_10263(), world.x());
            assertEquals(anchor.world().method_10260(), world.z());
            V16ReferenceLayout.ProjectedPoint image = V16ReferenceLayout.worldToImage(world.x(), world.z());
            assertEquals(anchor.imageX(), image.x());
            assertEquals(anchor.imageY(), image.z());
        }
        // Pixel (836,595) lands within 0.01 of world (0,140).
        V16ReferenceLayout.ProjectedPoint near = V16ReferenceLayout.imageToWorld(836, 595);
        assertEquals(0.0, near.x(), 0.01);
        assertEquals(140.0, near.z(), 0.01);
        Map<WorldRegion, int[]> planned = Map.of(
                WorldRegion.OCEAN, new int[] {-500, -500}, WorldRegion.BOSS_CRATER, new int[] {0, -375},
                WorldRegion.FOSSIL_BADLANDS, new int[] {-300, 0}, WorldRegion.START_PLAINS, new int[] {0, 300},
                WorldRegion.TAIGA_BELT, new int[] {-300, -300}, WorldRegion.ELEPHANT_RANGE, new int[] {-100, 63},
                WorldRegion.RESEARCH_VALLEY, new int[] {0, -100}, WorldRegion.PERMAFROST, new int[] {250, -233},
                WorldRegion.CLOUD_HIGHLANDS, new int[] {300, 0}, WorldRegion.ANCIENT_DNA_SITE, new int[] {75, -225});
        // Each planned point must resolve to its own region in the reference layout.
        planned.forEach((region, at) -> assertEquals(region, V16ReferenceLayout.plannedRegionAt(at[0], at[1])));
    }

    @Test
    void hydrologyFieldTakesOceanThenLakesPoolsAndRivers() {
        WaterMask outside = HydrologyField.sample(SEED, 700, 0);
        assertEquals(WaterMask.Type.OCEAN, outside.type());
        // Ocean outside the square still has a bed at y 55.
        assertEquals(55, outside.bedY());
        assertEquals(WaterMask.Type.OCEAN, HydrologyField.sample(SEED, -500, -500).type());
        WaterMask lake = HydrologyField.sample(SEED, -285, 135);
        assertEquals(WaterMask.Type.LAKE, lake.type());
        assertEquals("minecraft:clay", lake.bedMaterial());
        // Only the cold lake freezes, in coherent patches: both kinds appear there.
        assertEquals(WaterMask.Type.FROZEN_LAKE, HydrologyField.sample(SEED, 70, -245).type());
        assertEquals(1.0, HydrologyField.sample(SEED, 70, -245).freezeRatio());
        assertEquals(WaterMask.Type.LAKE, HydrologyField.sample(SEED, 30, -263).type());
        // Each row is {x, z, surfaceY}; each pool's bed lies 3 below its surface, for example 144
        // - 3 = 141.
        int[][] pools = {{305, -125, 144}, {292, -25, 128}, {275, 82, 112}};
        for (int[] pool : pools) {
            WaterMask mask = HydrologyField.sample(SEED, pool[0], pool[1]);
            assertEquals(WaterMask.Type.WATERFALL_POOL, mask.type());
            assertEquals(pool[2], mask.surfaceY());
            assertEquals(pool[2] - 3, mask.bedY());
        }
        // Across the main river at z=-55: water, a 3-block dry bank, then the next channel.
        assertEquals(WaterMask.Type.RIVER, HydrologyField.sample(SEED, -90, -55).type());
        WaterMask bank = HydrologyField.sample(SEED, -82, -55);
        assertTrue(bank.bank());
        assertFalse(bank.isWater());
        // A dry inland column equals WaterMask.none().
        assertEquals(WaterMask.none(), HydrologyField.sample(SEED, 0, 0));
        // WaterMask.sample gives the same mask as HydrologyField at the river column.
        assertEquals(WaterMask.sample(SEED, -90, -55), HydrologyField.sample(SEED, -90, -55));
    }

    @Test
    void terrainHeightFieldFlattensLandmarksAndKeepsRegionsSeedFree() {
        for (Map.Entry<LandmarkId, class_2338> entry : WorldMapLayout.landmarks().entrySet()) {
            class_2338 at = entry.getValue();
            TerrainProfile profile = WorldRegionResolver.sample(SEED, at.method_10263(), at.method_10260());
            // Every landmark's column is flattened to the landmark's own y and tagged
            // LANDMARK_PAD.
            assertEquals(at.method_10264(), profile.surfaceY(), entry.getKey().id());
            assertEquals(TerrainFeature.LANDMARK_PAD, profile.feature(), entry.getKey().id());
        }
        assertEquals(TerrainFeature.OCEAN_FLOOR, WorldRegionResolver.sample(SEED, -500, -500).feature());
        assertEquals(TerrainFeature.COAST, WorldRegionResolver.sample(SEED, 0, -456).feature());
        assertEquals(TerrainFeature.CLIFF, WorldRegionResolver.sample(SEED, 250, -300).feature());
        int differences = 0;
        // The 51 × 51 = 2601 points are sampled under both seeds. Region and feature must match,
        // surfaces must lie within 46..178, and more than 100 heights must differ.
        for (int x = -500; x <= 500; x += 20) {
            for (int z = -500; z <= 500; z += 20) {
                TerrainProfile a = WorldRegionResolver.sample(SEED, x, z);
                TerrainProfile b = WorldRegionResolver.sample(1L, x, z);
                assertEquals(a.region(), b.region());
                assertEquals(a.feature(), b.feature());
                assertTrue(a.surfaceY() >= 46 && a.surfaceY() <= 178);
                if (a.surfaceY() != b.surfaceY()) differences++;
            }
        }
        assertTrue(differences > 100, "heights follow the seed");
        // Sampled raw from TerrainHeightField, TRANSITION has no feature of its own and reports
        // PLAIN.
        TerrainHeightField.HeightSample raw = TerrainHeightField.sample(SEED, 0, 0, BiomeBlend.single(WorldRegion.TRANSITION));
        assertEquals(TerrainFeature.PLAIN, raw.feature(), "regions without their own feature fall back to PLAIN");
    }
}
