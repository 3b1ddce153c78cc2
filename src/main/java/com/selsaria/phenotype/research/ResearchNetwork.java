/*
 * Answers client research requests with a ResearchProgress snapshot. The receiver discards any
 * request packet that carries bytes, then on the server thread applies a per-player 20-tick rate
 * limit and sends the snapshot on the SNAPSHOT channel. LAST_REQUEST holds the last accepted tick
 * per player and is cleared for a player when that player disconnects.
 */
package com.selsaria.phenotype.research;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

/** Research snapshot packets sent in answer to client requests. */
public final class ResearchNetwork {
    public static final class_2960 REQUEST = new class_2960("genome_phenotype", "research_request");
    public static final class_2960 SNAPSHOT = new class_2960("genome_phenotype", "research_snapshot");
    private static final Map<UUID, Long> LAST_REQUEST = new HashMap<>();

    private ResearchNetwork() {}

    /** Allows one request per player every 20 ticks and rejects requests carrying a payload. */
    public static boolean acceptRequest(UUID player, long now, boolean payload) {
        if (player == null || payload) return false;
        Long last = LAST_REQUEST.get(player);
        // A time earlier than the stored one is accepted and resets the record; otherwise, with a
        // last request at tick 100, tick 115 is rejected and tick 120 is accepted.
        if (last != null && now >= last && now - last < 20L) return false;
        LAST_REQUEST.put(player, now);
        return true;
    }

    public static void register() {
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                LAST_REQUEST.remove(handler.field_14140.method_5667()));
        ServerPlayNetworking.registerGlobalReceiver(REQUEST, (server, player, handler, buffer, sender) -> {
            // Checked before scheduling, so packets that carry data never reach the rate limiter.
            if (buffer.isReadable()) return; // query packet has no payload
            server.execute(() -> {
                // The tick count read from the server's default world serves as the clock for the
                // rate limit.
                if (!acceptRequest(player.method_5667(), server.method_30002().method_8510(), false)) return;
                class_2540 reply = PacketByteBufs.create();
                reply.method_10794(ResearchProgress.get(player.method_51469()).snapshot(player));
                ServerPlayNetworking.send(player, SNAPSHOT, reply);
            });
        });
    }
}
