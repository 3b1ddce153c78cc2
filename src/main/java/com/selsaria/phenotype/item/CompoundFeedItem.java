/*
 * Hands every entity use on a FlyingWhiteEntity to its feedCompanion with true as the third
 * argument, and answers field_5811 for any other target. The tooltip adds one translated line
 * ahead of whatever the parent adds.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.entity.FlyingWhiteEntity;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public final class CompoundFeedItem extends class_1792 {
    public CompoundFeedItem(class_1792.class_1793 settings) { super(settings); }

    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 target, class_1268 hand) {
        return target instanceof FlyingWhiteEntity white ? white.feedCompanion(player, hand, true) : class_1269.field_5811;
    }

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        // Added before the super call, so this line sits above the parent's lines.
        tooltip.add(class_2561.method_43471("tooltip.genome_phenotype.compound_feed"));
        super.method_7851(stack, world, tooltip, context);
    }
}
