// Stand-in for Minecraft 1.20.1 (intermediary class_1347, a goal that keeps the mob afloat).
package net.minecraft;

import java.util.EnumSet;

public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) { this.mob = mob; method_6265(EnumSet.of(class_1352.class_4134.field_18407)); }

    @Override public boolean method_6264() { return mob.method_5799() || mob.method_5771(); }
    @Override public void method_6268() {
        if (mob.method_6051().method_43057() < 0.8F) mob.method_18799(mob.method_18798().method_1031(0.0, 0.04, 0.0));
    }
}
