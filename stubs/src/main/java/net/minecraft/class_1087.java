// Stand-in for Minecraft 1.20.1 (intermediary class_1087, a baked model; the stand-in draws nothing).
package net.minecraft;

public interface class_1087 {
}
