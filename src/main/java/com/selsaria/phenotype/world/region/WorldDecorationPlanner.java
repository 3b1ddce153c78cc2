/*
 * Decides which decoration blocks belong to one block column, deterministically from the seed and
 * the column's samples. plan tries a waterfall stack first, then landmark infrastructure joined
 * with landmark detail. Only if both are empty does it try a procedural feature. For that, the
 * world is cut into 32-block cells, each cell hashes to one anchor column, and only that column
 * returns a small tree, rock or ground cluster, if it is eligible and its region's chance roll
 * passes. Returned blocks carry x and z offsets from the planned column and an absolute y.
 */
package com.selsaria.phenotype.world.region;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.route.RouteMask;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class WorldDecorationPlanner {

    /**
     * Side of a feature cell in blocks, spanning 2 by 2 chunks. Each cell gets at most one
     * procedural feature.
     */
    public static final int FEATURE_CELL_SIZE = 32;
    /**
     * Minimum distance of an anchor from its chunk's edges. It equals the farthest offset any
     * builder below reaches, including leaves, so local positions 3..12 keep every block within
     * 0..15 of the anchor's chunk.
     */
    private static final int FEATURE_MARGIN = 3;

    private WorldDecorationPlanner() {
    }

    /**
     * True when plan yields any block at all, including waterfall or infrastructure blocks.
     */
    public static boolean hasFeatureAt(long seed, int x, int z, TerrainProfile profile, WaterMask water, RouteMask route) {
        return !plan(seed, x, z, profile, water, route).isEmpty();
    }

    public static FeatureAnchor anchorForCell(long seed, int cellX, int cellZ) {
        // The salt XORed into the seed here must match the one in hasFeatureInCell and plan,
        // because both recompute this hash for the chance roll.
        long h = mix(seed ^ 0x5343454e455259L, cellX, cellZ);
        // Bits of h pick one of the cell's four chunks (chunkX and chunkZ are each 0 or 1) and a
        // local position 3..12 within it. The floorMod by 16-6=10 gives 0..9, and the margin of 3
        // is added on top.
        int chunkX = Math.floorMod((int) (h >>> 3), 2);
        int chunkZ = Math.floorMod((int) (h >>> 19), 2);
        int localX = FEATURE_MARGIN + Math.floorMod((int) (h >>> 31), FEATURE_CELL_SIZE / 2 - FEATURE_MARGIN * 2);
        int localZ = FEATURE_MARGIN + Math.floorMod((int) (h >>> 47), FEATURE_CELL_SIZE / 2 - FEATURE_MARGIN * 2);
        // Example: cellX -1, chunkX 1 and localX 5 give x = -32 + 16 + 5 = -11.
        return new FeatureAnchor(
                cellX * FEATURE_CELL_SIZE + chunkX * 16 + localX,
                cellZ * FEATURE_CELL_SIZE + chunkZ * 16 + localZ
        );
    }

    /**
     * Anchor-only version of plan's procedural branch. It samples terrain, water and route at the
     * anchor itself, then applies the same eligibility and region thresholds, ignoring waterfalls
     * and infrastructure.
     */
    public static boolean hasFeatureInCell(long seed, int cellX, int cellZ) {
        FeatureAnchor anchor = anchorForCell(seed, cellX, cellZ);
        int x = anchor.x();
        int z = anchor.z();
        TerrainProfile profile = WorldRegionResolver.sample(seed, x, z);
        WaterMask water = WaterMask.sample(seed, x, z);
        RouteMask route = RouteMask.sample(seed, x, z);
        if (!eligibleAnchor(x, z, profile, water, route)) {
            return false;
        }
        long h = mix(seed ^ 0x5343454e455259L, cellX, cellZ);
        // Uses the same h << 7 roll as plan. The two agree for a cell only while featureAllowed
        // and plan's switch keep identical thresholds.
        return featureAllowed(x, z, profile.region(), unit(h << 7));
    }

    public static List<DecorationBlock> plan(long seed, int x, int z, TerrainProfile profile, WaterMask water, RouteMask route) {
        // A waterfall column returns before any other check, even on water, on roads or outside
        // the story bounds.
        List<DecorationBlock> waterfall = WaterfallFeaturePlanner.plan(x, z);
        if (!waterfall.isEmpty()) {
            return waterfall;
        }
        List<DecorationBlock> infrastructure = infrastructure(x, z, profile);
        List<DecorationBlock> landmarkDetail = LandmarkDetailPlanner.plan(x, z, profile);
        if (!infrastructure.isEmpty() || !landmarkDetail.isEmpty()) {
            List<DecorationBlock> combined = new ArrayList<>(infrastructure.size() + landmarkDetail.size());
            combined.addAll(infrastructure);
            combined.addAll(landmarkDetail);
            return List.copyOf(combined);
        }
        if (water.isWater() || water.bank() || route.isRoad() || !WorldMapLayout.isInsideStoryBounds(x, z)) {
            return List.of();
        }
        // floorDiv keeps negative coordinates in the right cell: x -1 falls in cell -1, not cell
        // 0.
        int gx = Math.floorDiv(x, FEATURE_CELL_SIZE);
        int gz = Math.floorDiv(z, FEATURE_CELL_SIZE);
        long h = mix(seed ^ 0x5343454e455259L, gx, gz);
        FeatureAnchor anchor = anchorForCell(seed, gx, gz);
        int anchorX = anchor.x();
        int anchorZ = anchor.z();
        // Every column except the cell's anchor returns empty, so a cell produces at most one
        // feature.
        if (x != anchorX || z != anchorZ || Math.floorMod(x, 16) < 2 || Math.floorMod(x, 16) > 13
                || Math.floorMod(z, 16) < 2 || Math.floorMod(z, 16) > 13) {
            return List.of();
        }
        if (!eligibleAnchor(x, z, profile, water, route)) {
            return List.of();
        }
        // chance is uniform in [0, 1). It decides whether the feature appears and, inside each
        // builder, which optional parts it gets. In a meadow region, 0.15 gives a copse with a
        // second tree, 0.40 a single tree, and 0.70 nothing.
        double chance = unit(h << 7);
        SurfacePainter.targetSurface(profile, water);
        return switch (profile.region()) {
            case START_PLAINS, RESEARCH_VALLEY, ELEPHANT_RANGE, TRANSITION ->
                    chance < 0.58 ? meadowCopse(seed, x, z, chance) : List.of();
            // Taiga at z <= -170 uses a threshold of 0.18 instead of 0.70. A roll of 0.40 yields a
            // grove at z 0 but none at z -200.
            case TAIGA_BELT -> chance < (z <= -170 ? 0.18 : 0.70) ? spruceGrove(seed, x, z, chance) : List.of();
            case CLOUD_HIGHLANDS -> chance < 0.72 ? cloudOutcrop(seed, x, z, chance) : List.of();
            case PERMAFROST -> chance < 0.60 ? snowOutcrop(seed, x, z, chance) : List.of();
            case FOSSIL_BADLANDS -> chance < 0.76 ? badlandsOutcrop(seed, x, z, chance) : List.of();
            case ANCIENT_DNA_SITE -> chance < 0.52 ? iceOutcrop(seed, x, z, chance) : List.of();
            case BOSS_CRATER -> chance < 0.72 ? basaltRift(seed, x, z, chance) : List.of();
            // OCEAN and any other unlisted region get no feature.
            default -> List.of();
        };
    }

    /**
     * Rejects water, bank, road and out-of-bounds columns, anything closer than 34 blocks to a
     * WorldMapLayout landmark, and positions within 3 blocks of a chunk edge.
     */
    private static boolean eligibleAnchor(int x, int z, TerrainProfile profile, WaterMask water, RouteMask route) {
        if (water.isWater() || water.bank() || route.isRoad() || !WorldMapLayout.isInsideStoryBounds(x, z)) {
            return false;
        }
        for (class_2338 landmark : WorldMapLayout.landmarks().values()) {
            // Distance is horizontal Euclidean; the landmark's y is ignored.
            if (Math.hypot(x - landmark.method_10263(), z - landmark.method_10260()) < 34.0) {
                return false;
            }
        }
        if (Math.floorMod(x, 16) < FEATURE_MARGIN || Math.floorMod(x, 16) > 15 - FEATURE_MARGIN
                || Math.floorMod(z, 16) < FEATURE_MARGIN || Math.floorMod(z, 16) > 15 - FEATURE_MARGIN) {
            return false;
        }
        return true;
    }

    /**
     * Turns blueprint string ids into block states through the block registry. Each blueprint y is
     * kept, and every block is placed at offset 0, 0.
     */
    private static List<DecorationBlock> infrastructure(int x, int z, TerrainProfile profile) {
        List<LandmarkInfrastructureBlueprint.BlueprintBlock> blueprint = LandmarkInfrastructureBlueprint.plan(x, z, profile);
        if (blueprint.isEmpty()) {
            return List.of();
        }
        List<DecorationBlock> blocks = new ArrayList<>(blueprint.size());
        for (LandmarkInfrastructureBlueprint.BlueprintBlock block : blueprint) {
            class_2248 material = class_7923.field_41175.method_10223(new class_2960(block.stateId()));
            // The registry lookup yields field_10124 for an id it does not know, so that result is
            // accepted only when minecraft:air was asked for. Any other unknown id throws
            // IllegalArgumentException, which aborts the whole plan.
            if (material == class_2246.field_10124 && !"minecraft:air".equals(block.stateId())) {
                throw new IllegalArgumentException("Unknown infrastructure block: " + block.stateId());
            }
            blocks.add(new DecorationBlock(0, block.y(), 0, material.method_9564()));
        }
        return List.copyOf(blocks);
    }

    /**
     * Must mirror the thresholds in plan's switch, or hasFeatureInCell and plan will disagree
     * about a cell.
     */
    private static boolean featureAllowed(int x, int z, WorldRegion region, double chance) {
        return switch (region) {
            case START_PLAINS, RESEARCH_VALLEY, ELEPHANT_RANGE, TRANSITION -> chance < 0.58;
            case TAIGA_BELT -> chance < (z <= -170 ? 0.18 : 0.70);
            case CLOUD_HIGHLANDS -> chance < 0.72;
            case PERMAFROST -> chance < 0.60;
            case FOSSIL_BADLANDS -> chance < 0.76;
            case ANCIENT_DNA_SITE -> chance < 0.52;
            case BOSS_CRATER -> chance < 0.72;
            default -> false;
        };
    }

    /**
     * Each builder adds blocks at small offsets from the anchor, and each block sits on the
     * surface of its own column, so clusters follow uneven ground. Parts over water, banks, roads
     * or out of bounds are dropped one by one.
     */
    private static List<DecorationBlock> meadowCopse(long seed, int x, int z, double chance) {
        List<DecorationBlock> blocks = new ArrayList<>();
        treeAt(seed, x, z, 0, 0, false, blocks);
        if (chance < 0.22) {
            treeAt(seed, x, z, 2, -1, false, blocks);
        }
        groundBlock(seed, x, z, -2, 1, class_2246.field_28681.method_9564(), blocks);
        groundBlock(seed, x, z, 1, 2, class_2246.field_10253.method_9564(), blocks);
        return List.copyOf(blocks);
    }

    private static List<DecorationBlock> spruceGrove(long seed, int x, int z, double chance) {
        List<DecorationBlock> blocks = new ArrayList<>();
        treeAt(seed, x, z, 0, 0, true, blocks);
        if (chance < 0.38) {
            treeAt(seed, x, z, -2, 1, true, blocks);
        }
        groundBlock(seed, x, z, 2, 0, class_2246.field_10520.method_9564(), blocks);
        return List.copyOf(blocks);
    }

    private static List<DecorationBlock> cloudOutcrop(long seed, int x, int z, double chance) {
        List<DecorationBlock> blocks = new ArrayList<>();
        rockColumn(seed, x, z, 0, 0, 3, class_2246.field_9989.method_9564(), blocks);
        rockColumn(seed, x, z, 2, 0, chance < 0.34 ? 3 : 2, class_2246.field_10340.method_9564(), blocks);
        rockColumn(seed, x, z, -1, 2, 2, class_2246.field_28681.method_9564(), blocks);
        if (chance < 0.28) {
            treeAt(seed, x, z, 1, -2, true, blocks);
        }
        return List.copyOf(blocks);
    }

    private static List<DecorationBlock> snowOutcrop(long seed, int x, int z, double chance) {
        List<DecorationBlock> blocks = new ArrayList<>();
        rockColumn(seed, x, z, 0, 0, 3, class_2246.field_10491.method_9564(), blocks);
        rockColumn(seed, x, z, 2, 0, 2, class_2246.field_10225.method_9564(), blocks);
        rockColumn(seed, x, z, -2, 1, chance < 0.30 ? 3 : 2, class_2246.field_10340.method_9564(), blocks);
        return List.copyOf(blocks);
    }

    private static List<DecorationBlock> badlandsOutcrop(long seed, int x, int z, double chance) {
        List<DecorationBlock> blocks = new ArrayList<>();
        rockColumn(seed, x, z, 0, 0, 4, class_2246.field_10184.method_9564(), blocks);
        rockColumn(seed, x, z, 2, 0, chance < 0.42 ? 4 : 3, class_2246.field_10328.method_9564(), blocks);
        rockColumn(seed, x, z, -1, 2, 2, class_2246.field_10143.method_9564(), blocks);
        return List.copyOf(blocks);
    }

    private static List<DecorationBlock> iceOutcrop(long seed, int x, int z, double chance) {
        List<DecorationBlock> blocks = new ArrayList<>();
        rockColumn(seed, x, z, 0, 0, 3, class_2246.field_10225.method_9564(), blocks);
        rockColumn(seed, x, z, 2, 1, chance < 0.25 ? 4 : 2, class_2246.field_27114.method_9564(), blocks);
        return List.copyOf(blocks);
    }

    private static List<DecorationBlock> basaltRift(long seed, int x, int z, double chance) {
        List<DecorationBlock> blocks = new ArrayList<>();
        rockColumn(seed, x, z, 0, 0, 3, class_2246.field_23869.method_9564(), blocks);
        rockColumn(seed, x, z, 2, 0, 2, class_2246.field_22091.method_9564(), blocks);
        if (chance < 0.18) {
            rockColumn(seed, x, z, -1, 2, 1, class_2246.field_10092.method_9564(), blocks);
        }
        return List.copyOf(blocks);
    }

    /**
     * Builds a three-log trunk above the surface, a 3 by 3 leaf layer at the trunk's top height
     * and one leaf block above that. The leaf layer lists the top trunk position a second time,
     * after its log. Leaves get class_2397.field_11200 set to true.
     */
    private static void treeAt(long seed, int x, int z, int offsetX, int offsetZ, boolean spruce, List<DecorationBlock> blocks) {
        int surfaceY = localSurfaceY(seed, x + offsetX, z + offsetZ);
        if (surfaceY < 0) {
            return;
        }
        class_2680 log = spruce ? class_2246.field_10037.method_9564() : class_2246.field_10431.method_9564();
        class_2680 leaves = (spruce ? class_2246.field_9988 : class_2246.field_10503).method_9564().method_11657(class_2397.field_11200, true);
        for (int y = 1; y <= 3; y++) {
            blocks.add(new DecorationBlock(offsetX, surfaceY + y, offsetZ, log));
        }
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                blocks.add(new DecorationBlock(offsetX + dx, surfaceY + 3, offsetZ + dz, leaves));
            }
        }
        blocks.add(new DecorationBlock(offsetX, surfaceY + 4, offsetZ, leaves));
    }

    private static void groundBlock(long seed, int x, int z, int offsetX, int offsetZ, class_2680 material, List<DecorationBlock> blocks) {
        int surfaceY = localSurfaceY(seed, x + offsetX, z + offsetZ);
        if (surfaceY >= 0) {
            blocks.add(new DecorationBlock(offsetX, surfaceY + 1, offsetZ, material));
        }
    }

    private static void rockColumn(
            long seed,
            int x,
            int z,
            int offsetX,
            int offsetZ,
            int height,
            class_2680 material,
            List<DecorationBlock> blocks
    ) {
        // Example: a height of 3 over a surface of 70 fills y 71..73.
        int surfaceY = localSurfaceY(seed, x + offsetX, z + offsetZ);
        if (surfaceY < 0) {
            return;
        }
        for (int y = 1; y <= height; y++) {
            blocks.add(new DecorationBlock(offsetX, surfaceY + y, offsetZ, material));
        }
    }

    /**
     * Returns -1 as a do-not-build marker for columns outside the bounds or on water, bank or
     * road. Otherwise it returns the painter's target surface height for that column. It samples
     * all three masks itself, because offset columns differ from the anchor the caller sampled.
     */
    private static int localSurfaceY(long seed, int x, int z) {
        if (!WorldMapLayout.isInsideStoryBounds(x, z)) {
            return -1;
        }
        TerrainProfile profile = WorldRegionResolver.sample(seed, x, z);
        WaterMask water = WaterMask.sample(seed, x, z);
        RouteMask route = RouteMask.sample(seed, x, z);
        if (water.isWater() || water.bank() || route.isRoad()) {
            return -1;
        }
        return SurfacePainter.targetSurface(profile, water);
    }

    // SplitMix64-style hash of the seed and cell coordinates.
    private static long mix(long seed, int x, int z) {
        long h = seed + x * -7046029254386353131L + z * -4658895280553007687L;
        h ^= h >>> 30;
        h *= -4658895280553007687L;
        h ^= h >>> 27;
        h *= -7723592293110705685L;
        return h ^ h >>> 31;
    }

    // Maps the top 53 bits to a double in [0, 1).
    private static double unit(long value) {
        return (value >>> 11) * 0x1.0p-53;
    }

    /**
     * Absolute block coordinates of a cell's anchor column.
     */
    public record FeatureAnchor(int x, int z) {
    }

    /**
     * offsetX and offsetZ are relative to the column passed to plan; y is an absolute height.
     */
    public record DecorationBlock(int offsetX, int y, int offsetZ, class_2680 state) {
    }
}
