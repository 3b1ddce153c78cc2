// Stand-in for Minecraft 1.20.1 (intermediary class_3230, a chunk ticket type).
package net.minecraft;

import java.util.Comparator;

public class class_3230<T> {
    private final String name;
    private final Comparator<? super T> comparator;
    private final long expiryTicks;

    private class_3230(String name, Comparator<? super T> comparator, long expiryTicks) {
        this.name = name;
        this.comparator = comparator;
        this.expiryTicks = expiryTicks;
    }

    public static <T> class_3230<T> method_20628(String name, Comparator<? super T> comparator, int expiryTicks) {
        return new class_3230<>(name, comparator, expiryTicks);
    }

    public long method_20629() { return expiryTicks; }

    @Override public String toString() { return name; }
}
