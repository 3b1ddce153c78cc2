/*
 * Decides which blocks the hand-placed landmark interiors add to a single world column (x, z), and
 * returns them as height and block-state pairs. plan runs five regional passes in a fixed order.
 * Each pass checks the column against hard-coded rectangles and appends to one shared list through
 * put, which drops heights outside 1..255. Every feature takes a single height from floorY at a
 * chosen point, so all of its columns line up. The TerrainProfile matters only to the observatory,
 * whose foundation is padded from that column's own surface.
 */
package com.selsaria.phenotype.world.region;

import java.util.ArrayList;
import java.util.List;

public final class V16R4InteriorPlanner {
    /**
     * Block id that pad writes to hollow out ground that rises above an observatory's floor
     * height.
     */
    private static final String AIR = "minecraft:air";

    private V16R4InteriorPlanner() {
    }

    /**
     * Returns an immutable list, and an empty result becomes List.of(). Entries are not
     * deduplicated, so overlapping features can list the same height more than once. The order
     * follows the passes below and then the order of put calls inside each pass.
     */
    public static List<LandmarkInfrastructureBlueprint.BlueprintBlock> plan(int x, int z, TerrainProfile profile) {
        List<LandmarkInfrastructureBlueprint.BlueprintBlock> out = new ArrayList<>();
        north(x, z, profile, out);
        east(x, z, profile, out);
        south(x, z, profile, out);
        west(x, z, profile, out);
        central(x, z, profile, out);
        return out.isEmpty() ? List.of() : List.copyOf(out);
    }

    private static void north(int x, int z, TerrainProfile profile, List<LandmarkInfrastructureBlueprint.BlueprintBlock> out) {
        // Sampled once at a fixed point inside the lab, so every lab column shares this height
        // even where the ground under it differs.
        int labY = floorY(75, -225);
        if (inside(x, z, 48, 88, -245, -212)) {
            interiorFloor(out, x, z, 50, 86, -243, -214, labY, "minecraft:polished_andesite");
            // Partition along x = 64 from z -242 to -216, four blocks tall (labY+2..labY+5), with
            // a doorway left open at z -229..-226.
            wall(out, x, z, 64, -242, -216, labY, 2, 5, "minecraft:calcite", -229, -226);
            if (inside(x, z, 52, 56, -241, -230)) {
                // Edge columns x = 52 and x = 56 of the storage block get packed ice with blue ice
                // above, and columns 53..55 get barrels.
                put(out, labY + 2, x == 52 || x == 56 ? "minecraft:packed_ice" : "minecraft:barrel");
                if (x == 52 || x == 56) put(out, labY + 3, "minecraft:blue_ice");
            }
            if (z == -237 && x >= 67 && x <= 73) {
                // Row z = -237 has a cartography table at x = 67, a lectern at x = 73 and crafting
                // tables at 68..72, each with a lantern at +4 hung under a chain at +5.
                put(out, labY + 2, x == 67 ? "minecraft:cartography_table" : x == 73 ? "minecraft:lectern" : "minecraft:crafting_table");
                put(out, labY + 5, "minecraft:chain");
                put(out, labY + 4, "minecraft:lantern");
            }
            if (z == -220 && x >= 68 && x <= 73) put(out, labY + 2, "minecraft:chiseled_bookshelf");
            if ((x == 70 || x == 82) && (z == -240 || z == -218)) {
                put(out, labY + 5, "minecraft:chain");
                put(out, labY + 4, "minecraft:soul_lantern");
            }
            if ((x == 74 || x == 76) && z >= -227 && z <= -223) put(out, labY + 2, "minecraft:iron_bars");
        }
        int campY = floorY(250, -233);
        if (inside(x, z, 224, 264, -253, -216)) {
            interiorFloor(out, x, z, 226, 262, -251, -218, campY, "minecraft:dark_oak_planks");
            if (x == 244 && (z < -240 || z > -236))
                wall(out, x, z, 244, -251, -218, campY, 2, 5, "minecraft:dark_oak_log", -240, -236);
            if (z == -246 && x >= 230 && x <= 238) put(out, campY + 2, "minecraft:smoker");
            if (z == -224 && x >= 250 && x <= 258) put(out, campY + 2, "minecraft:barrel");
            if ((x == 232 || x == 256) && z == -230) {
                put(out, campY + 4, "minecraft:chain");
                put(out, campY + 3, "minecraft:lantern");
            }
        }
        // The observatory footprint is the 13x13 square centred on (-170, -302).
        observatory(out, x, z, profile, -170, -302);
    }

    private static void east(int x, int z, TerrainProfile profile, List<LandmarkInfrastructureBlueprint.BlueprintBlock> out) {
        int refugeY = floorY(316, 61);
        if (inside(x, z, 300, 332, 46, 76)) {
            interiorFloor(out, x, z, 302, 330, 48, 74, refugeY, "minecraft:spruce_planks");
            wall(out, x, z, 315, 48, 74, refugeY, 2, 5, "minecraft:spruce_log", 57, 61);
            if (inside(x, z, 304, 309, 50, 56)) put(out, refugeY + 2, "minecraft:chiseled_bookshelf");
            // x = 321 gets the cartography table, while 318..320 and 322..324 get barrels.
            if (z == 54 && x >= 318 && x <= 324) put(out, refugeY + 2, x == 321 ? "minecraft:cartography_table" : "minecraft:barrel");
            if (z == 69 && x >= 304 && x <= 308) put(out, refugeY + 2, "minecraft:campfire");
            if (z == 70 && x >= 319 && x <= 326) put(out, refugeY + 2, "minecraft:yellow_bed");
            if ((x == 307 || x == 326) && (z == 52 || z == 70)) {
                put(out, refugeY + 4, "minecraft:chain");
                put(out, refugeY + 3, "minecraft:lantern");
            }
        }
        int ruinY = floorY(391, 162);
        if (inside(x, z, 364, 418, 142, 182)) {
            // The ruin has no floor; its mossy wall at x = 391 runs z 144..180, six blocks tall
            // (+2..+6), open for z 156..168.
            if (x == 391 && (z < 156 || z > 168)) wall(out, x, z, 391, 144, 180, ruinY, 2, 6, "minecraft:mossy_stone_bricks", 156, 168);
            if (inside(x, z, 370, 387, 150, 158)) put(out, ruinY + 2, "minecraft:moss_block");
            if (inside(x, z, 395, 411, 167, 174)) put(out, ruinY + 2, "minecraft:barrel");
            if ((x == 372 || x == 410) && (z == 152 || z == 172)) {
                put(out, ruinY + 5, "minecraft:chain");
                put(out, ruinY + 4, "minecraft:lantern");
            }
        }
        // Path strip with fences along both edges, z = 78 and z = 92, at y+3, and lanterns on the
        // centre row z = 85 every tenth column from 278 (278, 288, ... 328).
        if (z >= 78 && z <= 92 && x >= 278 && x <= 332) {
            int y = floorY(305, 84);
            if (z == 78 || z == 92) put(out, y + 3, "minecraft:spruce_fence");
            if (z == 85 && Math.floorMod(x - 278, 10) == 0) put(out, y + 4, "minecraft:lantern");
        }
    }

    private static void south(int x, int z, TerrainProfile profile, List<LandmarkInfrastructureBlueprint.BlueprintBlock> out) {
        // Eight buildings share villageInterior, and each type string must match one of its cases
        // or it throws.
        villageInterior(out, x, z, profile, -34, -12, 332, 354, "inn");
        villageInterior(out, x, z, profile, -6, 16, 332, 354, "grocer");
        villageInterior(out, x, z, profile, 22, 48, 332, 358, "civic");
        villageInterior(out, x, z, profile, -46, -22, 365, 388, "woodwork");
        villageInterior(out, x, z, profile, -16, 10, 378, 401, "warehouse");
        villageInterior(out, x, z, profile, 17, 43, 370, 395, "smithy");
        villageInterior(out, x, z, profile, 50, 74, 355, 379, "fishery");
        villageInterior(out, x, z, profile, 52, 78, 392, 416, "home");
        int marketY = floorY(6, 414);
        if (inside(x, z, -18, 28, 405, 425)) {
            if (z == 408 || z == 417) put(out, marketY + 2, "minecraft:barrel");
            // Stall posts stand at x -12, 0, 12 and 24 on rows z = 410 and z = 420, each an oak
            // fence topped with red wool.
            if ((x == -12 || x == 0 || x == 12 || x == 24) && (z == 410 || z == 420)) {
                put(out, marketY + 2, "minecraft:oak_fence");
                put(out, marketY + 3, "minecraft:red_wool");
            }
            if ((x == -6 || x == 6 || x == 18) && z == 413) put(out, marketY + 2, "minecraft:composter");
        }
        int millY = floorY(-54, 394);
        if (inside(x, z, -60, -48, 388, 400)) {
            if (x == -54 && z >= 389 && z <= 399) put(out, millY + 2, "minecraft:ladder");
            if (z == 394 && x >= -57 && x <= -51) put(out, millY + 2, "minecraft:barrel");
            if (x == -54 && z == 394) put(out, millY + 3, "minecraft:grindstone");
        }
        int dockY = floorY(61, 428);
        if (inside(x, z, 30, 92, 424, 432)) {
            if (z == 424 || z == 432) put(out, dockY + 2, "minecraft:oak_fence");
            // Barrels go every ten columns from x = 30 (30, 40, ... 90) on the middle row, and
            // lanterns at x = 44 and 74 go on every row of the dock.
            if (Math.floorMod(x - 30, 10) == 0 && z == 428) put(out, dockY + 2, "minecraft:barrel");
            if (x == 44 || x == 74) put(out, dockY + 3, "minecraft:lantern");
        }
    }

    private static void west(int x, int z, TerrainProfile profile, List<LandmarkInfrastructureBlueprint.BlueprintBlock> out) {
        int labY = floorY(-317, 48);
        if (inside(x, z, -334, -300, 34, 62)) {
            interiorFloor(out, x, z, -332, -302, 36, 60, labY, "minecraft:dark_oak_planks");
            wall(out, x, z, -316, 36, 60, labY, 2, 5, "minecraft:dark_oak_log", 45, 49);
            if (z == 40 && x >= -329 && x <= -321) put(out, labY + 2, "minecraft:bone_block");
            if (z == 50 && x >= -329 && x <= -322) put(out, labY + 2, x == -326 ? "minecraft:stonecutter" : "minecraft:barrel");
            if (inside(x, z, -311, -304, 53, 57)) put(out, labY + 2, "minecraft:chiseled_bookshelf");
            if ((x == -327 || x == -306) && z == 44) {
                put(out, labY + 4, "minecraft:chain");
                put(out, labY + 3, "minecraft:lantern");
            }
        }
        int sorterY = floorY(-302, 98);
        if (inside(x, z, -318, -286, 84, 112)) {
            interiorFloor(out, x, z, -316, -288, 86, 110, sorterY, "minecraft:terracotta");
            // floorMod keeps negative x in 0..2, so -312, -309, -306 and -303 get hoppers and the
            // other eight of the twelve columns get barrels.
            if (z == 90 && x >= -313 && x <= -302) put(out, sorterY + 2, Math.floorMod(x, 3) == 0 ? "minecraft:hopper" : "minecraft:barrel");
            if (z == 105 && x >= -310 && x <= -299) put(out, sorterY + 2, "minecraft:blast_furnace");
            if ((x == -314 || x == -292) && z == 101) {
                put(out, sorterY + 4, "minecraft:chain");
                put(out, sorterY + 3, "minecraft:lantern");
            }
        }
        int pitY = floorY(-386, 90);
        if (inside(x, z, -410, -362, 56, 124)) {
            // Chebyshev distance from (-386, 90) gives square rings; for example (-386, 120) gives
            // max(0, 30) = 30. The box reaches 24 either side in x but 34 in z, so ring 30 appears
            // only on rows z = 60 and z = 120.
            int ring = Math.max(Math.abs(x + 386), Math.abs(z - 90));
            if (ring == 30 || ring == 21 || ring == 12) put(out, pitY + 2, "minecraft:cut_red_sandstone");
            // Lanterns stand at z = 64, 72, ... 112, and rails at x = -402, -396, ... -372.
            if (x == -402 && z >= 64 && z <= 116 && Math.floorMod(z, 8) == 0) put(out, pitY + 3, "minecraft:lantern");
            if (z == 112 && x >= -406 && x <= -370 && Math.floorMod(x, 6) == 0) put(out, pitY + 2, "minecraft:rail");
        }
    }

    private static void central(int x, int z, TerrainProfile profile, List<LandmarkInfrastructureBlueprint.BlueprintBlock> out) {
        int westY = floorY(-46, 135);
        if (inside(x, z, -62, -31, 120, 151)) {
            interiorFloor(out, x, z, -60, -33, 122, 149, westY, "minecraft:polished_andesite");
            wall(out, x, z, -46, 122, 149, westY, 2, 5, "minecraft:calcite", 133, 137);
            if (z == 127 && x >= -57 && x <= -50) put(out, westY + 2, "minecraft:brewing_stand");
            if (z == 143 && x >= -57 && x <= -50) put(out, westY + 2, "minecraft:barrel");
            if ((x == -54 || x == -36) && z == 136) {
                put(out, westY + 4, "minecraft:chain");
                put(out, westY + 3, "minecraft:lantern");
            }
        }
        int eastY = floorY(46, 135);
        if (inside(x, z, 31, 62, 120, 151)) {
            interiorFloor(out, x, z, 33, 60, 122, 149, eastY, "minecraft:polished_andesite");
            wall(out, x, z, 46, 122, 149, eastY, 2, 5, "minecraft:calcite", 133, 137);
            if (z == 127 && x >= 36 && x <= 43) put(out, eastY + 2, "minecraft:chiseled_bookshelf");
            if (z == 143 && x >= 36 && x <= 43) put(out, eastY + 2, "minecraft:barrel");
            if ((x == 38 || x == 56) && z == 136) {
                put(out, eastY + 4, "minecraft:chain");
                put(out, eastY + 3, "minecraft:lantern");
            }
        }
        int coreY = floorY(0, 140);
        if (inside(x, z, -14, 14, 126, 154)) {
            // The core has no floor or partition; its glass sides at x = -11 and x = 13 run z
            // 130..150.
            if ((x == -11 || x == 13) && z >= 130 && z <= 150) put(out, coreY + 2, "minecraft:cyan_stained_glass");
            if (z == 128 && x >= -10 && x <= -2) put(out, coreY + 2, "minecraft:barrel");
            if (z == 152 && x >= 4 && x <= 12) put(out, coreY + 2, "minecraft:chiseled_bookshelf");
            if ((x == -4 || x == 4) && z == 136) put(out, coreY + 2, "minecraft:lectern");
            if ((x == -10 || x == 12) && (z == 132 || z == 148)) {
                put(out, coreY + 5, "minecraft:chain");
                put(out, coreY + 4, "minecraft:lantern");
            }
        }
        int greenhouseY = floorY(0, 175);
        if (inside(x, z, -18, 18, 160, 190)) {
            interiorFloor(out, x, z, -16, 16, 162, 188, greenhouseY, "minecraft:farmland");
            // Columns x = -8 and x = 8 are water channels. Elsewhere wheat skips row z = 175 and
            // any column where 3x + z is a multiple of 5: (0, 165) gives 165 and stays bare, while
            // (1, 165) gives 168 and gets wheat.
            if (x == -8 || x == 8) put(out, greenhouseY + 2, "minecraft:water");
            else if (z != 175 && Math.floorMod(x * 3 + z, 5) != 0) put(out, greenhouseY + 2, "minecraft:wheat");
            if ((x == -14 || x == 14) && (z == 166 || z == 184)) put(out, greenhouseY + 5, "minecraft:lantern");
        }
    }

    /**
     * Lays out one building from its outer bounds: a floor inset by two blocks, an oak-log
     * partition on the middle x with a three-block doorway at the middle z, furniture chosen by
     * type and two lanterns. Integer division truncates toward zero, so the warehouse (-16..10,
     * 378..401) centres on x = -3, z = 389.
     */
    private static void villageInterior(List<LandmarkInfrastructureBlueprint.BlueprintBlock> out, int x, int z,
                                        TerrainProfile profile, int minX, int maxX, int minZ, int maxZ, String type) {
        if (!inside(x, z, minX, maxX, minZ, maxZ)) return;
        // Sampled at the integer-division centre, so this height is shared by every column of the
        // building.
        int y = floorY((minX + maxX) / 2, (minZ + maxZ) / 2);
        interiorFloor(out, x, z, minX + 2, maxX - 2, minZ + 2, maxZ - 2, y,
                type.equals("smithy") ? "minecraft:stone_bricks" : "minecraft:oak_planks");
        int midX = (minX + maxX) / 2;
        // For the inn (-34..-12, 332..354) the partition is at x = -23 over z 334..352, open at z
        // 342..344.
        wall(out, x, z, midX, minZ + 2, maxZ - 2, y, 2, 5, "minecraft:oak_log", midZ(minZ, maxZ) - 1, midZ(minZ, maxZ) + 1);
        switch (type) {
            case "inn" -> {
                if (z == minZ + 4 && x >= minX + 4 && x <= maxX - 4) put(out, y + 2, "minecraft:barrel");
                if (z == maxZ - 4 && x >= minX + 4 && x <= minX + 8) put(out, y + 2, "minecraft:yellow_bed");
                if (z == maxZ - 4 && x >= maxX - 8 && x <= maxX - 4) put(out, y + 2, "minecraft:yellow_bed");
                if (x == minX + 4 && z == midZ(minZ, maxZ)) put(out, y + 2, "minecraft:campfire");
            }
            case "grocer" -> {
                if (z == minZ + 4 || z == maxZ - 4) put(out, y + 2, "minecraft:barrel");
                if (x == midX && z == midZ(minZ, maxZ)) put(out, y + 2, "minecraft:composter");
            }
            case "civic" -> {
                if (z == minZ + 4 && x >= minX + 5 && x <= maxX - 5) put(out, y + 2, "minecraft:lectern");
                if (z == maxZ - 4 && x >= minX + 4 && x <= maxX - 4) put(out, y + 2, "minecraft:chiseled_bookshelf");
            }
            case "woodwork" -> {
                if (z == minZ + 4 && x >= minX + 4 && x <= maxX - 4) put(out, y + 2, "minecraft:crafting_table");
                if (z == maxZ - 4) put(out, y + 2, "minecraft:barrel");
            }
            case "warehouse" -> {
                if (z == minZ + 4 || z == maxZ - 4 || x == minX + 4 || x == maxX - 4) put(out, y + 2, "minecraft:barrel");
            }
            case "smithy" -> {
                if (z == minZ + 4 && x >= minX + 4 && x <= maxX - 4) put(out, y + 2, "minecraft:blast_furnace");
                if (z == maxZ - 4 && x == midX) put(out, y + 2, "minecraft:anvil");
            }
            case "fishery" -> {
                if (z == minZ + 4 && x >= minX + 4 && x <= maxX - 4) put(out, y + 2, "minecraft:smoker");
                if (z == maxZ - 4) put(out, y + 2, "minecraft:barrel");
            }
            case "home" -> {
                if (z == minZ + 4 && x >= minX + 4 && x <= maxX - 4) put(out, y + 2, "minecraft:white_bed");
                if (z == maxZ - 4) put(out, y + 2, "minecraft:barrel");
            }
            // Reached only for a type outside the eight cases; every call in south uses one of the
            // listed names.
            default -> throw new IllegalStateException("Unknown R4 village room: " + type);
        }
        // Lanterns sit five blocks in from each side on the middle row, at y+3 under chains at
        // y+4.
        if ((x == minX + 5 || x == maxX - 5) && z == midZ(minZ, maxZ)) {
            put(out, y + 4, "minecraft:chain");
            put(out, y + 3, "minecraft:lantern");
        }
    }

    private static void observatory(List<LandmarkInfrastructureBlueprint.BlueprintBlock> out, int x, int z,
                                    TerrainProfile profile, int centerX, int centerZ) {
        if (!inside(x, z, centerX - 6, centerX + 6, centerZ - 6, centerZ + 6)) return;
        // Floor height comes from the centre, while pad uses this column's own surface from
        // profile, so each column is built up or dug down to meet it.
        int y = floorY(centerX, centerZ);
        pad(out, profile.surfaceY(), y, "minecraft:deepslate_tiles");
        int dx = Math.abs(x - centerX);
        int dz = Math.abs(z - centerZ);
        int edge = Math.max(dx, dz);
        // Two square walls at Chebyshev distance 6 and 3 rise from +2 to +17, with copper bands at
        // +8 and +14.
        if (edge == 6 || edge == 3) {
            for (int dy = 2; dy <= 17; dy++)
                put(out, y + dy, dy == 8 || dy == 14 ? "minecraft:oxidized_copper" : "minecraft:deepslate_bricks");
        }
        // Stepped roof over edges 0..5: y+18 for edges 3..5, then y+19, y+20 and y+21 for edges 2,
        // 1 and 0.
        if (edge <= 5) put(out, y + 18 + Math.max(0, 3 - edge), "minecraft:oxidized_copper");
        if (edge <= 2) put(out, y + 22, "minecraft:light_blue_stained_glass");
        if (x == centerX && z == centerZ) {
            put(out, y + 2, "minecraft:cartography_table");
            // The rod at +23 is the highest block and is dropped by put once y+23 reaches 256.
            put(out, y + 23, "minecraft:lightning_rod");
        }
        // Lanterns go on the outer ring only where x + z is a multiple of 3.
        if (edge == 6 && Math.floorMod(x + z, 3) == 0) put(out, y + 12, "minecraft:lantern");
    }

    /**
     * Places material one block above y, only inside the inclusive rectangle, which every caller
     * sets two blocks in from the room's bounds.
     */
    private static void interiorFloor(List<LandmarkInfrastructureBlueprint.BlueprintBlock> out, int x, int z,
                                      int minX, int maxX, int minZ, int maxZ, int y, String material) {
        if (inside(x, z, minX, maxX, minZ, maxZ)) put(out, y + 1, material);
    }

    /**
     * Draws a wall along x = fixedX over minZ..maxZ inclusive, skipping the door range
     * doorMinZ..doorMaxZ. Each remaining column gets material at every height from y+minDy to
     * y+maxDy.
     */
    private static void wall(List<LandmarkInfrastructureBlueprint.BlueprintBlock> out, int x, int z, int fixedX,
                              int minZ, int maxZ, int y, int minDy, int maxDy, String material, int doorMinZ, int doorMaxZ) {
        if (x != fixedX || z < minZ || z > maxZ || (z >= doorMinZ && z <= doorMaxZ)) return;
        for (int dy = minDy; dy <= maxDy; dy++) put(out, y + dy, material);
    }

    /**
     * Moves a column's ground to targetY. A lower surface is filled from surfaceY+1 to targetY,
     * and a higher one is overwritten with air from targetY+1 to surfaceY. targetY+1 then always
     * gets foundation. For surface 70 and target 64, air goes at 65..70 followed by foundation at
     * 65, so height 65 is listed twice.
     */
    private static void pad(List<LandmarkInfrastructureBlueprint.BlueprintBlock> out, int surfaceY, int targetY, String foundation) {
        if (surfaceY < targetY) for (int y = surfaceY + 1; y <= targetY; y++) put(out, y, foundation);
        if (surfaceY > targetY) for (int y = targetY + 1; y <= surfaceY; y++) put(out, y, AIR);
        put(out, targetY + 1, foundation);
    }

    private static boolean inside(int x, int z, int minX, int maxX, int minZ, int maxZ) {
        return x >= minX && x <= maxX && z >= minZ && z <= maxZ;
    }

    /**
     * Truncates toward zero, for example (332 + 354) / 2 = 343.
     */
    private static int midZ(int minZ, int maxZ) {
        return (minZ + maxZ) / 2;
    }

    /**
     * Uses a fixed seed, so each feature's height depends only on the sample point, not on the
     * column being planned.
     */
    private static int floorY(int x, int z) {
        return WorldRegionResolver.sample(20_260_906L, x, z).surfaceY();
    }

    /**
     * Appends without checking for an earlier entry at that height, so the caller's order decides
     * the list order.
     */
    private static void put(List<LandmarkInfrastructureBlueprint.BlueprintBlock> out, int y, String stateId) {
        // Heights outside the build range are skipped silently.
        if (y > 0 && y < 256) out.add(new LandmarkInfrastructureBlueprint.BlueprintBlock(y, stateId));
    }
}
