/*
 * When genome.offlineV16R2Finish is set, this code re-applies landmark blueprint blocks and road
 * painting at server start to a small square of overworld columns around x 0, z 140, then saves
 * and stops the server. The work runs synchronously inside the start callback rather than spread
 * over ticks. The finally block queues shutdown whether the pass succeeded or threw.
 */
package com.selsaria.phenotype.world.offline;

import com.selsaria.phenotype.GenomePhenotypeMod;
import com.selsaria.phenotype.world.region.ColumnPlan;
import com.selsaria.phenotype.world.region.LandmarkInfrastructureBlueprint;
import com.selsaria.phenotype.world.route.RoadPainter;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class OfflineV16R2Finisher {
    private static final String PROPERTY = "genome.offlineV16R2Finish";

    private OfflineV16R2Finisher() {
    }

    public static void register() {
        if (Boolean.getBoolean(PROPERTY)) {
            ServerLifecycleEvents.SERVER_STARTED.register(OfflineV16R2Finisher::finish);
        }
    }

    private static void finish(MinecraftServer server) {
        try {
            class_3218 world = server.method_30002();
            int columns = 0;
            // x from -14 to 14 and z from 126 to 154, both inclusive, give 29 × 29 = 841 columns
            // centred on 0,140.
            for (int x = -14; x <= 14; x++) {
                for (int z = 126; z <= 154; z++) {
                    // floorDiv picks the right chunk for negative x, and the chunk is loaded
                    // before its blocks are set.
                    world.method_8497(Math.floorDiv(x, 16), Math.floorDiv(z, 16));
                    ColumnPlan plan = ColumnPlan.sample(20_260_906L, x, z);
                    for (LandmarkInfrastructureBlueprint.BlueprintBlock block
                            : LandmarkInfrastructureBlueprint.plan(x, z, plan.terrain())) {
                        // Flag 18 matches the baker's put: listeners are notified but neighbour
                        // shape updates are skipped.
                        world.method_8652(
                                new class_2338(x, block.y(), z),
                                state(block.stateId()),
                                18);
                    }
                    // Roads are painted after the blueprint so their blocks replace blueprint
                    // blocks at the same positions.
                    RoadPainter.paint(world, x, z, plan.terrain(), plan.water(), plan.route());
                    columns++;
                }
            }
            // The save only runs when every column succeeded, because an exception jumps straight
            // to the catch.
            server.method_39218(false, true, true);
            GenomePhenotypeMod.LOGGER.info(
                    "V16 R2 offline research-core finishing pass completed: {} columns",
                    columns);
        } catch (Exception exception) {
            GenomePhenotypeMod.LOGGER.error(
                    "V16 R2 offline research-core finishing pass failed", exception);
        } finally {
            // The stop is queued so it runs after the start callback returns, on success or
            // failure.
            server.execute(() -> server.method_3747(false));
        }
    }

    private static class_2680 state(String id) {
        // Unknown ids resolve to air, so any id other than minecraft:air that yields air aborts
        // the pass with an exception.
        class_2248 block = class_7923.field_41175.method_10223(new class_2960(id));
        if (block == class_2246.field_10124 && !"minecraft:air".equals(id)) {
            throw new IllegalArgumentException("Unknown R2 finishing block: " + id);
        }
        return block.method_9564();
    }
}
