// Stand-in for Minecraft 1.20.1 (intermediary class_155, the shared constants: game version).
package net.minecraft;

public final class class_155 {
    private static String gameVersion;

    private class_155() {}

    /** Sets up the game version before anything asks for it. */
    public static void method_36208() {
        if (gameVersion == null) gameVersion = "1.20.1";
    }

    public static String gameVersion() {
        method_36208();
        return gameVersion;
    }
}
