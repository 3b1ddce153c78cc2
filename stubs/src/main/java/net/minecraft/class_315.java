// Stand-in for Minecraft 1.20.1 (intermediary class_315, the client's game options, kept in memory).
package net.minecraft;

public final class class_315 {
    private final class_7172<class_4066> particles = new class_7172<>(class_4066.field_18197);

    public class_7172<class_4066> method_42475() { return particles; }
}
