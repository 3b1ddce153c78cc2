// Stand-in for Minecraft 1.20.1 (intermediary class_1715, the crafting grid inventory owned by a screen handler).
package net.minecraft;

import java.util.List;

public class class_1715 implements class_8566 {
    private final class_2371<class_1799> stacks;
    private final int width;
    private final int height;
    private final class_1703 handler;

    public class_1715(class_1703 handler, int width, int height) { this(handler, width, height, class_2371.method_10213(width * height, class_1799.field_8037)); }
    public class_1715(class_1703 handler, int width, int height, class_2371<class_1799> stacks) {
        this.handler = handler; this.width = width; this.height = height; this.stacks = stacks;
    }

    public int method_5439() { return stacks.size(); }
    public boolean method_5442() { for (class_1799 s : stacks) if (!s.method_7960()) return false; return true; }
    public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037; }
    public class_1799 method_5441(int slot) { return class_1262.method_5428(stacks, slot); }
    public class_1799 method_5434(int slot, int amount) { return class_1262.method_5430(stacks, slot, amount); }
    /**
     * Unlike Minecraft, setting or removing a stack here never tells the owning handler that the
     * grid changed.
     */
    public void method_5447(int slot, class_1799 stack) { stacks.set(slot, stack); }
    public void method_5431() {}
    public boolean method_5443(class_1657 player) { return true; }
    public void method_5448() { stacks.clear(); }
    public int method_17398() { return width; }
    public int method_17397() { return height; }
    public List<class_1799> method_51305() { return List.copyOf(stacks); }
}
