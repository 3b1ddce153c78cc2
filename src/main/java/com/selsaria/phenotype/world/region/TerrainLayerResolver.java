/*
 * Chooses a block state id for one height in a planned column. The checks run in a fixed order:
 * bedrock at y 0, then deep layers more than three blocks below the target surface, then a
 * water-bed cap for the top layers of water columns, then region-specific near-surface layers.
 * Several regions bypass the palette with fixed block ids.
 */
package com.selsaria.phenotype.world.region;

/** Resolves the block state at each height of a planned column. */
public final class TerrainLayerResolver {

    private TerrainLayerResolver() {}

    public static String stateIdAt(ColumnPlan plan, int y) {
        int surfaceY = plan.targetSurfaceY();
        if (y == 0) return "minecraft:bedrock";
        // Layers from surfaceY-3 up to the surface fall to the near-surface rules, a depth of 0 to
        // 3.
        if (y < surfaceY - 3) return deepState(plan, y);
        if (plan.water().isWater() && y >= surfaceY - 2) {
            return plan.palette().waterBedStateId();
        }
        return nearSurfaceState(plan, y, surfaceY);
    }

    private static String deepState(ColumnPlan plan, int y) {
        // At or below y 28 every region is deepslate, whatever the palette.
        if (y <= 28) return "minecraft:deepslate";
        return switch (plan.terrain().region()) {
            case FOSSIL_BADLANDS -> terracottaBand(plan.x(), plan.z(), y);
            // 4 of every 11 layers are basalt.
            case BOSS_CRATER -> y % 11 < 4
                ? "minecraft:basalt" : "minecraft:blackstone";
            case ANCIENT_DNA_SITE -> y % 13 < 3
                ? "minecraft:calcite" : "minecraft:stone";
            default -> plan.palette().deepStateId();
        };
    }

    private static String nearSurfaceState(
        ColumnPlan plan, int y, int surfaceY
    ) {
        TerrainProfile terrain = plan.terrain();
        int depth = surfaceY - y;
        return switch (terrain.region()) {
            case FOSSIL_BADLANDS -> fossilNearSurface(plan, y, depth);
            case BOSS_CRATER -> bossNearSurface(plan, depth);
            case ANCIENT_DNA_SITE -> depth == 0 ? "minecraft:snow_block"
                : depth == 1 ? "minecraft:packed_ice" : "minecraft:calcite";
            case CLOUD_HIGHLANDS -> cloudNearSurface(plan, depth);
            case TAIGA_BELT -> taigaNearSurface(plan, depth);
            case PERMAFROST -> permafrostNearSurface(terrain, depth);
            case OCEAN -> depth == 0 ? "minecraft:sand" : "minecraft:gravel";
            default -> plan.palette().fillerStateId();
        };
    }

    private static String fossilNearSurface(
        ColumnPlan plan, int y, int depth
    ) {
        if (depth == 0) return plan.palette().surfaceStateId();
        if (depth <= 2) return terracottaBand(plan.x(), plan.z(), y);
        // The two-block offset shifts the deepest near-surface layer onto a different band
        // position than the layers above it.
        return terracottaBand(plan.x(), plan.z(), y + 2);
    }

    private static String cloudNearSurface(ColumnPlan plan, int depth) {
        TerrainFeature feature = plan.terrain().feature();
        if (depth == 0) return plan.palette().surfaceStateId();
        if (feature == TerrainFeature.CLIFF) {
            return depth == 1 ? "minecraft:mossy_cobblestone" : "minecraft:stone";
        }
        return depth == 1 ? "minecraft:mossy_cobblestone" : "minecraft:dirt";
    }

    /**
     * Chooses by the profile's surfaceY, not the requested layer. Columns at 116 or above are all
     * snow block, 96–115 have two snow layers over stone, and 82–95 get snow, then coarse dirt,
     * then stone.
     */
    private static String permafrostNearSurface(TerrainProfile terrain, int depth) {
        int y = terrain.surfaceY();
        if (y >= 116) return "minecraft:snow_block";
        if (y >= 96) return depth <= 1 ? "minecraft:snow_block" : "minecraft:stone";
        if (y >= 82) {
            return depth == 0 ? "minecraft:snow_block"
                : depth == 1 ? "minecraft:coarse_dirt" : "minecraft:stone";
        }
        return depth == 0 ? "minecraft:coarse_dirt" : "minecraft:dirt";
    }

    private static String taigaNearSurface(ColumnPlan plan, int depth) {
        if ("northern_snow_shelf".equals(plan.palette().id())) {
            return depth <= 1 ? "minecraft:snow_block" : "minecraft:stone";
        }
        return depth == 0 ? plan.palette().surfaceStateId() : "minecraft:dirt";
    }

    private static String bossNearSurface(ColumnPlan plan, int depth) {
        if (depth == 0) return plan.palette().surfaceStateId();
        // floorMod keeps negative coordinates in 0–18, so roughly one column in 19 gets a magma
        // layer. Example: (0, 0) gives 0, which is magma, while (1, 0) gives 17, which is basalt.
        long crack = Math.floorMod(plan.x() * 17L + plan.z() * 31L, 19L);
        if (crack == 0 && depth == 1) return "minecraft:magma_block";
        return depth == 1 ? "minecraft:basalt" : "minecraft:blackstone";
    }

    private static String terracottaBand(int x, int z, int y) {
        // sediment is -1, 0 or 1, changing across diagonal stripes of 48 units of 3x+5z and
        // shifting the bands by one block. Each color spans three layers in a seven-color cycle.
        // Example: at (0, 0) sediment is -1, and y 40 gives 39/3=13, 13 mod 7=6, which is white.
        int sediment = Math.floorMod(Math.floorDiv(x * 3 + z * 5, 48), 3) - 1;
        return switch (Math.floorMod((y + sediment) / 3, 7)) {
            case 0 -> "minecraft:orange_terracotta";
            case 1 -> "minecraft:terracotta";
            case 2 -> "minecraft:red_terracotta";
            case 3 -> "minecraft:yellow_terracotta";
            case 4 -> "minecraft:brown_terracotta";
            case 5 -> "minecraft:light_gray_terracotta";
            default -> "minecraft:white_terracotta";
        };
    }
}
