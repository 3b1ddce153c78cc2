/*
 * Two regions and the secondary's share of a mix; the constructor requires a primary, treats a
 * null secondary as the primary, and caps the secondary share at 0.50.
 */
package com.selsaria.phenotype.world.region;

import java.util.Objects;

public record BiomeBlend(WorldRegion primary, WorldRegion secondary, double secondaryWeight) {
    public BiomeBlend {
        primary = Objects.requireNonNull(primary, "primary");
        secondary = secondary == null ? primary : secondary;
        // Identical regions force weight 0, otherwise clamps to 0..0.50; for example 0.8 becomes
        // 0.50, leaving primaryWeight at 0.50.
        secondaryWeight = primary == secondary ? 0.0D : Math.max(0.0D, Math.min(0.50D, secondaryWeight));
    }

    public static BiomeBlend single(WorldRegion region) {
        return new BiomeBlend(region, region, 0.0D);
    }

    public double primaryWeight() {
        return 1.0D - secondaryWeight;
    }

    public boolean isTransition() {
        return secondaryWeight >= 0.06D && primary != secondary;
    }
}
