// Stand-in for Minecraft 1.20.1 (intermediary class_5455, the dynamic registry manager).
package net.minecraft;

public interface class_5455 {
    class_5455 EMPTY = new class_5455() {};
}
