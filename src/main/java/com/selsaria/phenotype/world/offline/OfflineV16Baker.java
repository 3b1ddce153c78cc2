/*
 * When the JVM property genome.offlineV16Bake is set, this code paints a fixed 1024x1024 block
 * area of the overworld from the seeded column planners, spreading the work over server ticks, and
 * then saves and stops the server. begin shrinks the world border and creates the single Task.
 * tick then calls Task.writeNext up to 128 times per tick. Once the cursor passes the last column,
 * tick sets spawn through Task.finish, saves, and queues shutdown. The static task field is the
 * only state the two event callbacks share. A failure marks the task finished, so later ticks do
 * nothing while the server keeps running.
 */
package com.selsaria.phenotype.world.offline;

import com.selsaria.phenotype.GenomePhenotypeMod;
import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.region.ColumnPlan;
import com.selsaria.phenotype.world.region.LandmarkInfrastructureBlueprint;
import com.selsaria.phenotype.world.region.V16LivingWorldPlanner;
import com.selsaria.phenotype.world.region.V16R4InteriorPlanner;
import com.selsaria.phenotype.world.region.WaterMask;
import com.selsaria.phenotype.world.region.WorldDecorationPlanner;
import com.selsaria.phenotype.world.route.RoadPainter;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class OfflineV16Baker {
    private static final String PROPERTY = "genome.offlineV16Bake";
    /**
     * At 128 columns per tick, the 1,048,576 columns take 8,192 ticks.
     */
    private static final int COLUMNS_PER_TICK = 128;
    /**
     * Null until SERVER_STARTED fires, so tick returns early on any tick before begin runs.
     */
    private static Task task;

    private OfflineV16Baker() {
    }

    public static void register() {
        // Boolean.getBoolean reads a JVM system property, so baking needs
        // -Dgenome.offlineV16Bake=true. Without it neither callback is registered.
        if (!Boolean.getBoolean(PROPERTY)) {
            return;
        }
        ServerLifecycleEvents.SERVER_STARTED.register(OfflineV16Baker::begin);
        ServerTickEvents.END_SERVER_TICK.register(OfflineV16Baker::tick);
    }

    private static void begin(MinecraftServer server) {
        class_3218 world = server.method_30002();
        // Limit the world border to the 1024x1024 baked area
        world.method_8621().method_11978(0.0, 0.0);
        // A center of 0,0 and a size of 1024 put the border edges at -512 and 512, which matches
        // the Task cursor range of -512 to 511 on both axes.
        world.method_8621().method_11969(1024.0);
        task = new Task(world, server);
        GenomePhenotypeMod.LOGGER.info("V16 offline bake started: {} columns", Task.TOTAL);
    }

    private static void tick(MinecraftServer server) {
        if (task == null || task.finished) {
            return;
        }
        try {
            // The finished check stops the loop partway through the last tick, so completed never
            // exceeds TOTAL.
            for (int i = 0; i < COLUMNS_PER_TICK && !task.finished; i++) {
                task.writeNext();
            }
            // 16,384 is 16 rows of 1024 columns and a multiple of 128. Because completed grows by
            // exactly 128 each tick, this logs every 128 ticks and again at the end.
            if (task.completed % 16_384 == 0 || task.finished) {
                GenomePhenotypeMod.LOGGER.info(
                        "V16 offline bake: {}/{} columns", task.completed, Task.TOTAL);
            }
            if (task.finished) {
                task.finish();
                // The save runs before shutdown. The stop is queued with server.execute so it runs
                // after this tick callback returns, not inside it.
                server.method_39218(false, true, true);
                GenomePhenotypeMod.LOGGER.info(
                        "V16 offline bake completed: {} columns", task.completed);
                server.execute(() -> server.method_3747(false));
            }
        } catch (Exception exception) {
            // Marking the task finished makes every later tick return at once, and finish and the
            // shutdown are skipped.
            task.finished = true;
            GenomePhenotypeMod.LOGGER.error(
                    "V16 offline bake failed; server remains running for diagnosis", exception);
        }
    }

    private static final class Task {
        static final int TOTAL = 1024 * 1024;
        private final class_3218 world;
        /**
         * The cursor starts at the corner -512,-512 and x advances fastest, so columns are written
         * row by row along x.
         */
        private int x = -512;
        private int z = -512;
        private int completed;
        private boolean finished;

        private Task(class_3218 world, MinecraftServer server) {
            this.world = world;
        }

        private void writeNext() {
            // floorDiv maps negative coordinates to the correct chunk. For example, x = -1 gives
            // chunk -1, whereas integer division would give 0. The chunk is loaded before any
            // block in it is set.
            world.method_8497(Math.floorDiv(x, 16), Math.floorDiv(z, 16));
            // The same seed is used here and by the verifier and finisher, so all of them agree on
            // heights, water and routes.
            ColumnPlan plan = ColumnPlan.sample(20_260_906L, x, z);
            // Writes happen in order: surface, decorations, landmarks, interiors, then roads. A
            // later write to the same position replaces an earlier one, so road painting wins.
            paintSurface(plan);
            decorate(WorldDecorationPlanner.plan(
                    20_260_906L, x, z, plan.terrain(), plan.water(), plan.route()), x, z);
            decorate(V16LivingWorldPlanner.plan(
                    20_260_906L, x, z, plan.terrain(), plan.water(), plan.route()), x, z);
            for (LandmarkInfrastructureBlueprint.BlueprintBlock block
                    : LandmarkInfrastructureBlueprint.plan(x, z, plan.terrain())) {
                put(new class_2338(x, block.y(), z), state(block.stateId()));
            }
            for (LandmarkInfrastructureBlueprint.BlueprintBlock block
                    : V16R4InteriorPlanner.plan(x, z, plan.terrain())) {
                put(new class_2338(x, block.y(), z), state(block.stateId()));
            }
            RoadPainter.paint(world, x, z, plan.terrain(), plan.water(), plan.route());
            completed++;
            x++;
            // Row wrap: after x = 511 is written, x resets to -512 and z advances. When z passes
            // 511, every column has been written and completed equals TOTAL.
            if (x > 511) {
                x = -512;
                z++;
                if (z > 511) {
                    finished = true;
                }
            }
        }

        private void paintSurface(ColumnPlan plan) {
            int x = plan.x();
            int z = plan.z();
            int bed = plan.targetSurfaceY();
            WaterMask water = plan.water();
            // The planned surface block sits at targetSurfaceY, with two filler blocks under it.
            put(new class_2338(x, bed, z), state(plan.palette().surfaceStateId()));
            put(new class_2338(x, bed - 1, z), state(plan.palette().fillerStateId()));
            put(new class_2338(x, bed - 2, z), state(plan.palette().fillerStateId()));
            if (!water.isWater()) {
                return;
            }
            // Air is cleared from bed+1 up to one above the water surface, and then fluid fills up
            // to the surface. For example, with bed 60 and surfaceY 63, air goes into 61 to 64 and
            // fluid into 61 to 63, leaving one air block on top.
            for (int y = bed + 1; y <= water.surfaceY() + 1; y++) {
                put(new class_2338(x, y, z), class_2246.field_10124.method_9564());
            }
            // Frozen lakes get a different block from every other water type.
            class_2680 fluid = water.type() == WaterMask.Type.FROZEN_LAKE
                    ? class_2246.field_10295.method_9564()
                    : class_2246.field_10382.method_9564();
            for (int y = bed + 1; y <= water.surfaceY(); y++) {
                put(new class_2338(x, y, z), fluid);
            }
        }

        private void decorate(
                List<WorldDecorationPlanner.DecorationBlock> blocks,
                int x,
                int z) {
            for (WorldDecorationPlanner.DecorationBlock block : blocks) {
                // Offsets are relative to the current column, so decoration blocks can land in
                // neighbouring columns, including ones already written.
                put(new class_2338(x + block.offsetX(), block.y(), z + block.offsetZ()),
                        block.state());
            }
        }

        private void finish() {
            class_2338 spawn = WorldMapLayout.SPAWN;
            // The spawn height comes from the planner, not from the world, and spawn is set two
            // blocks above the planned surface.
            int surface = ColumnPlan.sample(
                    20_260_906L, spawn.method_10263(), spawn.method_10260()).terrain().surfaceY();
            world.method_8554(spawn.method_33096(surface + 2), 0.0F);
        }

        private class_2680 state(String id) {
            // Unknown ids resolve to the air block, which is why the next check compares against
            // air.
            class_2248 block = class_7923.field_41175.method_10223(new class_2960(id));
            // Only the literal id minecraft:air may yield air. Any other id that maps to air
            // aborts the bake through tick's catch.
            if (block == class_2246.field_10124 && !"minecraft:air".equals(id)) {
                throw new IllegalArgumentException("Unknown V16 offline block: " + id);
            }
            return block.method_9564();
        }

        private void put(class_2338 pos, class_2680 state) {
            // 18 = notify listeners (2) | skip neighbor shape updates (16)
            world.method_8652(pos, state, 18);
        }
    }
}
