/*
 * Region categories that pick decoration sets and chance thresholds; OCEAN gets no procedural
 * feature.
 */
package com.selsaria.phenotype.world.region;

public enum WorldRegion {
    OCEAN,
    START_PLAINS,
    RESEARCH_VALLEY,
    ELEPHANT_RANGE,
    FOSSIL_BADLANDS,
    CLOUD_HIGHLANDS,
    TAIGA_BELT,
    PERMAFROST,
    ANCIENT_DNA_SITE,
    BOSS_CRATER,
    TRANSITION;
}
