// Stand-in for Minecraft 1.20.1 (intermediary class_2621, a container block entity holding a row of stacks).
package net.minecraft;

public abstract class class_2621 extends class_2586 implements class_1263 {
    protected final class_2371<class_1799> stacks;

    protected class_2621(class_2591<?> type, class_2338 pos, class_2680 state, int size) {
        super(type, pos, state);
        this.stacks = class_2371.method_10213(size, class_1799.field_8037);
    }

    @Override public int method_5439() { return stacks.size(); }
    /**
     * An out-of-range slot gives the empty stack, and no loot table is rolled first; Minecraft's
     * container throws for a bad index and fills pending loot before reading.
     */
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037; }
    @Override public class_1799 method_5434(int slot, int amount) { class_1799 out = class_1262.method_5430(stacks, slot, amount); if (!out.method_7960()) method_5431(); return out; }
    @Override public class_1799 method_5441(int slot) { return class_1262.method_5428(stacks, slot); }
    @Override public void method_5447(int slot, class_1799 stack) { stacks.set(slot, stack); method_5431(); }
    @Override public void method_5431() { super.method_5431(); }
    @Override public void method_5448() { for (int i = 0; i < stacks.size(); i++) stacks.set(i, class_1799.field_8037); }

    @Override public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        for (int i = 0; i < stacks.size(); i++) stacks.set(i, class_1799.field_8037);
        class_1262.method_5429(nbt, stacks);
    }

    @Override protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        class_1262.method_5426(nbt, stacks);
    }
}
