// Stand-in for Minecraft 1.20.1 (intermediary class_1936, a world that can be changed).
package net.minecraft;

public interface class_1936 extends class_4538 {
}
