// Stand-in for Minecraft 1.20.1 (intermediary class_1294, the built-in status effects).
package net.minecraft;

public final class class_1294 {
    /**
     * Only these seventeen effects are registered; Minecraft's list also holds speed, haste,
     * mining fatigue, invisibility, saturation and more, which do not exist here.
     */
    public static final class_1291 field_5909 = reg("slowness", new class_1291(class_4081.field_18272, 5926017).method_5566(class_5134.field_23719, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15, class_1322.class_1323.field_6331));
    public static final class_1291 field_5910 = reg("strength", new class_1291(class_4081.field_18271, 9643043).method_5566(class_5134.field_23721, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0, class_1322.class_1323.field_6328));
    /**
     * A plain effect here; Minecraft uses an instant effect subclass that heals or harms on
     * application, which class_1291 leaves out.
     */
    public static final class_1291 field_5915 = reg("instant_health", new class_1291(class_4081.field_18271, 16262179));
    public static final class_1291 field_5921 = reg("instant_damage", new class_1291(class_4081.field_18272, 4393481));
    public static final class_1291 field_5916 = reg("nausea", new class_1291(class_4081.field_18272, 5578058));
    public static final class_1291 field_5924 = reg("regeneration", new class_1291(class_4081.field_18271, 13458603));
    public static final class_1291 field_5907 = reg("resistance", new class_1291(class_4081.field_18271, 10044730));
    public static final class_1291 field_5918 = reg("fire_resistance", new class_1291(class_4081.field_18271, 14981690));
    public static final class_1291 field_5919 = reg("blindness", new class_1291(class_4081.field_18272, 2039587));
    public static final class_1291 field_5903 = reg("hunger", new class_1291(class_4081.field_18272, 5797459));
    public static final class_1291 field_5911 = reg("weakness", new class_1291(class_4081.field_18272, 4738376).method_5566(class_5134.field_23721, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0, class_1322.class_1323.field_6328));
    public static final class_1291 field_5899 = reg("poison", new class_1291(class_4081.field_18272, 5149489));
    public static final class_1291 field_5920 = reg("wither", new class_1291(class_4081.field_18272, 3484199));
    public static final class_1291 field_5906 = reg("slow_falling", new class_1291(class_4081.field_18271, 16773073));

    public static final class_1291 field_5913 = reg("jump_boost", new class_1291(class_4081.field_18271, 2293580));
    public static final class_1291 field_5923 = reg("water_breathing", new class_1291(class_4081.field_18271, 3035801));
    public static final class_1291 field_5925 = reg("night_vision", new class_1291(class_4081.field_18271, 2039713));

    private class_1294() {}

    private static class_1291 reg(String id, class_1291 effect) { return class_2378.method_10230(class_7923.field_41174, new class_2960("minecraft", id), effect); }
}
