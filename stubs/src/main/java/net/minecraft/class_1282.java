// Stand-in for Minecraft 1.20.1 (intermediary class_1282, a damage source).
package net.minecraft;

public class class_1282 {
    private final class_5321<class_8110> type;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(class_5321<class_8110> type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }
    public class_1282(class_5321<class_8110> type, class_1297 attacker) { this(type, attacker, attacker); }
    public class_1282(class_5321<class_8110> type) { this(type, null, null); }

    public boolean method_49708(class_5321<class_8110> key) { return type.equals(key); }
    public class_5321<class_8110> typeKey() { return type; }
    /** The entity that dealt the damage directly (the arrow, or the attacker itself). */
    public class_1297 method_5526() { return source; }
    /** The entity responsible (the shooter, or the attacker). */
    public class_1297 method_5529() { return attacker; }
    public String method_5525() { return type.method_29177().method_12832(); }
    @Override public String toString() { return "DamageSource (" + method_5525() + ")"; }
}
