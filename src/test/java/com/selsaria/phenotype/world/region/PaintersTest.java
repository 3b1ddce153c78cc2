/*
 * Exercises the painters that write planned terrain and water into a world built from a seed. The
 * first test paints single columns through WaterPainter and SurfacePainter and checks the blocks
 * at the bed, the surface and the water top. The second calls StoryChunkPainter in slices of 256
 * writes until WorldMapState marks chunk (-1,17) painted. It then compares every column with its
 * ColumnPlan and runs WaterVerifier over the chunk. Expected blocks come from the same seed-driven
 * samplers (ColumnPlan, HydrologyField, WorldRegionResolver), so the tests check that painters and
 * planners agree.
 */
package com.selsaria.phenotype.world.region;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsaria.phenotype.world.WorldMapState;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2897;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Painting planned columns into a (stand-in) world and checking the water afterwards. */
class PaintersTest {
    /**
     * Every world and sampler call in this class uses this seed, so the expected surfaces and
     * masks match what the painters compute.
     */
    private static final long SEED = 20_260_906L;

    /** Stand-in: class_7923 must initialise before class_2246 (see the report), so touch it first. */
    @BeforeAll
    static void registriesFirst() {
        class_7923.field_41175.getClass();
    }

    /**
     * Each test builds its own world, so painted blocks never carry over between tests; the chunk
     * test also builds one with seed 1 to see a foreign map refused.
     */
    private static class_3218 world(long seed) {
        return new class_3218(null, class_1937.field_25179, seed, new class_2897());
    }

    /**
     * Counts planned bridge columns in chunk (-1,17), which covers x -16..-1 and z 272..287. The
     * verifier's expected water count must equal the water columns counted in the column loop,
     * where routes that are roads are skipped, plus these bridges.
     */
    private static int bridges() {
        int count = 0;
        for (int x = -16; x < 0; x++) {
            for (int z = 272; z < 288; z++) {
                if (ColumnPlan.sample(SEED, x, z).route().bridge()) count++;
            }
        }
        return count;
    }

    private static class_2680 at(class_3218 world, int x, int y, int z) {
        return world.method_8320(new class_2338(x, y, z));
    }

    /**
     * Compares only the block type, so any property values of the state still match.
     */
    private static boolean is(class_3218 world, int x, int y, int z, class_2248 block) {
        return at(world, x, y, z).method_27852(block);
    }

    @Test
    void waterAndSurfacePaintersFillPlannedColumnsAndSpareBuiltOnes() {
        class_3218 world = world(SEED);
        // The mask is sampled once and passed in, so the assertions below test only how fill
        // writes it.
        WaterMask frozen = HydrologyField.sample(SEED, 70, -245);
        WaterPainter.fill(world, 70, -245, frozen);
        // In this fresh world, y 59 and y 63 are still air after fill, so the painter wrote
        // nothing below or above the two checked layers.
        assertTrue(is(world, 70, 60, -245, class_2246.field_10295) && is(world, 70, 62, -245, class_2246.field_10295));
        assertTrue(at(world, 70, 59, -245).method_26215() && at(world, 70, 63, -245).method_26215());
        // The bank column's mask is not water, so fill leaves y 62 untouched.
        WaterPainter.fill(world, -82, -55, HydrologyField.sample(SEED, -82, -55));
        assertTrue(at(world, -82, 62, -55).method_26215(), "a bank is never filled");

        TerrainProfile plains = WorldRegionResolver.sample(SEED, 0, 300);
        // With no water, paintColumn returns true and builds the column from the block at y 0 up
        // to the sampled surface, leaving air above it.
        assertTrue(SurfacePainter.paintColumn(world, 0, 300, plains, WaterMask.none()));
        assertTrue(is(world, 0, 0, 300, class_2246.field_9987));
        assertTrue(is(world, 0, plains.surfaceY(), 300, class_2246.field_10219));
        assertTrue(at(world, 0, plains.surfaceY() + 1, 300).method_26215());
        TerrainProfile riverBank = WorldRegionResolver.sample(SEED, -90, -55);
        WaterMask river = HydrologyField.sample(SEED, -90, -55);
        // A block is placed at y 61 before painting, so the check below proves that a water column
        // is actively cleared above its bed rather than only filled where empty.
        world.method_8652(new class_2338(-90, 61, -55), class_2246.field_10340.method_9564(), 3);
        assertTrue(SurfacePainter.paintColumn(world, -90, -55, riverBank, river));
        assertTrue(is(world, -90, 60, -55, class_2246.field_10255) && at(world, -90, 61, -55).method_26215(),
                "water columns end at the bed and are cleared to the surface");
        // A built block anywhere up to y 220 protects the column.
        world.method_8652(new class_2338(5, 150, 300), class_2246.field_9975.method_9564(), 3);
        // The block at y 150 makes canPaintColumn refuse the column, and paintColumn then returns
        // false without writing, so y 0 stays air.
        assertFalse(SurfacePainter.canPaintColumn(world, 5, 300, plains, WaterMask.none()));
        assertFalse(SurfacePainter.paintColumn(world, 5, 300, plains, WaterMask.none()));
        assertTrue(at(world, 5, 0, 300).method_26215());
    }

    /**
     * Chunk (-1,17) on the start plains holds the main river and the start_to_station bridge.
     * The chunk painter works in slices; after its terrain pass every planned column is as
     * planned and the water verifier finds the water where the mask wants it.
     *
     * The verifier skips the chunk until the painter marks it painted.
     */
    @Test
    void storyChunkPainterTerrainPassLeavesWaterWhereTheMaskWantsIt() {
        class_3218 world = world(SEED);
        WorldMapState state = WorldMapState.get(world);
        class_1923 chunk = new class_1923(-1, 17);
        // The chunk is not loaded yet, so the painter writes nothing and reports 0.
        assertEquals(0, StoryChunkPainter.paintIncremental(world, chunk, state, 256), "chunk not loaded yet");
        // Loads the chunk; from here on the calls can write into it.
        world.method_8497(-1, 17);
        assertEquals(0, StoryChunkPainter.paintIncremental(world(1L), chunk, state, 256), "another seed is not this map");
        assertEquals(0, StoryChunkPainter.paintIncremental(world, new class_1923(40, 0), state, 256), "outside the story square");
        // The verifier counts no scanned chunk until WorldMapState records this chunk as painted.
        assertEquals(0, WaterVerifier.verifyLoaded(world, state, chunk, 0).scannedChunks(), "unpainted chunks are skipped");
        // Slices of 256 writes, until the painter marks the chunk painted.
        int slices = 0;
        while (!state.isChunkPainted(chunk)) {
            StoryChunkPainter.paintIncremental(world, chunk, state, 256);
            // The cap of 5000 slices turns a painter that never marks the chunk into a test
            // failure instead of an endless loop.
            assertTrue(++slices < 5000, "the chunk is never finished");
        }
        // The state must record more than 256 × 60 = 15360 writes.
        assertTrue(state.blocksWritten() > 256L * 60, "written=" + state.blocksWritten());
        int water = 0;
        for (int x = -16; x < 0; x++) {
            for (int z = 272; z < 288; z++) {
                ColumnPlan plan = ColumnPlan.sample(SEED, x, z);
                // Roads are RoadPainter's.
                if (plan.route().isRoad()) continue;
                // Every y from 0 to the planned surface must equal SurfacePainter.terrainState
                // exactly, so the chunk painter and the per-column rule cannot drift apart.
                for (int y = 0; y <= plan.targetSurfaceY(); y++) {
                    assertEquals(SurfacePainter.terrainState(plan, y), at(world, x, y, z), x + "," + y + "," + z);
                }
                // top ends as the highest expected non-air block: the planned surface for dry
                // columns, the water surface for wet ones.
                int top = plan.targetSurfaceY();
                if (plan.water().isWater()) {
                    water++;
                    // Water must fill every layer from one above the terrain surface up to the
                    // mask's surface, with no gaps.
                    for (top = plan.targetSurfaceY() + 1; top <= plan.water().surfaceY(); top++) {
                        assertTrue(is(world, x, top, z, class_2246.field_10382), "water at " + x + "," + top + "," + z);
                    }
                    top = plan.water().surfaceY();
                }
                assertTrue(at(world, x, top + 1, z).method_26215(), "air above " + x + "," + z);
            }
        }
        // The main river crosses this chunk, so more than 20 columns must hold water.
        assertTrue(water > 20);
        WaterVerifier.Report report = WaterVerifier.verifyLoaded(world, state, chunk, 0);
        assertEquals(1, report.scannedChunks());
        // One chunk of 16 × 16 columns gives 256 scanned columns.
        assertEquals(256, report.scannedColumns());
        assertTrue(report.clean(), report.summary());
        assertEquals(report.expectedWaterColumns(), water + bridges(), report.summary());
        // Once the chunk is marked painted, a further call writes nothing.
        assertEquals(0, StoryChunkPainter.paintIncremental(world, chunk, state, 256), "a painted chunk is left alone");
    }
}
