// Stand-in for Minecraft 1.20.1 (intermediary class_4588, a vertex consumer; the stand-in draws nothing).
package net.minecraft;

public interface class_4588 {
    class_4588 DISCARD = new class_4588() {};
}
