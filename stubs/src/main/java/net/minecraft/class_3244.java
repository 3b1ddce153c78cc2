// Stand-in for Minecraft 1.20.1 (intermediary class_3244, the server's play network handler for one player).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.server.MinecraftServer;

public class class_3244 {
    /** A packet the server sent to this player: its channel and bytes. */
    public record SentPacket(class_2960 channel, class_2540 buf) {}

    private final MinecraftServer server;
    public final class_2535 field_14127;
    public class_3222 field_14140;
    private final Set<class_2960> clientChannels = new HashSet<>();
    private final List<SentPacket> sent = new ArrayList<>();

    public class_3244(MinecraftServer server, class_2535 connection, class_3222 player) {
        this.server = server;
        this.field_14127 = connection;
        this.field_14140 = player;
        player.field_13987 = this;
    }

    public class_3222 method_32311() { return field_14140; }

    /** Channels the client side said it accepts. */
    public Set<class_2960> clientChannels() { return clientChannels; }

    public void sendPacket(class_2960 channel, class_2540 buf) { sent.add(new SentPacket(channel, buf)); }

    public List<SentPacket> sentPackets() { return sent; }

    public void method_14367(class_2561 reason) {
        field_14127.method_10747(reason);
        server.method_3760().method_14611(field_14140);
    }
}
