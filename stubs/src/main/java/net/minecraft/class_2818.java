// Stand-in for Minecraft 1.20.1 (intermediary class_2818, a loaded world chunk).
package net.minecraft;

public class class_2818 extends class_2791 {
    private final class_1937 world;

    public class_2818(class_1937 world, class_1923 pos) {
        super(pos);
        this.world = world;
    }

    public class_1937 method_12200() { return world; }
}
