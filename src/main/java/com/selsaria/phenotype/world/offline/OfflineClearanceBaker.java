/*
 * Walks a fixed square of chunks around the origin, requesting each from the world returned by
 * server.method_30002, a bounded number per server tick. register hooks begin and tick only when
 * the property is set. begin builds the single ClearTask held in the static field. tick advances
 * that task's cursor, logs progress, and at the end calls method_39218 and hands method_3747 to
 * server.execute.
 */
package com.selsaria.phenotype.world.offline;

import com.selsaria.phenotype.GenomePhenotypeMod;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Explicit batch-mode tool: loads every chunk of the 1536-block square around
 * the origin, saves the world and then stops the server. It only runs when the
 * system property is set.
 */
public final class OfflineClearanceBaker {
    private static final String PROPERTY = "genome.offlineMapClear";
    /**
     * At 32 chunks per tick, the 9,216-chunk square takes 288 ticks.
     */
    private static final int CHUNKS_PER_TICK = 32;
    /**
     * Shared by begin and tick, and null until the server has started, so ticks before that return
     * at once.
     */
    private static ClearTask task;

    private OfflineClearanceBaker() {}

    public static void register() {
        // Boolean.getBoolean is true only when the property's text is "true", ignoring case, so an
        // unset or other value registers nothing.
        if (!Boolean.getBoolean(PROPERTY)) return;
        ServerLifecycleEvents.SERVER_STARTED.register(OfflineClearanceBaker::begin);
        ServerTickEvents.END_SERVER_TICK.register(OfflineClearanceBaker::tick);
    }

    private static void begin(MinecraftServer server) {
        // floorDiv rounds toward negative infinity, so blocks -768..767 map to chunks -48..47: 96
        // per axis, 9,216 in total.
        int minChunkX = Math.floorDiv(-768, 16);
        int maxChunkX = Math.floorDiv(767, 16);
        int minChunkZ = Math.floorDiv(-768, 16);
        int maxChunkZ = Math.floorDiv(767, 16);
        task = new ClearTask(server.method_30002(), minChunkX, maxChunkX, minChunkZ, maxChunkZ);
        GenomePhenotypeMod.LOGGER.info("V15 physical void clearance queued: {} chunks", task.total);
    }

    private static void tick(MinecraftServer server) {
        if (task == null || task.finished) return;
        try {
            for (int i = 0; i < CHUNKS_PER_TICK && !task.finished; i++) {
                task.world.method_8497(task.chunkX, task.chunkZ);
                task.completed++;
                // Z advances fastest; when it passes maxChunkZ it wraps and X steps, and the pass
                // ends once X passes maxChunkX.
                task.chunkZ++;
                if (task.chunkZ > task.maxChunkZ) {
                    task.chunkZ = task.minChunkZ;
                    task.chunkX++;
                    task.finished = task.chunkX > task.maxChunkX;
                }
            }
            // Completed grows in steps of 32, which divides 4096, so this logs at 4,096 and 8,192
            // and once more at 9,216.
            if (task.completed % 4096 == 0 || task.finished) {
                GenomePhenotypeMod.LOGGER.info("V15 void clearance: {}/{} chunks", task.completed, task.total);
            }
            if (task.finished) {
                server.method_39218(false, true, true);
                GenomePhenotypeMod.LOGGER.info("V15 physical void clearance completed: {} chunks", task.completed);
                server.execute(() -> server.method_3747(false));
            }
        } catch (Exception exception) {
            task.finished = true;
            GenomePhenotypeMod.LOGGER.error("V15 physical void clearance failed; server remains running", exception);
        }
    }

    /**
     * Bounds are inclusive; minChunkX only seeds chunkX, so it is not kept.
     */
    private static final class ClearTask {
        private final class_3218 world;
        private final int minChunkZ, maxChunkX, maxChunkZ;
        private final int total;
        private int chunkX, chunkZ, completed;
        private boolean finished;
        private ClearTask(class_3218 world, int minChunkX, int maxChunkX, int minChunkZ, int maxChunkZ) {
            this.world = world;
            this.chunkX = minChunkX;
            this.chunkZ = minChunkZ;
            this.minChunkZ = minChunkZ;
            this.maxChunkX = maxChunkX;
            this.maxChunkZ = maxChunkZ;
            this.total = (maxChunkX - minChunkX + 1) * (maxChunkZ - minChunkZ + 1);
        }
    }
}
