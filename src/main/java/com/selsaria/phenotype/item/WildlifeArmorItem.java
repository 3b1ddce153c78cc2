/*
 * Armor made from the wildlife materials. It adds a tooltip line for frost, shell, composite and
 * mammoth pieces and gives shell and composite pieces a movement penalty. The penalty is a speed
 * modifier added on top of the usual attribute modifiers for the slot.
 */
package com.selsaria.phenotype.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_5134;

public final class WildlifeArmorItem extends class_1738 {
    private static final UUID SHELL_WEIGHT=UUID.fromString("4e7aa3ea-45ee-4a9d-8210-3de98b312023");
    private static final UUID COMPOSITE_WEIGHT=UUID.fromString("2367dc72-cebd-4b98-8854-80cdd4e20334");
    /**
     * Each piece builds its own default settings, so callers cannot pass item settings.
     */
    public WildlifeArmorItem(WildlifeArmorMaterial material, class_1738.class_8051 type) { super(material,type,new class_1792.class_1793()); }
    @Override public void method_7851(class_1799 stack, class_1937 world, List<class_2561> lines, class_1836 context) {
        if(method_7686()==WildlifeArmorMaterial.FROST)lines.add(class_2561.method_43471("tooltip.genome_phenotype.frost_boots"));
        if(method_7686()==WildlifeArmorMaterial.SHELL)lines.add(class_2561.method_43471("tooltip.genome_phenotype.shell_weight"));
        if(method_7686()==WildlifeArmorMaterial.COMPOSITE)lines.add(class_2561.method_43471("tooltip.genome_phenotype.composite_weight"));
        if(method_7686()==WildlifeArmorMaterial.MAMMOTH)lines.add(class_2561.method_43471("tooltip.genome_phenotype.mammoth_insulation"));
    }
    @Override public Multimap<class_1320,class_1322> method_7844(class_1304 slot){
        Multimap<class_1320,class_1322> original=super.method_7844(slot);
        // The penalty is added only when the queried slot is both this piece's slot and
        // class_1304.field_6174. Other pieces and slots get the unchanged map.
        if(slot!=method_7685()||slot!=class_1304.field_6174)return original;
        // A new immutable map copies the original modifiers and adds one speed entry using the
        // field_6331 operation. The entry is -0.02 for composite here and -0.05 for shell below,
        // each under its own fixed UUID.
        if(method_7686()==WildlifeArmorMaterial.COMPOSITE)return ImmutableMultimap.<class_1320,class_1322>builder().putAll(original).put(class_5134.field_23719,new class_1322(COMPOSITE_WEIGHT,"Composite armor weight",-.02,class_1322.class_1323.field_6331)).build();
        if(method_7686()!=WildlifeArmorMaterial.SHELL)return original;
        return ImmutableMultimap.<class_1320,class_1322>builder().putAll(original).put(class_5134.field_23719,new class_1322(SHELL_WEIGHT,"Shell armor weight",-.05,class_1322.class_1323.field_6331)).build();
    }
}
