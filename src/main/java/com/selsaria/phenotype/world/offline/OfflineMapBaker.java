/*
 * Builds a fixed set of structures into the world returned by server.method_30002 once the server
 * has started, but only when the JVM system property named by PROPERTY is true. register hooks
 * bake onto Fabric's SERVER_STARTED event. bake then places one district per LandmarkId at its
 * planned position, paves a chain of routes between landmarks, drops two buildWaterfall columns,
 * sets the spawn from WorldMapLayout.SPAWN, calls method_39218 and finally hands method_3747 to
 * server.execute. Every structure helper reduces to fill, which walks an inclusive box, and put,
 * which writes one block state. Because later writes overwrite earlier ones, the order of calls
 * decides which blocks survive where shapes overlap.
 */
package com.selsaria.phenotype.world.offline;

import com.selsaria.phenotype.GenomePhenotypeMod;
import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.landmark.LandmarkId;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Pre-generation pass, enabled by a system property, that builds the landmark
 * districts, routes and spawn point into the overworld, saves and then stops the server.
 */
public final class OfflineMapBaker {
    private static final String PROPERTY = "genome.offlineMapBake";

    private OfflineMapBaker() {}

    public static void register() {
        // Boolean.getBoolean is true only when the system property exists and equals "true",
        // ignoring case. Any other value, or no value, leaves the event unregistered and the world
        // untouched.
        if (!Boolean.getBoolean(PROPERTY)) return;
        // The registration must happen before SERVER_STARTED fires, or bake never runs for that
        // start.
        ServerLifecycleEvents.SERVER_STARTED.register(OfflineMapBaker::bake);
    }

    /**
     * Runs districts first, then routes, then spawn. This order means a route crossing a district
     * overwrites that district's blocks at paving height.
     */
    private static void bake(MinecraftServer server) {
        try {
            class_3218 world = server.method_30002();
            world.method_8621().method_11978(0.0, 0.0);
            world.method_8621().method_11969(2048.0);

            int districts = 0;
            for (LandmarkId id : LandmarkId.values()) {
                class_2338 planned = WorldMapLayout.landmarkPos(id);
                // exported is the same reference as planned. Both names point to one position that
                // is used unchanged below.
                class_2338 exported = planned;
                // Radius 6 means method_8497 is called for a 13 by 13 square of chunk coordinates,
                // 169 calls, centred on the chunk that holds the landmark.
                preloadSquare(world, exported, 6);
                // Subtracting one and then adding one on the next line cancels out, so the
                // anchor's Y equals the value returned by method_8624.
                int surface = world.method_8624(class_2902.class_2903.field_13203, exported.method_10263(),
                    exported.method_10260()) - 1;
                class_2338 anchor = new class_2338(exported.method_10263(), surface + 1, exported.method_10260());
                buildDistrict(world, id, anchor);
                districts++;
            }

            buildIslandInfrastructure(world);

            class_2338 plannedSpawn = WorldMapLayout.SPAWN;
            int spawnSurface = world.method_8624(class_2902.class_2903.field_13203,
                plannedSpawn.method_10263(), plannedSpawn.method_10260()) - 1;
            // The argument is the method_8624 height plus one, because of the minus one here and
            // the plus two.
            world.method_8554(plannedSpawn.method_33096(spawnSurface + 2), 0.0f);

            server.method_39218(false, true, true);
            GenomePhenotypeMod.LOGGER.info(
                "Offline map bake completed: {} landmark districts", districts);
            server.execute(() -> server.method_3747(false));
        } catch (Exception exception) {
            // Catches Exception only, so Errors still propagate. On failure method_3747 is never
            // handed to execute, which keeps the server up as the log line states.
            GenomePhenotypeMod.LOGGER.error(
                "Offline map bake failed; server remains running for diagnosis", exception);
        }
    }

    /**
     * Math.floorDiv maps a block coordinate to its 16-wide chunk index, rounding toward negative
     * infinity. For example -1 gives chunk -1, where plain division would give 0.
     */
    private static void preloadSquare(class_3218 world, class_2338 center, int radius) {
        int centerX = Math.floorDiv(center.method_10263(), 16);
        int centerZ = Math.floorDiv(center.method_10260(), 16);
        for (int chunkX = centerX - radius; chunkX <= centerX + radius; chunkX++) {
            for (int chunkZ = centerZ - radius; chunkZ <= centerZ + radius; chunkZ++) {
                world.method_8497(chunkX, chunkZ);
            }
        }
    }

    /**
     * Routes form a chain: SPAWN to RESEARCH_STATION, through the landmarks back to
     * RESEARCH_STATION, plus a spur to CLOUD_HIGHLANDS. Where two routes cross, the later one
     * wins.
     */
    private static void buildIslandInfrastructure(class_3218 world) {
        paveRoute(world, WorldMapLayout.SPAWN, WorldMapLayout.RESEARCH_STATION);
        paveRoute(world, WorldMapLayout.RESEARCH_STATION, WorldMapLayout.landmarkPos(LandmarkId.ELEPHANT_RANGE));
        paveRoute(world, WorldMapLayout.landmarkPos(LandmarkId.ELEPHANT_RANGE), WorldMapLayout.landmarkPos(LandmarkId.FOSSIL_SITE));
        paveRoute(world, WorldMapLayout.landmarkPos(LandmarkId.FOSSIL_SITE), WorldMapLayout.landmarkPos(LandmarkId.SIGNAL_TOWER));
        paveRoute(world, WorldMapLayout.landmarkPos(LandmarkId.SIGNAL_TOWER), WorldMapLayout.landmarkPos(LandmarkId.BOSS_CRATER));
        paveRoute(world, WorldMapLayout.landmarkPos(LandmarkId.BOSS_CRATER), WorldMapLayout.landmarkPos(LandmarkId.PERMAFROST_CAMP));
        paveRoute(world, WorldMapLayout.landmarkPos(LandmarkId.PERMAFROST_CAMP), WorldMapLayout.landmarkPos(LandmarkId.ANCIENT_DNA));
        paveRoute(world, WorldMapLayout.landmarkPos(LandmarkId.ANCIENT_DNA), WorldMapLayout.RESEARCH_STATION);
        paveRoute(world, WorldMapLayout.RESEARCH_STATION, WorldMapLayout.landmarkPos(LandmarkId.CLOUD_HIGHLANDS));
        // The Y of 0 in these positions is ignored, because buildWaterfall recomputes the top from
        // method_8624 at that X and Z.
        buildWaterfall(world, new class_2338(535, 0, 88), 34);
        buildWaterfall(world, new class_2338(600, 0, 135), 26);
    }

    /**
     * Samples one point per block along the longer axis and rounds the shorter one. For example,
     * from (0,0) to (10,4) gives steps 10, and step 5 lands at x=5, z=round(4*0.5)=2. When from
     * equals to, steps is 0 and step/0.0 is NaN; Math.round(NaN) is 0, so exactly one point at
     * from is paved.
     */
    private static void paveRoute(class_3218 world, class_2338 from, class_2338 to) {
        int dx = to.method_10263() - from.method_10263();
        int dz = to.method_10260() - from.method_10260();
        int steps = Math.max(Math.abs(dx), Math.abs(dz));
        for (int step = 0; step <= steps; step++) {
            int x = from.method_10263() + (int) Math.round(dx * (step / (double) steps));
            int z = from.method_10260() + (int) Math.round(dz * (step / (double) steps));
            // method_8497 is called on each sample's chunk before its height is read on the next
            // line.
            world.method_8497(Math.floorDiv(x, 16), Math.floorDiv(z, 16));
            int y = world.method_8624(class_2902.class_2903.field_13203, x, z) - 1;
            // water is true when the method_8316 result at the paving level or one below reports
            // false from method_15769.
            boolean water = !world.method_8316(new class_2338(x, y + 1, z)).method_15769()
                || !world.method_8316(new class_2338(x, y, z)).method_15769();
            // Samples in water use field_9975. Otherwise every ninth step (0, 9, 18 and so on)
            // uses field_9989, and the rest use field_10253.
            class_2680 surface = water ? class_2246.field_9975.method_9564()
                : step % 9 == 0 ? class_2246.field_9989.method_9564()
                : class_2246.field_10253.method_9564();
            // Paves a strip 5 blocks wide, centred on the sample and placed at the method_8624
            // height.
            for (int side = -2; side <= 2; side++) {
                // The two conditions are complementary, so exactly one axis receives the side
                // offset. Mostly north-south routes, including exact diagonals where |dx| equals
                // |dz|, spread along X. Mostly east-west routes spread along Z.
                int px = x + (Math.abs(dz) >= Math.abs(dx) ? side : 0);
                int pz = z + (Math.abs(dx) > Math.abs(dz) ? side : 0);
                put(world, new class_2338(px, y + 1, pz), surface);
            }
            // On water samples at multiples of 6, field_10020 goes one block above the paving at
            // x±2. This is always offset along X, whatever the route's direction.
            if (water && step % 6 == 0) {
                put(world, new class_2338(x + 2, y + 2, z), class_2246.field_10020.method_9564());
                put(world, new class_2338(x - 2, y + 2, z), class_2246.field_10020.method_9564());
            }
        }
    }

    /**
     * Places a column of length blocks, from top down to top-length+1. Every third drop (0, 3, 6
     * and so on) gets field_9989 at x±1. For length 34 that gives 12 flank pairs.
     */
    private static void buildWaterfall(class_3218 world, class_2338 source, int length) {
        world.method_8497(Math.floorDiv(source.method_10263(), 16), Math.floorDiv(source.method_10260(), 16));
        int top = world.method_8624(class_2902.class_2903.field_13203, source.method_10263(), source.method_10260()) - 1;
        for (int drop = 0; drop < length; drop++) {
            class_2338 water = new class_2338(source.method_10263(), top - drop, source.method_10260());
            put(world, water, class_2246.field_10382.method_9564());
            if (drop % 3 == 0) {
                put(world, water.method_10069(1, 0, 0), class_2246.field_9989.method_9564());
                put(world, water.method_10069(-1, 0, 0), class_2246.field_9989.method_9564());
            }
        }
        // Fills a 9 by 7 slab (x±4, z±3) at top-length, one block below the column's lowest block.
        fill(world, new class_2338(source.method_10263() - 4, top - length, source.method_10260() - 3),
            new class_2338(source.method_10263() + 4, top - length, source.method_10260() + 3),
            class_2246.field_10382.method_9564());
    }

    /**
     * Offsets are relative to the anchor, which sits at surface height. Any LandmarkId without a
     * case reaches default and builds nothing.
     */
    private static void buildDistrict(class_3218 world, LandmarkId id, class_2338 anchor) {
        switch (id) {
            case START_VILLAGE -> {
                cottage(world, anchor.method_10069(-22, 0, -14), 11, 9, 6,
                    class_2246.field_9975.method_9564(), class_2246.field_10075.method_9564());
                cottage(world, anchor.method_10069(2, 0, -13), 10, 8, 6,
                    class_2246.field_9975.method_9564(), class_2246.field_10075.method_9564());
                windmill(world, anchor.method_10069(-18, 0, 12));
                pier(world, anchor.method_10069(5, 0, 16));
                path(world, anchor.method_10069(-28, 0, 3), anchor.method_10069(20, 0, 3));
            }
            case RESEARCH_STATION -> {
                researchHall(world, anchor.method_10069(-13, 0, -11));
                greenhouse(world, anchor.method_10069(15, 0, -7));
                hatchery(world, anchor.method_10069(-10, 0, 15));
                wall(world, anchor.method_10069(-18, 0, -17), 42, 3, class_2246.field_10056.method_9564());
            }
            case ELEPHANT_RANGE -> {
                observationDeck(world, anchor);
                cottage(world, anchor.method_10069(-20, 0, -11), 10, 8, 5,
                    class_2246.field_10161.method_9564(), class_2246.field_9975.method_9564());
                fencedRange(world, anchor.method_10069(-34, 0, -22), 62, 43);
            }
            case FOSSIL_SITE -> {
                quarry(world, anchor.method_10069(-15, 0, -12), 29, 24, 17);
                crane(world, anchor.method_10069(13, 0, -6));
                cottage(world, anchor.method_10069(5, 0, 12), 9, 7, 5,
                    class_2246.field_10161.method_9564(), class_2246.field_10075.method_9564());
            }
            case CLOUD_HIGHLANDS -> {
                lookout(world, anchor);
                bridge(world, anchor.method_10069(-26, 0, 12), 35);
                cottage(world, anchor.method_10069(-20, 0, 14), 9, 8, 5,
                    class_2246.field_9975.method_9564(), class_2246.field_28896.method_9564());
            }
            case ANCIENT_DNA -> {
                iceLab(world, anchor.method_10069(-13, 0, -11));
                undergroundVault(world, anchor.method_10069(15, 0, -5));
            }
            case PERMAFROST_CAMP -> {
                tent(world, anchor.method_10069(-14, 0, -9), 12, 8, class_2246.field_10446.method_9564());
                tent(world, anchor.method_10069(12, 0, -6), 8, 7, class_2246.field_10222.method_9564());
                cottage(world, anchor.method_10069(-9, 0, 13), 10, 8, 5,
                    class_2246.field_9975.method_9564(), class_2246.field_10075.method_9564());
                campfireRing(world, anchor.method_10069(1, 0, 4));
            }
            case SIGNAL_TOWER -> {
                signalTower(world, anchor.method_10069(-4, 0, -4));
                cottage(world, anchor.method_10069(12, 0, 6), 8, 7, 4,
                    class_2246.field_9975.method_9564(), class_2246.field_28896.method_9564());
            }
            case BOSS_CRATER -> {
                crater(world, anchor);
                ruinGate(world, anchor.method_10069(-10, 0, -9));
                stabilizer(world, anchor.method_10069(-4, 0, -23));
                stabilizer(world, anchor.method_10069(-4, 0, 18));
                stabilizer(world, anchor.method_10069(-23, 0, -4));
            }
            default -> {
            }
        }
    }

    /**
     * Lays a floor one block below pos, draws perimeter walls, clears the interior, then steps the
     * roof inward. Interior clearing starts at y=1, so the floor ring at y=0 inside the walls is
     * not cleared.
     */
    private static void cottage(class_3218 world, class_2338 pos, int width, int depth, int wallHeight,
                                class_2680 wall, class_2680 roof) {
        fill(world, pos.method_10069(0, -1, 0), pos.method_10069(width - 1, -1, depth - 1), class_2246.field_10445.method_9564());
        for (int y = 0; y < wallHeight; y++) {
            for (int x = 0; x < width; x++) {
                for (int z = 0; z < depth; z++) {
                    boolean edge = x == 0 || z == 0 || x == width - 1 || z == depth - 1;
                    if (!edge) continue;
                    boolean corner = (x == 0 || x == width - 1) && (z == 0 || z == depth - 1);
                    class_2680 state = corner ? class_2246.field_10436.method_9564() : wall;
                    // Marks field_10285 on the two Z faces at y=2. With width 11 this hits x=1, 4
                    // and 7; x=10 also satisfies x%3==1 but is a corner and is excluded.
                    if (y == 2 && !corner && (z == 0 || z == depth - 1) && x % 3 == 1) {
                        state = class_2246.field_10285.method_9564();
                    }
                    put(world, pos.method_10069(x, y, z), state);
                }
            }
        }
        fill(world, pos.method_10069(1, 1, 1), pos.method_10069(width - 2, wallHeight - 1, depth - 2),
            class_2246.field_10124.method_9564());
        // Runs min(width, depth)/2 layers, each one block higher and one block inset on every
        // side. For an 11 by 9 cottage with wallHeight 6 that is 4 layers at y 6 to 9, and the
        // last spans x 3..7, z 3..5.
        for (int layer = 0; layer < Math.min(width, depth) / 2; layer++) {
            int y = wallHeight + layer;
            fill(world, pos.method_10069(layer, y, layer),
                pos.method_10069(width - 1 - layer, y, depth - 1 - layer), roof);
        }
        put(world, pos.method_10069(width / 2, 1, 0), class_2246.field_10521.method_9564());
        // These two blocks are placed after the roof, so they replace roof cells. For 11 by 9 with
        // wallHeight 6 they land at x=7, z=4, y 7 and 8, inside roof layers 1 and 2.
        put(world, pos.method_10069(width / 2 + 2, wallHeight + 1, depth / 2),
            class_2246.field_10269.method_9564());
        put(world, pos.method_10069(width / 2 + 2, wallHeight + 2, depth / 2),
            class_2246.field_17350.method_9564());
    }

    private static void researchHall(class_3218 world, class_2338 pos) {
        fill(world, pos.method_10069(0, -1, 0), pos.method_10069(24, -1, 18), class_2246.field_28892.method_9564());
        hollowBox(world, pos, 25, 19, 10, class_2246.field_10056.method_9564(),
            class_2246.field_10124.method_9564());
        // Puts field_10285 on the front face at x=2, 6, 10, 14, 18 and 22 and y=3, 5 and 7, giving
        // 18 blocks.
        for (int x = 2; x < 23; x += 4) {
            for (int y = 3; y < 8; y += 2) {
                put(world, pos.method_10069(x, y, 0), class_2246.field_10285.method_9564());
            }
        }
        fill(world, pos.method_10069(0, 10, 0), pos.method_10069(24, 10, 18), class_2246.field_28896.method_9564());
        // The tower's base at y=10 lies on the roof slab just filled, so the slab cells under its
        // 7 by 7 footprint are rewritten.
        tower(world, pos.method_10069(9, 10, 6), 7, 14, class_2246.field_27119.method_9564(),
            class_2246.field_28900.method_9564());
        put(world, pos.method_10069(12, 1, 0), class_2246.field_9973.method_9564());
    }

    private static void greenhouse(class_3218 world, class_2338 pos) {
        fill(world, pos.method_10069(0, -1, 0), pos.method_10069(16, -1, 12), class_2246.field_28681.method_9564());
        // Each layer is a hollowBox of height 1, and hollowBox skips its inner fill when height is
        // 2 or less, so each layer is a solid slab. The following fill then hollows it using the
        // next layer's inset plus one. At y=2 the slab spans 17 by 13 and is cleared over x 2..14,
        // z 2..10, leaving a rim two blocks wide. At y=7 nothing is cleared, leaving a solid 13 by
        // 9 top.
        for (int y = 0; y <= 7; y++) {
            int inset = y / 3;
            hollowBox(world, pos.method_10069(inset, y, inset), 17 - inset * 2, 13 - inset * 2, 1,
                class_2246.field_10033.method_9564(), class_2246.field_10124.method_9564());
            if (y < 7) {
                int next = (y + 1) / 3;
                fill(world, pos.method_10069(next + 1, y, next + 1), pos.method_10069(15 - next, y, 11 - next),
                    class_2246.field_10124.method_9564());
            }
        }
        // Rows of field_10362, 2 blocks tall, at x=2, 5, 8, 11 and 14. The field_10382 put
        // afterwards at (8,0,6) replaces one block of the middle row.
        for (int x = 2; x < 15; x += 3) {
            fill(world, pos.method_10069(x, 0, 3), pos.method_10069(x, 1, 9), class_2246.field_10362.method_9564());
        }
        put(world, pos.method_10069(8, 0, 6), class_2246.field_10382.method_9564());
    }

    private static void hatchery(class_3218 world, class_2338 pos) {
        hollowBox(world, pos, 16, 15, 7, class_2246.field_10093.method_9564(),
            class_2246.field_10124.method_9564());
        // The slab at y=7 sits directly above the shell, whose top layer is y=6.
        fill(world, pos.method_10069(0, 7, 0), pos.method_10069(15, 7, 14), class_2246.field_28898.method_9564());
        for (int x = 3; x < 14; x += 4) put(world, pos.method_10069(x, 1, 7), class_2246.field_10333.method_9564());
        put(world, pos.method_10069(8, 1, 0), class_2246.field_9973.method_9564());
    }

    private static void observationDeck(class_3218 world, class_2338 pos) {
        fill(world, pos.method_10069(-8, -1, -8), pos.method_10069(12, -1, 12), class_2246.field_10075.method_9564());
        // Six positions per axis give 36 towers. Width 2 skips hollowBox's inner fill, so each
        // tower is a solid 2 by 2 column. Towers at 12 reach x or z 13, one block past the base
        // slab.
        for (int x = -8; x <= 12; x += 4) {
            for (int z = -8; z <= 12; z += 4) {
                tower(world, pos.method_10069(x, 0, z), 2, 9, class_2246.field_10037.method_9564(),
                    class_2246.field_9975.method_9564());
            }
        }
        fill(world, pos.method_10069(-8, 9, -8), pos.method_10069(12, 9, 12), class_2246.field_9975.method_9564());
    }

    private static void quarry(class_3218 world, class_2338 pos, int width, int depth, int down) {
        // fill is inclusive, so the cleared box is (width+1) by (down+1) by (depth+1). For 29, 24
        // and 17 that is 30 by 18 by 25.
        fill(world, pos, pos.method_10069(width, -down, depth), class_2246.field_10124.method_9564());
        // Terraces go every 4 blocks down. With down 17 they sit at y -1, -5, -9, -13 and -17,
        // each inset by one block.
        for (int y = -1; y >= -down; y -= 4) {
            fill(world, pos.method_10069(1, y, 1), pos.method_10069(width - 1, y, depth - 1),
                class_2246.field_28900.method_9564());
            fill(world, pos.method_10069(3, y + 1, 3), pos.method_10069(width - 3, y + 1, depth - 3),
                class_2246.field_10124.method_9564());
        }
        // A 5 by 5 patch centred at width/2 and depth/2 overwrites the middle of the bottom
        // terrace. For 29 by 24 it spans x 12..16, z 10..14.
        fill(world, pos.method_10069(width / 2 - 2, -down, depth / 2 - 2),
            pos.method_10069(width / 2 + 2, -down, depth / 2 + 2), class_2246.field_10166.method_9564());
    }

    private static void crane(class_3218 world, class_2338 pos) {
        tower(world, pos, 3, 17, class_2246.field_10010.method_9564(), class_2246.field_10075.method_9564());
        // The arm spans x 1..18, extending 15 blocks past the tower's far wall at x=2. The 9
        // blocks on the next line hang from x=17 at y 14 down to 6.
        fill(world, pos.method_10069(1, 15, 0), pos.method_10069(18, 15, 1), class_2246.field_10075.method_9564());
        for (int y = 14; y > 5; y--) put(world, pos.method_10069(17, y, 1), class_2246.field_23985.method_9564());
    }

    private static void windmill(class_3218 world, class_2338 pos) {
        tower(world, pos, 7, 15, class_2246.field_10037.method_9564(),
            class_2246.field_10075.method_9564());
        // The horizontal bar (x -8..14) and the vertical bar (y 2..21) cross at x 2..4, y 11..12.
        // Both pass through the tower's walls and overwrite them.
        fill(world, pos.method_10069(-8, 11, 3), pos.method_10069(14, 12, 4), class_2246.field_10148.method_9564());
        fill(world, pos.method_10069(2, 2, 3), pos.method_10069(4, 21, 4), class_2246.field_10148.method_9564());
    }

    private static void lookout(class_3218 world, class_2338 pos) {
        // The cap is 11 by 11 at y 23 and 24, because tower overhangs by one block on every side.
        tower(world, pos, 9, 23, class_2246.field_9989.method_9564(),
            class_2246.field_28896.method_9564());
    }

    private static void iceLab(class_3218 world, class_2338 pos) {
        hollowBox(world, pos, 22, 18, 9, class_2246.field_10225.method_9564(),
            class_2246.field_10124.method_9564());
        fill(world, pos.method_10069(0, 9, 0), pos.method_10069(21, 9, 17), class_2246.field_10491.method_9564());
    }

    private static void undergroundVault(class_3218 world, class_2338 pos) {
        // The shell occupies y -14 to -6 relative to pos. The 4 by 4 patch at -13 lies on the
        // first interior layer, just above the floor.
        hollowBox(world, pos.method_10069(0, -14, 0), 18, 14, 9, class_2246.field_28900.method_9564(),
            class_2246.field_10124.method_9564());
        fill(world, pos.method_10069(7, -13, 6), pos.method_10069(10, -13, 9), class_2246.field_22423.method_9564());
    }

    private static void tent(class_3218 world, class_2338 pos, int width, int depth, class_2680 cloth) {
        // Runs width/2 layers, each one block narrower on both X sides and full depth in Z. Width
        // 12 gives 6 layers, and width 8 gives 4.
        for (int y = 0; y < width / 2; y++) {
            fill(world, pos.method_10069(y, y, 0), pos.method_10069(width - 1 - y, y, depth - 1), cloth);
        }
        // Clears x 1..width-2 and y 0..2 but only z 1..depth-2, so the end rows at z=0 and
        // z=depth-1 keep their cloth.
        fill(world, pos.method_10069(1, 0, 1), pos.method_10069(width - 2, 2, depth - 2), class_2246.field_10124.method_9564());
    }

    private static void campfireRing(class_3218 world, class_2338 pos) {
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                // Only cells with |x| or |z| equal to 2 qualify, giving the 16-block border of a 5
                // by 5 square.
                if (Math.abs(x) == 2 || Math.abs(z) == 2) {
                    put(world, pos.method_10069(x, 0, z), class_2246.field_10445.method_9564());
                }
            }
        }
        put(world, pos, class_2246.field_17350.method_9564());
    }

    private static void signalTower(class_3218 world, class_2338 pos) {
        tower(world, pos, 7, 31, class_2246.field_28900.method_9564(),
            class_2246.field_27119.method_9564());
        // This replaces the centre of the tower cap's upper layer at y=32.
        put(world, pos.method_10069(3, 32, 3), class_2246.field_10524.method_9564());
    }

    private static void crater(class_3218 world, class_2338 pos) {
        // Seven full square slabs, not rings, with radius 28 down to 4. Each is lowered by
        // (28-radius)/2, so radius 28 sits at y 0, 24 at -2, and so on down to 4 at -12.
        // (28-radius) is always a multiple of 4, so the halving is exact.
        for (int radius = 28; radius >= 4; radius -= 4) {
            fill(world, pos.method_10069(-radius, -(28 - radius) / 2, -radius),
                pos.method_10069(radius, -(28 - radius) / 2, radius), class_2246.field_23869.method_9564());
        }
        fill(world, pos.method_10069(-20, 1, -20), pos.method_10069(20, 1, 20), class_2246.field_10124.method_9564());
        // The 13 by 13 patch at y=0 overwrites the centre of the radius-28 slab, which is the only
        // slab at that height.
        fill(world, pos.method_10069(-6, 0, -6), pos.method_10069(6, 0, 6), class_2246.field_10092.method_9564());
    }

    private static void ruinGate(class_3218 world, class_2338 pos) {
        tower(world, pos, 4, 12, class_2246.field_22423.method_9564(),
            class_2246.field_23869.method_9564());
        tower(world, pos.method_10069(14, 0, 0), 4, 12, class_2246.field_22423.method_9564(),
            class_2246.field_23869.method_9564());
        // Pillars occupy x 0..3 and 14..17, so the lintel from x 3 to 14 overlaps one column of
        // each pillar at y=10.
        fill(world, pos.method_10069(3, 10, 0), pos.method_10069(14, 10, 3), class_2246.field_23869.method_9564());
    }

    private static void stabilizer(class_3218 world, class_2338 pos) {
        tower(world, pos, 5, 10, class_2246.field_22091.method_9564(),
            class_2246.field_27119.method_9564());
        // This replaces the centre of the cap's upper layer at y=11.
        put(world, pos.method_10069(2, 11, 2), class_2246.field_22110.method_9564());
    }

    private static void pier(class_3218 world, class_2338 pos) {
        fill(world, pos, pos.method_10069(4, 0, 28), class_2246.field_9975.method_9564());
        // Posts go in pairs at z=0, 5, 10, 15, 20 and 25, six pairs in all. z=28 is not reached,
        // so the far end of the deck has no post.
        for (int z = 0; z <= 28; z += 5) {
            fill(world, pos.method_10069(0, -6, z), pos.method_10069(0, -1, z), class_2246.field_10037.method_9564());
            fill(world, pos.method_10069(4, -6, z), pos.method_10069(4, -1, z), class_2246.field_10037.method_9564());
        }
    }

    private static void bridge(class_3218 world, class_2338 pos, int length) {
        fill(world, pos, pos.method_10069(length, 0, 4), class_2246.field_9975.method_9564());
        // For length 35 there are 8 supports, at x=0 to 35. Each is a solid 2 by 2 column at y
        // -8..-1. Its 4 by 4 cap at y 0..1 rewrites deck cells with the same state and adds one
        // layer above the deck.
        for (int x = 0; x <= length; x += 5) {
            tower(world, pos.method_10069(x, -8, 0), 2, 8, class_2246.field_10037.method_9564(),
                class_2246.field_9975.method_9564());
        }
    }

    private static void path(class_3218 world, class_2338 from, class_2338 to) {
        // The step direction is fixed once per axis. The loop ends only if to is reachable by
        // repeating that step, meaning the same Y and either one shared axis or an exact diagonal.
        // The to block itself is never placed. For example, -28 to 20 on a shared Z places 48
        // blocks.
        int dx = Integer.compare(to.method_10263(), from.method_10263());
        int dz = Integer.compare(to.method_10260(), from.method_10260());
        class_2338 cursor = from;
        while (!cursor.equals(to)) {
            put(world, cursor, class_2246.field_10255.method_9564());
            cursor = cursor.method_10069(dx, 0, dz);
        }
    }

    private static void fencedRange(class_3218 world, class_2338 pos, int width, int depth) {
        // Draws the border of a (width+1) by (depth+1) rectangle. Corner cells are written twice,
        // once by each loop.
        for (int x = 0; x <= width; x++) {
            put(world, pos.method_10069(x, 0, 0), class_2246.field_10620.method_9564());
            put(world, pos.method_10069(x, 0, depth), class_2246.field_10620.method_9564());
        }
        for (int z = 0; z <= depth; z++) {
            put(world, pos.method_10069(0, 0, z), class_2246.field_10620.method_9564());
            put(world, pos.method_10069(width, 0, z), class_2246.field_10620.method_9564());
        }
    }

    private static void tower(class_3218 world, class_2338 pos, int width, int height,
                              class_2680 wall, class_2680 top) {
        // The cap is two layers, at height and height+1, and spans (width+2) squared. Widths of 2
        // or less produce a solid shaft, because hollowBox skips the inner fill.
        hollowBox(world, pos, width, width, height, wall, class_2246.field_10124.method_9564());
        fill(world, pos.method_10069(-1, height, -1), pos.method_10069(width, height + 1, width), top);
    }

    private static void wall(class_3218 world, class_2338 pos, int length, int height, class_2680 wall) {
        // The wall is one block thick, running along +X and up from pos.
        fill(world, pos, pos.method_10069(length - 1, height - 1, 0), wall);
    }

    private static void hollowBox(class_3218 world, class_2338 pos, int width, int depth, int height,
                                  class_2680 shell, class_2680 inside) {
        // The full box, including top and bottom, is filled with the shell first and then the
        // interior is overwritten. If any dimension is 2 or less, the box stays solid.
        fill(world, pos, pos.method_10069(width - 1, height - 1, depth - 1), shell);
        if (width > 2 && depth > 2 && height > 2) {
            fill(world, pos.method_10069(1, 1, 1), pos.method_10069(width - 2, height - 2, depth - 2), inside);
        }
    }

    private static void fill(class_3218 world, class_2338 corner1, class_2338 corner2, class_2680 state) {
        // Both corners are inclusive and may be given in any order. Equal corners write exactly
        // one block, and a 17 by 13 floor writes 221.
        for (int x = Math.min(corner1.method_10263(), corner2.method_10263()); x <= Math.max(corner1.method_10263(), corner2.method_10263()); x++) {
            for (int y = Math.min(corner1.method_10264(), corner2.method_10264()); y <= Math.max(corner1.method_10264(), corner2.method_10264()); y++) {
                for (int z = Math.min(corner1.method_10260(), corner2.method_10260()); z <= Math.max(corner1.method_10260(), corner2.method_10260()); z++) {
                    put(world, new class_2338(x, y, z), state);
                }
            }
        }
    }

    private static void put(class_3218 world, class_2338 pos, class_2680 state) {
        // Every placement in the class passes the same flag value, 18, and ignores the return
        // value of method_8652.
        world.method_8652(pos, state, 18);
    }
}
