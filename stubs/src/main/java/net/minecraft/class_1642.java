// Stand-in for Minecraft 1.20.1 (intermediary class_1642, a zombie).
package net.minecraft;

public class class_1642 extends class_1588 {
    private boolean baby;

    public class_1642(class_1299<? extends class_1642> type, class_1937 world) { super(type, world); }
    public class_1642(class_1937 world) { this(class_1299.field_6051, world); }

    public static class_5132.class_5133 method_26940() {
        return class_1588.method_26918().method_26868(class_5134.field_23717, 35.0).method_26868(class_5134.field_23719, 0.23).method_26868(class_5134.field_23721, 3.0).method_26868(class_5134.field_23724, 2.0);
    }

    /**
     * This zombie has fewer goals than Minecraft's. Besides striking back, it targets only
     * players, never villagers, iron golems or baby turtles.
     */
    @Override protected void method_5959() {
        field_6201.method_6277(2, new class_1366(this, 1.0, false));
        field_6201.method_6277(7, new class_1394(this, 1.0));
        field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0F));
        field_6201.method_6277(8, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override public boolean method_6109() { return baby; }
    @Override public void method_7217(boolean baby) { this.baby = baby; }

    @Override public void method_5652(class_2487 nbt) { super.method_5652(nbt); nbt.method_10556("IsBaby", baby); }
    @Override public void method_5749(class_2487 nbt) { super.method_5749(nbt); baby = nbt.method_10577("IsBaby"); }
}
