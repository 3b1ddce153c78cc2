// Stand-in for Minecraft 1.20.1 (intermediary class_169, a loot context parameter).
package net.minecraft;

public class class_169<T> {
    private final class_2960 id;
    public class_169(class_2960 id) { this.id = id; }
    public class_2960 method_464() { return id; }
    @Override public String toString() { return "<parameter " + id + ">"; }
}
