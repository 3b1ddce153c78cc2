// Stand-in for Fabric API (networking v1: ServerPlayNetworking, server-side channels and receivers).
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /** True when the player's client announced this channel (the stand-in keeps that set on the network handler). */
    public static boolean canSend(class_3222 player, class_2960 channel) {
        return player.field_13987 != null && player.field_13987.clientChannels().contains(channel);
    }

    /** Nothing travels over a network in the stand-in: the packet is kept on the player's network handler. */
    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        if (player.field_13987 != null) player.field_13987.sendPacket(channel, buf);
    }

    /** Hands a client-to-server packet to its receiver, as the network thread would; false when none is registered. */
    public static boolean receive(class_3222 player, class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler == null || player.field_13987 == null) return false;
        class_3244 net = player.field_13987;
        handler.receive(player.method_5682(), player, net, buf, net::sendPacket);
        return true;
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
