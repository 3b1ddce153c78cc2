// Stand-in for Minecraft 1.20.1 (intermediary class_3726, the context a shape is asked in).
package net.minecraft;

public interface class_3726 {
    static class_3726 method_16194() {
        return Absent.INSTANCE;
    }

    enum Absent implements class_3726 { INSTANCE }
}
