// Stand-in for Minecraft 1.20.1 (intermediary class_3955, a crafting-table recipe).
package net.minecraft;

public interface class_3955 extends class_1860<class_8566> {
    @Override default class_3956<?> method_17716() { return class_3956.field_17545; }

    class_7710 method_45441();

    /** The grid form; a recipe written against either form overrides that one, and the other hands over to it. */
    default boolean method_8115(class_8566 inventory, class_1937 world) { return method_8115((class_1263) inventory, world); }

    default class_1799 method_8116(class_8566 inventory, class_5455 registries) { return method_8116((class_1263) inventory, registries); }

    @Override default boolean method_8115(class_1263 inventory, class_1937 world) { return method_8115((class_8566) inventory, world); }

    @Override default class_1799 method_8116(class_1263 inventory, class_5455 registries) { return method_8116((class_8566) inventory, registries); }
}
