// Stand-in for Minecraft 1.20.1 (intermediary class_4597, vertex consumers by render layer).
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
