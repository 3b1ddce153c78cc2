// Stand-in for Minecraft 1.20.1 (intermediary class_3215, the server chunk manager: the generator kind and chunk tickets).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3215 {
    private final class_3218 world;
    private final class_2794 generator;
    private final Map<Long, Long> ticketsUntil = new HashMap<>();

    public class_3215(class_3218 world, class_2794 generator) {
        this.world = world;
        this.generator = generator;
    }

    public class_2794 method_12129() { return generator; }

    /** Adds a ticket: the chunks within radius are loaded (and stay so in the stand-in). */
    public <T> void method_17297(class_3230<T> type, class_1923 pos, int radius, T argument) {
        for (int dx = -radius; dx <= radius; dx++) for (int dz = -radius; dz <= radius; dz++) world.method_8497(pos.field_9181 + dx, pos.field_9180 + dz);
        ticketsUntil.put(pos.method_8324(), world.method_8510() + type.method_20629());
    }

    public boolean method_12123(int chunkX, int chunkZ) { return world.method_8393(chunkX, chunkZ); }
}
