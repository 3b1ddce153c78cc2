/*
 * Decides whether a column lies on one of a fixed set of road polylines and how high its deck
 * sits. sample walks ROUTES in list order and returns the first route whose centre line passes
 * within half its width. That mask is marked as a bridge when WaterMask reports water there; with
 * no match, sample returns a zero-width mask. deckY looks the route up again by id, finds the
 * nearest segment, interpolates the surface heights at that segment's two end points, and lifts
 * the deck clear of water. Where routes meet at shared end points, the earlier-listed route claims
 * the column.
 */
package com.selsaria.phenotype.world.route;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.region.WaterMask;
import com.selsaria.phenotype.world.region.WorldRegionResolver;

import java.util.List;

import net.minecraft.class_2338;

public record RouteMask(String routeId, int width, boolean bridge) {
    /**
     * Zero width is what makes isRoad false for columns off every route.
     */
    private static final RouteMask NONE = new RouteMask("", 0, false);
    /**
     * Only x and z of each point are used; the listed y values are 0. Routes share end points,
     * such as (0, 0, 140), which ends start_to_station and starts three others.
     */
    private static final List<Route> ROUTES = List.of(
        new Route("start_to_station", 7, List.of(new class_2338(0, 0, 375), new class_2338(-6, 0, 310), new class_2338(0, 0, 240), new class_2338(0, 0, 140))),
        new Route("station_to_elephant_range", 5, List.of(new class_2338(0, 0, 140), new class_2338(-58, 0, 112), new class_2338(-108, 0, 63))),
        new Route("station_to_fossil_badlands", 5, List.of(new class_2338(-108, 0, 63), new class_2338(-180, 0, 70), new class_2338(-235, 0, 64), new class_2338(-280, 0, 55))),
        new Route("station_to_cloud_highlands", 5, List.of(new class_2338(0, 0, 140), new class_2338(95, 0, 112), new class_2338(188, 0, 82), new class_2338(275, 0, 45))),
        new Route("station_to_ancient_dna", 5, List.of(new class_2338(0, 0, 140), new class_2338(15, 0, 48), new class_2338(42, 0, -75), new class_2338(75, 0, -225))),
        new Route("ancient_dna_to_permafrost_camp", 5, List.of(new class_2338(75, 0, -225), new class_2338(132, 0, -232), new class_2338(195, 0, -232), new class_2338(250, 0, -233))),
        new Route("camp_to_signal_tower", 5, List.of(new class_2338(250, 0, -233), new class_2338(110, 0, -245), new class_2338(-70, 0, -246), new class_2338(-233, 0, -245))),
        new Route("camp_to_boss_crater", 5, List.of(new class_2338(250, 0, -233), new class_2338(130, 0, -285), new class_2338(62, 0, -338), new class_2338(0, 0, -375))),
        new Route("mammoth_migration_route", 3, WorldMapLayout.MAMMOTH_ROUTE)
    );

    public static RouteMask sample(long seed, int x, int z) {
        for (Route route : ROUTES) {
            double distance = distanceToPolyline(route.points(), x, z);
            // Half-width test: width 5 accepts columns at most 2.5 from the centre line, and width
            // 7 up to 3.5.
            if (distance > route.width() * 0.5d) {
                continue;
            }
            WaterMask water = WaterMask.sample(seed, x, z);
            return new RouteMask(route.id(), route.width(), water.isWater());
        }
        return NONE;
    }

    public boolean isRoad() {
        return width > 0;
    }

    /**
     * Returns the road deck height, graded between the surface heights at the
     * ends of the closest segment and kept at least three blocks above water.
     */
    public static int deckY(long seed, int x, int z, RouteMask mask, WaterMask water) {
        if (!mask.isRoad()) {
            throw new IllegalArgumentException("deckY requires a road mask");
        }
        // Ids are matched by linear search and the first match wins; an id not in ROUTES throws.
        Route route = ROUTES.stream().filter(candidate -> candidate.id().equals(mask.routeId())).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("Unknown route " + mask.routeId()));
        Segment closest = closestSegment(route.points(), x, z);
        int startSurface = WorldRegionResolver.sample(seed, closest.a().method_10263(), closest.a().method_10260()).surfaceY() + 1;
        int endSurface = WorldRegionResolver.sample(seed, closest.b().method_10263(), closest.b().method_10260()).surfaceY() + 1;
        // Both end heights are surfaceY + 1, one above the ground. Example: start 65, end 73 and t
        // 0.25 give round(67.0) = 67.
        int graded = (int) Math.round(startSurface + ((endSurface - startSurface) * closest.t()));
        // On water the deck stays at least three above the water surface, so graded 60 over a
        // water surface of 62 gives 65. On land max(graded, graded) leaves it unchanged.
        return Math.max(graded, water.isWater() ? water.surfaceY() + 3 : graded);
    }

    public static List<String> routeIds() {
        return ROUTES.stream().map(Route::id).toList();
    }

    /**
     * The list is an open polyline: n points give n - 1 segments. A list with fewer than two
     * points yields Double.MAX_VALUE, which never passes the width test.
     */
    private static double distanceToPolyline(List<class_2338> points, int x, int z) {
        double best = Double.MAX_VALUE;
        for (int i = 1; i < points.size(); i++) {
            class_2338 a = points.get(i - 1);
            class_2338 b = points.get(i);
            best = Math.min(best, distanceToSegment(x, z, a.method_10263(), a.method_10260(), b.method_10263(), b.method_10260()));
        }
        return best;
    }

    /**
     * Repeats the segment projection but keeps the clamped fraction t and compares squared
     * distances; the strict comparison keeps the earlier segment on ties. It throws when there are
     * no segments.
     */
    private static Segment closestSegment(List<class_2338> points, int x, int z) {
        Segment best = null;
        for (int i = 1; i < points.size(); i++) {
            class_2338 a = points.get(i - 1);
            class_2338 b = points.get(i);
            double dx = b.method_10263() - a.method_10263();
            double dz = b.method_10260() - a.method_10260();
            double lengthSquared = dx * dx + dz * dz;
            // Clamping t to [0, 1] keeps the nearest point on the segment; a zero-length segment
            // uses t 0, its start point.
            double t = lengthSquared == 0.0d
                ? 0.0d
                : Math.max(0.0d, Math.min(
                    1.0d,
                    ((x - a.method_10263()) * dx + (z - a.method_10260()) * dz) / lengthSquared
                ));
            double px = a.method_10263() + dx * t;
            double pz = a.method_10260() + dz * t;
            double distanceSquared = (x - px) * (x - px) + (z - pz) * (z - pz);
            if (best == null || distanceSquared < best.distanceSquared()) {
                best = new Segment(a, b, t, distanceSquared);
            }
        }
        if (best == null) {
            throw new IllegalStateException("Route has no segments");
        }
        return best;
    }

    /**
     * Example: point (3, 4) against segment (0, 0)-(10, 0) gives t 0.3, foot (3, 0) and distance
     * 4. Point (-5, 0) clamps to t 0 and gives distance 5.
     */
    private static double distanceToSegment(
        double px,
        double pz,
        double ax,
        double az,
        double bx,
        double bz
    ) {
        double dx = bx - ax;
        double dz = bz - az;
        double lengthSquared = dx * dx + dz * dz;
        if (lengthSquared == 0.0d) {
            return Math.hypot(px - ax, pz - az);
        }
        double t = ((px - ax) * dx + (pz - az) * dz) / lengthSquared;
        t = Math.max(0.0d, Math.min(1.0d, t));
        return Math.hypot(px - (ax + t * dx), pz - (az + t * dz));
    }

    private record Route(String id, int width, List<class_2338> points) {
    }

    /**
     * t is the fraction of the way from a to b at which the nearest point lies.
     */
    private record Segment(class_2338 a, class_2338 b, double t, double distanceSquared) {
    }
}
