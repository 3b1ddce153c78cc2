/*
 * Tooltip for ancient DNA. When the stack's TargetSpecies maps to a non-empty modern donor, it
 * shows the target and donor names; otherwise it shows one line marking the item as generic
 * material.
 */
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.util.ModTexts049;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;

public final class AncientDnaItem extends class_1792 {
    public AncientDnaItem(class_1792.class_1793 settings) { super(settings); }

    @Override public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        class_2487 nbt = stack.method_7969();
        if (nbt != null && !RevivalFusion.donor(nbt.method_10558("TargetSpecies")).isEmpty()) {
            tooltip.add(ModTexts049.text("古DNA目标：").method_10852(class_2561.method_43471("entity.genome_phenotype." + nbt.method_10558("TargetSpecies"))));
            // The colon in the donor id becomes a dot to form a translation key, so "a:b" is shown
            // through "entity.a.b".
            tooltip.add(ModTexts049.text("匹配现代供体：").method_10852(class_2561.method_43471("entity." + RevivalFusion.donor(nbt.method_10558("TargetSpecies")).replace(':', '.'))));
        } else {
            tooltip.add(ModTexts049.text("通用古DNA：可作旧加工材料，不可代替物种化石DNA融合"));
        }
        super.method_7851(stack, world, tooltip, context);
    }
}
