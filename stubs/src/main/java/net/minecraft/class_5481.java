// Stand-in for Minecraft 1.20.1 (intermediary class_5481, an ordered text: characters in display order).
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    class_5481 field_26385 = () -> "";

    /** The characters as they are laid out. */
    String text();
}
