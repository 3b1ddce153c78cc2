// Stand-in for Minecraft 1.20.1 (intermediary class_1569, the marker interface of monsters).
package net.minecraft;

public interface class_1569 {
}
