// Stand-in for Minecraft 1.20.1 (intermediary class_4608, the overlay texture coordinates).
package net.minecraft;

public final class class_4608 {
    private class_4608() {}

    public static final int field_21444 = 10 << 16;
}
