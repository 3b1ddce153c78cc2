// Stand-in for Minecraft 1.20.1 (intermediary class_4538, a view of a world's blocks).
package net.minecraft;

public interface class_4538 extends class_1922 {
    int method_22339(class_2338 pos);
}
