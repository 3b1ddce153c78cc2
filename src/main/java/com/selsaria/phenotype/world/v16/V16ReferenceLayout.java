/*
 * Answers land, ocean and region questions for a 1024-block square centred on the origin, and
 * converts between reference-image pixels and world positions. Land is the union of a 20-vertex
 * mainland polygon and eight ellipse islands, further limited by WorldMapLayout's story bounds.
 * signedCoastDistance and plannedRegionAt both build on isLand. The two projections are
 * inverse-distance-weighted blends over the nine anchors, each computed directly from the anchors
 * rather than by inverting the other. validate cross-checks these constant tables against
 * WorldMapLayout and reports problems as messages instead of throwing.
 */
package com.selsaria.phenotype.world.v16;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.landmark.LandmarkId;
import com.selsaria.phenotype.world.region.WorldRegion;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;

/**
 * Fixed planning layout for the V16 reference map: mainland coast, offshore
 * islands and landmark anchors linking reference-image pixels to world positions.
 */
public final class V16ReferenceLayout {
    /**
     * Pixel size of the reference image; anchor imageX and imageY values lie in this space.
     */
    public static final int REFERENCE_WIDTH = 1_672;
    public static final int REFERENCE_HEIGHT = 941;
    public static final String REFERENCE_SHA256 =
        "728372C881C6768E3793EA032CD362D5FFC296B8420526185FC0A4E530CACB33";
    public static final int GRID_SPACING = 64;
    /**
     * Side of the square raster; rasterX and rasterZ map world -512..511 onto 0..1023.
     */
    public static final int RASTER_SIZE = 1_024;

    /**
     * Treated as a closed polygon: pointInPolygon and distanceToPolygon both wrap from the last
     * vertex back to the first, so the first point is not repeated.
     */
    private static final List<CoastPoint> MAINLAND_COAST = List.of(
        new CoastPoint(0, -463), new CoastPoint(149, -454),
        new CoastPoint(302, -414), new CoastPoint(407, -326),
        new CoastPoint(451, -191), new CoastPoint(458, -30),
        new CoastPoint(446, 139), new CoastPoint(414, 288),
        new CoastPoint(302, 391), new CoastPoint(153, 430),
        new CoastPoint(0, 441), new CoastPoint(-140, 433),
        new CoastPoint(-296, 407), new CoastPoint(-407, 326),
        new CoastPoint(-452, 197), new CoastPoint(-462, 37),
        new CoastPoint(-446, -121), new CoastPoint(-402, -266),
        new CoastPoint(-299, -386), new CoastPoint(-151, -446)
    );

    /**
     * Each island is an axis-aligned ellipse given by centre and semi-axes in blocks. For example,
     * I01 spans x -444..-406 and z -461..-433.
     */
    private static final List<Island> OFFSHORE_ISLANDS = List.of(
        new Island("I01", -425, -447, 19, 14),
        new Island("I02", 430, -445, 17, 13),
        new Island("I03", -495, 260, 10, 16),
        new Island("I04", -410, 440, 19, 14),
        new Island("I05", -168, 490, 12, 8),
        new Island("I06", 415, 455, 18, 14),
        new Island("I07", 499, 246, 8, 13),
        new Island("I08", 478, -103, 13, 18)
    );

    // Reference-image pixel positions paired with the landmark world positions.
    private static final List<ReferenceAnchor> ANCHORS = List.of(
        new ReferenceAnchor("SV", LandmarkId.START_VILLAGE, 835, 805, WorldMapLayout.SPAWN),
        new ReferenceAnchor("RS", LandmarkId.RESEARCH_STATION, 835, 595, WorldMapLayout.RESEARCH_STATION),
        new ReferenceAnchor("ER", LandmarkId.ELEPHANT_RANGE, 705, 526, WorldMapLayout.landmarkPos(LandmarkId.ELEPHANT_RANGE)),
        new ReferenceAnchor("FS", LandmarkId.FOSSIL_SITE, 490, 520, WorldMapLayout.landmarkPos(LandmarkId.FOSSIL_SITE)),
        new ReferenceAnchor("CH", LandmarkId.CLOUD_HIGHLANDS, 1205, 505, WorldMapLayout.landmarkPos(LandmarkId.CLOUD_HIGHLANDS)),
        new ReferenceAnchor("AD", LandmarkId.ANCIENT_DNA, 935, 275, WorldMapLayout.landmarkPos(LandmarkId.ANCIENT_DNA)),
        new ReferenceAnchor("PC", LandmarkId.PERMAFROST_CAMP, 1145, 255, WorldMapLayout.landmarkPos(LandmarkId.PERMAFROST_CAMP)),
        new ReferenceAnchor("ST", LandmarkId.SIGNAL_TOWER, 535, 220, WorldMapLayout.landmarkPos(LandmarkId.SIGNAL_TOWER)),
        new ReferenceAnchor("BC", LandmarkId.BOSS_CRATER, 835, 132, WorldMapLayout.landmarkPos(LandmarkId.BOSS_CRATER))
    );

    private V16ReferenceLayout() {
    }

    /**
     * Shifts by 512, so world -512 maps to 0 and 511 maps to 1023, the last index below
     * RASTER_SIZE; worldX undoes it exactly for every in-range value.
     */
    public static int rasterX(int worldX) {
        if (worldX < -512 || worldX > 511) {
            throw new IllegalArgumentException("world X outside V16 bounds: " + worldX);
        }
        return worldX - -512;
    }

    public static int rasterZ(int worldZ) {
        if (worldZ < -512 || worldZ > 511) {
            throw new IllegalArgumentException("world Z outside V16 bounds: " + worldZ);
        }
        return worldZ - -512;
    }

    public static int worldX(int rasterX) {
        if (rasterX < 0 || rasterX >= RASTER_SIZE) {
            throw new IllegalArgumentException("raster X outside V16 bounds: " + rasterX);
        }
        return rasterX - 512;
    }

    public static int worldZ(int rasterZ) {
        if (rasterZ < 0 || rasterZ >= RASTER_SIZE) {
            throw new IllegalArgumentException("raster Z outside V16 bounds: " + rasterZ);
        }
        return rasterZ - 512;
    }

    public static List<ReferenceAnchor> anchors() {
        return ANCHORS;
    }

    public static List<CoastPoint> mainlandCoast() {
        return MAINLAND_COAST;
    }

    public static List<Island> offshoreIslands() {
        return OFFSHORE_ISLANDS;
    }

    /**
     * The story-bounds test comes first, so a polygon or island point outside those bounds still
     * counts as ocean.
     */
    public static boolean isLand(int x, int z) {
        if (!WorldMapLayout.isInsideStoryBounds(x, z)) {
            return false;
        }
        return isInsideMainland(x, z) || islandAt(x, z) != null;
    }

    /**
     * Applies no story-bounds check, unlike isLand.
     */
    public static boolean isInsideMainland(int x, int z) {
        return pointInPolygon(x, z, MAINLAND_COAST);
    }

    /**
     * An island overlapping the mainland counts as mainland there, not offshore.
     */
    public static boolean isOffshoreIsland(int x, int z) {
        return !isInsideMainland(x, z) && islandAt(x, z) != null;
    }

    /** Positive inland, negative in ocean, zero on the geometric coast. */
    public static double signedCoastDistance(int x, int z) {
        // Outside the story bounds the result is the most negative finite double, so such columns
        // read as ocean.
        if (!WorldMapLayout.isInsideStoryBounds(x, z)) {
            return -Double.MAX_VALUE;
        }
        // The magnitude is the smallest of the mainland edge distance and every island's
        // approximate edge distance, so a nearby island can shrink an inland value. The sign comes
        // only from isLand.
        double distance = distanceToPolygon(x, z, MAINLAND_COAST);
        for (Island island : OFFSHORE_ISLANDS) {
            distance = Math.min(distance, island.edgeDistance(x, z));
        }
        return isLand(x, z) ? distance : -distance;
    }

    /**
     * Coarse planned reference-art region for a position.
     */
    public static WorldRegion plannedRegionAt(int x, int z) {
        if (!isLand(x, z)) {
            return WorldRegion.OCEAN;
        }
        // Focused interiors take precedence over their broader basin sector.
        if (insideEllipse(x, z, 0, -375, 148, 136)) {
            return WorldRegion.BOSS_CRATER;
        }
        if (insideEllipse(x, z, 75, -225, 112, 96)) {
            return WorldRegion.ANCIENT_DNA_SITE;
        }
        if (insideEllipse(x, z, 250, -233, 145, 125)) {
            return WorldRegion.PERMAFROST;
        }
        // These boxes are tested after the three ellipses. x = -155 also satisfies the later
        // RESEARCH_VALLEY box, but FOSSIL_BADLANDS wins by order.
        if (x <= -155 && z >= -160 && z <= 230) {
            return WorldRegion.FOSSIL_BADLANDS;
        }
        if (x >= 155 && z >= -180 && z <= 250) {
            return WorldRegion.CLOUD_HIGHLANDS;
        }
        if (z >= 260) {
            return WorldRegion.START_PLAINS;
        }
        if (insideEllipse(x, z, -108, 63, 116, 94)) {
            return WorldRegion.ELEPHANT_RANGE;
        }
        if (x >= -155 && x <= 155 && z >= -40 && z <= 270) {
            return WorldRegion.RESEARCH_VALLEY;
        }
        if (z <= -180) {
            return WorldRegion.TAIGA_BELT;
        }
        // Fallback for land that misses every test above; (0, -100) and (-200, 240) both reach it
        // when they are land.
        return WorldRegion.RESEARCH_VALLEY;
    }

    /**
     * Each anchor's world point is weighted by 1/d squared, with d measured in image pixels. A
     * query within about 3e-5 pixels of an anchor (d squared below 1e-9) returns that anchor
     * directly, which also avoids dividing by zero. Because the weights are positive, results lie
     * within the bounding box of the anchors' world points.
     */
    public static ProjectedPoint imageToWorld(double imageX, double imageY) {
        double weighted = 0;
        double worldX = 0;
        double worldZ = 0;
        for (ReferenceAnchor anchor : ANCHORS) {
            double dx = imageX - anchor.imageX();
            double dz = imageY - anchor.imageY();
            double distanceSquared = dx * dx + dz * dz;
            if (distanceSquared < 1.0E-9) {
                return new ProjectedPoint(anchor.world().method_10263(), anchor.world().method_10260());
            }
            double weight = 1.0 / distanceSquared;
            weighted += weight;
            worldX += anchor.world().method_10263() * weight;
            worldZ += anchor.world().method_10260() * weight;
        }
        return new ProjectedPoint(worldX / weighted, worldZ / weighted);
    }

    /**
     * Mirrors imageToWorld, with distances measured in world blocks and the image coordinates
     * carried in ProjectedPoint's x and z.
     */
    public static ProjectedPoint worldToImage(double worldX, double worldZ) {
        double weighted = 0;
        double imageX = 0;
        double imageY = 0;
        for (ReferenceAnchor anchor : ANCHORS) {
            double dx = worldX - anchor.world().method_10263();
            double dz = worldZ - anchor.world().method_10260();
            double distanceSquared = dx * dx + dz * dz;
            if (distanceSquared < 1.0E-9) {
                return new ProjectedPoint(anchor.imageX(), anchor.imageY());
            }
            double weight = 1.0 / distanceSquared;
            weighted += weight;
            imageX += anchor.imageX() * weight;
            imageY += anchor.imageY() * weight;
        }
        return new ProjectedPoint(imageX / weighted, imageY / weighted);
    }

    /**
     * Collects every failed check instead of stopping at the first; an empty list means all checks
     * passed.
     */
    public static List<String> validate() {
        List<String> errors = new ArrayList<>();
        for (ReferenceAnchor anchor : ANCHORS) {
            class_2338 expected = WorldMapLayout.landmarkPos(anchor.landmarkId());
            // SV and RS take their world points from SPAWN and RESEARCH_STATION, so for them this
            // compares those constants with landmarkPos.
            if (!expected.equals(anchor.world())) {
                errors.add(anchor.id() + " no longer matches WorldMapLayout: " + anchor.world());
            }
            if (!WorldMapLayout.isInsideStoryBounds(anchor.world().method_10263(), anchor.world().method_10260())) {
                errors.add(anchor.id() + " is outside V16 world bounds");
            }
            if (!isLand(anchor.world().method_10263(), anchor.world().method_10260())) {
                errors.add(anchor.id() + " is outside the V16 reference land mask");
            }
            // imageToWorld snaps at an anchor's own pixel, so this fails only when an earlier
            // anchor at the same pixel with a different world point is returned instead.
            ProjectedPoint projected = imageToWorld(anchor.imageX(), anchor.imageY());
            if (Math.hypot(projected.x() - anchor.world().method_10263(), projected.z() - anchor.world().method_10260()) > 0.001) {
                errors.add(anchor.id() + " registration does not reproduce its locked point");
            }
        }
        for (CoastPoint point : MAINLAND_COAST) {
            if (!WorldMapLayout.isInsideStoryBounds(point.x(), point.z())) {
                errors.add("coast point outside V16 bounds: " + point);
            }
        }
        // Returns an unmodifiable copy.
        return List.copyOf(errors);
    }

    /**
     * Returns the first containing island in list order, or null when none contains the point.
     */
    private static Island islandAt(int x, int z) {
        for (Island island : OFFSHORE_ISLANDS) {
            if (island.contains(x, z)) {
                return island;
            }
        }
        return null;
    }

    /**
     * Works in normalised units, with the boundary inclusive. For example, (148, -375) against
     * centre (0, -375) with radius 148 gives exactly 1 and counts as inside.
     */
    private static boolean insideEllipse(int x, int z, int centerX, int centerZ, double radiusX, double radiusZ) {
        double dx = (x - centerX) / radiusX;
        double dz = (z - centerZ) / radiusZ;
        return dx * dx + dz * dz <= 1.0;
    }

    /**
     * Even-odd ray cast toward +x: the result flips for each edge crossing the line through z to
     * the right of x. The strict greater-than on both ends counts a vertex at exactly z once and
     * skips horizontal edges. Points on an edge may fall either way.
     */
    private static boolean pointInPolygon(double x, double z, List<CoastPoint> polygon) {
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            CoastPoint a = polygon.get(i);
            CoastPoint b = polygon.get(j);
            boolean crossingLatitude = (a.z() > z) != (b.z() > z);
            if (crossingLatitude) {
                // crossingLatitude guarantees b.z differs from a.z, so this division is never by
                // zero.
                double crossingX = (b.x() - a.x()) * (z - a.z()) / (b.z() - a.z()) + a.x();
                if (x < crossingX) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }

    /**
     * The modulo closes the ring; with 20 vertices, the last edge joins (-151, -446) back to (0,
     * -463).
     */
    private static double distanceToPolygon(double x, double z, List<CoastPoint> polygon) {
        double minimum = Double.MAX_VALUE;
        for (int i = 0; i < polygon.size(); i++) {
            CoastPoint a = polygon.get(i);
            CoastPoint b = polygon.get((i + 1) % polygon.size());
            minimum = Math.min(minimum, distanceToSegment(x, z, a.x(), a.z(), b.x(), b.z()));
        }
        return minimum;
    }

    /**
     * Uses the same clamped projection as RouteMask.distanceToSegment.
     */
    private static double distanceToSegment(double x, double z, double ax, double az, double bx, double bz) {
        double dx = bx - ax;
        double dz = bz - az;
        double lengthSquared = dx * dx + dz * dz;
        if (lengthSquared == 0.0) {
            return Math.hypot(x - ax, z - az);
        }
        double t = ((x - ax) * dx + (z - az) * dz) / lengthSquared;
        t = Math.max(0.0, Math.min(1.0, t));
        return Math.hypot(x - (ax + t * dx), z - (az + t * dz));
    }

    public record CoastPoint(int x, int z) {
    }

    public record Island(String id, int centerX, int centerZ, int radiusX, int radiusZ) {
        boolean contains(int x, int z) {
            // The double cast keeps the ratio fractional, because integer division would truncate
            // it.
            double dx = (x - centerX) / (double) radiusX;
            double dz = (z - centerZ) / (double) radiusZ;
            return dx * dx + dz * dz <= 1.0;
        }

        /**
         * Scales the normalised radial offset by the shorter semi-axis, so the result is exact
         * only along that axis and for circles. Example: I03 (radii 10, 16) gives 10 at its centre
         * and 0 on its boundary. The result is never negative, which leaves the sign to the
         * caller.
         */
        double edgeDistance(int x, int z) {
            double dx = (x - centerX) / (double) radiusX;
            double dz = (z - centerZ) / (double) radiusZ;
            double radius = Math.sqrt(dx * dx + dz * dz);
            return Math.abs(radius - 1.0) * Math.min(radiusX, radiusZ);
        }
    }

    /**
     * world supplies only x and z; imageX and imageY are reference-image pixels.
     */
    public record ReferenceAnchor(String id, LandmarkId landmarkId, int imageX, int imageY, class_2338 world) {
    }

    /**
     * Holds world x and z from imageToWorld, or image x and y from worldToImage.
     */
    public record ProjectedPoint(double x, double z) {
    }
}
