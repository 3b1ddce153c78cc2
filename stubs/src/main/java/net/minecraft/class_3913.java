// Stand-in for Minecraft 1.20.1 (intermediary class_3913, a property delegate: indexed ints synced to a screen).
package net.minecraft;

public interface class_3913 {
    int method_17390(int index);
    void method_17391(int index, int value);
    int method_17389();
}
