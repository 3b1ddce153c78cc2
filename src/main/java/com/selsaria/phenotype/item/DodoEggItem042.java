/*
 * Places ModBlocks.DODO_NEST from a dodo egg stack only when DodoEggData042.clean accepts the
 * stack. The tooltip uses the same check to choose between hatch text and legacy text.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.block.ModBlocks;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;

public final class DodoEggItem042 extends class_1747 {
    public DodoEggItem042() {
        super(ModBlocks.DODO_NEST, new class_1792.class_1793().method_7889(16));
    }

    @Override
    public String method_7876() {
        // Returns a fixed item key instead of the nest block's key.
        return "item.genome_phenotype.dodo_egg";
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        if (!DodoEggData042.clean(context.method_8041()).method_7960()) return super.method_7884(context);
        // A rejected egg fails on both sides, but the egg_legacy message is sent only from the
        // server and only when a player is present, so it appears once.
        if (!context.method_8045().field_9236 && context.method_8036() != null) {
            context.method_8036().method_7353(class_2561.method_43471("message.genome_phenotype.egg_legacy"), true);
        }
        return class_1269.field_5814;
    }

    @Override
    protected boolean method_7710(class_2338 pos, class_1937 world, class_1657 player, class_1799 stack, class_2680 state) {
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> lines, class_1836 context) {
        lines.add(class_2561.method_43471(DodoEggData042.clean(stack).method_7960()
                ? "tooltip.genome_phenotype.egg_legacy" : "tooltip.genome_phenotype.egg_hatch"));
    }
}
