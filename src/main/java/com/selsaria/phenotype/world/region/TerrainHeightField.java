/*
 * Produces a deterministic surface height and terrain feature for a block column from a seed,
 * coordinates and biome blend. sample picks among three paths: the ocean profile alone, the
 * per-region land profiles summed by influence weight, or on coasts a mix of the two. The result
 * is then pulled toward the Y of nearby landmarks and clamped. biomeHeight combines seeded value
 * noise with a region-specific shape term. featureAt repeats the same peak, mesa and crater
 * geometry as a separate classification, so the two must be changed together.
 */
package com.selsaria.phenotype.world.region;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.landmark.LandmarkId;

/**
 * Deterministic height field. Land-region heights are blended by the
 * land-region influence weights; coasts mix that land height with the ocean floor.
 */
public final class TerrainHeightField {

    /**
     * XORed with the caller's seed and a per-region salt so broad height noise differs per world
     * and per region.
     */
    private static final long HEIGHT_SEED = 0x4845494748545638L;

    /**
     * One scratch array per thread, reused by every combinedLandHeight call on that thread; its
     * contents are only meaningful until the next call.
     */
    private static final ThreadLocal<double[]> LAND_INFLUENCES =
        ThreadLocal.withInitial(() -> new double[GenomeBiomeField.LAND_REGIONS.length]);

    private TerrainHeightField() {}

    /**
     * Landmark flattening runs after region blending. rawHeight keeps the unclamped value, while
     * shape and noise report the blended values from before any pad.
     */
    public static HeightSample sample(long seed, int x, int z, BiomeBlend blend) {
        // The feature is computed before heights and may later be overridden by a landmark pad.
        TerrainFeature feature = featureAt(x, z, blend);
        boolean oceanOnly = blend.primary() == WorldRegion.OCEAN
            && blend.secondary() == WorldRegion.OCEAN;
        // Coastal means exactly one side of the blend is ocean.
        boolean coastal = !oceanOnly
            && (blend.primary() == WorldRegion.OCEAN
                || blend.secondary() == WorldRegion.OCEAN);

        BiomeHeight combined;
        if (oceanOnly) {
            combined = biomeHeight(seed, x, z, WorldRegion.OCEAN);
        } else if (coastal) {
            BiomeHeight land = combinedLandHeight(seed, x, z);
            BiomeHeight ocean = biomeHeight(seed, x, z, WorldRegion.OCEAN);
            // The ocean weight is recomputed from LandmassField rather than taken from
            // blend.secondaryWeight().
            double oceanW = LandmassField.oceanBlend(
                x, z, LandmassField.field(x, z));
            combined = mix(land, ocean, oceanW);
        } else {
            combined = combinedLandHeight(seed, x, z);
        }
        double height = combined.height();
        double shape = combined.shape();
        double noise = combined.noise();

        // Flatten the terrain towards each landmark's Y around its position.
        for (var entry : WorldMapLayout.landmarks().entrySet()) {
            var landmark = entry.getValue();
            double distance = Math.hypot(
                x - landmark.method_10263(), z - landmark.method_10260());
            // These three landmarks get a wider 72-block blend ring and a 22-block flat core.
            // Other landmarks get 56 and 24.
            boolean mountainPad = entry.getKey() == LandmarkId.PERMAFROST_CAMP
                || entry.getKey() == LandmarkId.CLOUD_HIGHLANDS
                || entry.getKey() == LandmarkId.SIGNAL_TOWER;
            double outerRadius = mountainPad ? 72.0 : 56.0;
            double innerRadius = mountainPad ? 22.0 : 24.0;
            // Each landmark in range lerps the already-adjusted height in turn, so overlapping
            // pads compound in map iteration order. Any landmark whose inner radius covers the
            // column sets LANDMARK_PAD.
            if (distance <= outerRadius) {
                // Example: a normal landmark at distance 40 gives (56-40)/(56-24)=0.5, and
                // smooth(0.5)=0.5, so the height ends halfway to the landmark's Y.
                double pad = smoothstep(outerRadius, innerRadius, distance);
                height = lerp(height, landmark.method_10264(), pad);
                if (distance <= innerRadius) feature = TerrainFeature.LANDMARK_PAD;
            }
        }

        // Example: a raw height of 181.2 becomes 178, and 46.4 rounds to 46.
        int y = (int) Math.round(clamp(height, 46.0, 178.0));
        return new HeightSample(y, height, shape, noise, feature);
    }

    /**
     * Sums each land region's profile scaled by its influence weight without dividing by the total
     * weight, so the weights are used exactly as fillLandInfluences writes them.
     */
    private static BiomeHeight combinedLandHeight(long seed, int x, int z) {
        double[] influences = LAND_INFLUENCES.get();
        GenomeBiomeField.fillLandInfluences(x, z, influences);
        double height = 0.0;
        double shape = 0.0;
        double noise = 0.0;
        for (int i = 0; i < GenomeBiomeField.LAND_REGIONS.length; i++) {
            double weight = influences[i];
            // Regions with zero or negative weight are skipped entirely, so their noise is never
            // evaluated.
            if (weight <= 0.0) continue;
            BiomeHeight region = biomeHeight(
                seed, x, z, GenomeBiomeField.LAND_REGIONS[i]);
            height += region.height() * weight;
            shape += region.shape() * weight;
            noise += region.noise() * weight;
        }
        return new BiomeHeight(height, shape, noise);
    }

    private static BiomeHeight combine(
        long seed, int x, int z, BiomeBlend blend
    ) {
        BiomeHeight primary = biomeHeight(seed, x, z, blend.primary());
        BiomeHeight secondary = blend.primary() == blend.secondary()
            ? primary
            : biomeHeight(seed, x, z, blend.secondary());
        return mix(primary, secondary, blend.secondaryWeight());
    }

    private static BiomeHeight mix(
        BiomeHeight primary,
        BiomeHeight secondary,
        double secondaryWeight
    ) {
        return new BiomeHeight(
            lerp(primary.height(), secondary.height(), secondaryWeight),
            lerp(primary.shape(), secondary.shape(), secondaryWeight),
            lerp(primary.noise(), secondary.noise(), secondaryWeight)
        );
    }

    /**
     * Returns base + shape + noise, with shape and noise also exposed separately. broad varies
     * over about 105 blocks and detail over 36. Both lie in [-1, 1), so the weighted noise does
     * too before noiseScale multiplies it. Example: broad 0.5 and detail -0.5 give 0.36-0.14=0.22,
     * and START_PLAINS scales that by 1.7 to 0.374.
     */
    private static BiomeHeight biomeHeight(
        long seed, int x, int z, WorldRegion region
    ) {
        double broad = valueNoise(
            seed ^ HEIGHT_SEED ^ salt(region), x / 105.0, z / 105.0);
        double detail = valueNoise(
            seed ^ 0xD8CFDBD5D8FD02A8L ^ salt(region),
            x / 36.0,
            z / 36.0
        );
        double noise = broad * 0.72 + detail * 0.28;

        double base;
        double shape;
        double noiseScale;

        switch (region) {
            case START_PLAINS -> {
                base = 68.0;
                // Includes a gentle diagonal sine swell of ±1.2 in addition to the broad noise.
                shape = broad * 1.8 + Math.sin((x + z) / 150.0) * 1.2;
                noiseScale = 1.7;
            }
            case RESEARCH_VALLEY -> {
                base = 70.0;
                double center = radialFalloff(x, z, 0, 140, 205.0, 175.0);
                // Rises by up to 4 blocks away from the ellipse centred at (0, 140), so the centre
                // is the low valley floor.
                shape = (1.0 - center) * 4.0 + Math.sin((x - z) / 105.0) * 1.8;
                noiseScale = 2.8;
            }
            case ELEPHANT_RANGE -> {
                base = 66.0;
                double savanna = radialFalloff(x, z, -108, 63, 116.0, 94.0);
                // Flattens from 4 down to 1 toward the ellipse centre at (-108, 63).
                shape = 4.0 - savanna * 3.0 + broad * 1.4;
                noiseScale = 1.8;
            }
            case FOSSIL_BADLANDS -> {
                base = 75.0;
                double mesa = fossilMesaField(x, z);
                // Splits mesa*6 into whole terrace levels of 4.3 blocks each. Within a level the
                // fraction stays flat below 0.05, ramps smoothly up to 0.95, then holds at the
                // next level. Example: mesa 0.55 gives 3.3, a ramp of smooth(0.25/0.9)≈0.19, and
                // terraces ≈3.19*4.3≈13.7.
                double terraceRaw = Math.max(0.0, mesa * 6.0);
                double terraceLevel = Math.floor(terraceRaw);
                double terraceFrac = terraceRaw - terraceLevel;
                double terraceRamp = smooth(clamp(
                    (terraceFrac - 0.05) / 0.90, 0.0, 1.0));
                double terraces = (terraceLevel + terraceRamp) * 4.3;
                // Only the positive half of the sine is kept and squared, giving ridges that fade
                // with the mesa strength.
                double fins = Math.pow(
                    Math.max(0.0, Math.sin((x + z * 0.42) / 96.0)), 2.0)
                    * 10.0 * mesa;
                // cos^8 keeps only narrow troughs near the cosine peaks. landFeatureAt marks the
                // same band (washField > 0.94) as GULLY.
                double washes = Math.pow(
                    Math.max(0.0, Math.cos((z - x * 0.30) / 73.0)), 8.0)
                    * 8.0 * mesa;
                shape = terraces + fins - washes;
                noiseScale = 3.2;
            }
            case BOSS_CRATER -> {
                base = 67.0;
                double distance = normalizedDistance(x, z, 0, -375, 148.0, 136.0);
                // The rim is a Gaussian ring at normalized distance 0.62 with width 0.16, and the
                // bowl a Gaussian dip at the centre. At distance 0 the shape is about -9. At 0.62
                // it is about +38, less a bowl term of roughly 0.13.
                double rim = Math.exp(-Math.pow((distance - 0.62) / 0.16, 2.0));
                double bowl = Math.exp(-Math.pow(distance / 0.30, 2.0));
                shape = rim * 38.0 - bowl * 9.0;
                noiseScale = 3.4;
            }
            case TAIGA_BELT -> {
                base = 79.0;
                // Ramps linearly from 0 at z=-108 to 1 at z=-473. icyShelf adds a smoothed ramp
                // between z=-190 and z=-440.
                double northShelf = clamp((-z - 108.0) / 365.0, 0.0, 1.0);
                double icyShelf = smooth(clamp((-z - 190.0) / 250.0, 0.0, 1.0));
                double westRim = mountainPeak(x, z, -210, -345, 330.0, 190.0);
                double eastRim = mountainPeak(x, z, 220, -372, 300.0, 176.0);
                double centralPass = mountainPeak(x, z, 12, -252, 118.0, 62.0);
                shape = northShelf * 22.0 + icyShelf * 12.0
                    + westRim * 13.0 + eastRim * 15.0 - centralPass * 8.0
                    + broad * 4.0 + Math.sin((x + z) / 90.0) * 1.8;
                noiseScale = 3.8;
            }
            case PERMAFROST -> {
                base = 84.0;
                // The three peak centres and radii are repeated in permafrostPeakField and must
                // stay identical there for CLIFF classification to follow the peaks.
                double westPeak = mountainPeak(x, z, 190, -225, 72.0, 86.0);
                double crownPeak = mountainPeak(x, z, 250, -290, 70.0, 76.0);
                double eastPeak = mountainPeak(x, z, 315, -225, 72.0, 92.0);
                double foothill = radialFalloff(x, z, 250, -233, 150.0, 132.0);
                double saddle = mountainPeak(x, z, 255, -240, 42.0, 36.0);
                shape = westPeak * 42.0 + crownPeak * 62.0 + eastPeak * 38.0
                    + foothill * 14.0 - saddle * 10.0;
                noiseScale = 3.0;
            }
            case ANCIENT_DNA_SITE -> {
                base = 72.0;
                double iceCave = radialFalloff(x, z, 75, -225, 112.0, 96.0);
                shape = (1.0 - iceCave) * 7.0
                    + Math.abs(Math.sin((x + z) / 48.0)) * 3.0;
                noiseScale = 2.0;
            }
            case CLOUD_HIGHLANDS -> {
                base = 80.0;
                // The four main peaks are repeated in cloudPeakField, and cloudSaddle cuts a
                // 12-block dip between centre and south.
                double north = mountainPeak(x, z, 305, -125, 100.0, 110.0);
                double center = mountainPeak(x, z, 292, -25, 96.0, 112.0);
                double south = mountainPeak(x, z, 275, 82, 90.0, 105.0);
                double eastWall = mountainPeak(x, z, 390, 105, 112.0, 150.0);
                double cloudSaddle = mountainPeak(x, z, 300, 35, 54.0, 68.0);
                double crestNoise = valueNoise(
                    seed ^ HEIGHT_SEED ^ 0x434C4F55444CL,
                    x / 48.0,
                    z / 44.0
                );
                // Raising the positive crest noise to the power 2.4 leaves sparse spikes, applied
                // only in proportion to the strongest nearby peak.
                double fracturedCrest =
                    Math.pow(Math.max(0.0, crestNoise), 2.4)
                    * Math.max(
                        Math.max(north, center),
                        Math.max(south, eastWall)
                    )
                    * 13.0;
                shape = north * 66.0 + center * 49.0
                    + south * 31.0 + eastWall * 38.0
                    + fracturedCrest - cloudSaddle * 12.0;
                noiseScale = 4.0;
            }
            case OCEAN -> {
                // Adds up to 5 blocks where |LandmassField.field| is below 1, and nothing further
                // out.
                double shelf = Math.max(
                    0.0, 1.0 - Math.abs(LandmassField.field(x, z)));
                base = 49.0;
                shape = shelf * 5.0;
                noiseScale = 2.0;
            }
            case TRANSITION -> {
                base = 70.0;
                shape = 0.0;
                noiseScale = 2.5;
            }
            default -> throw new IllegalStateException("Unhandled region " + region);
        }

        noise *= noiseScale;
        return new BiomeHeight(base + shape + noise, shape, noise);
    }

    /**
     * Fully ocean columns are OCEAN_FLOOR. Mixed columns classify by the dominant land region from
     * GenomeBiomeField and keep only CLIFF, reporting everything else as COAST.
     */
    private static TerrainFeature featureAt(int x, int z, BiomeBlend blend) {
        if (blend.primary() == WorldRegion.OCEAN
            && blend.secondary() == WorldRegion.OCEAN) {
            return TerrainFeature.OCEAN_FLOOR;
        }
        if (blend.primary() == WorldRegion.OCEAN
            || blend.secondary() == WorldRegion.OCEAN) {
            WorldRegion land = GenomeBiomeField.landBlend(x, z).primary();
            TerrainFeature landFeature = landFeatureAt(x, z, land);
            return landFeature == TerrainFeature.CLIFF
                ? TerrainFeature.CLIFF
                : TerrainFeature.COAST;
        }
        return landFeatureAt(x, z, blend.primary());
    }

    private static TerrainFeature landFeatureAt(
        int x, int z, WorldRegion region
    ) {
        // Checked before the region switch, so any region where the fossil mesa field is positive
        // can yield CLIFF at terrace edges.
        if (isFossilTerraceCliff(x, z)) return TerrainFeature.CLIFF;
        return switch (region) {
            case START_PLAINS -> TerrainFeature.PLAIN;
            case RESEARCH_VALLEY, ANCIENT_DNA_SITE -> TerrainFeature.VALLEY;
            case ELEPHANT_RANGE -> TerrainFeature.WETLAND;
            case FOSSIL_BADLANDS -> {
                double mesa = fossilMesaField(x, z);
                double washField = Math.max(0.0, Math.cos((z - x * 0.30) / 73.0));
                // GULLY needs a strong mesa and a column inside the narrow wash band.
                yield mesa > 0.35 && washField > 0.94
                    ? TerrainFeature.GULLY
                    : TerrainFeature.PLATEAU;
            }
            case CLOUD_HIGHLANDS -> {
                double peaks = cloudPeakField(x, z);
                double jaggedBand = valueNoise(
                    5207648825721557118L, x / 72.0, z / 72.0);
                // CLIFF requires both a strong peak and a high value of an independent noise band.
                // Weaker peaks above 0.20 give RIDGE.
                yield peaks > 0.35 && jaggedBand > 0.56
                    ? TerrainFeature.CLIFF
                    : (peaks > 0.20 ? TerrainFeature.RIDGE
                        : TerrainFeature.FOOTHILL);
            }
            case TAIGA_BELT -> TerrainFeature.FOOTHILL;
            case PERMAFROST -> {
                double rim = permafrostPeakField(x, z);
                if (rim > 0.20) yield TerrainFeature.CLIFF;
                // Uses a smaller ellipse than the 150×132 foothill falloff in biomeHeight, so
                // MOUNTAIN covers only the inner core.
                double highCore = radialFalloff(x, z, 250, -233, 110.0, 100.0);
                yield highCore > 0.28
                    ? TerrainFeature.MOUNTAIN
                    : TerrainFeature.FOOTHILL;
            }
            case BOSS_CRATER -> {
                // Uses the same ellipse as the BOSS_CRATER height, so BASIN sits inside the bowl
                // and RIDGE covers the rest.
                double distance = normalizedDistance(x, z, 0, -375, 148.0, 136.0);
                yield distance < 0.40 ? TerrainFeature.BASIN : TerrainFeature.RIDGE;
            }
            default -> TerrainFeature.PLAIN;
        };
    }

    /**
     * Flags columns whose mesa*6 value lies within 0.085 of a whole number, i.e. at terrace step
     * edges. Example: mesa 0.5 gives 3.0 (phase 0, a cliff), while 0.55 gives 3.3 (distance 0.3,
     * not a cliff).
     */
    private static boolean isFossilTerraceCliff(int x, int z) {
        double north = fossilMesaField(x, z);
        if (north <= 0.0) return false;
        double terraceSpace = north * 6.0;
        double phase = fractional(terraceSpace);
        double distanceTo0OrTerrace = Math.min(phase, 1.0 - phase);
        return distanceTo0OrTerrace < 0.085;
    }

    /**
     * Shifts the sample point by noise of up to about ±26 blocks in X and ±23 in Z so ellipse
     * edges wobble. It then takes the strongest of four ellipses, with two of them capped at 0.92
     * and 0.86.
     */
    private static double fossilMesaField(int x, int z) {
        double warpX = valueNoise(
            5188997879084948064L, x / 78.0, z / 78.0) * 26.0;
        double warpZ = valueNoise(
            5188997879084948066L, x / 70.0, z / 70.0) * 23.0;
        double wx = x + warpX;
        double wz = z + warpZ;
        double north = ellipticFalloff(wx, wz, -280, 55, 155.0, 163.0);
        double sw = ellipticFalloff(wx, wz, -348, -3, 98.0, 108.0);
        double westWall = ellipticFalloff(wx, wz, -330, 128, 110.0, 88.0);
        double greatEastPlatform =
            ellipticFalloff(wx, wz, -212, 48, 88.0, 128.0);
        return Math.max(
            Math.max(north, sw),
            Math.max(westWall * 0.92, greatEastPlatform * 0.86));
    }

    private static double cloudPeakField(int x, int z) {
        double north = mountainPeak(x, z, 305, -125, 100.0, 110.0);
        double center = mountainPeak(x, z, 292, -25, 96.0, 112.0);
        double south = mountainPeak(x, z, 275, 82, 90.0, 105.0);
        double east = mountainPeak(x, z, 390, 105, 112.0, 150.0);
        return Math.max(Math.max(north, center), Math.max(south, east));
    }

    private static double permafrostPeakField(int x, int z) {
        double west = mountainPeak(x, z, 190, -225, 72.0, 86.0);
        double north = mountainPeak(x, z, 250, -290, 70.0, 76.0);
        double east = mountainPeak(x, z, 315, -225, 72.0, 92.0);
        return Math.max(Math.max(west, north), east);
    }

    /**
     * Same formula as radialFalloff but takes double coordinates so warped positions can be used.
     * It returns 1 at the origin and 0 at or beyond the ellipse edge.
     */
    private static double ellipticFalloff(
        double x, double z,
        int originX, int originZ,
        double radiusX, double radiusZ
    ) {
        double nx = (x - originX) / radiusX;
        double nz = (z - originZ) / radiusZ;
        return Math.max(0.0, 1.0 - Math.min(1.0, Math.sqrt(nx * nx + nz * nz)));
    }

    private static long salt(WorldRegion region) {
        // The +1 keeps the first region's salt from being zero. The long multiplication wraps on
        // overflow.
        return (region.ordinal() + 1) * -7046029254386353131L;
    }

    private static double normalizedDistance(
        int x, int z, int originX, int originZ, double radiusX, double radiusZ
    ) {
        double nx = (x - originX) / radiusX;
        double nz = (z - originZ) / radiusZ;
        return Math.sqrt(nx * nx + nz * nz);
    }

    private static double radialFalloff(
        int x, int z, int originX, int originZ, double radiusX, double radiusZ
    ) {
        return Math.max(
            0.0,
            1.0 - Math.min(1.0, normalizedDistance(
                x, z, originX, originZ, radiusX, radiusZ))
        );
    }

    /**
     * The exponent 1.45 sharpens the cone into a peak. Example: a falloff of 0.5 becomes about
     * 0.366.
     */
    private static double mountainPeak(
        int x, int z, int originX, int originZ, double radiusX, double radiusZ
    ) {
        return Math.pow(
            radialFalloff(x, z, originX, originZ, radiusX, radiusZ), 1.45);
    }

    /**
     * Bilinearly interpolates four hashed lattice corners with smoothed fractions, so slopes
     * flatten at cell edges. The result stays in the corners' [-1, 1) range.
     */
    private static double valueNoise(long seed, double x, double z) {
        int x0 = floor(x), z0 = floor(z);
        double tx = smooth(x - x0), tz = smooth(z - z0);
        double v00 = lattice(seed, x0, z0);
        double v10 = lattice(seed, x0 + 1, z0);
        double v01 = lattice(seed, x0, z0 + 1);
        double v11 = lattice(seed, x0 + 1, z0 + 1);
        return lerp(lerp(v00, v10, tx), lerp(v01, v11, tx), tz);
    }

    // Hashes a lattice point to a value in [-1, 1).
    private static double lattice(long seed, int x, int z) {
        long h = seed
            + x * -7046029254386353131L
            + z * -4658895280553007687L;
        h ^= h >>> 30; h *= -4658895280553007687L;
        h ^= h >>> 27; h *= -7723592293110705685L;
        h ^= h >>> 31;
        // Keeping the top 53 bits and scaling by 2^-53 gives an exact double in [0, 1) before
        // mapping to [-1, 1).
        return ((h >>> 11) * 0x1.0p-53) * 2.0 - 1.0;
    }

    private static double smooth(double value) { return value * value * (3.0 - 2.0 * value); }

    /**
     * Argument order is outer then inner. It returns 1 inside the inner radius, 0 beyond the outer
     * radius, and a smooth ramp between.
     */
    private static double smoothstep(double outer, double inner, double value) {
        if (value <= inner) return 1.0;
        if (value >= outer) return 0.0;
        return smooth((outer - value) / (outer - inner));
    }

    private static double fractional(double value) {
        return value - Math.floor(value);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static double lerp(double a, double b, double t) { return a + (b - a) * t; }

    /**
     * A cast truncates toward zero, so negatives are stepped down. Example: -0.5 casts to 0, which
     * is then corrected to -1, while 2.0 stays 2.
     */
    private static int floor(double value) {
        int i = (int) value; return value < i ? i - 1 : i;
    }

    /**
     * surfaceY is the clamped, rounded height, and rawHeight the unclamped one after landmark
     * pads.
     */
    public record HeightSample(
        int surfaceY,
        double rawHeight,
        double shapeContribution,
        double noiseContribution,
        TerrainFeature feature
    ) {
        public boolean isCliff() { return feature == TerrainFeature.CLIFF; }
    }

    private record BiomeHeight(double height, double shape, double noise) {}
}
