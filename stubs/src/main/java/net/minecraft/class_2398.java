// Stand-in for Minecraft 1.20.1 (intermediary class_2398, the vanilla particle types the project names).
package net.minecraft;

public final class class_2398 {
    private class_2398() {}

    public static final class_2400 field_11211 = new class_2400("minecraft:happy_villager", false);
    public static final class_2400 field_11207 = new class_2400("minecraft:end_rod", false);
    public static final class_2400 field_11251 = new class_2400("minecraft:smoke", false);
    public static final class_2400 field_11240 = new class_2400("minecraft:angry_villager", false);
    public static final class_2400 field_11205 = new class_2400("minecraft:witch", false);
    public static final class_2400 field_22246 = new class_2400("minecraft:soul_fire_flame", false);
    public static final class_2400 field_28013 = new class_2400("minecraft:falling_water", false);
    public static final class_2400 field_28479 = new class_2400("minecraft:glow", false);
}
