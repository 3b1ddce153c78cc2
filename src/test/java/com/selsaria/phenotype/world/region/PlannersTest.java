/*
 * Checks the per-column block planners, which return lists of blocks (a y with a state or state
 * id) for one x,z column without touching a world. Each test pins a planner at chosen coordinates
 * and then sweeps a grid for a rule that must hold everywhere. Scattered decoration stays on
 * anchors away from landmarks, and waterfalls take over decoration. Infrastructure and interiors
 * keep fixed floors whatever the column height, and the living-world planner marks at most one
 * ecology column per 16×16 cell. The legacy planners stay silent inside the world square. Most
 * planners take a TerrainProfile, which flat builds with only the region and surface varying.
 */
package com.selsaria.phenotype.world.region;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.route.RouteMask;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The per-column block planners: scattered decoration, waterfalls, infrastructure, interiors, legacy details. */
class PlannersTest {
    private static final long SEED = 20_260_906L;
    /**
     * Mask with no water, used wherever a planner must see a dry column.
     */
    private static final WaterMask DRY = WaterMask.none();
    /**
     * Route mask sampled at (700,700) and passed as the no-road input to planners.
     */
    private static final RouteMask NO_ROAD = RouteMask.sample(SEED, 700, 700);

    /** Stand-in: class_7923 must initialise before class_2246 (see the report), so touch it first. */
    @BeforeAll
    static void registriesFirst() {
        class_7923.field_41175.getClass();
    }

    /**
     * Builds a profile with the given region and surface height; the other arguments are fixed
     * (64.0, two zeros, a single-region blend, PLAIN), so a planner's output can vary only with
     * region and height.
     */
    private static TerrainProfile flat(WorldRegion region, int surfaceY) {
        return new TerrainProfile(region, surfaceY, 64.0, 0.0, 0.0, BiomeBlend.single(region), TerrainFeature.PLAIN);
    }

    /**
     * Turns blueprint blocks into "y stateId" strings, so expected lists compare as plain text in
     * order.
     */
    private static List<String> states(List<LandmarkInfrastructureBlueprint.BlueprintBlock> blocks) {
        return blocks.stream().map(block -> block.y() + " " + block.stateId()).toList();
    }

    @Test
    void scatteredDecorationSitsOnlyOnEligibleCellAnchors() {
        int cellsWithFeature = 0;
        int anchorsNearLandmarks = 0;
        for (int cx = -16; cx < 16; cx++) {
            for (int cz = -16; cz < 16; cz++) {
                WorldDecorationPlanner.FeatureAnchor anchor = WorldDecorationPlanner.anchorForCell(SEED, cx, cz);
                // Offsets inside the 32-block cell, for example cell cx -1 starts at x -32, so an
                // anchor at x -25 gives localX 7. Each anchor must lie inside its cell and 3..12
                // blocks into its 16-block chunk, keeping features off chunk edges.
                int localX = anchor.x() - cx * 32;
                int localZ = anchor.z() - cz * 32;
                assertTrue(Math.floorMod(localX, 16) >= 3 && Math.floorMod(localX, 16) <= 12 && localX >= 0 && localX < 32);
                assertTrue(Math.floorMod(localZ, 16) >= 3 && Math.floorMod(localZ, 16) <= 12 && localZ >= 0 && localZ < 32);
                // Any landmark within 34 blocks, measured as a straight x,z distance, must
                // suppress the cell's feature.
                boolean nearLandmark = WorldMapLayout.landmarks().values().stream().anyMatch(
                        p -> Math.hypot(anchor.x() - p.method_10263(), anchor.z() - p.method_10260()) < 34.0);
                boolean has = WorldDecorationPlanner.hasFeatureInCell(SEED, cx, cz);
                if (nearLandmark) {
                    anchorsNearLandmarks++;
                    assertFalse(has, "no scattered feature within 34 blocks of a landmark");
                }
                ColumnPlan plan = ColumnPlan.sample(SEED, anchor.x(), anchor.z());
                // hasFeatureInCell ignores waterfalls, infrastructure and landmark detail, so compare it with plan only where those are absent.
                if (WaterfallFeaturePlanner.plan(anchor.x(), anchor.z()).isEmpty()
                        && LandmarkInfrastructureBlueprint.plan(anchor.x(), anchor.z(), plan.terrain()).isEmpty()
                        && LandmarkDetailPlanner.plan(anchor.x(), anchor.z(), plan.terrain()).isEmpty()) {
                    // For the anchor column, the cell-level answer must equal hasFeatureAt on the
                    // full column plan, which also weighs water and route.
                    assertEquals(has, WorldDecorationPlanner.hasFeatureAt(SEED, anchor.x(), anchor.z(), plan.terrain(), plan.water(), plan.route()),
                            "cell " + cx + "," + cz);
                    if (has) cellsWithFeature++;
                }
            }
        }
        // The sweep covers 32 × 32 = 1024 cells; more than 250 must carry a feature, and at least
        // one anchor must fall near a landmark, so both branches are exercised.
        assertTrue(cellsWithFeature > 250 && anchorsNearLandmarks > 0, cellsWithFeature + " / " + anchorsNearLandmarks);
        // A meadow copse: 3 logs + 10 leaves per tree, two trees here, plus two ground blocks.
        ColumnPlan copse = ColumnPlan.sample(SEED, -168, 297);
        List<WorldDecorationPlanner.DecorationBlock> blocks = WorldDecorationPlanner.plan(SEED, -168, 297, copse.terrain(), copse.water(), copse.route());
        assertEquals(28, blocks.size());
        // The first entry sits one block above the planned surface, so the first tree starts on
        // top of the ground.
        assertTrue(blocks.get(0).state().method_27852(class_2246.field_10431) && blocks.get(0).y() == copse.targetSurfaceY() + 1);
        assertTrue(blocks.get(3).state().method_11654(class_2397.field_11200), "leaves are placed persistent, so they never decay");
        ColumnPlan beside = ColumnPlan.sample(SEED, -167, 297);
        // The whole copse is listed from its anchor column, so the column one block east plans
        // nothing.
        assertTrue(WorldDecorationPlanner.plan(SEED, -167, 297, beside.terrain(), beside.water(), beside.route()).isEmpty());
        // The copse's own terrain and route are kept, but the river mask from (-90,-55) is passed
        // in its place.
        assertTrue(WorldDecorationPlanner.plan(SEED, -168, 297, copse.terrain(), HydrologyField.sample(SEED, -90, -55), copse.route()).isEmpty(),
                "water cancels the feature");
        // An eligible anchor whose chance is past its region's threshold stays bare.
        ColumnPlan bare = ColumnPlan.sample(SEED, -123, 262);
        assertTrue(WorldDecorationPlanner.plan(SEED, -123, 262, bare.terrain(), bare.water(), bare.route()).isEmpty());
    }

    @Test
    void waterfallsReplaceEverythingInTheirFootprint() {
        assertEquals(List.of("cloud_fall_a", "cloud_fall_b", "cloud_fall_c"), WaterfallFeaturePlanner.ids());
        // The curtain at (352,-42) holds one floor block at y 89 and then water from 90 through
        // 142, giving 1 + 53 = 54 entries.
        List<WorldDecorationPlanner.DecorationBlock> curtain = WaterfallFeaturePlanner.plan(352, -42);
        assertEquals(1 + (142 - 89), curtain.size());
        assertTrue(curtain.get(0).state().method_27852(class_2246.field_9989) && curtain.get(0).y() == 89, "basin floor");
        assertTrue(curtain.subList(1, curtain.size()).stream().allMatch(b -> b.state().method_27852(class_2246.field_10382)));
        List<WorldDecorationPlanner.DecorationBlock> wall = WaterfallFeaturePlanner.plan(352, -44);
        assertTrue(wall.get(1).state().method_27852(class_2246.field_28681), "y 90 is a multiple of 5: moss");
        assertTrue(wall.get(2).state().method_27852(class_2246.field_10340));
        // At x 349, entry 5 is air, so columns inside the footprint are cleared rather than left
        // as terrain.
        assertTrue(WaterfallFeaturePlanner.plan(349, -42).get(5).state().method_26215(), "inside the footprint is cleared");
        // x 345 and z -39 lie outside the footprint, so neither plans anything.
        assertTrue(WaterfallFeaturePlanner.plan(345, -42).isEmpty());
        assertTrue(WaterfallFeaturePlanner.plan(352, -39).isEmpty());
        TerrainProfile terrain = WorldRegionResolver.sample(SEED, 352, -42);
        // For a dry, roadless column, WorldDecorationPlanner returns exactly the waterfall's list,
        // so scattered decoration never mixes into the footprint.
        assertEquals(curtain, WorldDecorationPlanner.plan(SEED, 352, -42, terrain, DRY, NO_ROAD));
    }

    @Test
    void infrastructureBlueprintBuildsTheV16Sites() {
        // There are eight regional sites, and an ocean column at (-500,-500) belongs to none of
        // them.
        assertEquals(8, LandmarkInfrastructureBlueprint.regionalSites().size());
        assertTrue(LandmarkInfrastructureBlueprint.plan(-500, -500, flat(WorldRegion.OCEAN, 50)).isEmpty());
        // Crater containment ring at 0.54 of the ellipse: three terrace blocks and a capped top.
        assertEquals(List.of("71 minecraft:blackstone", "72 minecraft:blackstone", "73 minecraft:blackstone", "74 minecraft:crying_obsidian"),
                states(LandmarkInfrastructureBlueprint.plan(80, -375, flat(WorldRegion.BOSS_CRATER, 70))));
        // At x 3 the crater pad carries polished blackstone at 71 and magma at 72; at x 1 there is
        // no magma.
        List<String> pad = states(LandmarkInfrastructureBlueprint.plan(3, -375, flat(WorldRegion.BOSS_CRATER, 70)));
        assertTrue(pad.contains("71 minecraft:polished_blackstone") && pad.contains("72 minecraft:magma_block"), pad.toString());
        assertFalse(states(LandmarkInfrastructureBlueprint.plan(1, -375, flat(WorldRegion.BOSS_CRATER, 70))).contains("72 minecraft:magma_block"));
        // North expanse snow everywhere north of z -170, except the exempt crater circle.
        assertEquals("91 minecraft:snow_block", states(LandmarkInfrastructureBlueprint.plan(-400, -300, flat(WorldRegion.TAIGA_BELT, 90))).get(0));
        // z -169 lies just south of the snow line, so nothing is planned.
        assertTrue(LandmarkInfrastructureBlueprint.plan(-400, -169, flat(WorldRegion.TAIGA_BELT, 90)).isEmpty());
        // The genome research core is level with the station floor sampled at (0,140), whatever the column's own height.
        List<String> core = states(LandmarkInfrastructureBlueprint.plan(-7, 132, flat(WorldRegion.RESEARCH_VALLEY, 90)));
        assertTrue(core.contains("74 genome_phenotype:design_bench") && core.contains("73 minecraft:polished_andesite"), core.toString());
        // The same column at height 60 still places the bench at 74 and starts the andesite at 61,
        // one above its own surface, so the gap is filled up to the shared floor.
        List<String> lowColumn = states(LandmarkInfrastructureBlueprint.plan(-7, 132, flat(WorldRegion.RESEARCH_VALLEY, 60)));
        assertTrue(lowColumn.contains("74 genome_phenotype:design_bench") && lowColumn.contains("61 minecraft:polished_andesite"),
                "a lower column is padded up to the same floor: " + lowColumn);
    }

    @Test
    void livingWorldAddsBeaconsLandmarkLifeAndOneEcologyAnchorPerCell() {
        // Ocean region at height 60 for the island columns around the beacon at (-425,-447).
        TerrainProfile island = flat(WorldRegion.OCEAN, 60);
        // The beacon's centre column yields 16 blocks; 2 blocks east only the cap remains, and 3
        // blocks east a 14-block column.
        assertEquals(16, V16LivingWorldPlanner.plan(SEED, -425, -447, island, DRY, NO_ROAD).size(), "beacon core: 14 + cap + light");
        assertEquals(1, V16LivingWorldPlanner.plan(SEED, -423, -447, island, DRY, NO_ROAD).size(), "ring 2: cap only");
        assertEquals(14, V16LivingWorldPlanner.plan(SEED, -422, -447, island, DRY, NO_ROAD).size(), "ring 3: column");
        TerrainProfile garden = flat(WorldRegion.RESEARCH_VALLEY, 70);
        List<WorldDecorationPlanner.DecorationBlock> bed = V16LivingWorldPlanner.plan(SEED, -58, 200, garden, DRY, NO_ROAD);
        // The first block of the garden bed is water at 71, one above the flat surface of 70.
        assertTrue(bed.get(0).state().method_27852(class_2246.field_10382) && bed.get(0).y() == 71, "formal bed line");
        // A river mask on the same column removes the whole bed.
        assertTrue(V16LivingWorldPlanner.plan(SEED, -58, 200, garden, HydrologyField.sample(SEED, -90, -55), NO_ROAD).isEmpty());
        int anchors = 0;
        // Four adjacent 16×16 cells along x 160..223 at z 288..303 are each allowed at most one
        // planning column, and at least one must appear overall.
        for (int cell = 0; cell < 4; cell++) {
            int columns = 0;
            for (int x = 160 + cell * 16; x < 176 + cell * 16; x++) {
                for (int z = 288; z < 304; z++) {
                    ColumnPlan plan = ColumnPlan.sample(SEED, x, z);
                    if (!V16LivingWorldPlanner.plan(SEED, x, z, plan.terrain(), plan.water(), plan.route()).isEmpty()) columns++;
                }
            }
            assertTrue(columns <= 1, "cell " + cell + ": " + columns);
            anchors += columns;
        }
        assertTrue(anchors > 0);
    }

    @Test
    void r4InteriorsUseFixedFloorsAndTheObservatoryLevelsItsColumns() {
        // The observatory floor comes from the resolver's sampled height, not from the flat
        // profile passed in, so interiors keep one floor for every column.
        int floor = WorldRegionResolver.sample(SEED, -170, -302).surfaceY();
        // A column 3 below the floor is padded with tiles from floor - 2 through floor + 1 before
        // the room contents start.
        List<String> low = states(V16R4InteriorPlanner.plan(-170, -302, flat(WorldRegion.TAIGA_BELT, floor - 3)));
        assertEquals(List.of((floor - 2) + " minecraft:deepslate_tiles", (floor - 1) + " minecraft:deepslate_tiles",
                floor + " minecraft:deepslate_tiles", (floor + 1) + " minecraft:deepslate_tiles"), low.subList(0, 4));
        assertTrue(low.contains((floor + 2) + " minecraft:cartography_table") && low.contains((floor + 23) + " minecraft:lightning_rod"));
        // A column 2 above the floor first clears floor + 1 and floor + 2 to air, then lays tiles
        // at floor + 1.
        List<String> high = states(V16R4InteriorPlanner.plan(-170, -302, flat(WorldRegion.TAIGA_BELT, floor + 2)));
        assertEquals(List.of((floor + 1) + " minecraft:air", (floor + 2) + " minecraft:air", (floor + 1) + " minecraft:deepslate_tiles"),
                high.subList(0, 3));
        // Six blocks east, the column carries deepslate bricks at floor + 2.
        assertTrue(states(V16R4InteriorPlanner.plan(-164, -302, flat(WorldRegion.TAIGA_BELT, floor))).contains((floor + 2) + " minecraft:deepslate_bricks"));
        // The inn: floor inset by 2, divider at x -23 with a doorway on z 342..344; flat whatever the column height.
        int inn = WorldRegionResolver.sample(SEED, -23, 343).surfaceY();
        List<String> divider = states(V16R4InteriorPlanner.plan(-23, 338, flat(WorldRegion.START_PLAINS, 50)));
        assertEquals(List.of((inn + 1) + " minecraft:oak_planks", (inn + 2) + " minecraft:oak_log", (inn + 3) + " minecraft:oak_log",
                (inn + 4) + " minecraft:oak_log", (inn + 5) + " minecraft:oak_log"), divider);
        // Columns at height 50 and at 90 give the same divider, since heights are taken from the
        // inn's sampled floor.
        assertEquals(divider, states(V16R4InteriorPlanner.plan(-23, 338, flat(WorldRegion.START_PLAINS, 90))));
        // At z 343 the doorway leaves only the floor plank.
        assertEquals(List.of((inn + 1) + " minecraft:oak_planks"), states(V16R4InteriorPlanner.plan(-23, 343, flat(WorldRegion.START_PLAINS, 50))));
        // x -33 lies outside the inset floor, so nothing is planned.
        assertTrue(V16R4InteriorPlanner.plan(-33, 338, flat(WorldRegion.START_PLAINS, 50)).isEmpty(), "outside the inset floor");
    }

    /**
     * LandmarkDetailPlanner and HighFidelityAssetPlanner still use the coordinates of an older,
     * larger map (start village near z 1481, crater near z -1500): inside the V16 square only the
     * elephant-range fence and ponds (x -458..-402, z 226..297) and the first two rows of the
     * research-station outline (z 510..511) of LandmarkDetailPlanner remain.
     */
    @Test
    void legacyDetailPlannersOnlyFireOutsideTheV16Square() {
        // The plaza at (0,1481) still gives two blocks at 65 and 66 above a surface of 64.
        List<WorldDecorationPlanner.DecorationBlock> plaza = LandmarkDetailPlanner.plan(0, 1481, flat(WorldRegion.START_PLAINS, 64));
        assertEquals(2, plaza.size());
        assertTrue(plaza.get(0).state().method_27852(class_2246.field_10056) && plaza.get(0).y() == 65);
        assertEquals(66, plaza.get(1).y());
        List<LandmarkInfrastructureBlueprint.BlueprintBlock> tower = HighFidelityAssetPlanner.plan(0, 1416, 64);
        List<LandmarkInfrastructureBlueprint.BlueprintBlock> clipped = HighFidelityAssetPlanner.plan(0, 1416, 240);
        // Raising the base from 64 to 240 pushes part of the tower past 255, and those blocks are
        // dropped from the list.
        assertTrue(clipped.size() < tower.size() && clipped.stream().allMatch(b -> b.y() < 256), "blocks above 255 are dropped");
        TerrainProfile any = flat(WorldRegion.START_PLAINS, 64);
        // Sweeps every column of the world square. LandmarkDetailPlanner may fire only in the
        // elephant-range box or at z 510 and beyond, and HighFidelityAssetPlanner never; the first
        // breach is thrown with its position.
        for (int x = WorldMapLayout.WORLD_MIN_X; x <= WorldMapLayout.WORLD_MAX_X; x++) {
            for (int z = WorldMapLayout.WORLD_MIN_Z; z <= WorldMapLayout.WORLD_MAX_Z; z++) {
                boolean stillInside = (x >= -458 && x <= -402 && z >= 226 && z <= 297) || z >= 510;
                if ((!stillInside && !LandmarkDetailPlanner.plan(x, z, any).isEmpty()) || !HighFidelityAssetPlanner.plan(x, z, 64).isEmpty()) {
                    throw new AssertionError("legacy detail inside the square at " + new class_2338(x, 64, z));
                }
            }
        }
    }
}
