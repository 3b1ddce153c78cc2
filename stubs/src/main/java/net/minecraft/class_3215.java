// Stand-in for Minecraft 1.20.1 (intermediary class_3215, the server chunk manager).
package net.minecraft;

public class class_3215 {
    private final class_2794 generator;

    public class_3215(class_2794 generator) {
        this.generator = generator;
    }

    public class_2794 method_12129() { return generator; }
}
