// Stand-in for Minecraft 1.20.1 (intermediary class_1743, an axe item).
package net.minecraft;

public class class_1743 extends class_1766 {
    protected class_1743(class_1832 material, float attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(attackDamage, attackSpeed, material, class_1766.blockTag("mineable/axe"), settings);
    }
}
