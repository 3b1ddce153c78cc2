// Stand-in for Minecraft 1.20.1 (intermediary class_1293, a status effect instance).
package net.minecraft;

public class class_1293 implements Comparable<class_1293> {
    private final class_1291 type;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;
    private boolean showIcon;

    public class_1293(class_1291 type) { this(type, 0, 0); }
    public class_1293(class_1291 type, int duration) { this(type, duration, 0); }
    public class_1293(class_1291 type, int duration, int amplifier) { this(type, duration, amplifier, false, true); }
    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean visible) { this(type, duration, amplifier, ambient, visible, visible); }
    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type; this.duration = duration; this.amplifier = amplifier;
        this.ambient = ambient; this.showParticles = showParticles; this.showIcon = showIcon;
    }
    public class_1293(class_1293 other) { this(other.type, other.duration, other.amplifier, other.ambient, other.showParticles, other.showIcon); }

    public class_1291 method_5579() { return type; }
    public int method_5584() { return duration; }
    public int method_5578() { return amplifier; }
    public String method_5586() { return type.method_5567(); }

    /** Takes over a stronger amplifier or a longer duration of the same effect; true when anything changed. */
    public boolean method_5590(class_1293 that) {
        boolean changed = false;
        // No hidden effect is kept: a weaker amplifier with a longer duration is dropped, and a
        // duration of -1 never counts as longer, whereas Minecraft stores the weaker effect to
        // resume later and treats -1 as endless.
        if (that.amplifier > amplifier) { amplifier = that.amplifier; duration = that.duration; changed = true; }
        else if (that.amplifier == amplifier && that.duration > duration) { duration = that.duration; changed = true; }
        // Ambient is copied whenever it differs; Minecraft copies it only when the new instance is
        // not ambient or something else changed.
        if (that.ambient != ambient) { ambient = that.ambient; changed = true; }
        if (that.showParticles != showParticles) { showParticles = that.showParticles; changed = true; }
        if (that.showIcon != showIcon) { showIcon = that.showIcon; changed = true; }
        return changed;
    }

    /** One tick: applies the effect when due and counts down; false once the effect has run out. */
    public boolean method_5585(class_1309 entity, Runnable onExpired) {
        if (duration > 0 || duration == -1) {
            if (type.method_5552(duration, amplifier)) type.method_5572(entity, amplifier);
            if (duration > 0) duration--;
        }
        return duration > 0 || duration == -1;
    }

    public class_2487 method_5582(class_2487 nbt) {
        Object id = class_7923.field_41174.method_10221(type);
        nbt.method_10582("id", String.valueOf(id));
        nbt.method_10567("Amplifier", (byte) amplifier);
        nbt.method_10569("Duration", duration);
        nbt.method_10556("Ambient", ambient);
        nbt.method_10556("ShowParticles", showParticles);
        nbt.method_10556("ShowIcon", showIcon);
        return nbt;
    }

    public static class_1293 method_5583(class_2487 nbt) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        class_1291 type = id == null ? null : class_7923.field_41174.method_10223(id);
        if (type == null) return null;
        return new class_1293(type, nbt.method_10550("Duration"), nbt.method_10571("Amplifier"), nbt.method_10577("Ambient"), nbt.method_10577("ShowParticles"), nbt.method_10577("ShowIcon"));
    }

    @Override public int compareTo(class_1293 o) { return Integer.compare(duration, o.duration); }
    @Override public boolean equals(Object o) { return o instanceof class_1293 e && e.type == type && e.duration == duration && e.amplifier == amplifier && e.ambient == ambient; }
    @Override public int hashCode() { return (type.hashCode() * 31 + duration) * 31 + amplifier; }
    @Override public String toString() { return method_5586() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
