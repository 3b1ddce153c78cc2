/*
 * Immutable palette name plus four block-id strings for a column's layers; the compact constructor
 * rejects null in any component with a NullPointerException naming that field.
 */
package com.selsaria.phenotype.world.region;

import java.util.Objects;

public record SurfacePalette(
        String id,
        String deepStateId,
        String fillerStateId,
        String surfaceStateId,
        String waterBedStateId
) {
    public SurfacePalette {
        id = Objects.requireNonNull(id, "id");
        deepStateId = Objects.requireNonNull(deepStateId, "deepStateId");
        fillerStateId = Objects.requireNonNull(fillerStateId, "fillerStateId");
        surfaceStateId = Objects.requireNonNull(surfaceStateId, "surfaceStateId");
        waterBedStateId = Objects.requireNonNull(waterBedStateId, "waterBedStateId");
    }
}
