// Stand-in for Minecraft 1.20.1 (intermediary class_1091, a model identifier: identifier plus variant).
package net.minecraft;

public final class class_1091 extends class_2960 {
    private final String variant;

    public class_1091(String namespace, String path, String variant) {
        super(namespace, path);
        // The variant is stored as passed, while Minecraft's constructor lowercases it.
        this.variant = variant;
    }

    public String method_4740() { return variant; }

    @Override public boolean equals(Object o) { return o instanceof class_1091 m && super.equals(m) && m.variant.equals(variant); }
    @Override public int hashCode() { return super.hashCode() * 31 + variant.hashCode(); }
    @Override public String toString() { return super.toString() + "#" + variant; }
}
