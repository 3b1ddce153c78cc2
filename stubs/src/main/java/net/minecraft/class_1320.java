// Stand-in for Minecraft 1.20.1 (intermediary class_1320, an entity attribute).
package net.minecraft;

public class class_1320 {
    private final String translationKey;
    private final double fallback;
    private final double min;
    private final double max;

    public class_1320(String translationKey, double fallback, double min, double max) {
        this.translationKey = translationKey; this.fallback = fallback; this.min = min; this.max = max;
    }

    public double defaultValue() { return fallback; }
    /**
     * The game's base attribute returns the value unchanged; only its clamped subclass clamps like
     * this.
     */
    public double clamp(double v) { return Double.isNaN(v) ? min : Math.max(min, Math.min(max, v)); }
    public String key() { return translationKey; }
    @Override public String toString() { return translationKey; }
}
