/*
 * Rewrites one world column up to a planned height. paintColumn picks the target top (the water
 * bed for water columns, the profile surface otherwise) and asks canPaintColumn whether the column
 * may be touched. If it may, paintColumn fills the column bottom-up with terrainState layers.
 * Water columns then get field_10124 from just above the bed to one block above the water surface,
 * while land columns get their top block replaced with the region's surface block. The ColumnPlan
 * overloads hand off to the plan, its palette and TerrainLayerResolver, and stateFor turns their
 * id strings into block states.
 */
package com.selsaria.phenotype.world.region;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

public final class SurfacePainter {
    /**
     * Lowest height the protection scan reaches: canPaintColumn takes the larger of this and the
     * column's own top, so even low columns are checked up to at least y=220.
     */
    private static final int PROTECTION_SCAN_TOP = 220;

    private SurfacePainter() {
    }

    /**
     * Returns false with nothing written when the column is too low or protected; otherwise every
     * y from 0 to the target is overwritten. Example: a land column with surfaceY 70 writes y
     * 0..70 from terrainState, then replaces y 70 with surfaceState.
     */
    public static boolean paintColumn(class_3218 world, int x, int z, TerrainProfile profile, WaterMask water) {
        int targetSurface = targetSurface(profile, water);
        if (!canPaintColumn(world, x, z, profile, water)) {
            return false;
        }

        for (int y = 0; y <= targetSurface; y++) {
            class_2680 state = terrainState(profile, water, y, targetSurface);
            world.method_8652(new class_2338(x, y, z), state, 18);
        }
        if (water.isWater()) {
            // Example: bed 40 and water surface 62 set y 41..63 to field_10124; this method places
            // no water block itself.
            for (int y = targetSurface + 1; y <= water.surfaceY() + 1; y++) {
                world.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 18);
            }
        } else {
            // Overwrites the layer block just written at the target, so on land the top block
            // chosen by terrainState never survives.
            world.method_8652(new class_2338(x, targetSurface, z), surfaceState(profile), 18);
        }
        return true;
    }

    public static int targetSurface(TerrainProfile profile, WaterMask water) {
        return water.isWater() ? water.bedY() : profile.surfaceY();
    }

    public static int targetSurface(ColumnPlan plan) {
        return plan.targetSurfaceY();
    }

    public static boolean canPaintColumn(class_3218 world, int x, int z, TerrainProfile profile, WaterMask water) {
        int targetSurface = targetSurface(profile, water);
        // Targets of 0 or below are rejected, so a painted column always spans at least y=0 and
        // y=1.
        if (targetSurface < 1) {
            return false;
        }
        // Example: a water surface at 62 gives max(63, 220) = 220, and a land top at 240 gives
        // max(241, 220) = 241.
        int protectionTop = Math.max(water.isWater() ? water.surfaceY() + 1 : targetSurface + 1, PROTECTION_SCAN_TOP);
        return !hasProtectedBlock(world, x, z, protectionTop);
    }

    /**
     * Checks run in order and the first match wins. With targetSurface 70: y 0 gives field_9987, y
     * 1..66 give field_10340, and a water column gets field_10255 at y 68..70. Y 67 falls through
     * to field_10566 unless a region rule below applies.
     */
    public static class_2680 terrainState(TerrainProfile profile, WaterMask water, int y, int targetSurface) {
        if (y == 0) {
            return class_2246.field_9987.method_9564();
        }
        if (y < targetSurface - 3) {
            return class_2246.field_10340.method_9564();
        }
        if (water.isWater() && y >= targetSurface - 2) {
            return class_2246.field_10255.method_9564();
        }
        // Only fires for targets of 78 or more; a target of 80 gets field_10491 at y 78..80, while
        // lower permafrost columns keep the default.
        if (profile.region() == WorldRegion.PERMAFROST && targetSurface >= 78 && y >= targetSurface - 2) {
            return class_2246.field_10491.method_9564();
        }
        if (profile.region() == WorldRegion.FOSSIL_BADLANDS && y == targetSurface) {
            return class_2246.field_10415.method_9564();
        }
        return class_2246.field_10566.method_9564();
    }

    /**
     * Layer choice comes from TerrainLayerResolver; an unknown id makes stateFor throw.
     */
    public static class_2680 terrainState(ColumnPlan plan, int y) {
        return stateFor(terrainStateId(plan, y));
    }

    public static String terrainStateId(ColumnPlan plan, int y) {
        return TerrainLayerResolver.stateIdAt(plan, y);
    }

    public static class_2680 surfaceState(TerrainProfile profile) {
        return surfaceBlock(profile.region());
    }

    public static class_2680 surfaceState(ColumnPlan plan) {
        return stateFor(plan.palette().surfaceStateId());
    }

    public static String surfaceStateId(ColumnPlan plan) {
        return plan.palette().surfaceStateId();
    }

    /**
     * Looks the parsed class_2960 up in class_7923.field_41175. A result of field_10124 for any id
     * other than "minecraft:air" counts as unknown and throws IllegalArgumentException, so a bad
     * palette string fails instead of painting field_10124.
     */
    private static class_2680 stateFor(String stateId) {
        class_2960 id = new class_2960(stateId);
        class_2248 block = class_7923.field_41175.method_10223(id);
        if (block == class_2246.field_10124 && !"minecraft:air".equals(stateId)) {
            throw new IllegalArgumentException("Unknown palette block: " + stateId);
        }
        return block.method_9564();
    }

    /**
     * Top block for the TerrainProfile path: three regions share field_10491, and every unlisted
     * region gets field_10219.
     */
    private static class_2680 surfaceBlock(WorldRegion region) {
        return switch (region) {
            case CLOUD_HIGHLANDS -> class_2246.field_28681.method_9564();
            case FOSSIL_BADLANDS -> class_2246.field_10415.method_9564();
            case PERMAFROST, ANCIENT_DNA_SITE, BOSS_CRATER -> class_2246.field_10491.method_9564();
            default -> class_2246.field_10219.method_9564();
        };
    }

    // A column is protected if anything other than natural terrain sits anywhere up to maxY.
    private static boolean hasProtectedBlock(class_3218 world, int x, int z, int maxY) {
        // Stops at the first non-natural block found from the bottom, so a column costs at most
        // maxY+1 reads.
        for (int y = 0; y <= maxY; y++) {
            class_2680 state = world.method_8320(new class_2338(x, y, z));
            if (!isNaturalBaseState(state)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A state counts as natural when method_26215 is true or it matches one of the listed blocks.
     * Any block left off this list makes every column containing it below the scan top
     * unpaintable.
     */
    public static boolean isNaturalBaseState(class_2680 state) {
        return state.method_26215()
                || state.method_27852(class_2246.field_9987)
                || state.method_27852(class_2246.field_10340)
                || state.method_27852(class_2246.field_10566)
                || state.method_27852(class_2246.field_10219)
                || state.method_27852(class_2246.field_10382)
                || state.method_27852(class_2246.field_10295)
                || state.method_27852(class_2246.field_10491)
                || state.method_27852(class_2246.field_27879)
                || state.method_27852(class_2246.field_10102)
                || state.method_27852(class_2246.field_10255)
                || state.method_27852(class_2246.field_10460)
                || state.method_27852(class_2246.field_10415)
                || state.method_27852(class_2246.field_10611)
                || state.method_27852(class_2246.field_10590)
                || state.method_27852(class_2246.field_10143)
                || state.method_27852(class_2246.field_10184)
                || state.method_27852(class_2246.field_10328)
                || state.method_27852(class_2246.field_10123)
                || state.method_27852(class_2246.field_10534)
                || state.method_27852(class_2246.field_10344)
                || state.method_27852(class_2246.field_9979)
                || state.method_27852(class_2246.field_27114)
                || state.method_27852(class_2246.field_28888)
                || state.method_27852(class_2246.field_10445)
                || state.method_27852(class_2246.field_9989)
                || state.method_27852(class_2246.field_28681)
                || state.method_27852(class_2246.field_10520)
                || state.method_27852(class_2246.field_10253)
                || state.method_27852(class_2246.field_37576)
                || state.method_27852(class_2246.field_10225)
                || state.method_27852(class_2246.field_23869)
                || state.method_27852(class_2246.field_22091)
                || state.method_27852(class_2246.field_10540)
                || state.method_27852(class_2246.field_10092);
    }
}
