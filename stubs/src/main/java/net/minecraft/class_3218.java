// Stand-in for Minecraft 1.20.1 (intermediary class_3218, a server world).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final long seed;
    private final class_3215 chunkManager;
    private final class_26 persistentStates = new class_26();
    private final class_3485 structures = new class_3485();
    protected final List<class_1297> entities = new ArrayList<>();
    private class_2338 spawnPos = class_2338.field_10980;
    private float spawnAngle;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, long seed, class_2794 generator) {
        super(key, false, server == null ? new class_1928() : server.method_3767());
        this.server = server;
        this.seed = seed;
        this.chunkManager = new class_3215(generator);
    }

    public MinecraftServer method_8503() { return server; }
    public long method_8412() { return seed; }
    @Override public class_1863 method_8433() { return server.method_3772(); }
    public class_3215 method_14178() { return chunkManager; }
    public class_26 method_17983() { return persistentStates; }
    public class_3485 method_14183() { return structures; }

    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_3222 p) players.add(p);
        return players;
    }

    public class_1297 method_14190(UUID id) {
        for (class_1297 e : entities) if (e.method_5667().equals(id)) return e;
        return null;
    }

    public void method_8554(class_2338 pos, float angle) {
        this.spawnPos = pos;
        this.spawnAngle = angle;
    }

    public class_2338 method_43126() { return spawnPos; }
    public float method_43127() { return spawnAngle; }
}
