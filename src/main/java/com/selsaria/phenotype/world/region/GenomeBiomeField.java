/*
 * Picks which land region, or ocean, governs a column and how strongly a neighbour mixes in. Each
 * land region gets a score from fixed gradients or radial hot spots plus two octaves of seeded
 * value noise. landBlend keeps the two best scores and turns their gap into a BiomeBlend, while
 * fillLandInfluences turns all scores into normalized weights in LAND_REGIONS order. sample then
 * lays the landmass ocean field over the land result.
 */
package com.selsaria.phenotype.world.region;

import com.selsaria.phenotype.world.WorldMapLayout;

public final class GenomeBiomeField {
    private static final long FIELD_SEED = 4776436073096431941L;

    static final WorldRegion[] LAND_REGIONS = {
            WorldRegion.START_PLAINS,
            WorldRegion.RESEARCH_VALLEY,
            WorldRegion.FOSSIL_BADLANDS,
            WorldRegion.CLOUD_HIGHLANDS,
            WorldRegion.TAIGA_BELT,
            WorldRegion.ELEPHANT_RANGE,
            WorldRegion.PERMAFROST,
            WorldRegion.ANCIENT_DNA_SITE,
            WorldRegion.BOSS_CRATER
    };

    private GenomeBiomeField() {
    }

    /**
     * Columns outside the story bounds or with a negative land field are pure ocean; above that,
     * the ocean blend decides which side is primary.
     */
    public static BiomeBlend sample(int x, int z) {
        if (!WorldMapLayout.isInsideStoryBounds(x, z)) {
            return BiomeBlend.single(WorldRegion.OCEAN);
        }
        double landField = LandmassField.field(x, z);
        if (landField < 0.0D) {
            return BiomeBlend.single(WorldRegion.OCEAN);
        }
        BiomeBlend landBlend = landBlend(x, z);
        double oceanWeight = LandmassField.oceanBlend(x, z, landField);
        if (oceanWeight <= 0.0D) {
            return landBlend;
        }
        // Once ocean reaches half, ocean becomes primary and land keeps the rest; oceanWeight 0.7
        // gives land a 0.3 secondary share.
        if (oceanWeight >= 0.50D) {
            return new BiomeBlend(WorldRegion.OCEAN, landBlend.primary(), 1.0D - oceanWeight);
        }
        return new BiomeBlend(landBlend.primary(), WorldRegion.OCEAN, oceanWeight);
    }

    /**
     * Uses the same two noise samples as fillLandInfluences, so both paths score every region
     * identically for a column.
     */
    public static BiomeBlend landBlend(int x, int z) {
        double broad = valueNoise(FIELD_SEED, x / 180.0D, z / 180.0D);
        double detail = valueNoise(-2558547115726064304L, x / 72.0D, z / 72.0D);
        WorldRegion best = null;
        WorldRegion second = null;
        double bestScore = -Double.MAX_VALUE;
        double secondScore = -Double.MAX_VALUE;
        for (WorldRegion region : LAND_REGIONS) {
            double score = score(region, x, z, broad, detail);
            // A new leader pushes the old leader into second place, so the runner-up is tracked in
            // a single pass.
            if (score > bestScore) {
                second = best;
                secondScore = bestScore;
                best = region;
                bestScore = score;
            } else if (score > secondScore) {
                second = region;
                secondScore = score;
            }
        }
        // Fallback region when no score beats -Double.MAX_VALUE.
        if (best == null) {
            return BiomeBlend.single(WorldRegion.RESEARCH_VALLEY);
        }
        return blendScores(best, second, bestScore, secondScore, broad, detail);
    }

    /**
     * Callers supply the buffer; index i matches LAND_REGIONS[i], and any slots past that length
     * are left untouched.
     */
    static void fillLandInfluences(int x, int z, double[] output) {
        if (output.length < LAND_REGIONS.length) {
            throw new IllegalArgumentException("influence buffer too small");
        }
        double broad = valueNoise(FIELD_SEED, x / 180.0D, z / 180.0D);
        double detail = valueNoise(-2558547115726064304L, x / 72.0D, z / 72.0D);
        double maximum = -Double.MAX_VALUE;
        for (int i = 0; i < LAND_REGIONS.length; i++) {
            output[i] = score(LAND_REGIONS[i], x, z, broad, detail);
            maximum = Math.max(maximum, output[i]);
        }
        double sum = 0.0D;
        for (int i = 0; i < LAND_REGIONS.length; i++) {
            double delta = maximum - output[i];
            // Regions more than 0.50 below the leader get nothing; a delta of 0.25 gives
            // smooth(0.5) = 0.5, squared to 0.25, while the leader itself gets 1.
            if (delta >= 0.50D) {
                output[i] = 0.0D;
            } else {
                double closeness = smooth(1.0D - (delta / 0.50D));
                output[i] = closeness * closeness;
                sum += output[i];
            }
        }
        // When every weight came out zero, the whole share goes to index 0, START_PLAINS.
        if (sum <= 0.0D) {
            output[0] = 1.0D;
            return;
        }
        for (int i = 0; i < LAND_REGIONS.length; i++) {
            output[i] /= sum;
        }
    }

    /**
     * Linear regions rise along an axis and fade sideways, while the radial regions only gain
     * their large bonus inside an ellipse; at the ELEPHANT_RANGE centre the score is -0.10 + 1.95
     * = 1.85 plus scaled noise, and outside the ellipse it stays near -0.10.
     */
    private static double score(WorldRegion region, int x, int z, double broad, double detail) {
        double noise = noiseFor(region, broad, detail);
        return switch (region) {
            case START_PLAINS -> 0.40D + ((z - 250.0D) / 300.0D) - (Math.abs(x) / 950.0D) + noise;
            case RESEARCH_VALLEY -> 0.92D - normalizedDistance(x, z, 0, 140, 205.0D, 175.0D) + noise;
            case FOSSIL_BADLANDS -> 0.32D + ((-x - 105.0D) / 310.0D) - (Math.abs(z - 45.0D) / 650.0D) + noise;
            case CLOUD_HIGHLANDS -> 0.32D + ((x - 105.0D) / 310.0D) - (Math.abs(z - 35.0D) / 650.0D) + noise;
            case TAIGA_BELT -> 0.30D + ((-z - 125.0D) / 310.0D) - (Math.abs(x + 125.0D) / 850.0D) + noise;
            case ELEPHANT_RANGE -> -0.10D
                    + (1.95D * radialInfluence(x, z, -108, 63, 116.0D, 94.0D))
                    + (noise * 0.55D);
            case PERMAFROST -> 0.05D
                    + (2.10D * radialInfluence(x, z, 250, -233, 145.0D, 125.0D))
                    + (noise * 0.45D);
            case ANCIENT_DNA_SITE -> 0.10D
                    + (2.10D * radialInfluence(x, z, 75, -225, 112.0D, 96.0D))
                    + (noise * 0.35D);
            case BOSS_CRATER -> 0.10D
                    + (2.25D * radialInfluence(x, z, 0, -375, 148.0D, 136.0D))
                    + (noise * 0.25D);
            default -> -Double.MAX_VALUE;
        };
    }

    private static BiomeBlend blendScores(
            WorldRegion best,
            WorldRegion second,
            double bestScore,
            double secondScore,
            double broad,
            double detail
    ) {
        if (second == null) {
            return BiomeBlend.single(best);
        }
        // The blend band widens slightly with the noise: with broad and detail both 0 it is 0.16 +
        // 0.022 + 0.010 = 0.192.
        double band = 0.16D + ((broad + 1.0D) * 0.022D) + ((detail + 1.0D) * 0.010D);
        double gap = Math.max(0.0D, bestScore - secondScore);
        if (gap >= band) {
            return BiomeBlend.single(best);
        }
        // A gap of 0.096 against a band of 0.192 gives smooth(0.5) = 0.5, so closeness 0.5 and a
        // secondary weight of 0.25; a gap of 0 gives the 0.50 maximum.
        double closeness = 1.0D - smooth(gap / band);
        double secondaryWeight = 0.50D * closeness;
        return new BiomeBlend(best, second, secondaryWeight);
    }

    private static double noiseFor(WorldRegion region, double broad, double detail) {
        // The phase depends only on the region ordinal, so each region gets its own fixed mix of
        // broad weight (0.057..0.093) and detail weight (0.022..0.042); the long multiply may
        // wrap.
        long ordinalSalt = (region.ordinal() + 1) * -7046029254386353131L;
        double phase = ((ordinalSalt >>> 11) * (1.0D / (1L << 53))) * Math.PI * 2.0D;
        return broad * (0.075D + (Math.sin(phase) * 0.018D))
                + detail * (0.032D + (Math.cos(phase) * 0.010D));
    }

    private static double normalizedDistance(int x, int z, int cx, int cz, double rx, double rz) {
        double dx = (x - cx) / rx;
        double dz = (z - cz) / rz;
        return Math.sqrt((dx * dx) + (dz * dz));
    }

    private static double radialInfluence(int x, int z, int cx, int cz, double rx, double rz) {
        double distance = normalizedDistance(x, z, cx, cz, rx, rz);
        if (distance >= 1.0D) {
            return 0.0D;
        }
        return smooth(1.0D - distance);
    }

    /**
     * Bilinear interpolation of the four surrounding lattice values with smoothstep factors, so
     * the result stays within -1..1 and is continuous across cells.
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

    private static double lattice(long seed, int x, int z) {
        long h = seed + (x * -7046029254386353131L) + (z * -4658895280553007687L);
        h ^= h >>> 30;
        h *= -4658895280553007687L;
        h ^= h >>> 27;
        h *= -7723592293110705685L;
        // The top 53 mixed bits become a fraction in [0,1), then are mapped to [-1,1).
        return (((h ^ (h >>> 31)) >>> 11) * (1.0D / (1L << 53))) * 2.0D - 1.0D;
    }

    /**
     * Clamps to 0..1 first, then applies 3t² - 2t³, so inputs outside the range give exactly 0 or
     * 1.
     */
    private static double smooth(double value) {
        double clamped = Math.max(0.0D, Math.min(1.0D, value));
        return clamped * clamped * (3.0D - 2.0D * clamped);
    }

    private static double lerp(double a, double b, double t) {
        return a + ((b - a) * t);
    }

    /**
     * The cast truncates toward zero, so negatives need a step down: -0.5 casts to 0 and returns
     * -1.
     */
    private static int floor(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }
}
