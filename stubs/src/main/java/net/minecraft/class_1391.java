// Stand-in for Minecraft 1.20.1 (intermediary class_1391, a goal that follows players holding a tempting item).
package net.minecraft;

import java.util.EnumSet;

public class class_1391 extends class_1352 {
    protected final class_1314 field_6616;
    private final double speed;
    private final class_1856 food;
    /**
     * Stored but never read here; in the game, when true, method_6266 ends the goal if the player,
     * within 6 blocks, moves or turns sharply.
     */
    private final boolean canBeScared;
    protected class_1657 field_6617;
    private int cooldown;

    public class_1391(class_1314 mob, double speed, class_1856 food, boolean canBeScared) {
        this.field_6616 = mob; this.speed = speed; this.food = food; this.canBeScared = canBeScared;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    private boolean tempted(class_1657 p) { return food.method_8093(p.method_6047()) || food.method_8093(p.method_6079()); }

    @Override public boolean method_6264() {
        if (cooldown > 0) { cooldown--; return false; }
        field_6617 = null;
        double best = 100.0;
        for (class_1657 p : field_6616.method_37908().method_18456()) {
            if (p.method_7325() || !tempted(p)) continue;
            double d = field_6616.method_5858(p);
            if (d < best) { best = d; field_6617 = p; }
        }
        return field_6617 != null;
    }
    @Override public boolean method_6266() { return method_6264(); }
    @Override public void method_6270() { field_6617 = null; field_6616.method_5942().method_6340(); cooldown = 100; }
    @Override public void method_6268() {
        field_6616.method_5988().method_6226(field_6617, 30.0F, 30.0F);
        if (field_6616.method_5858(field_6617) < 6.25) field_6616.method_5942().method_6340();
        else field_6616.method_5942().method_6335(field_6617, speed);
    }
}
