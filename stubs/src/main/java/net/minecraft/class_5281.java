// Stand-in for Minecraft 1.20.1 (intermediary class_5281, a world that structures and features are placed in).
package net.minecraft;

public interface class_5281 extends class_1936 {
}
