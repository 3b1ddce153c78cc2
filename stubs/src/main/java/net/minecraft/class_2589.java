// Stand-in for Minecraft 1.20.1 (intermediary class_2589, the brewing stand block entity).
package net.minecraft;

public class class_2589 extends class_2586 {
    private final class_2371<class_1799> inventory = class_2371.method_10213(5, class_1799.field_8037);
    int brewTime;

    public class_2589(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    public class_1799 method_5438(int slot) { return inventory.get(slot); }
    public void method_5447(int slot, class_1799 stack) { inventory.set(slot, stack); }

    /** One tick: a brew that can start takes 400 ticks. */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, class_2589 stand) {
        if (stand.brewTime == 0 && !stand.inventory.get(3).method_7960()) stand.brewTime = 400;
        else if (stand.brewTime > 0) stand.brewTime--;
    }
}
