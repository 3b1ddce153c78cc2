// Stand-in for Minecraft 1.20.1 (intermediary class_1324, an entity attribute instance).
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
    private final class_1320 attribute;
    private double base;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute, double base) { this.attribute = attribute; this.base = base; }

    public class_1320 method_6198() { return attribute; }
    public double method_6201() { return base; }
    /**
     * Only stores the value; the game's setter also marks the cached total stale and notifies the
     * owner.
     */
    public void method_6192(double value) { base = value; }
    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.method_6189(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    public void method_6200(UUID id) { modifiers.remove(id); }

    /** Base plus additions, times (1 + sum of base multipliers), times each total multiplier (1 + v). */
    public double method_6194() {
        double v = base;
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6328) v += m.method_6186();
        double r = v;
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6330) r += v * m.method_6186();
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6331) r *= 1.0 + m.method_6186();
        return attribute.clamp(r);
    }
}
