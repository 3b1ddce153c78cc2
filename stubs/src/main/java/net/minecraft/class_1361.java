// Stand-in for Minecraft 1.20.1 (intermediary class_1361, a goal that looks at a nearby entity).
package net.minecraft;

import java.util.EnumSet;

public class class_1361 extends class_1352 {
    protected final class_1308 field_6484;
    protected final Class<? extends class_1309> field_6485;
    protected final float field_6482;
    protected class_1297 field_6484target;
    private int time;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this.field_6484 = mob; this.field_6485 = targetType; this.field_6482 = range;
        method_6265(EnumSet.of(class_1352.class_4134.field_18406));
    }

    @Override public boolean method_6264() {
        if (field_6484.method_6051().method_43057() >= 0.02F) return false;
        field_6484target = null;
        double best = field_6482 * field_6482;
        for (class_1309 e : field_6484.method_37908().method_8390(field_6485, field_6484.method_5829().method_1009(field_6482, 3.0, field_6482), e -> e != field_6484)) {
            double d = field_6484.method_5858(e);
            if (d <= best) { best = d; field_6484target = e; }
        }
        return field_6484target != null;
    }
    @Override public boolean method_6266() { return field_6484target != null && field_6484target.method_5805() && time > 0 && field_6484.method_5858(field_6484target) <= field_6482 * field_6482; }
    @Override public void method_6269() { time = 40 + field_6484.method_6051().method_43048(40); }
    @Override public void method_6270() { field_6484target = null; }
    @Override public void method_6268() { time--; field_6484.method_5988().method_6226(field_6484target, 10.0F, 10.0F); }
}
