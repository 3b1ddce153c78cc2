// Stand-in for Minecraft 1.20.1 (intermediary class_2794, a chunk generator: only its kind is kept, nothing is generated).
package net.minecraft;

import com.mojang.datafixers.util.Pair;

public abstract class class_2794 {
    private final class_1966 biomeSource = new class_1966();

    public class_1966 method_12098() { return biomeSource; }

    /** Finds the nearest placed structure; the stand-in generates none, so nothing is found. */
    public Pair<class_2338, class_6880<class_3195>> method_12103(class_3218 world, class_6885<class_3195> structures, class_2338 center, int radius, boolean skipReferenced) {
        return null;
    }

    /** A flat world's generator. */
    public static class Flat extends class_2897 {}

    /** The normal (noise) generator's kind. */
    public static class Noise extends class_2794 {}
}
