// Stand-in for Minecraft 1.20.1 (intermediary class_1937, a world: block states, block entities, entities, clocks).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_2378<class_1937>> DIMENSIONS = class_5321.method_29180(new class_2960("dimension"));
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(DIMENSIONS, new class_2960("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(DIMENSIONS, new class_2960("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(DIMENSIONS, new class_2960("the_end"));

    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();
    /** Block states in 16x16x16 sections keyed by section position; a null slot (or a missing section) is air. */
    protected final it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap<class_2680[]> sections = new it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    protected final Set<Long> loadedChunks = new HashSet<>();
    private final class_5321<class_1937> key;
    private final class_1928 gameRules;
    private final class_5268 properties;
    private final class_2784 border = new class_2784();
    private final class_8109 damageSources = new class_8109();
    private int updateDepth;

    protected class_1937(class_5321<class_1937> key, boolean client, class_1928 gameRules) {
        this(key, client, gameRules, new class_5268());
    }

    protected class_1937(class_5321<class_1937> key, boolean client, class_1928 gameRules, class_5268 properties) {
        this.key = key;
        this.field_9236 = client;
        this.gameRules = gameRules;
        this.properties = properties;
    }

    public class_5321<class_1937> method_27983() { return key; }
    public class_1928 method_8450() { return gameRules; }
    public class_5819 method_8409() { return field_9229; }
    public abstract class_1863 method_8433();
    public abstract class_5455 method_30349();
    public class_2784 method_8621() { return border; }
    public class_8109 method_48963() { return damageSources; }
    /**
     * A fixed difficulty, unlike Minecraft, which reads it from the world properties.
     */
    public class_1267 method_8407() { return class_1267.field_5802; }
    /**
     * The overworld's bounds of -64 and 320 apply to every dimension here, while in Minecraft they
     * come from the dimension type.
     */
    public int method_31607() { return -64; }
    public int method_31600() { return 320; }

    // Clocks
    public long method_8510() { return properties.method_188(); }
    public long method_8532() { return properties.method_217(); }
    /**
     * Day here is the first half of each 24000-tick cycle; Minecraft instead asks whether the
     * dimension has no fixed time and the sky darkness is below 4.
     */
    public boolean method_8530() { return Math.floorMod(method_8532(), 24000L) < 12000L; }
    protected class_5268 properties() { return properties; }

    // Blocks
    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680[] section = sections.get(sectionKey(pos.method_10263() >> 4, pos.method_10264() >> 4, pos.method_10260() >> 4));
        class_2680 state = section == null ? null : section[indexInSection(pos.method_10263(), pos.method_10264(), pos.method_10260())];
        return state == null ? class_2246.field_10124.method_9564() : state;
    }

    private static long sectionKey(int sx, int sy, int sz) {
        return ((long) sx & 0x3FFFFFL) << 42 | ((long) sz & 0x3FFFFFL) << 20 | ((long) sy & 0xFFFFFL);
    }

    private static int indexInSection(int x, int y, int z) {
        return (y & 15) << 8 | (z & 15) << 4 | (x & 15);
    }

    @Override
    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    /** Sets a block state. The old block hears it is replaced, a block entity is made for a new block that has one,
     * and unless flag 16 is set the neighbours may react (method_9559). */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        pos = pos.method_10062();
        if (pos.method_10264() < method_31607() || pos.method_10264() >= method_31600()) return false;
        method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
        class_2680 old = method_8320(pos);
        if (old.equals(state)) return false;
        long key = sectionKey(pos.method_10263() >> 4, pos.method_10264() >> 4, pos.method_10260() >> 4);
        class_2680[] section = sections.get(key);
        if (section == null && !state.method_26215()) sections.put(key, section = new class_2680[4096]);
        if (section != null) section[indexInSection(pos.method_10263(), pos.method_10264(), pos.method_10260())] = state.method_26215() ? null : state;
        boolean sameBlock = old.method_27852(state.method_26204());
        if (!field_9236) old.method_26204().method_9536(old, this, pos, state, (flags & 64) != 0);
        if (state.method_26204() instanceof class_2343 provider) {
            class_2586 be = blockEntities.get(pos);
            if (be == null || !sameBlock) {
                class_2586 created = provider.method_10123(pos, state);
                if (created != null) method_8438(created);
            } else {
                be.method_31664(state);
            }
        }
        if (!field_9236 && !sameBlock) state.method_26204().method_9615(state, this, pos, old, (flags & 1) != 0);
        // Shape updates nest at most 64 deep here, where Minecraft allows 512, and neighbours
        // never get the neighbour-changed call that flag 1 sends in Minecraft.
        if ((flags & 16) == 0 && updateDepth < 64) {
            updateDepth++;
            try {
                for (class_2350 d : class_2350.values()) {
                    class_2338 n = pos.method_10093(d);
                    class_2680 ns = method_8320(n);
                    if (ns.method_26215()) continue;
                    class_2680 updated = ns.method_26191(opposite(d), state, this, n, pos);
                    if (!updated.equals(ns)) method_8652(n, updated, flags & ~32);
                }
            } finally {
                updateDepth--;
            }
        }
        return true;
    }

    private static class_2350 opposite(class_2350 d) {
        return switch (d) {
            case field_11033 -> class_2350.field_11036;
            case field_11036 -> class_2350.field_11033;
            case field_11043 -> class_2350.field_11035;
            case field_11035 -> class_2350.field_11043;
            case field_11039 -> class_2350.field_11034;
            case field_11034 -> class_2350.field_11039;
        };
    }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    /** Removes a block: what is left is air (the stand-in keeps no fluid levels). */
    public boolean method_8650(class_2338 pos, boolean move) { return method_8652(pos, class_2246.field_10124.method_9564(), 3 | (move ? 64 : 0)); }

    /** Breaks a block, dropping what it drops when drop is set. */
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        // Only the loot stacks drop here; Minecraft's drop helper also runs the state's after-drop
        // hook, which is where experience drops.
        if (drop && this instanceof class_3218 server)
            for (class_1799 stack : class_2248.method_9609(state, server, pos, method_8321(pos), breaker, class_1799.field_8037)) class_2248.method_9577(this, pos, stack);
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public boolean method_22351(class_2338 pos, boolean drop) { return method_8651(pos, drop, null); }

    // Block entities
    @Override
    public class_2586 method_8321(class_2338 pos) {
        class_2586 be = blockEntities.get(pos);
        return be == null || be.method_11015() ? null : be;
    }

    public void method_8438(class_2586 be) {
        // There is no check that the block at pos has a block entity, unlike Minecraft, which
        // ignores the add when it does not.
        class_2338 pos = be.method_11016();
        be.method_31662(this);
        be.method_10996();
        class_2586 old = blockEntities.put(pos, be);
        if (old != null && old != be) old.method_11012();
    }

    public void method_8544(class_2338 pos) {
        class_2586 be = blockEntities.remove(pos);
        if (be != null) be.method_11012();
    }

    /**
     * Does nothing here, while Minecraft tells nearby comparators to update.
     */
    public void method_8455(class_2338 pos, class_2248 block) {}

    public boolean method_49803(class_2338 pos) {
        for (class_2350 d : class_2350.values()) {
            class_2338 n = pos.method_10093(d);
            class_2680 s = method_8320(n);
            // Only each neighbour's weak power counts; Minecraft uses the strong power a solid
            // neighbour receives instead, so power passed through blocks is missed here.
            if (s.method_26204().method_9524(s, this, n, d) > 0) return true;
        }
        return false;
    }

    // Chunks
    public boolean method_8393(int chunkX, int chunkZ) {
        return loadedChunks.contains(class_1923.method_8331(chunkX, chunkZ));
    }

    public boolean method_22340(class_2338 pos) {
        return method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    /** Loads the chunk (nothing is generated: unset blocks are air). */
    public class_2818 method_8497(int chunkX, int chunkZ) {
        loadedChunks.add(class_1923.method_8331(chunkX, chunkZ));
        return new class_2818(this, new class_1923(chunkX, chunkZ));
    }

    public class_2818 method_8500(class_2338 pos) { return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4); }
    public class_2818 method_22350(class_2338 pos) { return method_8500(pos); }

    /** The y just above the highest block that counts for the heightmap kind, or the bottom. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // Air never counts, so sections holding no blocks are skipped whole.
        for (int y = method_31600() - 1; y >= method_31607(); y--) {
            if (!sections.containsKey(sectionKey(x >> 4, y >> 4, z >> 4))) { y &= ~15; continue; }
            if (type.counts(method_8320(new class_2338(x, y, z)))) return y + 1;
        }
        return method_31607();
    }

    /** Light level: the stand-in keeps no light, so every position is fully lit. */
    @Override
    public int method_22339(class_2338 pos) { return 15; }

    /** Recomputes sky darkness after a time change; the stand-in keeps none. */
    public void method_8533() {}

    // Scheduled block ticks (run by class_3218's tick)
    protected record ScheduledTick(class_2338 pos, class_2248 block, long time, long order) {}
    protected final java.util.PriorityQueue<ScheduledTick> blockTicks = new java.util.PriorityQueue<>((a, b) -> a.time() != b.time() ? Long.compare(a.time(), b.time()) : Long.compare(a.order(), b.order()));
    private long tickOrder;

    /** Schedules a block tick: after delay ticks, if the block is still there, its method_9588 runs. */
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        blockTicks.add(new ScheduledTick(pos.method_10062(), block, method_8510() + Math.max(0, delay), tickOrder++));
    }

    // Entities
    public boolean method_8649(class_1297 entity) {
        if (entity == null || entity.method_31481()) return false;
        for (class_1297 e : entities) if (e == entity || e.method_5667().equals(entity.method_5667())) return false;
        if (entity.method_37908() != this) entity.method_51502(this);
        method_8497(entity.method_24515().method_10263() >> 4, entity.method_24515().method_10260() >> 4);
        entities.add(entity);
        return true;
    }

    /** Called by an entity that was removed: it leaves the world. */
    public void onEntityRemoved(class_1297 entity) { entities.remove(entity); }

    public void removeEntityNow(class_1297 entity) { entities.remove(entity); }

    public abstract List<? extends class_1657> method_18456();

    public class_1657 method_18470(UUID id) {
        for (class_1657 p : method_18456()) if (p.method_5667().equals(id)) return p;
        return null;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(entities))
            if (e != except && !e.method_31481() && e.method_5829().method_994(box) && (predicate == null || predicate.test(e))) out.add(e);
        return out;
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) { return method_8333(except, box, null); }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(entities))
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().method_994(box) && (predicate == null || predicate.test(type.cast(e)))) out.add(type.cast(e));
        return out;
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) { return method_8390(type, box, null); }

    /** Whether any block the box touches holds a fluid. */
    public boolean method_22345(class_238 box) {
        int x0 = (int) Math.floor(box.field_1323), x1 = (int) Math.ceil(box.field_1320);
        int y0 = (int) Math.floor(box.field_1322), y1 = (int) Math.ceil(box.field_1325);
        int z0 = (int) Math.floor(box.field_1321), z1 = (int) Math.ceil(box.field_1324);
        for (int x = x0; x < x1; x++) for (int y = y0; y < y1; y++) for (int z = z0; z < z1; z++)
            if (!method_8316(new class_2338(x, y, z)).method_15769()) return true;
        return false;
    }

    /** No block collision shape intersects the box. */
    private boolean noBlockCollision(class_238 box) {
        int x0 = (int) Math.floor(box.field_1323), x1 = (int) Math.floor(box.field_1320 - 1.0E-7);
        int y0 = (int) Math.floor(box.field_1322), y1 = (int) Math.floor(box.field_1325 - 1.0E-7);
        int z0 = (int) Math.floor(box.field_1321), z1 = (int) Math.floor(box.field_1324 - 1.0E-7);
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            class_2338 p = new class_2338(x, y, z);
            for (class_238 b : method_8320(p).method_26220(this, p).method_1090())
                if (new class_238(b.field_1323 + x, b.field_1322 + y, b.field_1321 + z, b.field_1320 + x, b.field_1325 + y, b.field_1324 + z).method_994(box)) return false;
        }
        return true;
    }

    /**
     * Only block shapes count and the entity argument is unused; Minecraft also counts
     * hard-colliding entities and the world border.
     */
    public boolean method_8587(class_1297 entity, class_238 box) { return noBlockCollision(box); }

    /** isSpaceEmpty(entity): nothing collides with the entity's own box (the test method_8587 makes). */
    public boolean method_17892(class_1297 entity) { return method_8587(entity, entity.method_5829()); }

    // Raycast: walks the segment in small steps and stops at the first block shape it enters.
    public class_3965 method_17742(class_3959 context) {
        class_243 start = context.method_17750(), end = context.method_17747();
        double length = Math.sqrt(start.method_1025(end));
        // Sampling every 0.05 blocks leaves the hit point only near the surface and can skip very
        // thin shapes; Minecraft traces each block crossing exactly, and it also honours the
        // context's fluid setting, which this ignores.
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        class_2338 last = class_2338.method_49638(start);
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            double x = start.field_1352 + (end.field_1352 - start.field_1352) * t, y = start.field_1351 + (end.field_1351 - start.field_1351) * t, z = start.field_1350 + (end.field_1350 - start.field_1350) * t;
            class_2338 p = new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
            class_2680 state = method_8320(p);
            class_265 shape = context.shapeType() == class_3959.class_3960.field_17558 ? state.method_26220(this, p) : state.method_26218(this, p);
            for (class_238 b : shape.method_1090()) {
                double lx = x - p.method_10263(), ly = y - p.method_10264(), lz = z - p.method_10260();
                if (lx >= b.field_1323 && lx <= b.field_1320 && ly >= b.field_1322 && ly <= b.field_1325 && lz >= b.field_1321 && lz <= b.field_1324)
                    return new class_3965(new class_243(x, y, z), sideFrom(last, p), p, i == 0);
            }
            last = p;
        }
        // A miss always reports the up side here; Minecraft reports the side facing back along the
        // ray.
        return class_3965.method_17778(end, class_2350.field_11036, class_2338.method_49638(end));
    }

    private static class_2350 sideFrom(class_2338 from, class_2338 to) {
        if (from.method_10264() > to.method_10264()) return class_2350.field_11036;
        if (from.method_10264() < to.method_10264()) return class_2350.field_11033;
        if (from.method_10263() > to.method_10263()) return class_2350.field_11034;
        if (from.method_10263() < to.method_10263()) return class_2350.field_11039;
        if (from.method_10260() > to.method_10260()) return class_2350.field_11035;
        if (from.method_10260() < to.method_10260()) return class_2350.field_11043;
        return class_2350.field_11036;
    }

    // Sounds and particles: nothing is heard or drawn in the stand-in.
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {}
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {}
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {}
}
