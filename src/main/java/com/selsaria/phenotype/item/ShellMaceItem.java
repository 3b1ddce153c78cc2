/*
 * A shell-material weapon that adds knockback to charged hits, at most once per 20 world ticks per
 * stack, before the usual weapon hit handling runs.
 */
package com.selsaria.phenotype.item;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_2487;

public final class ShellMaceItem extends class_1829 {
    public ShellMaceItem(class_1792.class_1793 settings) { super(WildlifeToolMaterial.SHELL, 3, -2.8F, settings); }
    @Override public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Hits by non-players always count as charged. For players the stored ShellHitCharge must
        // be at least 0.9, and a missing value reads as 0.
        boolean charged = !(attacker instanceof class_1657) || stack.method_7948().method_10583("ShellHitCharge") >= .9F;
        // The charge is removed after every hit, so one stored charge serves a single hit.
        stack.method_7948().method_10551("ShellHitCharge");
        if (charged && !attacker.method_37908().field_9236 && target.method_5805() && !attacker.method_5722(target)) {
            class_2487 nbt=stack.method_7948();
            long now=attacker.method_37908().method_8510();
            // With the last impact at 100, a hit at 115 gets no knockback and one at 120 does. A
            // stored time later than now counts as expired.
            if (!nbt.method_10545("LastShellImpact") || now<nbt.method_10537("LastShellImpact") || now-nbt.method_10537("LastShellImpact")>=20) { target.method_6005(.9,attacker.method_23317()-target.method_23317(),attacker.method_23321()-target.method_23321()); nbt.method_10544("LastShellImpact", now); }
        }
        return super.method_7873(stack, target, attacker);
    }
}
