/*
 * Builds one road column at (x, z) from a RouteMask. Step 0 raises or clears the ground around the
 * deck height and sets the deck block; for bridge masks, later steps stack supports downward, one
 * block per step. paint calls paintStep with a rising depth until a step returns false. Each step
 * recomputes the deck height through RouteMask.deckY, so the steps of one column agree only while
 * the route and water inputs stay the same.
 */
package com.selsaria.phenotype.world.route;

import com.selsaria.phenotype.world.region.TerrainProfile;
import com.selsaria.phenotype.world.region.WaterMask;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public final class RoadPainter {
    private RoadPainter() {
    }

    public static void paint(
        class_3218 world,
        int x,
        int z,
        TerrainProfile profile,
        WaterMask water,
        RouteMask route
    ) {
        if (!route.isRoad()) {
            return;
        }
        if (!paintStep(world, x, z, profile, water, route, 0)) {
            return;
        }
        if (!route.bridge()) {
            return;
        }
        // The condition does all the work and places one support per depth. For example, a deck at
        // 70 over a bed at 58 gets supports at 69 down to 58, and the loop stops when depth 13 is
        // refused.
        for (int depth = 1; paintStep(world, x, z, profile, water, route, depth); depth++) {
        }
    }

    /**
     * Step 0 grades the ground and places the road deck; each later step places
     * one bridge support block further below the deck.
     */
    public static boolean paintStep(
        class_3218 world,
        int x,
        int z,
        TerrainProfile profile,
        WaterMask water,
        RouteMask route,
        int verticalStep
    ) {
        if (!route.isRoad() || verticalStep < 0) {
            return false;
        }
        int roadY = roadY(profile, water, route, x, z);
        if (verticalStep == 0) {
            gradeGround(world, x, z, profile.surfaceY(), roadY, route.bridge());
            class_2680 surface = roadMaterial(route);
            world.method_8652(new class_2338(x, roadY, z), surface, 18);
            return true;
        }
        if (!route.bridge()) {
            return false;
        }
        int pierY = roadY - verticalStep;
        // The floor is the water bed but never below y 1, which still ends the loop when bedY is
        // zero or negative.
        if (pierY < Math.max(1, water.bedY())) {
            return false;
        }
        class_2338 piling = new class_2338(x, pierY, z);
        class_2680 existing = world.method_8320(piling);
        // Only the two accepted states, those passing the method_26215 test or matching
        // field_10382, may be replaced; any other block ends the support column.
        if (!existing.method_26215() && !existing.method_27852(class_2246.field_10382)) {
            return false;
        }
        world.method_8652(piling, class_2246.field_10340.method_9564(), 18);
        return true;
    }

    private static int roadY(
        TerrainProfile profile,
        WaterMask water,
        RouteMask route,
        int x,
        int z
    ) {
        return RouteMask.deckY(20260906L, x, z, route, water);
    }

    /**
     * Fills from natural ground + 1 up to one below the deck with one of two blocks chosen by
     * bridge. It then writes field_10124 from one above the deck up to four above the higher of
     * ground and deck. Example: ground 62 and deck 66 fill 63-65 and write 67-70; ground 70 and
     * deck 66 fill nothing and write 67-74.
     */
    private static void gradeGround(
        class_3218 world,
        int x,
        int z,
        int naturalY,
        int roadY,
        boolean bridge
    ) {
        int structuralTop = roadY - 1;
        if (naturalY < structuralTop) {
            for (int y = naturalY + 1; y <= structuralTop; y++) {
                world.method_8652(
                    new class_2338(x, y, z),
                    bridge ? class_2246.field_10056.method_9564() : class_2246.field_10566.method_9564(),
                    18
                );
            }
        }
        int above = Math.max(naturalY + 4, roadY + 4);
        for (int y = roadY + 1; y <= above; y++) {
            world.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 18);
        }
    }

    /**
     * Bridge outranks the id. Otherwise substrings are tested in this order, so
     * station_to_ancient_dna, which contains both "ancient" and "station", gets field_10225.
     */
    private static class_2680 roadMaterial(RouteMask route) {
        if (route.bridge()) {
            return class_2246.field_9975.method_9564();
        }
        if (route.routeId().contains("mammoth")) {
            return class_2246.field_10253.method_9564();
        }
        if (route.routeId().contains("ancient") || route.routeId().contains("camp") || route.routeId().contains("signal")) {
            return class_2246.field_10225.method_9564();
        }
        if (route.routeId().contains("station")) {
            return class_2246.field_10056.method_9564();
        }
        return class_2246.field_10255.method_9564();
    }
}
