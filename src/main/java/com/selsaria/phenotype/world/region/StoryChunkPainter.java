/*
 * Paints one chunk of the story map into a live world in resumable slices. A cursor kept in
 * WorldMapState (active chunk, column 0 to 255, phase, y) records where work stopped, and each
 * call continues from it until it has counted budget writes. Each column passes through a
 * protection check, clearing of natural blocks above the target surface, the visible surface,
 * terrain down to y 0, water carving and filling, and roads. After all 256 columns a decoration
 * pass covers each column again, then LandmarkStructurePlacer runs until it reports complete,
 * which marks the chunk painted and releases it. While one chunk is active, calls for any other
 * chunk do nothing.
 */
package com.selsaria.phenotype.world.region;

import com.selsaria.phenotype.world.WorldMapCompatibility;
import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.WorldMapState;
import com.selsaria.phenotype.world.landmark.LandmarkStructurePlacer;
import com.selsaria.phenotype.world.route.RoadPainter;
import com.selsaria.phenotype.world.route.RouteMask;

import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public final class StoryChunkPainter {
    /**
     * Phases 0 to 6 run per column inside the first sweep; 7 and 8 run only after all 256 columns
     * are done.
     */
    private static final int PHASE_INIT = 0;
    private static final int PHASE_CLEAR_OLD_SURFACE = 1;
    private static final int PHASE_VISIBLE_SURFACE = 2;
    private static final int PHASE_TERRAIN = 3;
    private static final int PHASE_WATER_CLEAR = 4;
    private static final int PHASE_WATER_FILL = 5;
    private static final int PHASE_ROAD = 6;
    private static final int PHASE_DECORATION = 7;
    private static final int PHASE_STRUCTURES = 8;
    private static final int DEFAULT_BLOCKS_PER_SLICE = 256;
    /**
     * Clearing of old blocks above the target surface stops at this height even if no air has been
     * reached.
     */
    private static final int MAX_TERRAIN_Y = 220;

    private StoryChunkPainter() {
    }

    /**
     * One slice at the default budget. It returns true only once structure placement has finished,
     * so callers may need many calls per chunk.
     */
    public static boolean paint(class_3218 world, class_1923 chunkPos, WorldMapState state) {
        paintIncremental(world, chunkPos, state, DEFAULT_BLOCKS_PER_SLICE);
        return state.isChunkPainted(chunkPos);
    }

    public static int paintIncremental(class_3218 world, class_1923 chunkPos, WorldMapState state, int budget) {
        if (budget <= 0 || !WorldMapCompatibility.inspect(world).compatible()) {
            return 0;
        }
        if (!WorldMapLayout.isChunkInsideStoryBounds(chunkPos)
                || !world.method_8393(chunkPos.field_9181, chunkPos.field_9180)
                || state.isChunkPainted(chunkPos)) {
            return 0;
        }
        // Long.MIN_VALUE means no chunk is active; while another chunk is mid-paint, this one is
        // refused.
        if (state.activeChunkKey() != Long.MIN_VALUE && !state.hasActiveChunk(chunkPos)) {
            return 0;
        }
        state.beginChunkPaint(chunkPos);
        // A layout seed of 0 falls back to the seed the world supplies.
        long seed = state.layoutSeed() == 0L ? world.method_8412() : state.layoutSeed();
        int written = 0;
        // Caps loop iterations, because many steps move the cursor without writing (skipped
        // columns, phase switches, occupied decoration spots). Budget 256 allows 2048 iterations,
        // and budget 64 allows 1024.
        int guard = Math.max(1024, budget * 8);
        while (written < budget && guard-- > 0 && state.activeChunkKey() != Long.MIN_VALUE) {
            // Column 256 means every column of the 16×16 chunk has been passed in the current
            // pass.
            if (state.activeColumn() >= 256) {
                // After the per-column sweep, beginDecoration is called; after the decoration
                // sweep, the cursor moves to structures at y 0.
                if (state.activePhase() == PHASE_DECORATION || state.activePhase() == PHASE_STRUCTURES) {
                    if (state.activePhase() == PHASE_DECORATION) {
                        state.setPaintCursor(PHASE_STRUCTURES, 0);
                    } else if (state.activePhase() != PHASE_STRUCTURES) {
                        state.setPaintCursor(PHASE_STRUCTURES, 0);
                    } else {
                        // Structures get only what is left of this slice's budget.
                        LandmarkStructurePlacer.PlacementProgress progress =
                                LandmarkStructurePlacer.placeIncremental(world, chunkPos, state, budget - written);
                        written += progress.blocksPlaced();
                        if (progress.complete()) {
                            state.markChunkPainted(chunkPos);
                            state.clearActiveChunk();
                        }
                        // A slice where the placer placed nothing and is not complete ends the
                        // loop instead of spinning on it.
                        if (progress.complete() || progress.blocksPlaced() > 0) {
                            continue;
                        }
                        break;
                    }
                } else {
                    state.beginDecoration();
                }
                continue;
            }

            // The low 4 bits of the column index give local x and the next bits local z; column 37
            // gives x 5, z 2.
            int localX = state.activeColumn() & 15;
            int localZ = state.activeColumn() >> 4;
            int x = chunkPos.method_8326() + localX;
            int z = chunkPos.method_8328() + localZ;
            // The plan is sampled again on every iteration rather than kept in state, so the
            // cursor needs only column, phase and y to resume.
            ColumnPlan plan = ColumnPlan.sample(seed, x, z);
            TerrainProfile terrain = plan.terrain();
            WaterMask water = plan.water();
            RouteMask route = plan.route();

            if (state.activePhase() == PHASE_INIT) {
                // A protected column is counted, receives no writes in this sweep and is passed
                // over.
                if (!SurfacePainter.canPaintColumn(world, x, z, terrain, water)) {
                    state.recordProtectedColumnSkipped();
                    state.advancePaintColumn();
                    continue;
                }
                // Clearing begins one block above the target surface.
                state.setPaintCursor(PHASE_CLEAR_OLD_SURFACE, SurfacePainter.targetSurface(plan) + 1);
                continue;
            }

            int targetSurface = SurfacePainter.targetSurface(plan);
            switch (state.activePhase()) {
                case PHASE_CLEAR_OLD_SURFACE -> {
                    if (state.activeY() > MAX_TERRAIN_Y) {
                        state.setPaintCursor(PHASE_VISIBLE_SURFACE, targetSurface);
                        break;
                    }
                    class_2338 pos = new class_2338(x, state.activeY(), z);
                    class_2680 current = world.method_8320(pos);
                    // The first air block ends clearing, and nothing above it is examined.
                    if (current.method_26215()) {
                        state.setPaintCursor(PHASE_VISIBLE_SURFACE, targetSurface);
                    } else if (SurfacePainter.isNaturalBaseState(current)) {
                        put(world, state, pos, class_2246.field_10124.method_9564());
                        state.setPaintCursor(PHASE_CLEAR_OLD_SURFACE, state.activeY() + 1);
                        written++;
                    } else {
                        // Anything that is not natural base terrain is left untouched.
                        state.advancePaintColumn();
                    }
                }
                case PHASE_VISIBLE_SURFACE -> {
                    // For water columns the visible block goes at the water surface height instead
                    // of the target surface.
                    int surfaceY = water.isWater() ? water.surfaceY() : targetSurface;
                    class_2680 surface = water.isWater()
                            ? (water.type() == WaterMask.Type.FROZEN_LAKE
                            ? class_2246.field_10295.method_9564()
                            : class_2246.field_10382.method_9564())
                            : SurfacePainter.surfaceState(plan);
                    put(world, state, new class_2338(x, surfaceY, z), surface);
                    state.setPaintCursor(PHASE_TERRAIN, targetSurface);
                    written++;
                }
                case PHASE_TERRAIN -> {
                    // Terrain is written one block per step, counting down from the target surface
                    // to y 0 inclusive. A negative start skips straight to the water or road
                    // phase.
                    if (state.activeY() > 0) {
                        put(world, state, new class_2338(x, state.activeY(), z),
                                SurfacePainter.terrainState(plan, state.activeY()));
                        state.setPaintCursor(PHASE_TERRAIN, state.activeY() - 1);
                        written++;
                    } else if (state.activeY() == 0) {
                        put(world, state, new class_2338(x, 0, z), SurfacePainter.terrainState(plan, 0));
                        written++;
                        if (water.isWater()) {
                            // Water columns are cleared from targetSurface + 1 up to surfaceY + 1
                            // and then filled from bedY + 1 to surfaceY. For a lake with bed 59
                            // and surface 62, the fill covers 60 to 62.
                            state.setPaintCursor(PHASE_WATER_CLEAR, targetSurface + 1);
                        } else {
                            state.setPaintCursor(PHASE_ROAD, 0);
                        }
                    } else if (water.isWater()) {
                        state.setPaintCursor(PHASE_WATER_CLEAR, targetSurface + 1);
                    } else {
                        state.setPaintCursor(PHASE_ROAD, 0);
                    }
                }
                case PHASE_WATER_CLEAR -> {
                    // Clearing one block above the water surface leaves the cell over the water
                    // empty.
                    if (state.activeY() <= water.surfaceY() + 1) {
                        put(world, state, new class_2338(x, state.activeY(), z), class_2246.field_10124.method_9564());
                        state.setPaintCursor(PHASE_WATER_CLEAR, state.activeY() + 1);
                        written++;
                    } else {
                        state.setPaintCursor(PHASE_WATER_FILL, water.bedY() + 1);
                    }
                }
                case PHASE_WATER_FILL -> {
                    if (state.activeY() <= water.surfaceY()) {
                        // Frozen lakes are filled throughout with the same state used for their
                        // surface, not just topped with it.
                        class_2680 fluid = water.type() == WaterMask.Type.FROZEN_LAKE
                                ? class_2246.field_10295.method_9564()
                                : class_2246.field_10382.method_9564();
                        put(world, state, new class_2338(x, state.activeY(), z), fluid);
                        state.setPaintCursor(PHASE_WATER_FILL, state.activeY() + 1);
                        written++;
                    } else {
                        state.setPaintCursor(PHASE_ROAD, 0);
                    }
                }
                case PHASE_ROAD -> {
                    // The road step is called with increasing y until it reports no change. The
                    // write is recorded here because put() is not used for roads.
                    boolean changed = RoadPainter.paintStep(world, x, z, terrain, water, route, state.activeY());
                    if (changed) {
                        state.recordBlockWritten();
                        state.setPaintCursor(PHASE_ROAD, state.activeY() + 1);
                        written++;
                    } else {
                        state.advancePaintColumn();
                    }
                }
                case PHASE_DECORATION -> {
                    List<WorldDecorationPlanner.DecorationBlock> decorations =
                            WorldDecorationPlanner.plan(seed, x, z, terrain, water, route);
                    // activeY indexes the decoration list, which is re-planned every step, so the
                    // plan must return the same list each time for the index to stay meaningful.
                    if (state.activeY() < decorations.size()) {
                        WorldDecorationPlanner.DecorationBlock block = decorations.get(state.activeY());
                        class_2338 pos = new class_2338(x + block.offsetX(), block.y(), z + block.offsetZ());
                        class_2680 current = world.method_8320(pos);
                        // Only air or natural base blocks are overwritten; occupied cells are
                        // skipped, but the index still advances.
                        if (current.method_26215() || SurfacePainter.isNaturalBaseState(current)) {
                            put(world, state, pos, block.state());
                            written++;
                        }
                        state.setPaintCursor(PHASE_DECORATION, state.activeY() + 1);
                    } else {
                        // After the last decoration entry, the cursor moves to the next column
                        // with the index reset to 0.
                        state.advancePaintColumn();
                        state.setPaintCursor(PHASE_DECORATION, 0);
                    }
                }
                // Any unknown phase abandons the current column.
                default -> state.advancePaintColumn();
            }
        }
        return written;
    }

    private static void put(class_3218 world, WorldMapState state, class_2338 pos, class_2680 blockState) {
        // Every block placed through put() is also counted in the state.
        world.method_8652(pos, blockState, 18);
        state.recordBlockWritten();
    }
}
