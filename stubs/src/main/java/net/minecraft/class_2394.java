// Stand-in for Minecraft 1.20.1 (intermediary class_2394, a particle effect).
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295();
}
