/*
 * Paints story-area chunks a little at a time from a per-world queue kept in WorldMapState. Chunk
 * loads in compatible worlds queue chunks inside the story bounds; at the end of each server tick
 * each compatible world prioritizes chunks near players, resumes its active chunk or takes the
 * next loaded queued one, and paints it with what remains of a block budget shared across worlds.
 * After each paint the spawn-core flag is rechecked.
 */
package com.selsaria.phenotype.world;

import com.selsaria.phenotype.world.region.StoryChunkPainter;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1923;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Low-priority generation queue for chunks inside the story bounds.
 */
public final class WorldGenerationQueue {
    /**
     * Shared across all worlds in one tick: if the first world places 2000 blocks the next gets
     * 48, and once it reaches zero the remaining worlds are skipped until the next tick.
     */
    private static final int BLOCK_BUDGET_PER_TICK = 2048;
    private static boolean registered;

    private WorldGenerationQueue() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;

        ServerChunkEvents.CHUNK_LOAD.register((world, chunk) -> {
            if (!WorldMapCompatibility.inspect(world).compatible()) {
                return;
            }
            class_1923 pos = chunk.method_12004();
            if (!WorldMapLayout.isChunkInsideStoryBounds(pos)) {
                return;
            }
            WorldMapState state = WorldMapState.get(world);
            // Hands the world's seed to the state before anything is queued.
            state.ensureCurrent(world.method_8412());
            state.queueChunk(pos);
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            int budget = BLOCK_BUDGET_PER_TICK;
            for (class_3218 world : server.method_3738()) {
                if (budget <= 0 || !WorldMapCompatibility.inspect(world).compatible()) {
                    continue;
                }
                WorldMapState state = WorldMapState.get(world);
                prioritizeVisibleAreas(world, state);

                Long queued;
                // Long.MIN_VALUE marks no active chunk; an active one is resumed before anything
                // new is polled, and is requested from the world when it is not loaded so painting
                // can continue.
                if (state.activeChunkKey() != Long.MIN_VALUE) {
                    class_1923 active = new class_1923(state.activeChunkKey());
                    if (!world.method_8393(active.field_9181, active.field_9180)) {
                        world.method_8497(active.field_9181, active.field_9180);
                    }
                    queued = state.activeChunkKey();
                } else {
                    queued = pollLoadedChunk(world, state);
                }
                if (queued == null) {
                    continue;
                }
                class_1923 pos = new class_1923(queued);
                int placed = StoryChunkPainter.paintIncremental(world, pos, state, budget);
                budget -= placed;
                // Re-queue only when nothing was placed, no chunk is left active and the chunk is
                // still unpainted, so it is retried on a later tick instead of dropped.
                if (placed == 0 && state.activeChunkKey() == Long.MIN_VALUE
                        && !state.isChunkPainted(pos)) {
                    state.queueChunk(pos);
                }
                updateSpawnCoreReady(state);
            }
        });
    }

    private static void prioritizeVisibleAreas(class_3218 world, WorldMapState state) {
        for (class_3222 player : world.method_18456()) {
            class_1923 center = player.method_31476();
            // Covers a 5x5 chunk square centred on each player, skipping chunks outside the story
            // bounds.
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    class_1923 target = new class_1923(center.field_9181 + dx, center.field_9180 + dz);
                    if (WorldMapLayout.isChunkInsideStoryBounds(target)) {
                        state.prioritizeChunk(target);
                    }
                }
            }
        }
    }

    private static Long pollLoadedChunk(class_3218 world, WorldMapState state) {
        // Bounds the loop by the queue size at entry so each entry is examined at most once; with
        // three queued chunks, none loaded, all three are polled and re-queued and null is
        // returned.
        int attempts = state.queuedChunkCount();
        for (int i = 0; i < attempts; i++) {
            Long candidate = state.pollQueuedChunk();
            if (candidate == null) {
                return null;
            }
            class_1923 pos = new class_1923(candidate);
            if (world.method_8393(pos.field_9181, pos.field_9180)) {
                return candidate;
            }
            state.queueChunk(pos);
        }
        return null;
    }

    private static void updateSpawnCoreReady(WorldMapState state) {
        if (state.spawnCoreReady()) {
            return;
        }
        // Readiness needs the 5x5 chunk square around the spawn chunk painted; once set, the flag
        // short-circuits later checks.
        class_1923 center = new class_1923(WorldMapLayout.SPAWN);
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if (!state.isChunkPainted(new class_1923(center.field_9181 + dx, center.field_9180 + dz))) {
                    return;
                }
            }
        }
        state.setSpawnCoreReady(true);
    }
}
