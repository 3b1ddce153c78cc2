// Stand-in for Minecraft 1.20.1 (intermediary class_1330, a mob's body control).
package net.minecraft;

public class class_1330 {
    private final class_1308 entity;

    public class_1330(class_1308 entity) { this.entity = entity; }

    public void method_6224() { entity.method_5636(entity.method_36454()); }
}
