// Stand-in for Minecraft 1.20.1 (intermediary class_7771, a sprite's frame size).
package net.minecraft;

public record class_7771(int width, int height) {
}
