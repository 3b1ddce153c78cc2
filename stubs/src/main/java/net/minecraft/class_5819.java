// Stand-in for Minecraft 1.20.1 (intermediary class_5819, the game's random source).
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random;

    private class_5819(long seed) {
        this.random = new Random(seed);
    }

    /**
     * Seeds a java.util.Random from System.nanoTime, whereas Minecraft's factory draws its seed
     * from its own seed generator.
     */
    public static class_5819 method_43047() { return new class_5819(System.nanoTime()); }
    public static class_5819 method_43049(long seed) { return new class_5819(seed); }

    public int method_43054() { return random.nextInt(); }
    public int method_43048(int bound) { return random.nextInt(bound); }
    public int method_39332(int min, int max) { return min + random.nextInt(max - min + 1); }
    public long method_43055() { return random.nextLong(); }
    public boolean method_43056() { return random.nextBoolean(); }
    public float method_43057() { return random.nextFloat(); }
    public double method_43058() { return random.nextDouble(); }
    public double method_43059() { return random.nextGaussian(); }
    public void method_43052(long seed) { random.setSeed(seed); }
}
