// Stand-in for Minecraft 1.20.1 (intermediary class_1374, a goal that flees after being hurt).
package net.minecraft;

import java.util.EnumSet;

public class class_1374 extends class_1352 {
    protected final class_1314 field_6549;
    protected final double field_6548;
    protected double field_6547, field_6546, field_6550;
    protected boolean field_36271;

    public class_1374(class_1314 mob, double speed) {
        this.field_6549 = mob; this.field_6548 = speed;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    protected boolean method_42064() { return field_6549.method_6065() != null || field_6549.method_5809(); }

    @Override public boolean method_6264() { return method_42064() && method_6301(); }

    protected boolean method_6301() {
        class_5819 r = field_6549.method_6051();
        // Always succeeds, up to 5 blocks off on x and z; the game's search can fail, and it seeks
        // water first while the mob burns.
        field_6547 = field_6549.method_23317() + r.method_43048(11) - 5;
        field_6546 = field_6549.method_23318();
        field_6550 = field_6549.method_23321() + r.method_43048(11) - 5;
        return true;
    }

    @Override public void method_6269() { field_6549.method_5942().method_6337(field_6547, field_6546, field_6550, field_6548); field_36271 = true; }
    @Override public void method_6270() { field_36271 = false; }
    @Override public boolean method_6266() { return !field_6549.method_5942().method_6357(); }
}
