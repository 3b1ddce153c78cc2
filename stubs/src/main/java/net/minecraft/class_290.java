// Stand-in for Minecraft 1.20.1 (intermediary class_290, the vertex formats).
package net.minecraft;

public final class class_290 {
    private class_290() {}

    public static final class_293 field_1580 = new class_293("position_color_texture_overlay_light_normal");
}
