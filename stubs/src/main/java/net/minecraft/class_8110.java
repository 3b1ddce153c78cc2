// Stand-in for Minecraft 1.20.1 (intermediary class_8110, a damage type).
package net.minecraft;

public record class_8110(String msgId, float exhaustion) {
}
