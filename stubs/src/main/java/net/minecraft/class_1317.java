// Stand-in for Minecraft 1.20.1 (intermediary class_1317, spawn restrictions per entity type).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1317 {
    public enum class_1319 { field_6317, field_6318, field_6319, field_19350 }

    /**
     * The game's spawn reason is a separate top-level enum with more values; this nested one has
     * only seven.
     */
    public enum SpawnReason { NATURAL, CHUNK_GENERATION, SPAWNER, SPAWN_EGG, COMMAND, BREEDING, MOB_SUMMONED }

    @FunctionalInterface
    public interface class_4306<T extends class_1297> {
        boolean test(class_1299<T> type, class_1936 world, SpawnReason reason, class_2338 pos, class_5819 random);
    }

    public record Entry(class_1319 location, class_2902.class_2903 heightmap, class_4306<?> predicate) {}

    private static final Map<class_1299<?>, Entry> RESTRICTIONS = new HashMap<>();

    private class_1317() {}

    /** Registers the placement rule of a type (private in the game, opened by the access widener). */
    public static <T extends class_1308> void method_20637(class_1299<T> type, class_1319 location, class_2902.class_2903 heightmap, class_4306<T> predicate) {
        if (RESTRICTIONS.putIfAbsent(type, new Entry(location, heightmap, predicate)) != null) throw new IllegalStateException("Duplicate spawn restriction for " + type);
    }

    public static class_1319 location(class_1299<?> type) { Entry e = RESTRICTIONS.get(type); return e == null ? class_1319.field_19350 : e.location(); }
    /**
     * An unregistered type gives null here, whereas the game falls back to the
     * motion-blocking-no-leaves heightmap.
     */
    public static class_2902.class_2903 heightmap(class_1299<?> type) { Entry e = RESTRICTIONS.get(type); return e == null ? null : e.heightmap(); }

    @SuppressWarnings("unchecked")
    public static <T extends class_1297> boolean method_20638(class_1299<T> type, class_1936 world, SpawnReason reason, class_2338 pos, class_5819 random) {
        Entry e = RESTRICTIONS.get(type);
        return e == null || ((class_4306<T>) e.predicate()).test(type, world, reason, pos, random);
    }
}
