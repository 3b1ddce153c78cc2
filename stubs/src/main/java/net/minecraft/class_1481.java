// Stand-in for Minecraft 1.20.1 (intermediary class_1481, a turtle: an animal with a home beach).
package net.minecraft;

public class class_1481 extends class_1429 {
    private class_2338 homePos = class_2338.field_10980;

    public class_1481(class_1299<? extends class_1481> type, class_1937 world) { super(type, world); }

    public void method_6683(class_2338 pos) { this.homePos = pos; }
    public class_2338 homePos() { return homePos; }

    /**
     * Returns null here, unlike Minecraft's turtle, whose child factory creates a new turtle.
     */
    @Override public class_1296 method_5613(class_3218 world, class_1296 entity) { return null; }

    /** Turtles breed with seagrass (ITEM helper's edit). */
    @Override public boolean method_6481(class_1799 stack) { return stack.method_31574(class_1802.field_8158); }


    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("HomePosX", homePos.method_10263());
        nbt.method_10569("HomePosY", homePos.method_10264());
        nbt.method_10569("HomePosZ", homePos.method_10260());
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        method_6683(new class_2338(nbt.method_10550("HomePosX"), nbt.method_10550("HomePosY"), nbt.method_10550("HomePosZ")));
    }
}
