// Stand-in for Fabric API (networking v1: PlayerLookup, players of a server or near an entity).
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class PlayerLookup {
    private PlayerLookup() {}

    public static Collection<class_3222> all(MinecraftServer server) {
        return server.method_3760().method_14571();
    }

    /** Players in the entity's world within the stand-in tracking range (128 blocks). */
    public static Collection<class_3222> tracking(class_1297 entity) {
        List<class_3222> out = new ArrayList<>();
        if (!(entity.method_37908() instanceof class_3218 world)) return out;
        for (class_3222 player : world.method_18456()) if (player.method_5858(entity) <= 128.0 * 128.0) out.add(player);
        return out;
    }
}
