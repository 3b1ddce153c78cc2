// Stand-in for Minecraft 1.20.1 (intermediary class_3222, a server player).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_3244 field_13987;
    private class_1934 gameMode = class_1934.field_9215;
    private int permissionLevel;
    private boolean disconnected;
    private final class_2985 advancements = new class_2985(this);
    public final class_3225 field_13974 = new class_3225(this);

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, world.method_43126(), world.method_43127(), profile);
        this.field_13995 = server;
    }

    public class_2985 method_14236() { return advancements; }
    public class_3218 method_51469() { return (class_3218) method_37908(); }
    @Override public MinecraftServer method_5682() { return field_13995; }

    public class_1934 gameMode() { return gameMode; }
    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        method_31549().field_7477 = mode == class_1934.field_9220;
        method_31549().field_7480 = mode == class_1934.field_9220 || mode == class_1934.field_9219;
        // Minecraft also turns flying on for spectators and off for survival and adventure; this
        // leaves flying as it was.
        method_31549().field_7478 = method_31549().field_7480;
        return true;
    }
    @Override public boolean method_7325() { return gameMode == class_1934.field_9219; }
    @Override public boolean method_7337() { return gameMode == class_1934.field_9220; }

    /**
     * Minecraft takes this level from the server's operator list; here it is what
     * setPermissionLevel last set, 0 before that.
     */
    public boolean method_5687(int level) { return permissionLevel >= level; }
    public void setPermissionLevel(int level) { permissionLevel = level; }
    public boolean method_14239() { return disconnected; }
    public void setDisconnected(boolean value) { disconnected = value; }

    /** Moves the player to a position in a world (changing worlds when it differs). */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        if (world != method_37908()) method_51502(world);
        method_5808(x, y, z, yaw, pitch);
    }
}
