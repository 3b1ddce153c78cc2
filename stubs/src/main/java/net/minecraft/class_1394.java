// Stand-in for Minecraft 1.20.1 (intermediary class_1394, a goal that wanders around).
package net.minecraft;

import java.util.EnumSet;

public class class_1394 extends class_1352 {
    protected final class_1314 field_6566;
    protected final double field_6567;
    protected double x, y, z;

    public class_1394(class_1314 mob, double speed) {
        this.field_6566 = mob; this.field_6567 = speed;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override public boolean method_6264() {
        if (field_6566.method_5782() || field_6566.method_6051().method_43048(120) != 0) return false;
        class_5819 r = field_6566.method_6051();
        // Never fails and keeps the mob's height; the game's search allows 7 blocks up or down and
        // can find no spot.
        x = field_6566.method_23317() + r.method_43048(21) - 10;
        y = field_6566.method_23318();
        z = field_6566.method_23321() + r.method_43048(21) - 10;
        return true;
    }
    @Override public boolean method_6266() { return !field_6566.method_5942().method_6357() && !field_6566.method_5782(); }
    @Override public void method_6269() { field_6566.method_5942().method_6337(x, y, z, field_6567); }
    @Override public void method_6270() { field_6566.method_5942().method_6340(); }
}
