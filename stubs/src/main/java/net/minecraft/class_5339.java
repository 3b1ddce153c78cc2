// Stand-in for Minecraft 1.20.1 (intermediary class_5339, a loot function type holding its JSON serializer).
package net.minecraft;

public class class_5339 {
    private final class_5335<? extends class_117> serializer;
    public class_5339(class_5335<? extends class_117> serializer) { this.serializer = serializer; }
    public class_5335<? extends class_117> method_29318() { return serializer; }
}
