// Stand-in for Minecraft 1.20.1 (intermediary class_247, a boolean operator on voxel shapes).
package net.minecraft;

@FunctionalInterface
public interface class_247 {
    class_247 field_16896 = (a, b) -> a && b;

    boolean apply(boolean a, boolean b);
}
