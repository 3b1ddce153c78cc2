// Stand-in for Minecraft 1.20.1 (intermediary class_8109, the factory of damage sources).
package net.minecraft;

public class class_8109 {
    public class_1282 method_48830() { return new class_1282(class_8111.GENERIC); }
    public class_1282 method_48831() { return new class_1282(class_8111.MAGIC); }
    public class_1282 method_48812(class_1309 attacker) { return new class_1282(class_8111.MOB_ATTACK, attacker); }
    public class_1282 method_48802(class_1657 attacker) { return new class_1282(class_8111.field_42320, attacker); }
}
