// Stand-in for Minecraft 1.20.1 (intermediary class_1887, an enchantment).
package net.minecraft;

public abstract class class_1887 {
    private final class_1888 rarity;
    public final class_1886 field_9083;
    private final class_1304[] slots;

    protected class_1887(class_1888 rarity, class_1886 target, class_1304[] slots) {
        this.rarity = rarity;
        this.field_9083 = target;
        this.slots = slots;
    }

    public class_1888 method_8186() { return rarity; }
    public int method_8187() { return 1; }
    public int method_8183() { return 1; }
    public int method_8182(int level) { return 1 + level * 10; }
    public int method_20742(int level) { return method_8182(level) + 5; }
    /**
     * class_1886 here accepts items for only two targets, unlike vanilla.
     */
    public boolean method_8192(class_1799 stack) { return field_9083.method_8177(stack.method_7909()); }

    public enum class_1888 {
        field_9087, field_9090, field_9088, field_9091
    }
}
