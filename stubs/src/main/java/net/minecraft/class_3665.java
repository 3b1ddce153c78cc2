// Stand-in for Minecraft 1.20.1 (intermediary class_3665, the settings a model is baked with: rotation, UV lock).
package net.minecraft;

public interface class_3665 {
    /** Whole-model rotation in degrees about X, then Y. */
    default int rotationX() { return 0; }
    default int rotationY() { return 0; }
    default boolean method_3512() { return false; }
}
