// Stand-in for Minecraft 1.20.1 (intermediary class_1264, scatters an inventory's stacks as item entities).
package net.minecraft;

public final class class_1264 {
    private class_1264() {}

    public static void method_5451(class_1937 world, class_2338 pos, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960()) method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack.method_7972());
        }
    }

    public static void method_5449(class_1937 world, double x, double y, double z, class_1799 stack) {
        if (stack.method_7960()) return;
        // Spawns one entity at the exact point; Minecraft splits the stack into several randomly
        // placed, moving pieces.
        world.method_8649(new class_1542(world, x, y, z, stack));
    }
}
