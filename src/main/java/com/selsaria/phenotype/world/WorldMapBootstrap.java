/*
 * Handles player-facing entry points into story painting by queueing chunks in WorldMapState
 * rather than placing blocks. On join, if the world is compatible and the spawn core is not yet
 * ready, the player is moved to the spawn point while a 9x9 chunk square around it is queued.
 * requestLegacyBuild queues the 9x9 square around the calling player and reports back with a
 * message.
 */
package com.selsaria.phenotype.world;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class WorldMapBootstrap {
    private WorldMapBootstrap() {
    }

    public static void onPlayerJoin(class_3222 player) {
        // Reads the world through the player's server, unlike requestLegacyBuild, which uses the
        // player's own world.
        class_3218 world = player.method_5682().method_30002();
        WorldMapCompatibility.Report report = WorldMapCompatibility.inspect(world);
        if (!report.compatible()) {
            return;
        }

        WorldMapState state = WorldMapState.get(world);
        state.ensureCurrent(world.method_8412());

        if (!state.spawnCoreReady()) {
            world.method_8554(WorldMapLayout.SPAWN, 0.0F);
            // Queues 81 chunks with no story-bounds check, while readiness only waits on the inner
            // 25 being painted.
            queueSpawnCore(state);
            // Adds 0.5 on x and z to stand on the block centre and keeps the player's current
            // rotation.
            player.method_14251(world, WorldMapLayout.SPAWN.method_10263() + 0.5D,
                    WorldMapLayout.SPAWN.method_10264(),
                    WorldMapLayout.SPAWN.method_10260() + 0.5D,
                    player.method_36454(), player.method_36455());
            player.method_7353(class_2561.method_43471(
                    "message.genome_phenotype.world_core_preparing"), false);
        }
    }

    private static void queueSpawnCore(WorldMapState state) {
        class_1923 center = new class_1923(WorldMapLayout.SPAWN);
        for (int dx = -4; dx <= 4; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                state.queueChunk(new class_1923(center.field_9181 + dx, center.field_9180 + dz));
            }
        }
    }

    /** Queues the chunks around the player for painting; it never edits blocks directly. */
    public static class_2338 requestLegacyBuild(class_3222 player) {
        class_3218 world = player.method_51469();
        WorldMapCompatibility.Report report = WorldMapCompatibility.inspect(world);
        if (!report.compatible()) {
            player.method_7353(class_2561.method_43471(
                    "message.genome_phenotype.world_system_not_initialized"), false);
            // Both paths return the player's current block position, so callers get the same kind
            // of value whether or not anything was queued.
            return player.method_24515();
        }

        WorldMapState state = WorldMapState.get(world);
        state.ensureCurrent(world.method_8412());
        class_1923 center = player.method_31476();
        for (int dx = -4; dx <= 4; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                class_1923 target = new class_1923(center.field_9181 + dx, center.field_9180 + dz);
                if (WorldMapLayout.isChunkInsideStoryBounds(target)) {
                    state.queueChunk(target);
                }
            }
        }
        player.method_7353(class_2561.method_43469(
                "message.genome_phenotype.world_area_queued", center.field_9181, center.field_9180), false);
        return player.method_24515();
    }
}
