// Stand-in for Minecraft 1.20.1 (intermediary class_2995, the server's scoreboard).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2995 extends class_269 {
    private final MinecraftServer server;

    public class_2995(MinecraftServer server) {
        this.server = server;
    }
}
