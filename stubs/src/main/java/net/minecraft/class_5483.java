// Stand-in for Minecraft 1.20.1 (intermediary class_5483, a biome's spawn settings).
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_5483 {
    private final Map<class_1311, class_6012<class_1964>> spawners = new EnumMap<>(class_1311.class);

    /**
     * Creates and keeps a new mutable pool for a group that has none, where Minecraft returns a
     * shared empty pool.
     */
    public class_6012<class_1964> method_31004(class_1311 group) {
        return spawners.computeIfAbsent(group, g -> new class_6012<>());
    }

    public static class class_1964 {
        public final class_1299<?> field_9389;
        public final int field_9388;
        public final int field_9387;
        private final int weight;

        public class_1964(class_1299<?> type, int weight, int minGroupSize, int maxGroupSize) {
            this.field_9389 = type;
            this.weight = weight;
            this.field_9388 = minGroupSize;
            this.field_9387 = maxGroupSize;
        }

        public int weight() { return weight; }

        @Override public String toString() { return class_7923.field_41177.method_10221(field_9389) + "*(" + field_9388 + "-" + field_9387 + "):" + weight; }
    }
}
