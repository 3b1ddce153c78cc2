/*
 * Maps a block column to its region and terrain profile. resolve takes only the blend's primary
 * region and needs no seed. sample also runs the seeded height field and packs both results into a
 * TerrainProfile.
 */
package com.selsaria.phenotype.world.region;

public final class WorldRegionResolver {

    private WorldRegionResolver() {
    }

    public static WorldRegion resolve(int x, int z) {
        return GenomeBiomeField.sample(x, z).primary();
    }

    public static TerrainProfile sample(long seed, int x, int z) {
        BiomeBlend blend = GenomeBiomeField.sample(x, z);
        TerrainHeightField.HeightSample height = TerrainHeightField.sample(seed, x, z, blend);
        return new TerrainProfile(
                blend.primary(),
                height.surfaceY(),
                64.0,
                height.shapeContribution(),
                height.noiseContribution(),
                blend,
                height.feature()
        );
    }
}
