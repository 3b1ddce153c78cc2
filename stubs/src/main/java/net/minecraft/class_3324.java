// Stand-in for Minecraft 1.20.1 (intermediary class_3324, the server's player list).
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new CopyOnWriteArrayList<>();
    private final Map<UUID, class_3222> field_14354 = new ConcurrentHashMap<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer method_14561() { return server; }
    public List<class_3222> method_14571() { return players; }
    public class_3222 method_14602(UUID id) { return field_14354.get(id); }

    public class_3222 method_14566(String name) {
        for (class_3222 p : players) if (p.method_5820().equalsIgnoreCase(name)) return p;
        return null;
    }

    public int method_14574() { return players.size(); }

    /** A player connects: a network handler is made, the player enters its world and JOIN fires. */
    public void method_14570(class_2535 connection, class_3222 player) {
        // The game also loads the player's saved data, sends the join packets and announces the
        // player; none of that happens here.
        class_3244 handler = new class_3244(server, connection, player);
        players.add(player);
        field_14354.put(player.method_5667(), player);
        class_3218 world = player.method_51469();
        if (world != null && world.method_14190(player.method_5667()) == null) world.method_8649(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, handler::sendPacket, server);
    }

    /** A player leaves: DISCONNECT fires and the player is taken out of its world. */
    public void method_14611(class_3222 player) {
        // Nothing is saved here, whereas the game writes the player's data when they leave.
        if (!players.remove(player)) return;
        field_14354.remove(player.method_5667());
        if (player.field_13987 != null) ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        class_3218 world = player.method_51469();
        if (world != null) world.removeEntityNow(player);
    }
}
