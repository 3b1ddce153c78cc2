/*
 * Visits every column of five rectangular zones in list order, x fastest, then z, at a fixed
 * number per server tick. begin creates the single Task kept in a static field, and each tick
 * calls paintNext, which requests the column's chunk, reads its top block height and passes it to
 * paintColumn with the zone's palette. paintColumn picks blocks from a hash of x and z, sometimes
 * adds a spruce or oak shape, and writes through put. When done, tick calls method_39218 and hands
 * method_3747 to server.execute.
 */
package com.selsaria.phenotype.world.offline;

import com.selsaria.phenotype.GenomePhenotypeMod;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Explicit batch-mode tool: reads the surface height of each column and
 * repaints bounded material clusters into live chunks, then saves the world
 * and stops the server. It only runs when the system property is set.
 */
public final class OfflineDetailBaker {
    private static final String PROPERTY = "genome.offlineMapDetail";
    private static final int COLUMNS_PER_TICK = 192;
    /**
     * Bounds are inclusive and zones overlap, for example valley shares row z = 650 with
     * south_coast. Such columns are visited once per zone, and the later zone writes last.
     */
    private static final List<Zone> ZONES = List.of(
            new Zone("snowfield", -850, 850, -1_024, -250, Palette.SNOW),
            new Zone("badlands", -800, -300, -120, 360, Palette.BADLANDS),
            new Zone("cloud_forest", 280, 850, -230, 380, Palette.CLOUD),
            new Zone("valley", -350, 350, 0, 650, Palette.VALLEY),
            new Zone("south_coast", -750, 750, 650, 1_000, Palette.VALLEY));
    private static Task task;

    private OfflineDetailBaker() {}

    public static void register() {
        if (!Boolean.getBoolean(PROPERTY)) return;
        ServerLifecycleEvents.SERVER_STARTED.register(OfflineDetailBaker::begin);
        ServerTickEvents.END_SERVER_TICK.register(OfflineDetailBaker::tick);
    }

    private static void begin(MinecraftServer server) {
        task = new Task(server.method_30002());
        GenomePhenotypeMod.LOGGER.info("V15 material-detail pass queued: {} columns", task.total);
    }

    private static void tick(MinecraftServer server) {
        if (task == null || task.finished) return;
        try {
            // Completed grows by 192 a tick, and the first count that is a multiple of both 192
            // and 16,384 is 49,152. Progress is therefore logged every 49,152 columns (256 ticks),
            // plus once at the end.
            for (int i = 0; i < COLUMNS_PER_TICK && !task.finished; i++) task.paintNext();
            if (task.completed % 16_384 == 0 || task.finished)
                GenomePhenotypeMod.LOGGER.info("V15 material-detail pass: {}/{} columns", task.completed, task.total);
            if (task.finished) {
                server.method_39218(false, true, true);
                GenomePhenotypeMod.LOGGER.info("V15 material-detail pass completed: {} columns", task.completed);
                server.execute(() -> server.method_3747(false));
            }
        } catch (Exception exception) {
            task.finished = true;
            GenomePhenotypeMod.LOGGER.error("V15 material-detail pass failed; server remains running", exception);
        }
    }

    private static final class Task {
        private final class_3218 world;
        private final int total;
        private int zoneIndex, x, z, completed;
        private boolean finished;
        private Task(class_3218 world) {
            this.world = world;
            // The zone areas sum to 2,891,339 columns, with overlaps counted again, which is about
            // 15,060 ticks. The cursor then starts at the first zone's minimum corner, so ZONES
            // must not be empty.
            this.total = ZONES.stream().mapToInt(Zone::area).sum();
            Zone first = ZONES.get(0);
            x = first.minX;
            z = first.minZ;
        }

        private void paintNext() {
            Zone zone = ZONES.get(zoneIndex);
            // floorDiv keeps negative coordinates in the right chunk: x = -1 gives chunk -1, not
            // 0. The chunk is requested before its height is read.
            world.method_8497(Math.floorDiv(x, 16), Math.floorDiv(z, 16));
            // The heightmap gives the first free y above the column, so subtracting 1 yields the
            // top block. Only tops strictly between 45 and 220 are painted.
            int y = world.method_8624(class_2902.class_2903.field_13203, x, z) - 1;
            if (y > 45 && y < 220) paintColumn(world, x, y, z, zone.palette);
            completed++;
            x++;
            if (x > zone.maxX) {
                x = zone.minX;
                z++;
                if (z > zone.maxZ) {
                    zoneIndex++;
                    if (zoneIndex >= ZONES.size()) finished = true;
                    else {
                        Zone next = ZONES.get(zoneIndex);
                        x = next.minX;
                        z = next.minZ;
                    }
                }
            }
        }
    }

    private static void paintColumn(class_3218 world, int x, int y, int z, Palette palette) {
        // The same x and z always give the same h, so its low bits act as fixed per-column dice. h
        // & 15 == 0 holds for about 1 column in 16, and h & 7 == 0 for about 1 in 8.
        long h = hash(x, z);
        switch (palette) {
            case SNOW -> {
                put(world, x, y, z, (h & 15L) == 0L ? class_2246.field_10225.method_9564() : class_2246.field_10491.method_9564());
                put(world, x, y - 1, z, class_2246.field_10340.method_9564());
                put(world, x, y - 2, z, (h & 7L) == 0L ? class_2246.field_28888.method_9564() : class_2246.field_10340.method_9564());
            }
            case BADLANDS -> {
                // The two low bits pick the top block: values 0 and 1 each take about a quarter of
                // columns, and 2 and 3 both fall to the default, about half.
                var top = switch ((int) (h & 3L)) {
                    case 0 -> class_2246.field_10534.method_9564();
                    case 1 -> class_2246.field_10184.method_9564();
                    default -> class_2246.field_10328.method_9564();
                };
                put(world, x, y, z, top);
                put(world, x, y - 1, z, class_2246.field_10415.method_9564());
                // Only bit 3 is tested, so each choice covers about half of columns, independent
                // of the bits that picked the top.
                put(world, x, y - 2, z, (h & 8L) == 0L ? class_2246.field_10143.method_9564() : class_2246.field_10123.method_9564());
            }
            case CLOUD -> {
                put(world, x, y, z, (h & 7L) == 0L ? class_2246.field_28681.method_9564() : class_2246.field_10219.method_9564());
                put(world, x, y - 1, z, (h & 3L) == 0L ? class_2246.field_9989.method_9564() : class_2246.field_10566.method_9564());
                // Trees go on the block above the painted top, in 1 column in 512 here and 1 in
                // 1,024 for the valley palette.
                if ((h & 511L) == 0L) spruce(world, x, y + 1, z);
            }
            case VALLEY -> {
                put(world, x, y, z, (h & 15L) == 0L ? class_2246.field_28681.method_9564() : class_2246.field_10219.method_9564());
                put(world, x, y - 1, z, class_2246.field_10566.method_9564());
                if ((h & 1023L) == 0L) oak(world, x, y + 1, z);
            }
        }
    }

    private static void spruce(class_3218 world, int x, int y, int z) {
        // Layers dy 3..5 use radius 2, and |dx|+|dz| <= 3 drops the four corners to leave 21
        // blocks. Layers dy 6..7 use radius 1, where the test keeps all 9.
        for (int dy = 3; dy <= 7; dy++) {
            int radius = dy < 6 ? 2 : 1;
            for (int dx = -radius; dx <= radius; dx++) for (int dz = -radius; dz <= radius; dz++)
                if (Math.abs(dx) + Math.abs(dz) <= radius + 1) put(world, x + dx, y + dy, z + dz, class_2246.field_9988.method_9564());
        }
        // The trunk is written after the canopy, so it replaces the centre column's canopy up to
        // dy 6 and leaves dy 7 as the cap.
        for (int dy = 0; dy < 7; dy++) put(world, x, y + dy, z, class_2246.field_10037.method_9564());
    }

    private static void oak(class_3218 world, int x, int y, int z) {
        // The distance test keeps 25 blocks at dy 5, 21 at dy 4 and 6, and 13 at dy 3. The later
        // trunk loop overwrites the centre at dy 3 and 4.
        for (int dx = -2; dx <= 2; dx++) for (int dy = 3; dy <= 6; dy++) for (int dz = -2; dz <= 2; dz++)
            if (Math.abs(dx) + Math.abs(dz) + Math.abs(dy - 5) < 5) put(world, x + dx, y + dy, z + dz, class_2246.field_10503.method_9564());
        for (int dy = 0; dy < 5; dy++) put(world, x, y + dy, z, class_2246.field_10431.method_9564());
    }

    /**
     * A state that has the class_2397.field_11200 property gets it set to true before writing, and
     * any other state is written unchanged.
     */
    private static void put(class_3218 world, int x, int y, int z, class_2680 state) {
        // 18 = notify listeners (2) | force state (16)
        world.method_8652(new class_2338(x, y, z), state.method_28498(class_2397.field_11200) ? state.method_11657(class_2397.field_11200, true) : state, 18);
    }

    private static long hash(int x, int z) {
        // Each int is widened to long before multiplying, and overflow wraps. The xor-shift and
        // multiply steps then fold high bits into the low bits that paintColumn tests.
        long value = x * 341_873_128_712L + z * 132_897_987_541L + 20_260_908L;
        value ^= value >>> 33;
        value *= -49_064_778_989_728_563L;
        return value ^ (value >>> 33);
    }

    private enum Palette { SNOW, BADLANDS, CLOUD, VALLEY }
    private record Zone(String name, int minX, int maxX, int minZ, int maxZ, Palette palette) {
        /**
         * The +1 counts both inclusive bounds, so snowfield spans 1,701 by 775 columns.
         */
        private int area() { return (maxX - minX + 1) * (maxZ - minZ + 1); }
    }
}
