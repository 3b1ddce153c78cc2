/*
 * Serves the task panel over two channels: the client sends an empty request and the server
 * answers with one NBT snapshot. register first registers the task catalog and the task providers,
 * then installs the request receiver. The receiver does its work on the server thread and syncs
 * only when ResearchNetwork.acceptRequest approves the request. sync combines TaskProviders'
 * snapshot with the player's ResearchProgress status.
 */
package com.selsaria.phenotype.research;

import com.selsaria.phenotype.research.api.MapTaskCatalog;
import com.selsaria.phenotype.research.api.TaskProviders;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class TaskPanelNetwork {
    public static final class_2960 REQUEST =
            new class_2960("genome_ui", "tasks_request_v1");
    public static final class_2960 SNAPSHOT =
            new class_2960("genome_ui", "tasks_snapshot_v1");

    private TaskPanelNetwork() {
    }

    public static void register() {
        MapTaskCatalog.register();
        BuiltinTaskProvider.register();
        CampMicroTasks049.register();
        IslandTasks049.register();
        CampSupport049.register();
        ServerPlayNetworking.registerGlobalReceiver(REQUEST, (server, player, handler, buffer, response) -> {
            // Requests carry no payload; anything else is ignored.
            if (buffer.isReadable()) {
                return;
            }
            // The check and the sync run inside server.execute. The world's method_8510 value is
            // passed to acceptRequest together with the player's UUID.
            server.execute(() -> {
                if (!player.method_14239()
                        && ResearchNetwork.acceptRequest(
                        player.method_5667(), server.method_30002().method_8510(), false)) {
                    sync(player);
                }
            });
        });
    }

    public static void sync(class_3222 player) {
        // Nothing is built or sent unless the client has registered the snapshot channel.
        if (!ServerPlayNetworking.canSend(player, SNAPSHOT)) {
            return;
        }
        class_2487 root = TaskProviders.snapshot(player);
        root.method_10566("Status", ResearchProgress.get(player.method_51469()).snapshot(player));
        class_2540 buffer = PacketByteBufs.create();
        buffer.method_10794(root);
        // Oversized snapshots are dropped instead of sent.
        if (buffer.readableBytes() <= 262144) {
            ServerPlayNetworking.send(player, SNAPSHOT, buffer);
        } else {
            buffer.release();
        }
    }
}
