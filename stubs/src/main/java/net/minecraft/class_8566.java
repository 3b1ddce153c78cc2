// Stand-in for Minecraft 1.20.1 (intermediary class_8566, a crafting grid inventory).
package net.minecraft;

public interface class_8566 extends class_1263 {
    int method_17398();

    int method_17397();
}
