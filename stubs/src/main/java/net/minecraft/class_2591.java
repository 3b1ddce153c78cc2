// Stand-in for Minecraft 1.20.1 (intermediary class_2591, a block entity type).
package net.minecraft;

public class class_2591<T extends class_2586> {
}
