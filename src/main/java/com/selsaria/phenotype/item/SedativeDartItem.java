/*
 * Sedates a supported mob when a player uses the dart on it, then spends one dart outside creative
 * mode and starts a cooldown on the item. The sedation itself is done by Sedation.administer; this
 * item only gates it by target type, cooldown and side.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.entity.Sedation;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public final class SedativeDartItem extends class_1792 {
    public SedativeDartItem(class_1792.class_1793 settings) { super(settings); }
    @Override public void method_7851(class_1799 stack, class_1937 world, List<class_2561> lines, class_1836 context) { lines.add(class_2561.method_43471("tooltip.genome_phenotype.sedative_dart")); }
    @Override public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 target, class_1268 hand) {
        if (!(target instanceof class_1308 mob) || !Sedation.supported(mob)) return class_1269.field_5811;
        // The cooldown check runs on both sides before the client returns, so a dart that is
        // cooling down does nothing on either side.
        if (player.method_7357().method_7904(this)) return class_1269.field_5814;
        if (player.method_37908().field_9236) return class_1269.field_5812;
        // If administering fails, no dart is spent and no cooldown starts.
        if (!Sedation.administer(player, mob)) return class_1269.field_5814;
        if (!player.method_7337()) stack.method_7934(1);
        player.method_7357().method_7906(this, GameplayTiming042.ticks(player.method_37908(), 40));
        return class_1269.field_5812;
    }
}
