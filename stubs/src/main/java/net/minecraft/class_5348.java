// Stand-in for Minecraft 1.20.1 (intermediary class_5348, a string visitable: anything that reads out as a string).
package net.minecraft;

public interface class_5348 {
    String getString();
}
