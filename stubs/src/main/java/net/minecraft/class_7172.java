// Stand-in for Minecraft 1.20.1 (intermediary class_7172, one game option holding a value).
package net.minecraft;

public final class class_7172<T> {
    private T value;

    public class_7172(T value) { this.value = value; }

    public T method_41753() { return value; }
    public void method_41748(T value) { this.value = value; }
}
