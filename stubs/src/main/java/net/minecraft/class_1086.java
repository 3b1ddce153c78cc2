// Stand-in for Minecraft 1.20.1 (intermediary class_1086, a whole-model rotation in quarter turns).
package net.minecraft;

public enum class_1086 implements class_3665 {
    field_5350(0, 0);

    private final int x, y;

    class_1086(int x, int y) { this.x = x; this.y = y; }

    @Override public int rotationX() { return x; }
    @Override public int rotationY() { return y; }
}
