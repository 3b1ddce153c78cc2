// Stand-in for Minecraft 1.20.1 (intermediary class_1836, tooltip context: basic or advanced).
package net.minecraft;

public interface class_1836 {
    boolean method_8035();
}
