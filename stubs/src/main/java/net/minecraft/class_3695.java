// Stand-in for Minecraft 1.20.1 (intermediary class_3695, a profiler; the stand-in measures nothing).
package net.minecraft;

public interface class_3695 {
    default void method_15396(String location) {}

    default void method_15407() {}
}
