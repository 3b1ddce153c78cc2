/*
 * Gathers everything known about one block column for a seed: terrain, water, route and surface
 * palette, plus the height the surface should reach. sample draws terrain and water before the
 * palette because the palette resolver takes both as inputs. The compact constructor rejects any
 * null part and any target height outside 1..220, so every built plan carries a height inside that
 * envelope.
 */
package com.selsaria.phenotype.world.region;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.route.RouteMask;

import java.util.Objects;

public record ColumnPlan(
        int x,
        int z,
        TerrainProfile terrain,
        WaterMask water,
        RouteMask route,
        SurfacePalette palette,
        int targetSurfaceY
) {
    public ColumnPlan {
        terrain = Objects.requireNonNull(terrain, "terrain");
        water = Objects.requireNonNull(water, "water");
        route = Objects.requireNonNull(route, "route");
        palette = Objects.requireNonNull(palette, "palette");
        if (targetSurfaceY < 1 || targetSurfaceY > 220) {
            throw new IllegalArgumentException("targetSurfaceY outside build envelope: " + targetSurfaceY);
        }
    }

    public static ColumnPlan sample(long seed, int x, int z) {
        TerrainProfile terrain = WorldRegionResolver.sample(seed, x, z);
        WaterMask water = WaterMask.sample(seed, x, z);
        RouteMask route = RouteMask.sample(seed, x, z);
        SurfacePalette palette = SurfacePaletteResolver.sample(seed, x, z, terrain, water);
        // Water columns aim for the bed height, others for the terrain surface; a sampled value
        // outside 1..220 makes sample throw IllegalArgumentException.
        int targetSurfaceY = water.isWater() ? water.bedY() : terrain.surfaceY();
        return new ColumnPlan(x, z, terrain, water, route, palette, targetSurfaceY);
    }

    public boolean isInsideStoryBounds() {
        return WorldMapLayout.isInsideStoryBounds(x, z);
    }
}
