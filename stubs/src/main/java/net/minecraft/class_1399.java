// Stand-in for Minecraft 1.20.1 (intermediary class_1399, a goal that targets whoever attacked the mob).
package net.minecraft;

public class class_1399 extends class_1405 {
    private final Class<?>[] noRevengeTypes;
    private int lastSeen;

    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) { super(mob, true); this.noRevengeTypes = noRevengeTypes; }

    @Override public boolean method_6264() {
        class_1309 attacker = field_6660.method_6065();
        // The game's goal also refuses players under the universal anger rule and runs the target
        // tracking test.
        if (attacker == null || field_6660.method_6117() == lastSeen || !attacker.method_5805()) return false;
        for (Class<?> c : noRevengeTypes) if (c.isInstance(attacker)) return false;
        return true;
    }

    @Override public void method_6269() {
        field_6664 = field_6660.method_6065();
        field_6660.method_5980(field_6664);
        lastSeen = field_6660.method_6117();
    }
}
