// Stand-in for Minecraft 1.20.1 (intermediary class_1079, a texture's animation metadata).
package net.minecraft;

public final class class_1079 {
    public static final class_1079 field_21768 = new class_1079(1);
    private final int defaultFrameTime;

    public class_1079(int defaultFrameTime) { this.defaultFrameTime = defaultFrameTime; }

    public int method_4684() { return defaultFrameTime; }
}
