// Stand-in for Minecraft 1.20.1 (intermediary class_5132, the default attribute container of an entity type).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_1320, Double> bases;

    class_5132(Map<class_1320, Double> bases) { this.bases = Map.copyOf(bases); }

    public Map<class_1320, Double> bases() { return bases; }

    /** Builder of a default attribute container. */
    public static class class_5133 {
        private final Map<class_1320, Double> bases = new LinkedHashMap<>();

        public class_5133 method_26867(class_1320 attribute) { bases.put(attribute, attribute.defaultValue()); return this; }
        public class_5133 method_26868(class_1320 attribute, double base) { bases.put(attribute, base); return this; }
        public class_5132 method_26866() { return new class_5132(bases); }
    }
}
