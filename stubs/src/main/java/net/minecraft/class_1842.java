// Stand-in for Minecraft 1.20.1 (intermediary class_1842, a potion).
package net.minecraft;

public class class_1842 {
}
