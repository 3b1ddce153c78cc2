// Stand-in for Minecraft 1.20.1 (intermediary class_3532, math helpers).
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    /**
     * These values are exact here, where the game reads sine and cosine from a precomputed table,
     * so its results differ slightly.
     */
    public static float method_15374(float radians) { return (float) Math.sin(radians); }
    public static float method_15362(float radians) { return (float) Math.cos(radians); }
    public static float method_15355(float value) { return (float) Math.sqrt(value); }
    public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }
    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }
    public static int method_15357(double v) { int i = (int) v; return v < i ? i - 1 : i; }
    public static int method_15375(float v) { int i = (int) v; return v < i ? i - 1 : i; }
    public static int method_15386(float v) { int i = (int) v; return v > i ? i + 1 : i; }
    public static float method_15379(float v) { return Math.abs(v); }
    public static double method_15349(double y, double x) { return Math.atan2(y, x); }

    public static float method_15393(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static double method_15338(double degrees) {
        double d = degrees % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }

    public static float method_15388(float from, float to, float maxStep) {
        float delta = method_15393(to - from);
        return from + method_15363(delta, -maxStep, maxStep);
    }
}
