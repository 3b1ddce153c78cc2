/*
 * Terrain shape tags; in the palette resolver, only CLIFF changes a palette.
 */
package com.selsaria.phenotype.world.region;

public enum TerrainFeature {
    OCEAN_FLOOR,
    COAST,
    PLAIN,
    VALLEY,
    WETLAND,
    PLATEAU,
    GULLY,
    RIDGE,
    CLIFF,
    BASIN,
    MOUNTAIN,
    FOOTHILL,
    LANDMARK_PAD
}
