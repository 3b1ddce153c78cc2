/*
 * Plans the decoration blocks for one world column in three passes: fixed landmark structures
 * inside hard-coded coordinate boxes, towers around eight fixed centres, and seeded ecology
 * clusters. plan runs the passes in that order into one list. The ecology pass hashes the seed and
 * the 16-block cell to choose a single anchor column per cell. Clusters then place blocks at
 * offsets from that anchor, and resample region, water and route at each offset to find its
 * surface. Every block passes through add, which keeps only heights 1 to 255.
 */
package com.selsaria.phenotype.world.region;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.route.RouteMask;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2680;

/**
 * Adds regional ecology and landmark-specific decoration blocks for a single column.
 */
public final class V16LivingWorldPlanner {
    /**
     * Side of an ecology cell in blocks; each cell has exactly one candidate anchor column.
     */
    private static final int CELL = 16;

    private V16LivingWorldPlanner() {
    }

    /**
     * Returned blocks carry x/z as offsets from (x, z) and y as an absolute height. Landmark and
     * tower blocks always use offset 0; only ecology trees and ground cover reach neighbouring
     * columns.
     */
    public static List<WorldDecorationPlanner.DecorationBlock> plan(
            long seed,
            int x,
            int z,
            TerrainProfile profile,
            WaterMask water,
            RouteMask route
    ) {
        List<WorldDecorationPlanner.DecorationBlock> out = new ArrayList<>();
        landmarkLife(x, z, profile, water, route, out);
        coastalBeacons(x, z, profile, out);
        ecology(seed, x, z, profile, water, route, out);
        // An empty result returns the shared List.of() instead of allocating; otherwise
        // List.copyOf returns an unmodifiable list.
        return out.isEmpty() ? List.of() : List.copyOf(out);
    }

    /**
     * Each box is tested independently, so a column inside two boxes gets blocks from both. For
     * example, (-420, 84) lies in both the ring square and the gallery strip.
     */
    private static void landmarkLife(int x, int z, TerrainProfile p, WaterMask water, RouteMask route, List<WorldDecorationPlanner.DecorationBlock> out) {
        int y = p.surfaceY();
        // Rectangular plot with two bed lines, footpaths and ground cover elsewhere.
        if (x >= -112 && x <= -34 && z >= 182 && z <= 244 && !water.isWater() && !route.isRoad()) {
            // The bed test runs first, so where a bed line crosses a walkway, as at (-58, 204),
            // the bed block is placed.
            boolean formalBed = x == -58 || x == -83;
            boolean walkway = z == 204 || z == 225 || x == -108 || x == -38;
            if (formalBed) add(out, 0, y + 1, 0, class_2246.field_10382.method_9564());
            else if (walkway) add(out, 0, y + 1, 0, class_2246.field_10194.method_9564());
            else {
                add(out, 0, y + 1, 0, class_2246.field_10362.method_9564());
                // The second-layer plant is skipped where (5x + 3z) mod 7 is 0. At (-100, 200),
                // -500 + 600 = 100 and 100 mod 7 = 2, so it is placed.
                if (Math.floorMod(x * 5 + z * 3, 7) != 0) add(out, 0, y + 2, 0, class_2246.field_10293.method_9564());
            }
        }
        // Bordered frame with eight lit posts.
        if (x >= -18 && x <= 28 && z >= 405 && z <= 425 && !route.isRoad()) {
            // Only the four edges get a block; interior columns get nothing unless they are one of
            // the eight posts (four x values times two z rows).
            if (z == 405 || z == 425 || x == -18 || x == 28) add(out, 0, y + 1, 0, class_2246.field_9975.method_9564());
            if ((x == -12 || x == 0 || x == 12 || x == 24) && (z == 410 || z == 420)) {
                // Each post is a four-block shaft from y+2 to y+5 with a cap at y+6 and a light at
                // y+7. The post rows z 410 and 420 stay clear of the border rows.
                for (int dy = 2; dy <= 5; dy++) add(out, 0, y + dy, 0, class_2246.field_10620.method_9564());
                add(out, 0, y + 6, 0, class_2246.field_10314.method_9564());
                add(out, 0, y + 7, 0, class_2246.field_16541.method_9564());
            }
        }
        // Concentric square rings with scattered two-block posts inside.
        if (x >= -420 && x <= -352 && z >= 48 && z <= 132) {
            // Chebyshev distance from (-386, 90), so equal values trace square rings. At (-360,
            // 100) it is max(26, 10) = 26, which is no ring; rings sit at 34, 25 and 16, and the
            // innermost uses its own block.
            int parity = Math.max(Math.abs(x + 386), Math.abs(z - 90));
            if (parity == 34 || parity == 25 || parity == 16) add(out, 0, y + 1, 0, parity == 16 ? class_2246.field_10518.method_9564() : class_2246.field_10344.method_9564());
            // Two-block posts appear only strictly inside distance 14, where (3x + 5z) mod 13 is
            // 0.
            if (parity < 14 && Math.floorMod(x * 3 + z * 5, 13) == 0) {
                add(out, 0, y + 1, 0, class_2246.field_10166.method_9564());
                add(out, 0, y + 2, 0, class_2246.field_10166.method_9564());
            }
        }
        // Elevated gallery line with a tall support post at its west end and periodic lights.
        if (z >= 82 && z <= 86 && x >= -420 && x <= -340) {
            // Every column of the five-wide strip gets one block at y+17 relative to its own
            // surface, so the deck follows the terrain rather than a flat height; only the centre
            // row z = 84 uses a different block.
            add(out, 0, y + 17, 0, z == 84 ? class_2246.field_10576.method_9564() : class_2246.field_10010.method_9564());
            // This post spans y+1 to y+20, so at y+17 it adds a second entry on top of the deck
            // block.
            if (x == -420 && z == 84) for (int dy = 1; dy <= 20; dy++) add(out, 0, y + dy, 0, class_2246.field_10010.method_9564());
            // Lights fall where (x + 420) is a multiple of 12: x = -420, -408, ... -348, seven in
            // all. They hang under the deck at y+16, with another block at y+15.
            if (z == 84 && Math.floorMod(x + 420, 12) == 0) {
                add(out, 0, y + 16, 0, class_2246.field_23985.method_9564());
                add(out, 0, y + 15, 0, class_2246.field_16541.method_9564());
            }
        }
        // Walled yard with four tall lit pillars.
        if (x >= 364 && x <= 418 && z >= 142 && z <= 182 && !water.isWater()) {
            boolean wall = x == 364 || x == 418 || z == 142 || z == 182;
            if (wall) add(out, 0, y + 1, 0, class_2246.field_10065.method_9564());
            // Pillars sit six blocks inside each wall, rise from y+2 to y+10, and carry a light at
            // y+11.
            if ((x == 370 || x == 412) && (z == 148 || z == 176)) {
                for (int dy = 2; dy <= 10; dy++) add(out, 0, y + dy, 0, class_2246.field_10252.method_9564());
                add(out, 0, y + 11, 0, class_2246.field_16541.method_9564());
            }
        }
        // Three short columns along the north ridge.
        if ((x == -360 || x == -280 || x == -200) && z >= -332 && z <= -324) {
            add(out, 0, y + 1, 0, class_2246.field_10225.method_9564());
            // Shaft from y+2 to y+7 above the base at y+1; the block at y+8 differs.
            for (int dy = 2; dy <= 8; dy++) add(out, 0, y + dy, 0, dy == 8 ? class_2246.field_22110.method_9564() : class_2246.field_10020.method_9564());
        }
    }

    private static void coastalBeacons(int x, int z, TerrainProfile p, List<WorldDecorationPlanner.DecorationBlock> out) {
        // Centres are far enough apart that a column falls within at most one tower's 7x7 square.
        for (int[] center : new int[][]{{-425, -447}, {430, -445}, {-495, 260}, {-410, 440}, {-168, 490}, {415, 455}, {499, 246}, {478, -103}}) {
            beacon(x, z, p.surfaceY(), center[0], center[1], out);
        }
    }

    private static void beacon(int x, int z, int y, int cx, int cz, List<WorldDecorationPlanner.DecorationBlock> out) {
        int dx = Math.abs(x - cx), dz = Math.abs(z - cz);
        if (dx > 3 || dz > 3) return;
        // Chebyshev ring; ring 2 gets no shaft, which leaves a gap between the solid core (rings 0
        // and 1) and the outer wall (ring 3).
        int ring = Math.max(dx, dz);
        // Every fifth level, y+5 and y+10, uses a different block.
        if (ring == 3 || ring <= 1) for (int dy = 1; dy <= 14; dy++) add(out, 0, y + dy, 0, dy % 5 == 0 ? class_2246.field_10328.method_9564() : class_2246.field_10153.method_9564());
        // max(0, 1 - ring) puts the cap at y+16 over the centre column and at y+15 for rings 1 and
        // 2.
        if (ring <= 2) add(out, 0, y + 15 + Math.max(0, 1 - ring), 0, class_2246.field_10174.method_9564());
        // The centre's top block is at y+18, leaving y+17 empty above its y+16 cap.
        if (ring == 0) add(out, 0, y + 18, 0, class_2246.field_27171.method_9564());
    }

    private static void ecology(long seed, int x, int z, TerrainProfile p, WaterMask water, RouteMask route, List<WorldDecorationPlanner.DecorationBlock> out) {
        // These tests apply to the anchor column only; offset columns are checked separately
        // through surface.
        if (water.isWater() || water.bank() || route.isRoad() || !WorldMapLayout.isInsideStoryBounds(x, z)) return;
        int cx = Math.floorDiv(x, CELL), cz = Math.floorDiv(z, CELL);
        long h = mix(seed, cx, cz);
        // One anchor column per cell, kept away from the cell edges.
        int px = cx * CELL + 2 + Math.floorMod((int) (h >>> 9), 12);
        int pz = cz * CELL + 2 + Math.floorMod((int) (h >>> 33), 12);
        // Every column of the cell recomputes the same h and anchor, but only the anchor column
        // continues. Anchors within 42 blocks (Euclidean) of any landmark are dropped.
        if (x != px || z != pz || nearLandmark(x, z, 42.0)) return;
        // A value in [0, 1). Each region compares it with its own threshold as a placement chance,
        // and clusters reuse it to scale their size.
        double density = unit(h << 17);
        switch (p.region()) {
            case START_PLAINS, RESEARCH_VALLEY, ELEPHANT_RANGE, TRANSITION -> { if (density < 0.78) broadleafCluster(seed, x, z, density, out); }
            // Taiga uses spruce clusters south of z = -190 and the rarer ice spires at or north of
            // it.
            case TAIGA_BELT -> { if (z > -190 && density < 0.86) spruceCluster(seed, x, z, density, out); else if (z <= -190 && density < 0.38) iceSpire(seed, x, z, density, out); }
            // Below 0.35 both a cluster and a three-block rock are added at the anchor, so the
            // rock's heights overlap the trunk of the anchor tree.
            case CLOUD_HIGHLANDS -> { if (density < 0.84) spruceCluster(seed, x, z, density, out); if (density < 0.35) rock(seed, x, z, 3, class_2246.field_9989.method_9564(), out); }
            case FOSSIL_BADLANDS -> { if (density < 0.72) badlandsCluster(seed, x, z, density, out); }
            case PERMAFROST, ANCIENT_DNA_SITE -> { if (density < 0.65) iceSpire(seed, x, z, density, out); }
            case BOSS_CRATER -> { if (density < 0.72) rock(seed, x, z, 3, class_2246.field_23869.method_9564(), out); }
            default -> { }
        }
    }

    private static boolean nearLandmark(int x, int z, double radius) {
        // Linear scan over every landmark, run only for anchor columns.
        for (class_2338 p : WorldMapLayout.landmarks().values()) if (Math.hypot(x - p.method_10263(), z - p.method_10260()) < radius) return true;
        return false;
    }

    private static void broadleafCluster(long seed, int x, int z, double v, List<WorldDecorationPlanner.DecorationBlock> out) {
        tree(seed, x, z, 0, 0, false, out);
        // Lower v means more trees: below 0.42 two trees, below 0.25 three.
        if (v < 0.42) tree(seed, x, z, 4, 1, false, out);
        if (v < 0.25) tree(seed, x, z, -3, 3, false, out);
        ground(seed, x, z, 2, -2, class_2246.field_10112.method_9564(), out);
        ground(seed, x, z, -2, -1, class_2246.field_10449.method_9564(), out);
    }

    private static void spruceCluster(long seed, int x, int z, double v, List<WorldDecorationPlanner.DecorationBlock> out) {
        tree(seed, x, z, 0, 0, true, out); tree(seed, x, z, 3, 2, true, out);
        if (v < 0.38) tree(seed, x, z, -3, 1, true, out);
        ground(seed, x, z, 1, -2, class_2246.field_10520.method_9564(), out);
    }

    private static void badlandsCluster(long seed, int x, int z, double v, List<WorldDecorationPlanner.DecorationBlock> out) {
        rock(seed, x, z, 4, v < 0.35 ? class_2246.field_10328.method_9564() : class_2246.field_10184.method_9564(), out);
        rock(seed, x, z, 2, class_2246.field_10143.method_9564(), out);
        ground(seed, x, z, 3, -1, class_2246.field_10428.method_9564(), out);
    }

    private static void iceSpire(long seed, int x, int z, double v, List<WorldDecorationPlanner.DecorationBlock> out) {
        rock(seed, x, z, v < 0.25 ? 7 : 4, class_2246.field_10225.method_9564(), out);
        ground(seed, x, z, 2, 1, class_2246.field_10491.method_9564(), out);
    }

    private static void tree(long seed, int x, int z, int ox, int oz, boolean spruce, List<WorldDecorationPlanner.DecorationBlock> out) {
        // Each tree resolves its own surface at its offset column and is skipped if that column is
        // unusable.
        int y = surface(seed, x + ox, z + oz);
        if (y < 0) return;
        class_2680 log = spruce ? class_2246.field_10037.method_9564() : class_2246.field_10431.method_9564();
        class_2680 leaves = (spruce ? class_2246.field_9988 : class_2246.field_10503).method_9564().method_11657(class_2397.field_11200, true);
        for (int dy = 1; dy <= 5; dy++) add(out, ox, y + dy, oz, log);
        // |dx| + |dz| <= 3 inside the 5x5 square drops only its four corners. This layer shares
        // y+5 with the trunk top, so the centre gets both a log and a leaf entry.
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) if (Math.abs(dx) + Math.abs(dz) <= 3) add(out, ox + dx, y + 5, oz + dz, leaves);
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) add(out, ox + dx, y + 6, oz + dz, leaves);
        add(out, ox, y + 7, oz, leaves);
    }

    private static void rock(long seed, int x, int z, int height, class_2680 state, List<WorldDecorationPlanner.DecorationBlock> out) {
        // Rocks always stand on the anchor column itself.
        int y = surface(seed, x, z);
        if (y < 0) return;
        for (int h = 1; h <= height; h++) add(out, 0, y + h, 0, state);
    }

    private static void ground(long seed, int x, int z, int ox, int oz, class_2680 state, List<WorldDecorationPlanner.DecorationBlock> out) {
        int y = surface(seed, x + ox, z + oz);
        if (y >= 0) add(out, ox, y + 1, oz, state);
    }

    private static int surface(long seed, int x, int z) {
        // Returns -1 when the column is outside the story bounds, water, bank or road; every
        // caller treats a negative result as skip.
        if (!WorldMapLayout.isInsideStoryBounds(x, z)) return -1;
        TerrainProfile p = WorldRegionResolver.sample(seed, x, z);
        WaterMask water = WaterMask.sample(seed, x, z);
        RouteMask route = RouteMask.sample(seed, x, z);
        return water.isWater() || water.bank() || route.isRoad() ? -1 : p.surfaceY();
    }

    private static void add(List<WorldDecorationPlanner.DecorationBlock> out, int ox, int y, int oz, class_2680 state) {
        // Heights at or below 0 and at or above 256 are dropped silently, including for clusters
        // at high surfaces.
        if (y > 0 && y < 256) out.add(new WorldDecorationPlanner.DecorationBlock(ox, y, oz, state));
    }

    private static long mix(long seed, int x, int z) {
        // A deterministic function of seed and cell: coordinates are mixed by large odd
        // multipliers, then by xor-shift and multiply rounds, so every column of a cell derives
        // the same anchor and density.
        long v = seed + x * 0x9E3779B97F4A7C15L + z * 0xBF58476D1CE4E5B9L;
        v ^= v >>> 30; v *= 0xBF58476D1CE4E5B9L; v ^= v >>> 27; return v ^ (v >>> 31);
    }

    /**
     * The top 53 bits scaled by 2^-53 give a double in [0, 1).
     */
    private static double unit(long value) { return (value >>> 11) * 0x1.0p-53; }
}
