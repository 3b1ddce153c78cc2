// Stand-in for Minecraft 1.20.1 (intermediary class_1588, a hostile mob).
package net.minecraft;

public abstract class class_1588 extends class_1314 implements class_1569 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) { super(type, world); }

    public static class_5132.class_5133 method_26918() { return class_1308.method_26828().method_26867(class_5134.field_23721); }

    /** Spawn rule of monsters: needs a non-air block below (there is no light level in the stand-in). */
    public static boolean method_20680(class_1299<? extends class_1588> type, class_1936 world, class_1317.SpawnReason reason, class_2338 pos, class_5819 random) {
        return !world.method_8320(pos.method_10074()).method_26215();
    }

    @Override protected boolean method_5972() { return true; }
}
