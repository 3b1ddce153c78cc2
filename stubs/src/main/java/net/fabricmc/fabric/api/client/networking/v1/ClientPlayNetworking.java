// Stand-in for Fabric API (client networking v1: ClientPlayNetworking; the stand-in has no network, sending does nothing).
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    public static void send(class_2960 channelName, class_2540 buf) {}
}
