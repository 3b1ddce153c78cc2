// Stand-in for Minecraft 1.20.1 (intermediary class_1842, a potion: a name and its status effects).
package net.minecraft;

import java.util.List;

public class class_1842 {
    private final String baseName;
    private final List<class_1293> effects;

    public class_1842(class_1293... effects) { this(null, effects); }

    public class_1842(String baseName, class_1293... effects) {
        this.baseName = baseName;
        this.effects = List.of(effects);
    }

    public static class_1842 method_8048(String id) { return class_7923.field_41179.method_10223(class_2960.method_12829(id)); }

    public String method_8051(String prefix) {
        return prefix + (baseName != null ? baseName : class_7923.field_41179.method_10221(this).method_12832());
    }

    public List<class_1293> method_8049() { return effects; }

    @Override public String toString() { return String.valueOf(class_7923.field_41179.method_10221(this)); }
}
