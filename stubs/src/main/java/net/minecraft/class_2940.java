// Stand-in for Minecraft 1.20.1 (intermediary class_2940, a tracked data key of the entity data tracker).
package net.minecraft;

public class class_2940<T> {
    private final int id;
    private final class_2943.Handler<T> handler;

    public class_2940(int id, class_2943.Handler<T> handler) { this.id = id; this.handler = handler; }

    public int id() { return id; }
    public class_2943.Handler<T> handler() { return handler; }

    @Override public boolean equals(Object o) { return o instanceof class_2940<?> d && d.id == id; }
    @Override public int hashCode() { return id; }
    @Override public String toString() { return "<entity data: " + id + ">"; }
}
