// Stand-in for Minecraft 1.20.1 (intermediary class_2966, the bootstrap: runs once before game content is used).
package net.minecraft;

public final class class_2966 {
    private static volatile boolean initialized;

    private class_2966() {}

    /** Once only: makes sure the game version is known; the stand-in's registries fill as their classes load. */
    public static void method_12851() {
        if (initialized) return;
        initialized = true;
        class_155.method_36208();
    }

    public static boolean isInitialized() { return initialized; }
}
