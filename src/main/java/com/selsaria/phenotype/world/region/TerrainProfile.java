package com.selsaria.phenotype.world.region;

/** Terrain result for one XZ column. */
public record TerrainProfile(
    WorldRegion region,
    int surfaceY,
    double baseHeight,
    double regionalShape,
    double lowFrequencyNoise,
    BiomeBlend biomeBlend,
    TerrainFeature feature
) {}
