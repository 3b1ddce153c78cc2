/*
 * Lists the extra blocks to stack in one column at (x, z) above surface height y. Each landmark
 * routine tests whether the column falls inside its fixed footprint and, if so, appends
 * height-and-state entries through put, which drops heights outside 1..255. Routines run in a
 * fixed order and only append, so the list order follows that call order. Most columns match no
 * footprint and get an empty list.
 */
package com.selsaria.phenotype.world.region;

import java.util.ArrayList;
import java.util.List;

public final class HighFidelityAssetPlanner {
    private HighFidelityAssetPlanner() {
    }

    public static List<LandmarkInfrastructureBlueprint.BlueprintBlock> plan(int x, int z, int y) {
        List<LandmarkInfrastructureBlueprint.BlueprintBlock> out = new ArrayList<>();
        civicHall(x, z, y, out);
        researchAtriumAndPower(x, z, y, out);
        fossilHeadframe(x, z, y, out);
        cloudMonastery(x, z, y, out);
        iceArchive(x, z, y, out);
        permafrostHall(x, z, y, out);
        signalTowerDetail(x, z, y, out);
        craterStabilizers(x, z, y, out);
        // The result cannot be modified; an empty result is the shared List.of() rather than a
        // copy.
        return out.isEmpty() ? List.of() : List.copyOf(out);
    }

    private static void civicHall(int x, int z, int y, List<LandmarkInfrastructureBlueprint.BlueprintBlock> out) {
        if (x >= -14 && x <= 14 && z >= 1398 && z <= 1401) {
            put(out, y + 1, "minecraft:stone_brick_slab");
            // Java's % returns 0 for negative multiples as well, so posts stand at x = -14, -7, 0,
            // 7 and 14.
            if (x == -14 || x == 14 || (x % 7 == 0)) {
                for (int dy = 2; dy <= 7; dy++) {
                    put(out, y + dy, "minecraft:dark_oak_log");
                }
                put(out, y + 8, "minecraft:dark_oak_stairs");
            }
            if (z == 1398 && x % 7 == 0) {
                put(out, y + 5, "minecraft:lantern");
            }
        }
        if (x >= -4 && x <= 4 && z >= 1412 && z <= 1420) {
            // Chebyshev distance from the tower centre (0, 1416): 4 is the outer ring of the 9x9
            // footprint, 0..1 the 3x3 core, and the gap between stays hollow.
            int edge = Math.max(Math.abs(x), Math.abs(z - 1416));
            if (edge == 4 || edge <= 1) {
                for (int dy = 9; dy <= 27; dy++) {
                    put(out, y + dy, dy % 5 == 0 ? "minecraft:stone_bricks" : "minecraft:dark_oak_log");
                }
            }
            if (edge == 4 && (x + z) % 3 == 0) {
                put(out, y + 20, "minecraft:yellow_stained_glass_pane");
            }
            if (edge <= 2) {
                // Stairs step up toward the centre: edge 2 at y+28, edge 1 at y+29, edge 0 at
                // y+30.
                put(out, y + 28 + Math.max(0, 2 - edge), "minecraft:dark_oak_stairs");
            }
            if (x == 0 && z == 1416) {
                put(out, y + 32, "minecraft:lightning_rod");
            }
        }
        int[] dormers = {-10, 0, 10};
        for (int dormerX : dormers) {
            if (x == dormerX && z >= 1410 && z <= 1414) {
                put(out, y + 14, "minecraft:dark_oak_log");
                put(out, y + 15, "minecraft:yellow_stained_glass_pane");
                put(out, y + 16, "minecraft:dark_oak_stairs");
            }
            if ((x == dormerX - 1 || x == dormerX + 1) && z >= 1410 && z <= 1414) {
                put(out, y + 15, "minecraft:dark_oak_planks");
            }
        }
    }

    private static void researchAtriumAndPower(int x, int z, int y, List<LandmarkInfrastructureBlueprint.BlueprintBlock> out) {
        int dx = x;
        int dz = z - 590;
        int manhattan = Math.abs(dx) + Math.abs(dz);
        // Manhattan ring 14..18 around (0, 590), kept only on axes and diagonals, makes eight
        // spokes; diagonals satisfy |dx| = |dz|, so they only appear at distances 14, 16 and 18.
        if (manhattan >= 14 && manhattan <= 18 && (dx == 0 || dz == 0 || Math.abs(dx) == Math.abs(dz))) {
            for (int dy = 2; dy <= 13; dy++) {
                put(out, y + dy, dy % 4 == 0 ? "minecraft:oxidized_copper" : "minecraft:cyan_stained_glass");
            }
        }
        if (manhattan <= 3) {
            // Small stepped cap: distance 3 sits at y+14 and the centre at y+17.
            put(out, y + 14 + (3 - manhattan), "minecraft:cyan_stained_glass");
            if (manhattan == 0) {
                put(out, y + 18, "minecraft:lightning_rod");
            }
        }
        if (x >= -44 && x <= 44 && z >= 632 && z <= 638) {
            put(out, y + 6, "minecraft:iron_trapdoor");
            if (z == 632 || z == 638) {
                put(out, y + 7, "minecraft:iron_bars");
                if (x % 11 == 0) {
                    put(out, y + 8, "minecraft:lantern");
                }
            }
        }
        // floorMod keeps the pattern correct for negative x: counting from x = -34, five columns
        // carry panels and three stay empty in each run of eight.
        if (x >= -34 && x <= 34 && z >= 614 && z <= 628 && Math.floorMod(x + 34, 8) <= 4) {
            put(out, y + 5, "minecraft:daylight_detector");
            if (z == 614 || z == 628) {
                put(out, y + 4, "minecraft:iron_bars");
            }
        }
    }

    private static void fossilHeadframe(int x, int z, int y, List<LandmarkInfrastructureBlueprint.BlueprintBlock> out) {
        if (z >= 216 && z <= 220 && x >= -1178 && x <= -1112) {
            if (z == 218) {
                put(out, y + 21, "minecraft:iron_bars");
            }
            if (z == 216 || z == 220) {
                put(out, y + 20, "minecraft:dark_oak_log");
            }
            if (x % 8 == 0 && z == 218) {
                put(out, y + 19, "minecraft:chain");
                put(out, y + 18, "minecraft:lantern");
            }
        }
        if (x >= -1182 && x <= -1176 && z >= 212 && z <= 224) {
            // Chebyshev distance from (-1179, 218); ring 3 and core 0..1 form a hollow tower 25
            // blocks tall with iron bars every fifth level.
            int edge = Math.max(Math.abs(x + 1179), Math.abs(z - 218));
            if (edge == 3 || edge <= 1) {
                for (int dy = 1; dy <= 25; dy++) {
                    put(out, y + dy, dy % 5 == 0 ? "minecraft:iron_bars" : "minecraft:dark_oak_log");
                }
            }
        }
        if (x >= -1162 && x <= -1074 && z >= 174 && z <= 266) {
            int ring = Math.max(Math.abs(x + 1118), Math.abs(z - 220));
            // Three square rings around (-1118, 220) at distances 24, 34 and 44, filled only on
            // alternating columns by coordinate parity.
            if ((ring == 44 || ring == 34 || ring == 24) && (x + z) % 2 == 0) {
                put(out, y + 1, ring == 24 ? "minecraft:cut_red_sandstone" : "minecraft:red_sandstone_wall");
            }
        }
    }

    private static void cloudMonastery(int x, int z, int y, List<LandmarkInfrastructureBlueprint.BlueprintBlock> out) {
        if (x >= 1034 && x <= 1054 && z >= 114 && z <= 117) {
            put(out, y + 1, "minecraft:mossy_stone_bricks");
            if (x == 1034 || x == 1054 || x == 1044) {
                for (int dy = 2; dy <= 11; dy++) {
                    put(out, y + dy, "minecraft:stone_brick_wall");
                }
                put(out, y + 12, "minecraft:lantern");
            }
        }
        if (x >= 1142 && x <= 1150 && z >= 112 && z <= 120) {
            int edge = Math.max(Math.abs(x - 1146), Math.abs(z - 116));
            if (edge == 4 || edge <= 1) {
                for (int dy = 9; dy <= 25; dy++) {
                    put(out, y + dy, dy == 18 ? "minecraft:gold_block" : "minecraft:mossy_stone_bricks");
                }
            }
            if (edge <= 2) {
                // Same stepped cap as the civic tower, from y+26 at edge 2 to y+28 at the centre.
                put(out, y + 26 + Math.max(0, 2 - edge), "minecraft:spruce_stairs");
            }
        }
        // The two x ranges are grouped before the z test, so both wings share the same z span.
        if ((x >= 1078 && x <= 1084 || x >= 1172 && x <= 1178) && z >= 158 && z <= 172) {
            if (z == 160 || z == 170) {
                put(out, y + 3, "minecraft:iron_bars");
            }
            if (x % 3 == 0) {
                put(out, y + 4, "minecraft:chain");
            }
        }
    }

    private static void iceArchive(int x, int z, int y, List<LandmarkInfrastructureBlueprint.BlueprintBlock> out) {
        if (x >= 286 && x <= 314 && z >= -926 && z <= -922) {
            put(out, y + 1, "minecraft:polished_andesite");
            if (x == 286 || x == 314 || x == 300) {
                for (int dy = 2; dy <= 8; dy++) {
                    put(out, y + dy, dy % 3 == 0 ? "minecraft:blue_ice" : "minecraft:calcite");
                }
            }
            if (x == 300) {
                put(out, y + 5, "minecraft:light_blue_stained_glass");
            }
        }
        // One lamp post every seventh z from -916 to -874, with floorMod anchoring the count at z
        // = -916.
        if (x >= 294 && x <= 306 && z >= -916 && z <= -874 && Math.floorMod(z + 916, 7) == 0) {
            for (int dy = 1; dy <= 5; dy++) {
                put(out, y + dy, dy == 5 ? "minecraft:lantern" : "minecraft:packed_ice");
            }
        }
    }

    private static void permafrostHall(int x, int z, int y, List<LandmarkInfrastructureBlueprint.BlueprintBlock> out) {
        if (x >= 986 && x <= 1014 && z >= -1008 && z <= -1004) {
            put(out, y + 1, "minecraft:packed_ice");
            if (x == 986 || x == 1014 || x == 1000) {
                for (int dy = 2; dy <= 10; dy++) {
                    put(out, y + dy, dy % 3 == 0 ? "minecraft:blue_stained_glass" : "minecraft:spruce_log");
                }
            }
        }
        int dx = x - 1028;
        int dz = z + 930;
        int distance = Math.abs(dx) + Math.abs(dz);
        // Eight spokes on the Manhattan ring 10..13 around (1028, -930); diagonal columns fall at
        // distances 10 and 12.
        if (distance >= 10 && distance <= 13 && (dx == 0 || dz == 0 || Math.abs(dx) == Math.abs(dz))) {
            for (int dy = 3; dy <= 12; dy++) {
                put(out, y + dy, dy % 4 == 0 ? "minecraft:packed_ice" : "minecraft:blue_stained_glass");
            }
        }
        if (x >= 944 && x <= 1050 && z >= -986 && z <= -982) {
            put(out, y + 3, "minecraft:light_gray_concrete");
            if (x % 13 == 0) {
                put(out, y + 2, "minecraft:iron_bars");
            }
        }
    }

    private static void signalTowerDetail(int x, int z, int y, List<LandmarkInfrastructureBlueprint.BlueprintBlock> out) {
        int dx = x + 930;
        int dz = z + 980;
        // Square band 5..8 out from (-930, -980), thinned by coordinate sum; each matching column
        // gets bars at y+8, 14, 20, 26, 32 and 38.
        if (Math.abs(dx) <= 8 && Math.abs(dz) <= 8 && Math.max(Math.abs(dx), Math.abs(dz)) >= 5 && (dx + dz) % 4 == 0) {
            for (int dy = 8; dy <= 38; dy += 6) {
                put(out, y + dy, "minecraft:iron_bars");
            }
        }
        if (Math.abs(dx) <= 5 && Math.abs(dz) <= 5) {
            int edge = Math.max(Math.abs(dx), Math.abs(dz));
            if (edge == 5) {
                put(out, y + 40, "minecraft:iron_bars");
                put(out, y + 41, "minecraft:lightning_rod");
            }
        }
    }

    private static void craterStabilizers(int x, int z, int y, List<LandmarkInfrastructureBlueprint.BlueprintBlock> out) {
        // Two fins run along x, east and west of (0, -1500), and two run along z, north and south.
        stabilizerFin(x, z, y, -32, -1500, false, out);
        stabilizerFin(x, z, y, 32, -1500, false, out);
        stabilizerFin(x, z, y, 0, -1532, true, out);
        stabilizerFin(x, z, y, 0, -1468, true, out);
        if (Math.abs(x) <= 3 && Math.abs(z + 1500) <= 3) {
            put(out, y + 2, "minecraft:crying_obsidian");
            if (Math.abs(x) == 3 || Math.abs(z + 1500) == 3) {
                put(out, y + 5, "minecraft:redstone_lamp");
            }
            if (x == 0 && z == -1500) {
                put(out, y + 8, "minecraft:beacon");
            }
        }
    }

    private static void stabilizerFin(
            int x,
            int z,
            int y,
            int centerX,
            int centerZ,
            boolean northSouth,
            List<LandmarkInfrastructureBlueprint.BlueprintBlock> out
    ) {
        // along measures distance down the fin's length and across measures distance through its
        // thickness, so one routine serves both orientations.
        int along = northSouth ? Math.abs(z - centerZ) : Math.abs(x - centerX);
        int across = northSouth ? Math.abs(x - centerX) : Math.abs(z - centerZ);
        if (along > 7 || across > 3) {
            return;
        }
        // Height falls off toward the tip and edges: along 0, across 0 gives 21; along 7, across 3
        // gives 4.
        int height = 7 + ((7 - along) * 2) - across;
        for (int dy = 2; dy <= height; dy++) {
            put(out, y + dy, dy % 5 == 0 ? "minecraft:crying_obsidian" : "minecraft:polished_blackstone");
        }
        if (along == 0 && across == 0) {
            put(out, y + height + 1, "minecraft:lightning_rod");
        }
    }

    private static void put(List<LandmarkInfrastructureBlueprint.BlueprintBlock> out, int y, String stateId) {
        // Blocks outside 1..255 are silently dropped, so tall stacks near the top are cut rather
        // than rejected.
        if (y <= 0 || y >= 256) {
            return;
        }
        out.add(new LandmarkInfrastructureBlueprint.BlueprintBlock(y, stateId));
    }
}
