// Stand-in for Minecraft 1.20.1 (intermediary class_2260, the brewing stand block: its block entity brews).
package net.minecraft;

/**
 * This stub overrides no use or removal handling, unlike the game's brewing stand, which opens its
 * screen and drops its contents.
 */
public class class_2260 extends class_2237 {
    public class_2260(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2589(class_2589.TYPE, pos, state); }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        return world.field_9236 ? null : method_31618(type, class_2589.TYPE, class_2589::method_31665);
    }
}
