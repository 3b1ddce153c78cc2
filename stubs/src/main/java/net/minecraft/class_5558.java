// Stand-in for Minecraft 1.20.1 (intermediary class_5558, a block entity ticker).
package net.minecraft;

@FunctionalInterface
public interface class_5558<T extends class_2586> {
    void tick(class_1937 world, class_2338 pos, class_2680 state, T blockEntity);
}
