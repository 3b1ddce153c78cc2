// Stand-in for Minecraft 1.20.1 (intermediary class_1400, a goal that targets the nearest entity of a class).
package net.minecraft;

public class class_1400<T extends class_1309> extends class_1405 {
    /** Which candidates may be targeted; a plain interface so raw uses of this class keep its parameter type. */
    @FunctionalInterface
    public interface Filter { boolean test(class_1309 candidate); }

    protected final Class<T> field_6643;
    protected final int field_6641;
    protected final Filter predicate;
    protected class_1309 field_6644;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) { this(mob, targetClass, 10, checkVisibility, false, null); }
    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility, Filter predicate) { this(mob, targetClass, 10, checkVisibility, false, predicate); }
    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility, boolean checkCanNavigate, Filter predicate) {
        // checkCanNavigate goes to class_1405, which discards it, so no candidate is refused for
        // lacking a path; the game's goal can require one.
        super(mob, checkVisibility, checkCanNavigate);
        this.field_6643 = targetClass; this.field_6641 = reciprocalChance; this.predicate = predicate;
    }

    @Override public boolean method_6264() {
        if (field_6641 > 0 && field_6660.method_6051().method_43048(field_6641) != 0) return false;
        method_18415();
        return field_6644 != null;
    }

    protected void method_18415() {
        double range = method_6326();
        field_6644 = null;
        double best = Double.MAX_VALUE;
        for (T e : field_6660.method_37908().method_8390(field_6643, field_6660.method_5829().method_1009(range, 4.0, range), e -> true)) {
            if (e == field_6660 || !e.method_5805() || (e instanceof class_1657 p && (p.method_7325() || p.method_7337()))) continue;
            if (predicate != null && !predicate.test(e)) continue;
            if (field_6658 && !field_6660.method_6057(e)) continue;
            double d = field_6660.method_5858(e);
            if (d < best) { best = d; field_6644 = e; }
        }
    }

    @Override public void method_6269() { field_6660.method_5980(field_6644); field_6664 = field_6644; }
}
