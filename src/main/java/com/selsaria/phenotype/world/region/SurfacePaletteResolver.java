/*
 * Chooses a SurfacePalette for one column. Water columns get a palette keyed by water type, with
 * the bed id taken from WaterMask.bedMaterial. Land columns get one keyed by region. Within some
 * regions a per-column hash of seed, x and z in [0,1) picks between two surface ids, so the same
 * inputs always yield the same palette.
 */
package com.selsaria.phenotype.world.region;

public final class SurfacePaletteResolver {
    private SurfacePaletteResolver() {
    }

    public static SurfacePalette sample(long seed, int x, int z, TerrainProfile profile, WaterMask water) {
        if (water.isWater()) {
            return waterPalette(profile, water);
        }

        // Computed only for land columns. Example: in the default grassland case, 0.10 gives
        // minecraft:coarse_dirt and 0.50 gives minecraft:grass_block.
        double variation = unit(seed, x, z);
        return switch (profile.region()) {
            case TAIGA_BELT -> northernSnowShelf(z)
                    ? new SurfacePalette("northern_snow_shelf", "minecraft:stone", "minecraft:snow_block", "minecraft:snow_block", "minecraft:gravel")
                    : new SurfacePalette("taiga_podzol", "minecraft:stone", "minecraft:dirt", variation < 0.52 ? "minecraft:podzol" : "minecraft:grass_block", "minecraft:gravel");
            case ELEPHANT_RANGE -> new SurfacePalette("wetland_soil", "minecraft:stone", "minecraft:dirt", variation < 0.32 ? "minecraft:mud" : "minecraft:grass_block", "minecraft:clay");
            // Two surfaceY thresholds apply: 116 and up gives the all-snow summit, 82..115 a
            // foothill with a snow top, and below 82 a coarse-dirt top. Example: surfaceY 90
            // yields permafrost_foothill with minecraft:snow_block on top.
            case PERMAFROST -> profile.surfaceY() >= 116
                    ? new SurfacePalette("permafrost_summit", "minecraft:stone", "minecraft:snow_block", "minecraft:snow_block", "minecraft:gravel")
                    : new SurfacePalette("permafrost_foothill", "minecraft:stone", "minecraft:coarse_dirt", profile.surfaceY() >= 82 ? "minecraft:snow_block" : "minecraft:coarse_dirt", "minecraft:gravel");
            case CLOUD_HIGHLANDS -> new SurfacePalette(
                    profile.feature() == TerrainFeature.CLIFF ? "cloud_cliff" : "cloud_moss",
                    "minecraft:stone",
                    "minecraft:dirt",
                    profile.feature() == TerrainFeature.CLIFF
                            ? (variation < 0.38 ? "minecraft:mossy_cobblestone" : "minecraft:stone")
                            : "minecraft:moss_block",
                    "minecraft:gravel");
            case ANCIENT_DNA_SITE -> new SurfacePalette("ancient_dna_ice", "minecraft:stone", "minecraft:calcite", "minecraft:snow_block", "minecraft:gravel");
            case FOSSIL_BADLANDS -> new SurfacePalette("fossil_strata", "minecraft:stone", "minecraft:terracotta", variation < 0.22 ? "minecraft:red_sand" : "minecraft:orange_terracotta", "minecraft:gravel");
            // The only land palette whose deep id is not minecraft:stone; variation is ignored
            // here.
            case BOSS_CRATER -> new SurfacePalette("boss_crater_basalt", "minecraft:blackstone", "minecraft:basalt", "minecraft:blackstone", "minecraft:blackstone");
            default -> new SurfacePalette("grassland", "minecraft:stone", "minecraft:dirt", variation < 0.14 ? "minecraft:coarse_dirt" : "minecraft:grass_block", "minecraft:gravel");
        };
    }

    /**
     * Water palettes ignore variation. A river or other default type names itself after the
     * lower-cased region, so TAIGA_BELT gives "river_sediment_taiga_belt".
     */
    private static SurfacePalette waterPalette(TerrainProfile profile, WaterMask water) {
        String bed = water.bedMaterial();
        return switch (water.type()) {
            case OCEAN -> new SurfacePalette("coastal_sediment", "minecraft:stone", "minecraft:sand", "minecraft:sand", bed);
            case FROZEN_LAKE -> new SurfacePalette("frozen_lake_bed", "minecraft:stone", "minecraft:packed_ice", "minecraft:packed_ice", bed);
            default -> new SurfacePalette("river_sediment_" + profile.region().name().toLowerCase(), "minecraft:stone", "minecraft:gravel", "minecraft:gravel", bed);
        };
    }

    /**
     * Inclusive bound: z = -170 is on the shelf, z = -169 is not.
     */
    private static boolean northernSnowShelf(int z) {
        return z <= -170;
    }

    // Deterministic per-column hash mapped to [0, 1).
    private static double unit(long seed, int x, int z) {
        // X and z are widened to long before multiplying, and every product and sum wraps on
        // overflow; the shift-xor and multiply rounds below spread the bits so neighbouring
        // columns differ.
        long h = seed + x * -7046029254386353131L + z * -4658895280553007687L;
        h ^= (h >>> 30);
        h *= -4658895280553007687L;
        h ^= (h >>> 27);
        h *= -7723592293110705685L;
        h ^= (h >>> 31);
        // The unsigned shift leaves a non-negative 53-bit value that a double holds exactly, so
        // scaling by 2^-53 keeps the result below 1.0.
        return (h >>> 11) * (1.0 / (1L << 53));
    }
}
