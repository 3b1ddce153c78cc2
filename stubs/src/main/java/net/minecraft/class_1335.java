// Stand-in for Minecraft 1.20.1 (intermediary class_1335, a mob's move control).
package net.minecraft;

public class class_1335 {
    protected final class_1308 field_6371;
    protected double field_6370, field_6369, field_6367, field_6372;
    protected boolean moving;

    public class_1335(class_1308 entity) { this.field_6371 = entity; }

    public void method_6239(double x, double y, double z, double speed) { field_6370 = x; field_6369 = y; field_6367 = z; field_6372 = speed; moving = true; }
    public void method_6240() {
        if (!moving) return;
        moving = false;
        // The game's tick steers the body toward the target rather than handing it to navigation.
        field_6371.method_5942().method_6337(field_6370, field_6369, field_6367, field_6372);
    }
}
