/*
 * Lists the extra blocks a single column (x, z) receives from hand-placed landmarks at fixed world
 * coordinates. Each landmark method tests the column against its own rectangles, outlines,
 * circles, diamonds or lines and appends block states at heights taken from the terrain surface.
 * All landmark methods run for every column, in the order plan() calls them, and the entries keep
 * that order. Every entry has zero horizontal offset, so only the height and the state vary.
 */
package com.selsaria.phenotype.world.region;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2680;

public final class LandmarkDetailPlanner {
    private LandmarkDetailPlanner() {
    }

    public static List<WorldDecorationPlanner.DecorationBlock> plan(int x, int z, TerrainProfile terrain) {
        int surfaceY = terrain.surfaceY();
        List<WorldDecorationPlanner.DecorationBlock> blocks = new ArrayList<>();

        startVillage(x, z, surfaceY, blocks);
        researchStation(x, z, surfaceY, blocks);
        elephantRange(x, z, surfaceY, blocks);
        cloudHighlands(x, z, surfaceY, blocks);
        fossilSite(x, z, surfaceY, blocks);
        ancientDna(x, z, surfaceY, blocks);
        permafrostCamp(x, z, surfaceY, blocks);
        signalTower(x, z, surfaceY, blocks);
        bossCrater(x, z, surfaceY, blocks);

        // An empty result returns the shared List.of(); otherwise List.copyOf gives an
        // unmodifiable list.
        return blocks.isEmpty() ? List.of() : List.copyOf(blocks);
    }

    private static void startVillage(int x, int z, int surfaceY, List<WorldDecorationPlanner.DecorationBlock> blocks) {
        // Uses Chebyshev distance from (0, 1481): 9 and above is the rim, exactly 6 is an inner
        // ring, and all else is the floor. The area is 11 wide in x but only 9 in z, so distances
        // 10 and 11 occur only at the x ends. Example: x = 4, z = 1487 gives max(4, 6) = 6, the
        // inner-ring block.
        if (x >= -11 && x <= 11 && z >= 1472 && z <= 1490) {
            int distance = Math.max(Math.abs(x), Math.abs(z - 1481));
            put(blocks, surfaceY + 1,
                    distance >= 9 ? class_2246.field_10445.method_9564() : distance == 6 ? class_2246.field_9989.method_9564() : class_2246.field_10056.method_9564());
            if (x == 0 && z == 1481) {
                put(blocks, surfaceY + 2, class_2246.field_17350.method_9564());
            }
        }
        if (x >= 12 && x <= 28 && z >= 1488 && z <= 1504) {
            // Column x = 20 is a strip with a single block and nothing above it.
            if (x == 20) {
                put(blocks, surfaceY + 1, class_2246.field_10382.method_9564());
            } else {
                put(blocks, surfaceY + 1, class_2246.field_10362.method_9564());
                // x + z is positive in this area, so the remainder is 0 to 2, and two out of three
                // residues get a second block on top.
                if ((x + z) % 3 != 0) {
                    put(blocks, surfaceY + 2, class_2246.field_10293.method_9564());
                }
            }
        }
    }

    private static void researchStation(int x, int z, int surfaceY, List<WorldDecorationPlanner.DecorationBlock> blocks) {
        // The last clause keeps only the perimeter of the rectangle, so the result is a hollow
        // outline.
        if (x >= -48 && x <= 48 && z >= 510 && z <= 612 && (x == -48 || x == 48 || z == 510 || z == 612)) {
            put(blocks, surfaceY + 1, class_2246.field_10093.method_9564());
        }
        if (x >= 30 && x <= 42 && z >= 578 && z <= 588) {
            put(blocks, surfaceY + 1, class_2246.field_10360.method_9564());
            if ((x + z) % 4 == 0) {
                put(blocks, surfaceY + 2, class_2246.field_10429.method_9564());
            }
        }
    }

    private static void cloudHighlands(int x, int z, int surfaceY, List<WorldDecorationPlanner.DecorationBlock> blocks) {
        nest(x, z, surfaceY, 1068, 198, blocks);
        nest(x, z, surfaceY, 1134, 202, blocks);
        nest(x, z, surfaceY, 1140, 150, blocks);
        // A strip 9 deep in z; only its two long edges (z = 176 and 184) get a second layer.
        if (z >= 176 && z <= 184 && x >= 1110 && x <= 1156) {
            put(blocks, surfaceY + 1, class_2246.field_10071.method_9564());
            if (z == 176 || z == 184) {
                put(blocks, surfaceY + 2, class_2246.field_10620.method_9564());
            }
        }
    }

    private static void elephantRange(int x, int z, int surfaceY, List<WorldDecorationPlanner.DecorationBlock> blocks) {
        if (x >= -458 && x <= -402 && z >= 226 && z <= 234) {
            put(blocks, surfaceY + 1, class_2246.field_10071.method_9564());
            // x is negative here, but a zero remainder still means a multiple of 8. That gives
            // seven posts, at -456, -448, ..., -408.
            if (x % 8 == 0) {
                put(blocks, surfaceY + 2, class_2246.field_10620.method_9564());
            }
        }
        // Two discs centred on x = -430, with radius 6 at z = 252 and radius 5 at z = 292,
        // compared against squared radii so no root is needed.
        if ((x + 430) * (x + 430) + (z - 252) * (z - 252) <= 36
                || (x + 430) * (x + 430) + (z - 292) * (z - 292) <= 25) {
            put(blocks, surfaceY + 1, class_2246.field_9989.method_9564());
        }
    }

    private static void nest(int x, int z, int surfaceY, int centerX, int centerZ, List<WorldDecorationPlanner.DecorationBlock> blocks) {
        // Uses Manhattan distance: 3 or 4 forms an outer diamond ring and 2 or less the core, with
        // nothing placed beyond 4. For example, an offset of (1, 2) gives 3, a ring block.
        int distance = Math.abs(x - centerX) + Math.abs(z - centerZ);
        if (distance == 3 || distance == 4) {
            put(blocks, surfaceY + 1, class_2246.field_10359.method_9564());
        }
        if (distance <= 2) {
            put(blocks, surfaceY + 1, class_2246.field_28681.method_9564());
        }
    }

    private static void fossilSite(int x, int z, int surfaceY, List<WorldDecorationPlanner.DecorationBlock> blocks) {
        if (z >= 182 && z <= 258 && (x == -1132 || x == -1126)) {
            put(blocks, surfaceY + 1, class_2246.field_10167.method_9564());
            // The only placement at surfaceY itself rather than above it, made on every z that is
            // a multiple of 6 along the two lines.
            if (z % 6 == 0) {
                put(blocks, surfaceY, class_2246.field_10161.method_9564());
            }
        }
        if (x >= -1140 && x <= -1118 && z >= 216 && z <= 234 && (x == -1140 || x == -1118 || z == 216 || z == 234)) {
            put(blocks, surfaceY + 1, class_2246.field_10344.method_9564());
        }
    }

    private static void ancientDna(int x, int z, int surfaceY, List<WorldDecorationPlanner.DecorationBlock> blocks) {
        if (x >= 276 && x <= 324 && z >= -922 && z <= -874 && (x == 276 || x == 324 || z == -922 || z == -874)) {
            put(blocks, surfaceY + 1, class_2246.field_10093.method_9564());
        }
        if (x >= 296 && x <= 304 && z >= -914 && z <= -882) {
            // x + z is negative here (-618 to -578); Java's remainder is then 0 or negative, but
            // == 0 still selects multiples of 5.
            put(blocks, surfaceY + 1, (x + z) % 5 == 0 ? class_2246.field_10225.method_9564() : class_2246.field_10384.method_9564());
        }
        // z is negative, so z % 7 == 0 picks -910, -903, -896 and -889: four posts on each of the
        // two lines.
        if ((x == 286 || x == 314) && z >= -912 && z <= -884 && z % 7 == 0) {
            put(blocks, surfaceY + 1, class_2246.field_10625.method_9564());
            put(blocks, surfaceY + 2, class_2246.field_16541.method_9564());
        }
    }

    private static void permafrostCamp(int x, int z, int surfaceY, List<WorldDecorationPlanner.DecorationBlock> blocks) {
        if (x >= 952 && x <= 1048 && z >= -982 && z <= -878) {
            // Chebyshev ring around (1000, -930). The area reaches 48 in x and 52 in z, so rings
            // 46 and above form the outer band. Inside it, the expression is negative, and only an
            // exact multiple of 9 picks the second block.
            int ring = Math.max(Math.abs(x - 1000), Math.abs(z + 930));
            if (ring >= 46) {
                put(blocks, surfaceY + 1, class_2246.field_10225.method_9564());
            } else if ((x * 7 + z * 11) % 9 == 0) {
                put(blocks, surfaceY + 1, class_2246.field_10255.method_9564());
            } else {
                put(blocks, surfaceY + 1, class_2246.field_10491.method_9564());
            }
        }
        // Multiples of 16 in [-970, -890] are -960, -944, -928, -912 and -896, giving five
        // two-block posts per side.
        if ((x == 956 || x == 1044) && z >= -970 && z <= -890 && z % 16 == 0) {
            put(blocks, surfaceY + 1, class_2246.field_10020.method_9564());
            put(blocks, surfaceY + 2, class_2246.field_22110.method_9564());
        }
    }

    private static void signalTower(int x, int z, int surfaceY, List<WorldDecorationPlanner.DecorationBlock> blocks) {
        // Square centred on (-930, -980) out to Chebyshev distance 15. Rings 12 to 15 get the
        // border block and the inner rings the other one.
        int dx = x + 930;
        int dz = z + 980;
        int ring = Math.max(Math.abs(dx), Math.abs(dz));
        if (ring <= 15) {
            put(blocks, surfaceY + 1, ring >= 12 ? class_2246.field_28900.method_9564() : class_2246.field_10093.method_9564());
        }
        if (x >= -936 && x <= -924 && z >= -1028 && z <= -996) {
            put(blocks, surfaceY + 1, class_2246.field_10392.method_9564());
        }
        // dx + dz can be negative, but a zero remainder still marks multiples of 10 along the
        // outermost ring only.
        if (ring == 15 && (dx + dz) % 10 == 0) {
            put(blocks, surfaceY + 2, class_2246.field_10625.method_9564());
        }
    }

    private static void bossCrater(int x, int z, int surfaceY, List<WorldDecorationPlanner.DecorationBlock> blocks) {
        // Distance from the crater centre at (0, -1500).
        double distance = Math.hypot(x, z + 1500);
        // Keeps the rounded distance only when it is 25 to 27; anything else becomes
        // Integer.MIN_VALUE and fails the next test. Example: x = 26 on the centre row rounds to
        // 26, which is the middle ring and gets the first block.
        int radius = Math.round(distance) >= 25 && Math.round(distance) <= 27 ? (int) Math.round(distance) : Integer.MIN_VALUE;
        if (radius >= 25 && radius <= 27) {
            put(blocks, surfaceY + 1, radius == 26 ? class_2246.field_23873.method_9564() : class_2246.field_23869.method_9564());
        }
        // Two crossing bars, each 3 wide, through the centre. They run from distance 6 to 22, so
        // the middle and the gap before the rim stay free.
        boolean truss = (Math.abs(x) <= 1 && distance >= 6.0 && distance <= 22.0)
                || (Math.abs(z + 1500) <= 1 && distance >= 6.0 && distance <= 22.0);
        if (truss) {
            // Math.round(double) returns a long; every sixth rounded radius gets the alternate
            // block, e.g. a distance of 12.3 rounds to 12.
            put(blocks, surfaceY + 1, Math.round(distance) % 6 == 0 ? class_2246.field_10092.method_9564() : class_2246.field_22091.method_9564());
        }
    }

    /**
     * Offsets are always 0, so each entry targets the column being planned at height y.
     */
    private static void put(List<WorldDecorationPlanner.DecorationBlock> blocks, int y, class_2680 state) {
        blocks.add(new WorldDecorationPlanner.DecorationBlock(0, y, 0, state));
    }
}
