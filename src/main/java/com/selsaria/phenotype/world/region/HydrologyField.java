/*
 * Decides what water, if any, occupies column (x, z) and returns it as a WaterMask. It tests in a
 * fixed priority order: outside the story bounds or in the ocean region, then circular lakes and
 * waterfall pools at fixed centres, then two river polylines with a 3-block bank around each.
 * River width and lake ice come from seeded value noise built on a hashed integer lattice. That
 * noise depends only on the seed and the coordinates, and every method is static and keeps no
 * state.
 */
package com.selsaria.phenotype.world.region;

import com.selsaria.phenotype.world.WorldMapLayout;

import java.util.List;

import net.minecraft.class_2338;

public final class HydrologyField {
    /**
     * Mixed into the seed so the ice-patch noise field is independent of the shoreline wobble
     * noise, which uses a different constant.
     */
    private static final long ICE_PATCH_SEED = 0x494345_5F504154_43L;

    private HydrologyField() {
    }

    /**
     * The first matching test wins, so a column inside a lake circle gets the lake even if a river
     * passes through it. The ring river is only checked where the central river and its bank both
     * missed.
     */
    public static WaterMask sample(long seed, int x, int z) {
        if (!WorldMapLayout.isInsideStoryBounds(x, z)) {
            return ocean();
        }
        if (WorldRegionResolver.resolve(x, z) == WorldRegion.OCEAN) {
            return ocean();
        }
        // The first lake (radius 28) can never freeze, while the second (radius 44) is passed cold
        // = true and may freeze.
        if (insideCircle(x, z, -285, 135, 28.0)) {
            return lake(false, seed, x, z);
        }
        if (insideCircle(x, z, 70, -245, 44.0)) {
            return lake(true, seed, x, z);
        }
        // Each pool is given only its surface height; pool() places the bed 3 blocks lower, e.g.
        // 144 gives a bed at 141.
        if (insideCircle(x, z, 305, -125, 22.0)) {
            return pool(144);
        }
        if (insideCircle(x, z, 292, -25, 20.0)) {
            return pool(128);
        }
        if (insideCircle(x, z, 275, 82, 18.0)) {
            return pool(112);
        }

        double centralDistance = distanceToPolyline(WorldMapLayout.NORTH_SOUTH_RIVER, x, z);
        // valueNoise stays within [-1, 1), so the wobble lies in [-3, 3) and the river half-width
        // in [3, 9). For example, noise 0.5 gives width 7.5, so a column 8 blocks from the line is
        // bank, because 8 <= 10.5.
        double centralWidth = 6.0 + shorelineWobble(seed, x, z);
        if (centralDistance <= centralWidth) {
            return river();
        }
        if (centralDistance <= centralWidth + 3.0) {
            return bankMask();
        }

        double ringDistance = distanceToPolyline(WorldMapLayout.CENTRAL_RING_RIVER, x, z);
        // XOR-ing the seed with a small constant gives the ring river a wobble pattern that
        // differs from the central river's.
        double ringWidth = 5.0 + shorelineWobble(seed ^ 0x71L, x, z);
        if (ringDistance <= ringWidth) {
            return river();
        }
        if (ringDistance <= ringWidth + 3.0) {
            return bankMask();
        }
        return WaterMask.none();
    }

    private static WaterMask ocean() {
        return new WaterMask(
                WaterMask.Type.OCEAN,
                55,
                62,
                "minecraft:sand",
                "minecraft:gravel",
                0.0,
                false
        );
    }

    private static WaterMask river() {
        return new WaterMask(
                WaterMask.Type.RIVER,
                60,
                62,
                "minecraft:grass_block",
                "minecraft:gravel",
                0.0,
                false
        );
    }

    /**
     * The bank is not water (type NONE), yet it still carries its own levels and blocks. It is the
     * only mask built with the final flag set to true.
     */
    private static WaterMask bankMask() {
        return new WaterMask(
                WaterMask.Type.NONE,
                61,
                62,
                "minecraft:dirt",
                "minecraft:gravel",
                0.0,
                true
        );
    }

    private static WaterMask lake(boolean cold, long seed, int x, int z) {
        // Only a cold lake can freeze; a frozen one switches to the FROZEN_LAKE type, the snow top
        // block and the 1.0 value.
        boolean frozen = cold && coherentIcePatch(seed, x, z);
        return new WaterMask(
                frozen ? WaterMask.Type.FROZEN_LAKE : WaterMask.Type.LAKE,
                59,
                62,
                frozen ? "minecraft:snow_block" : "minecraft:sand",
                "minecraft:clay",
                frozen ? 1.0 : 0.0,
                false
        );
    }

    private static WaterMask pool(int surfaceY) {
        return new WaterMask(
                WaterMask.Type.WATERFALL_POOL,
                surfaceY - 3,
                surfaceY,
                "minecraft:moss_block",
                "minecraft:stone",
                0.0,
                false
        );
    }

    private static boolean coherentIcePatch(long seed, int x, int z) {
        // The noise is sampled at 1/28 of block coordinates, so neighbouring columns share values
        // and ice forms connected patches instead of single blocks.
        return valueNoise(seed ^ ICE_PATCH_SEED, x / 28.0, z / 28.0) >= -0.20;
    }

    /**
     * Returns the smallest distance to any segment between consecutive points. A list with fewer
     * than two points yields Double.MAX_VALUE, so no column is within river width of it.
     */
    private static double distanceToPolyline(List<class_2338> points, int x, int z) {
        double best = Double.MAX_VALUE;
        for (int i = 1; i < points.size(); i++) {
            class_2338 a = points.get(i - 1);
            class_2338 b = points.get(i);
            best = Math.min(best, distanceToSegment(x, z, a.method_10263(), a.method_10260(), b.method_10263(), b.method_10260()));
        }
        return best;
    }

    /**
     * Projects the point onto the segment and clamps t to [0, 1], so beyond either end the nearest
     * endpoint is used. For example, a = (0,0), b = (10,0), p = (15,4) gives t = 1.5, clamped to
     * 1, and a distance of hypot(5, 4) ≈ 6.4. A zero-length segment returns the plain point
     * distance and avoids dividing by zero.
     */
    private static double distanceToSegment(double px, double pz, double ax, double az, double bx, double bz) {
        double vx = bx - ax;
        double vz = bz - az;
        double lengthSquared = vx * vx + vz * vz;
        if (lengthSquared == 0.0) {
            return Math.hypot(px - ax, pz - az);
        }
        double t = ((px - ax) * vx + (pz - az) * vz) / lengthSquared;
        t = Math.max(0.0, Math.min(1.0, t));
        return Math.hypot(px - (ax + t * vx), pz - (az + t * vz));
    }

    private static double shorelineWobble(long seed, int x, int z) {
        return valueNoise(seed ^ 0x53484F52454C494EL, x / 32.0, z / 32.0) * 3.0;
    }

    private static boolean insideCircle(int x, int z, int centerX, int centerZ, double radius) {
        return Math.hypot(x - centerX, z - centerZ) <= radius;
    }

    /**
     * Bilinear value noise: it takes the four lattice corners around (x, z) and blends them with
     * smoothstep weights, so values change continuously across cell edges.
     */
    private static double valueNoise(long seed, double x, double z) {
        int x0 = floor(x);
        int z0 = floor(z);
        double tx = smooth(x - x0);
        double tz = smooth(z - z0);
        double a = lattice(seed, x0, z0);
        double b = lattice(seed, x0 + 1, z0);
        double c = lattice(seed, x0, z0 + 1);
        double d = lattice(seed, x0 + 1, z0 + 1);
        return lerp(lerp(a, b, tx), lerp(c, d, tx), tz);
    }

    /**
     * Scrambles the corner coordinates with large odd multipliers and xor-shift/multiply rounds.
     * It then keeps the top 53 bits as a double in [0, 1) and maps that to [-1, 1).
     */
    private static double lattice(long seed, int x, int z) {
        long value = seed + x * -7046029254386353131L + z * -4658895280553007687L;
        value ^= value >>> 30;
        value *= -4658895280553007687L;
        value ^= value >>> 27;
        value *= -7723592293110705685L;
        value ^= value >>> 31;
        return ((value >>> 11) * 0x1.0p-53) * 2.0 - 1.0;
    }

    private static double smooth(double value) {
        return value * value * (3.0 - 2.0 * value);
    }

    private static double lerp(double a, double b, double value) {
        return a + (b - a) * value;
    }

    /**
     * A cast truncates toward zero, so for negatives it is corrected: -1.5 casts to -1, and since
     * -1.5 < -1 the result is -2.
     */
    private static int floor(double value) {
        int integer = (int) value;
        return value < integer ? integer - 1 : integer;
    }
}
