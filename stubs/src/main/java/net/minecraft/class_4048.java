// Stand-in for Minecraft 1.20.1 (intermediary class_4048, an entity's width and height).
package net.minecraft;

public class class_4048 {
    public final float field_18067;
    public final float field_18068;
    public final boolean field_18069;

    public class_4048(float width, float height, boolean fixed) { this.field_18067 = width; this.field_18068 = height; this.field_18069 = fixed; }

    public static class_4048 method_18385(float width, float height) { return new class_4048(width, height, false); }
    public static class_4048 method_18384(float width, float height) { return new class_4048(width, height, true); }

    public class_4048 method_18383(float ratio) { return method_19539(ratio, ratio); }
    public class_4048 method_19539(float widthRatio, float heightRatio) {
        return field_18069 || (widthRatio == 1.0F && heightRatio == 1.0F) ? this : method_18385(field_18067 * widthRatio, field_18068 * heightRatio);
    }

    /** The box of these dimensions standing at pos. */
    public class_238 method_30757(class_243 pos) { return method_30231(pos.field_1352, pos.field_1351, pos.field_1350); }
    public class_238 method_30231(double x, double y, double z) {
        float w = field_18067 / 2.0F;
        return new class_238(x - w, y, z - w, x + w, y + field_18068, z + w);
    }

    @Override public String toString() { return "EntityDimensions w=" + field_18067 + ", h=" + field_18068 + ", fixed=" + field_18069; }
}
