// Stand-in for Minecraft 1.20.1 (intermediary class_1405, a goal that tracks the mob's target).
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1405 extends class_1352 {
    protected final class_1308 field_6660;
    protected final boolean field_6658;
    protected class_1309 field_6664;

    public class_1405(class_1308 mob, boolean checkVisibility) { this(mob, checkVisibility, false); }
    public class_1405(class_1308 mob, boolean checkVisibility, boolean checkNavigable) {
        this.field_6660 = mob; this.field_6658 = checkVisibility;
        method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    protected double method_6326() { return field_6660.method_26825(class_5134.field_23717); }

    @Override public boolean method_6266() {
        class_1309 target = field_6660.method_5968();
        if (target == null) target = field_6664;
        if (target == null || !target.method_5805()) return false;
        // No team or line-of-sight check runs before the target is kept; the game's goal drops
        // allies and targets unseen for too long.
        if (field_6660.method_5858(target) > method_6326() * method_6326()) return false;
        field_6660.method_5980(target);
        return true;
    }
    @Override public void method_6269() {}
    @Override public void method_6270() { field_6660.method_5980(null); field_6664 = null; }
}
