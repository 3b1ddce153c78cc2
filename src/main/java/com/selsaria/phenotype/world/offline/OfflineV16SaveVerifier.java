/*
 * When genome.offlineV16Verify is set, this code reads the saved overworld back at server start
 * and checks it against the same seeded planners the baker used. It throws IllegalStateException
 * at the first mismatch. verify first loads every chunk of the 1024x1024 area. It then runs point
 * probes, sampled density checks over the northern band and several regions, a vertical tower
 * count, and a spawn check. Expected heights are recomputed from ColumnPlan, WorldRegionResolver
 * or RouteMask rather than read from the world. Both pass and failure are logged, and the finally
 * block always queues a server stop.
 */
package com.selsaria.phenotype.world.offline;

import com.selsaria.phenotype.GenomePhenotypeMod;
import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.region.ColumnPlan;
import com.selsaria.phenotype.world.region.WorldRegionResolver;
import com.selsaria.phenotype.world.route.RouteMask;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class OfflineV16SaveVerifier {
    private static final String PROPERTY = "genome.offlineV16Verify";

    private OfflineV16SaveVerifier() {
    }

    public static void register() {
        if (Boolean.getBoolean(PROPERTY)) {
            ServerLifecycleEvents.SERVER_STARTED.register(OfflineV16SaveVerifier::verify);
        }
    }

    private static void verify(MinecraftServer server) {
        try {
            class_3218 world = server.method_30002();
            int loaded = 0;
            // floorDiv(-512, 16) = -32 and floorDiv(511, 16) = 31, so both loops cover 64 chunks
            // and loaded ends at 4,096.
            for (int chunkX = Math.floorDiv(-512, 16);
                 chunkX <= Math.floorDiv(511, 16);
                 chunkX++) {
                for (int chunkZ = Math.floorDiv(-512, 16);
                     chunkZ <= Math.floorDiv(511, 16);
                     chunkZ++) {
                    // Each loaded chunk must report the coordinates it was requested with.
                    if (world.method_8497(chunkX, chunkZ).method_12004().field_9181 != chunkX
                            || world.method_8497(chunkX, chunkZ).method_12004().field_9180 != chunkZ) {
                        throw new IllegalStateException(
                                "V16 saved chunk read mismatch at " + chunkX + "," + chunkZ);
                    }
                    loaded++;
                }
            }
            // Each landmark must have a non-air block one above its planned surface and a
            // heightmap top above that surface.
            verifySolid(world, -34, 332, "south_settlement");
            verifySolid(world, -25, 112, "research_valley");
            verifySolid(world, -334, 34, "fossil_works");
            verifySolid(world, 246, 20, "cloud_highlands");
            verifySolid(world, 48, -245, "ice_laboratory");
            verifySolid(world, 224, -253, "permafrost_camp");
            verifySolid(world, -258, -260, "signal_relay");
            verifySolid(world, 0, -375, "crater_containment");
            // The bench and hatchery probes sit two above the planned surface at 0,140, inside the
            // square the finisher repaints.
            verifyExact(
                    world,
                    -7,
                    floorY(0, 140) + 2,
                    132,
                    "genome_phenotype:design_bench",
                    "genome_design_bench");
            verifyExact(
                    world,
                    10,
                    floorY(0, 140) + 2,
                    148,
                    "genome_phenotype:hatchery",
                    "genome_hatchery");
            // At x 0, z 240 the planner must report this route, and the road deck must be present
            // there.
            verifyRoad(world, 0, 240, "start_to_station");
            verifyNorthernEscarpment(world);
            verifyNorthernSnowShelf(world);
            // The crater terrace block is expected one above the resolver's surface.
            verifyExact(
                    world,
                    100,
                    WorldRegionResolver.sample(20_260_906L, 100, -375).surfaceY() + 1,
                    -375,
                    "minecraft:blackstone",
                    "crater_outer_terrace");
            // This probe uses a fixed absolute height, not one derived from a planner.
            verifyExact(
                    world,
                    352,
                    120,
                    -42,
                    "minecraft:water",
                    "cloud_fall_a_curtain");
            // The whole column at -425,-447 is scanned for the tower's blocks.
            verifyVerticalMaterial(
                    world,
                    -425,
                    -447,
                    "northwest_coastal_beacon",
                    class_2246.field_10153,
                    class_2246.field_10328,
                    class_2246.field_10174);
            verifyLivingLandscape(world);
            verifyR4Interiors(world);
            // Only x and z are compared with the layout spawn, so a different spawn height still
            // passes.
            class_2338 spawn = world.method_43126();
            if (spawn.method_10263() != WorldMapLayout.SPAWN.method_10263()
                    || spawn.method_10260() != WorldMapLayout.SPAWN.method_10260()) {
                throw new IllegalStateException("V16 offline spawn mismatch: " + spawn.method_23854());
            }
            GenomePhenotypeMod.LOGGER.info(
                    "V16 offline save verification passed: {} persisted design chunks, 8 landmark probes, R4 terrain, road, genome-lab, living-landscape and interior probes, spawn {}",
                    loaded,
                    spawn.method_23854());
        } catch (Exception exception) {
            GenomePhenotypeMod.LOGGER.error("V16 offline save verification failed", exception);
        } finally {
            server.execute(() -> server.method_3747(false));
        }
    }

    /**
     * Two checks, a non-air probe and a heightmap top above the planned surface, must both pass.
     * The state and topY are logged for inspection.
     */
    private static void verifySolid(class_3218 world, int x, int z, String name) {
        ColumnPlan column = ColumnPlan.sample(20_260_906L, x, z);
        class_2338 probe = new class_2338(x, column.terrain().surfaceY() + 1, z);
        class_2680 state = world.method_8320(probe);
        if (state.method_26215()) {
            throw new IllegalStateException(
                    "V16 landmark probe is air: " + name + " at " + probe.method_23854());
        }
        // topY must exceed the planned surface, meaning something was built above the original
        // ground.
        int topY = world.method_8624(class_2902.class_2903.field_13202, x, z);
        if (topY <= column.terrain().surfaceY()) {
            throw new IllegalStateException(
                    "V16 landmark has no vertical mass: " + name + " at " + probe.method_23854());
        }
        GenomePhenotypeMod.LOGGER.info(
                "V16 offline landmark {} = {} at {}, topY={}",
                name,
                state.method_26204(),
                probe.method_23854(),
                topY);
    }

    private static void verifyRoad(class_3218 world, int x, int z, String expectedRoute) {
        ColumnPlan column = ColumnPlan.sample(20_260_906L, x, z);
        // The route id is checked first so that the deck height computed next belongs to the
        // expected route.
        if (!expectedRoute.equals(column.route().routeId())) {
            throw new IllegalStateException(
                    "Expected route " + expectedRoute
                            + " but found " + column.route().routeId());
        }
        // The deck height comes from RouteMask with the same seed, route and water as the painter
        // used.
        int y = RouteMask.deckY(
                20_260_906L, x, z, column.route(), column.water());
        class_2680 state = world.method_8320(new class_2338(x, y, z));
        if (!state.method_27852(class_2246.field_10056)) {
            throw new IllegalStateException(
                    "R2 graded road missing at " + x + "," + y + "," + z
                            + ": " + state.method_26204());
        }
        // Four blocks directly above the deck must all be air.
        for (int clearance = 1; clearance <= 4; clearance++) {
            if (!world.method_8320(new class_2338(x, y + clearance, z)).method_26215()) {
                throw new IllegalStateException(
                        "R2 road headroom blocked at " + x + "," + (y + clearance) + "," + z);
            }
        }
        GenomePhenotypeMod.LOGGER.info(
                "V16 R2 graded road {} = {} at {},{}",
                expectedRoute,
                state.method_26204(),
                x,
                y);
    }

    private static void verifyExact(
            class_3218 world,
            int x,
            int y,
            int z,
            String expectedId,
            String name) {
        class_2680 state = world.method_8320(new class_2338(x, y, z));
        // The block is compared by its registry id string, so expectedId must be written in full
        // as namespace:path.
        String actual = class_7923.field_41175.method_10221(state.method_26204()).toString();
        if (!expectedId.equals(actual)) {
            throw new IllegalStateException(
                    "V16 R2 probe " + name + " expected " + expectedId + " but found " + actual
                            + " at " + x + "," + y + "," + z);
        }
        GenomePhenotypeMod.LOGGER.info(
                "V16 R2 {} = {} at {},{},{}", name, actual, x, y, z);
    }

    private static void verifyNorthernEscarpment(class_3218 world) {
        int packedIce = 0;
        int sampled = 0;
        // x runs from -480 to 480 in steps of 8, giving 121 positions before the crater exclusion.
        // z follows a wavy line around -438 that swings at most 17 blocks either way.
        for (int x = -480; x <= 480; x += 8) {
            int z = (int) Math.round(-438.0
                    + Math.sin(x / 82.0) * 13.0
                    + Math.sin(x / 31.0) * 4.0);
            // Skip samples inside the crater area
            if (Math.hypot(x, z + 375.0) < 142.0) {
                continue;
            }
            // Packed ice is expected two above the resolver's surface.
            int y = WorldRegionResolver.sample(20_260_906L, x, z).surfaceY() + 2;
            sampled++;
            if (world.method_8320(new class_2338(x, y, z)).method_27852(class_2246.field_10225)) {
                packedIce++;
            }
        }
        // The threshold is an absolute count of 60 hits, not a fraction of the positions sampled.
        if (packedIce < 60) {
            throw new IllegalStateException(
                    "V16 R2 northern escarpment is discontinuous: "
                            + packedIce + "/" + sampled + " packed-ice probes");
        }
        GenomePhenotypeMod.LOGGER.info(
                "V16 R2 northern ice escarpment passed: {}/{} packed-ice probes",
                packedIce,
                sampled);
    }

    private static void verifyNorthernSnowShelf(class_3218 world) {
        int snow = 0;
        int sampled = 0;
        // 29 x values times 5 z values give 145 positions before exclusion. For example, x 0, z
        // -330 gives hypot(0, 45) = 45 < 142, so it is skipped.
        for (int x = -420; x <= 420; x += 30) {
            for (int z = -330; z <= -210; z += 30) {
                if (Math.hypot(x, z + 375.0) < 142.0) {
                    continue;
                }
                // Snow is expected one above the resolver's surface.
                int y = WorldRegionResolver.sample(20_260_906L, x, z).surfaceY() + 1;
                sampled++;
                if (world.method_8320(new class_2338(x, y, z)).method_27852(class_2246.field_10491)) {
                    snow++;
                }
            }
        }
        if (snow < 45) {
            throw new IllegalStateException(
                    "V16 R2 northern snow shelf is insufficient: "
                            + snow + "/" + sampled + " snow probes");
        }
        GenomePhenotypeMod.LOGGER.info(
                "V16 R2 northern snow shelf passed: {}/{} snow probes", snow, sampled);
    }

    private static void verifyLivingLandscape(class_3218 world) {
        // The farmland window is 79 × 63 = 4,977 columns, and at least 100 must have farmland one
        // above the surface.
        int farmland = countSurfaceBlock(
                world, -112, -34, 182, 244, class_2246.field_10362);
        if (farmland < 100) {
            throw new IllegalStateException(
                    "V16 R3 agriculture pass is missing: " + farmland + " farmland blocks");
        }
        // The bone window is 29 × 29 = 841 columns and needs only 5 hits.
        int bone = countSurfaceBlock(
                world, -400, -372, 76, 104, class_2246.field_10166);
        if (bone < 5) {
            throw new IllegalStateException(
                    "V16 R3 fossil quarry is missing: " + bone + " bone blocks");
        }
        // The window covers 351 × 176 columns at heights 1 to 10 above the surface, and blocks of
        // either leaf type count.
        int leaves = countVerticalBlock(
                world, -260, 90, 185, 360, 1, 10,
                class_2246.field_10503, class_2246.field_9988);
        if (leaves < 120) {
            throw new IllegalStateException(
                    "V16 R3 forest canopy is insufficient: "
                            + leaves + " leaf blocks");
        }
        // Heights 1 to 8 above the surface over an 801 × 101 window must hold at least 80
        // packed-ice blocks in total.
        int ice = countVerticalBlock(
                world, -400, 400, -320, -220, 1, 8, class_2246.field_10225);
        if (ice < 80) {
            throw new IllegalStateException(
                    "V16 R3 northern ice-spire layer is insufficient: "
                            + ice + " packed-ice blocks");
        }
        GenomePhenotypeMod.LOGGER.info(
                "V16 R3 living landscape passed: {} farmland, {} fossil bone, {} canopy leaves, {} ice-spire blocks",
                farmland,
                bone,
                leaves,
                ice);
    }

    private static void verifyR4Interiors(class_3218 world) {
        // Each interior probe sits two above the planned surface of its district point, at the x
        // and z given separately as the probe position.
        verifyExact(world, 67, floorY(75, -225) + 2, -237,
                "minecraft:cartography_table", "r4_north_ice_lab_chart_table");
        verifyExact(world, -170, floorY(-170, -302) + 2, -302,
                "minecraft:cartography_table", "r4_north_ridge_observatory");
        verifyExact(world, 321, floorY(316, 61) + 2, 54,
                "minecraft:cartography_table", "r4_east_refuge_map_table");
        verifyExact(world, -30, floorY(-23, 343) + 2, 343,
                "minecraft:campfire", "r4_south_inn_hearth");
        verifyExact(world, -326, floorY(-317, 48) + 2, 50,
                "minecraft:stonecutter", "r4_west_fossil_cleaning_table");
        verifyExact(world, -54, floorY(-46, 135) + 2, 127,
                "minecraft:brewing_stand", "r4_central_sample_prep");
        GenomePhenotypeMod.LOGGER.info(
                "V16 R4 interior signature probes passed in north, east, south, west and central districts");
    }

    private static void verifyVerticalMaterial(
            class_3218 world,
            int x,
            int z,
            String name,
            class_2248... expected) {
        int matches = 0;
        // Every y from 1 to 255 is scanned, so matches counts blocks anywhere in the column, not a
        // contiguous tower.
        for (int y = 1; y < 256; y++) {
            class_2680 state = world.method_8320(new class_2338(x, y, z));
            for (class_2248 block : expected) {
                if (state.method_27852(block)) {
                    matches++;
                }
            }
        }
        // Fewer than 10 matching blocks fails the check.
        if (matches < 10) {
            throw new IllegalStateException(
                    "V16 R3 " + name + " is missing: " + matches + " tower blocks");
        }
        GenomePhenotypeMod.LOGGER.info(
                "V16 R3 {} passed: {} tower blocks", name, matches);
    }

    private static int countSurfaceBlock(
            class_3218 world,
            int minX,
            int maxX,
            int minZ,
            int maxZ,
            class_2248 expected) {
        int count = 0;
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                // The expected block sits one above the resolver's surface, not above the world's
                // current top.
                int y = WorldRegionResolver.sample(20_260_906L, x, z).surfaceY() + 1;
                if (world.method_8320(new class_2338(x, y, z)).method_27852(expected)) {
                    count++;
                }
            }
        }
        return count;
    }

    private static int countVerticalBlock(
            class_3218 world,
            int minX,
            int maxX,
            int minZ,
            int maxZ,
            int minHeight,
            int maxHeight,
            class_2248... expected) {
        int count = 0;
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                // Offsets are measured from the planned surface, so blocks anywhere from minHeight
                // to maxHeight above it, inclusive, are counted.
                int surface = WorldRegionResolver.sample(20_260_906L, x, z).surfaceY();
                for (int offset = minHeight; offset <= maxHeight; offset++) {
                    class_2680 state = world.method_8320(new class_2338(x, surface + offset, z));
                    for (class_2248 block : expected) {
                        if (state.method_27852(block)) {
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }

    private static int floorY(int x, int z) {
        // This returns the planned surface height from the resolver, independent of what is
        // actually in the world.
        return WorldRegionResolver.sample(20_260_906L, x, z).surfaceY();
    }
}
