// Stand-in for Minecraft 1.20.1 (intermediary class_3218, a server world: ticks its scheduled blocks, entities and block entities).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    /** The server's view distance in chunks (the vanilla default). */
    private static final int VIEW_DISTANCE = 10;
    private final MinecraftServer server;
    private final long seed;
    private final class_3215 chunkManager;
    private final class_26 persistentStates = new class_26();
    private final class_3485 structures = new class_3485();
    private final it.unimi.dsi.fastutil.longs.LongSet forcedChunks = new it.unimi.dsi.fastutil.longs.LongOpenHashSet();
    private final class_7699 enabledFeatures = new class_7699();
    private class_2338 spawnPos = class_2338.field_10980;
    private float spawnAngle;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, long seed, class_2794 generator) {
        super(key, false, server == null ? new class_1928() : server.method_3767(),
                server == null ? new class_5268() : server.method_27728().method_27859());
        this.server = server;
        this.seed = seed;
        this.chunkManager = new class_3215(this, generator);
    }

    public MinecraftServer method_8503() { return server; }
    public long method_8412() { return seed; }
    @Override public class_1863 method_8433() { return server.method_3772(); }
    @Override public class_5455 method_30349() { return server.method_30611(); }
    public class_3215 method_14178() { return chunkManager; }
    public class_26 method_17983() { return persistentStates; }
    public class_3485 method_14183() { return structures; }
    public class_2995 method_14170() { return server.method_3845(); }

    public void method_29199(long timeOfDay) { properties().method_29035(timeOfDay); }

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_3222 p && !p.method_31481()) players.add(p);
        return players;
    }

    public class_1297 method_14190(UUID id) {
        for (class_1297 e : entities) if (e.method_5667().equals(id)) return e;
        return null;
    }

    public Iterable<class_1297> method_27909() { return new ArrayList<>(entities); }

    public void method_8554(class_2338 pos, float angle) {
        this.spawnPos = pos;
        this.spawnAngle = angle;
    }

    public class_2338 method_43126() { return spawnPos; }
    public float method_43127() { return spawnAngle; }

    public boolean method_37116(long chunkPos) { return loadedChunks.contains(chunkPos); }

    /** Loads the chunk; a chunk newly loaded fires Fabric's CHUNK_LOAD. */
    @Override
    public class_2818 method_8497(int chunkX, int chunkZ) {
        boolean fresh = !method_8393(chunkX, chunkZ);
        class_2818 chunk = super.method_8497(chunkX, chunkZ);
        if (fresh) net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, chunk);
        return chunk;
    }

    /** Keeps the chunks within the view distance of each player loaded, as the chunk manager does. */
    private void loadChunksAroundPlayers() {
        for (class_3222 player : method_18456()) {
            int cx = player.method_31476().field_9181, cz = player.method_31476().field_9180;
            for (int x = cx - VIEW_DISTANCE; x <= cx + VIEW_DISTANCE; x++)
                for (int z = cz - VIEW_DISTANCE; z <= cz + VIEW_DISTANCE; z++)
                    if (!method_8393(x, z)) method_8497(x, z);
        }
    }
    public it.unimi.dsi.fastutil.longs.LongSet method_17984() { return forcedChunks; }
    public class_7699 method_45162() { return enabledFeatures; }

    /** Marks a chunk forced (it is loaded) or no longer forced; true when that changed anything. */
    public boolean method_8422(int chunkX, int chunkZ, boolean forced) {
        long key = class_1923.method_8331(chunkX, chunkZ);
        if (forced) method_8497(chunkX, chunkZ);
        // Unlike Minecraft, the forced set is not saved as persistent world data, and no chunk
        // ticket is added or removed.
        return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    /** Particles reach nobody in the stand-in; the answer is how many players are within 32 blocks. */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int n = 0;
        for (class_3222 p : method_18456()) if (p.method_5649(x, y, z) <= 32 * 32) n++;
        return n;
    }

    /** One game tick: clocks, due block ticks, entities, then block entity tickers. */
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        loadChunksAroundPlayers();
        class_5268 props = properties();
        // The other dimensions read the overworld's clocks: only the overworld's tick advances them.
        if (server == null || class_1937.field_25179.equals(method_27983())) {
            props.method_29034(props.method_188() + 1);
            props.method_29035(props.method_217() + 1);
        }
        long now = method_8510();
        while (!blockTicks.isEmpty() && blockTicks.peek().time() <= now) {
            ScheduledTick t = blockTicks.poll();
            class_2680 state = method_8320(t.pos());
            if (state.method_27852(t.block())) t.block().method_9588(state, this, t.pos(), field_9229);
        }
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.method_31481()) { entities.remove(e); continue; }
            if (e.method_5765()) continue;
            e.method_5773();
            for (class_1297 passenger : new ArrayList<>(e.method_5685())) if (!passenger.method_31481()) { passenger.method_5773(); e.method_5865(passenger, class_1297::method_5814); }
        }
        entities.removeIf(class_1297::method_31481);
        for (Map.Entry<class_2338, class_2586> entry : new ArrayList<>(blockEntities.entrySet())) {
            class_2586 be = entry.getValue();
            if (be.method_11015()) continue;
            class_2680 state = method_8320(entry.getKey());
            if (!(state.method_26204() instanceof class_2343 provider) || !be.method_11017().method_20526(state)) continue;
            tickBlockEntity(provider, state, be);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntity(class_2343 provider, class_2680 state, class_2586 be) {
        class_5558 ticker = provider.method_31645(this, state, (class_2591) be.method_11017());
        if (ticker != null) ticker.tick(this, be.method_11016(), state, be);
    }
}
