// Stand-in for Minecraft 1.20.1 (intermediary class_1874, a cooking recipe: one input, one output, a time).
package net.minecraft;

public abstract class class_1874 implements class_1860<class_1263> {
    protected final class_3956<?> field_9059;
    protected final class_2960 field_9060;
    protected final String field_9062;
    protected final class_1856 field_9061;
    protected final class_1799 field_9054;
    protected final float field_9057;
    protected final int field_9058;

    /**
     * Lacks vanilla's cooking book category argument.
     */
    public class_1874(class_3956<?> type, class_2960 id, String group, class_1856 input, class_1799 output, float experience, int cookTime) {
        this.field_9059 = type;
        this.field_9060 = id;
        this.field_9062 = group;
        this.field_9061 = input;
        this.field_9054 = output;
        this.field_9057 = experience;
        this.field_9058 = cookTime;
    }

    @Override public boolean method_8115(class_1263 inventory, class_1937 world) { return field_9061.test(inventory.method_5438(0)); }
    @Override public class_1799 method_8116(class_1263 inventory, class_5455 registries) { return field_9054.method_7972(); }
    @Override public boolean method_8113(int width, int height) { return true; }
    @Override public class_1799 method_8110(class_5455 registries) { return field_9054; }
    @Override public class_2960 method_8114() { return field_9060; }
    @Override public class_3956<?> method_17716() { return field_9059; }
    /**
     * Null here; vanilla's cooking recipes return their own serializer, such as smelting's.
     */
    @Override public class_1865<?> method_8119() { return null; }
    @Override public class_2371<class_1856> method_8117() { class_2371<class_1856> l = class_2371.method_10211(); l.add(field_9061); return l; }

    public int method_8167() { return field_9058; }
    public float method_8171() { return field_9057; }
}
