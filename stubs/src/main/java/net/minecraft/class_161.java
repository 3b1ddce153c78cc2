// Stand-in for Minecraft 1.20.1 (intermediary class_161, an advancement: its id).
package net.minecraft;

public class class_161 {
    private final class_2960 id;

    public class_161(class_2960 id) {
        this.id = id;
    }

    public class_2960 method_688() { return id; }

    @Override public String toString() { return "Advancement{" + id + "}"; }
}
