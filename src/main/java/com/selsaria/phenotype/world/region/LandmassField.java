/*
 * Scales the signed coast distance by 40 and clamps it into a field in [-1, 1], with -1 outside
 * the story bounds. Coast membership and ocean blending are both derived from that field, while
 * the land and island tests pass straight through.
 */
package com.selsaria.phenotype.world.region;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.v16.V16ReferenceLayout;

/**
 * Generation-time wrapper around the shared V16 coastline reference.
 */
public final class LandmassField {
    /**
     * In field units; 0.48 × 40 means a coast band 19.2 blocks wide of signed distance.
     */
    public static final double COAST_FIELD_WIDTH = 0.48;

    private static final double FIELD_DISTANCE_SCALE = 40.0;

    private LandmassField() {
    }

    public static double field(int x, int z) {
        if (!WorldMapLayout.isInsideStoryBounds(x, z)) {
            return -1.0;
        }
        double distance = V16ReferenceLayout.signedCoastDistance(x, z);
        return clamp(distance / FIELD_DISTANCE_SCALE, -1.0, 1.0);
    }

    public static boolean isLand(int x, int z) {
        return V16ReferenceLayout.isLand(x, z);
    }

    public static boolean isCoast(int x, int z) {
        double value = field(x, z);
        return value >= 0.0 && value < COAST_FIELD_WIDTH;
    }

    public static double oceanBlend(int x, int z) {
        return oceanBlend(field(x, z));
    }

    /**
     * x and z are ignored; only the precomputed field is used.
     */
    public static double oceanBlend(int x, int z, double field) {
        return oceanBlend(field);
    }

    public static double oceanBlend(double field) {
        // A non-positive field counts as full ocean.
        if (field <= 0.0) {
            return 1.0;
        }
        if (field >= COAST_FIELD_WIDTH) {
            return 0.0;
        }
        // Smoothstep of the remaining band fraction: field 0.24 gives t = 0.5 and a blend of 0.5,
        // and field 0.12 gives t = 0.75 and 0.84375.
        double t = (COAST_FIELD_WIDTH - field) / COAST_FIELD_WIDTH;
        return smooth(t);
    }

    public static boolean isOffshoreIsland(int x, int z) {
        return V16ReferenceLayout.isOffshoreIsland(x, z);
    }

    private static double smooth(double value) {
        return value * value * (3.0 - 2.0 * value);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
