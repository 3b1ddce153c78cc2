// Stand-in for Minecraft 1.20.1 (intermediary class_1259, a boss bar: name, progress, color, style).
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
    private final UUID uuid;
    protected class_2561 field_5777;
    protected float field_5774;
    protected class_1260 field_5778;
    protected class_1261 field_5779;
    protected boolean field_5776;
    protected boolean field_5772;
    protected boolean field_5775;

    protected class_1259(UUID uuid, class_2561 name, class_1260 color, class_1261 style) {
        this.uuid = uuid; this.field_5777 = name; this.field_5778 = color; this.field_5779 = style; this.field_5774 = 1F;
    }

    public UUID method_5407() { return uuid; }
    public class_2561 method_5414() { return field_5777; }
    public void method_5413(class_2561 name) { this.field_5777 = name; }
    public float method_5412() { return field_5774; }
    public void method_5408(float percent) { this.field_5774 = percent; }
    public class_1260 method_5420() { return field_5778; }
    public void method_5416(class_1260 color) { this.field_5778 = color; }
    public class_1261 method_5415() { return field_5779; }
    public void method_5409(class_1261 style) { this.field_5779 = style; }
    public boolean method_5417() { return field_5776; }
    public class_1259 method_5406(boolean darkenSky) { this.field_5776 = darkenSky; return this; }
    public boolean method_5418() { return field_5772; }
    public class_1259 method_5411(boolean dragonMusic) { this.field_5772 = dragonMusic; return this; }
    public boolean method_5419() { return field_5775; }
    public class_1259 method_5410(boolean thickenFog) { this.field_5775 = thickenFog; return this; }

    /**
     * These colors carry no name or text formatting here, unlike Minecraft, whose boss bar colors
     * and styles have names and a lookup by name.
     */
    public enum class_1260 { field_5784, field_5782, field_5785, field_5780, field_5786, field_5783, field_5781 }

    public enum class_1261 { field_5795, field_5796, field_5793, field_5791, field_5790 }
}
