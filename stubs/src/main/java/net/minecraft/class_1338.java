// Stand-in for Minecraft 1.20.1 (intermediary class_1338, a goal that flees from nearby entities of a class).
package net.minecraft;

import java.util.EnumSet;
import java.util.function.Predicate;

/** Not generic, so the mod's raw uses keep the predicate's parameter type. */
public class class_1338 extends class_1352 {
    protected final class_1314 field_6391;
    protected final Class<? extends class_1309> field_6385;
    protected final float field_6386;
    private final double slowSpeed, fastSpeed;
    private final Predicate<class_1309> inclusion;
    protected class_1309 field_6390;

    public class_1338(class_1314 mob, Class<? extends class_1309> fleeFrom, float distance, double slowSpeed, double fastSpeed) { this(mob, fleeFrom, distance, slowSpeed, fastSpeed, e -> true); }
    public class_1338(class_1314 mob, Class<? extends class_1309> fleeFrom, float distance, double slowSpeed, double fastSpeed, Predicate<class_1309> inclusion) {
        this.field_6391 = mob; this.field_6385 = fleeFrom; this.field_6386 = distance;
        this.slowSpeed = slowSpeed; this.fastSpeed = fastSpeed; this.inclusion = inclusion;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    /**
     * Unlike the game, no flee spot or path is checked before starting; the nearest live match is
     * enough.
     */
    @Override public boolean method_6264() {
        field_6390 = null;
        double best = field_6386 * field_6386;
        for (class_1309 e : field_6391.method_37908().method_8390(field_6385, field_6391.method_5829().method_1009(field_6386, 3.0, field_6386), e -> e != field_6391)) {
            if (!e.method_5805() || !inclusion.test(e)) continue;
            double d = field_6391.method_5858(e);
            if (d <= best) { best = d; field_6390 = e; }
        }
        return field_6390 != null;
    }
    @Override public boolean method_6266() { return !field_6391.method_5942().method_6357(); }
    @Override public void method_6269() {
        class_243 away = field_6391.method_19538().method_1020(field_6390.method_19538());
        double len = Math.max(0.001, away.method_37267());
        // Heads eight blocks straight away; the game picks a random flee spot and resets the speed
        // every tick.
        class_243 to = field_6391.method_19538().method_1019(new class_243(away.field_1352 / len * 8, 0, away.field_1350 / len * 8));
        field_6391.method_5942().method_6337(to.field_1352, to.field_1351, to.field_1350, field_6391.method_5858(field_6390) < 49.0 ? fastSpeed : slowSpeed);
    }
    @Override public void method_6270() { field_6390 = null; }
}
