/*
 * Shows one tooltip line whose translation key is built from the region given at construction; for
 * example, region "forest" gives tooltip.genome_phenotype.resource_forest.
 */
package com.selsaria.phenotype.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public final class ResourceGuideItem extends class_1792 {
    /**
     * Appended to the key exactly as given, so it has to match an existing translation entry.
     */
    private final String region;
    public ResourceGuideItem(class_1792.class_1793 settings, String region) { super(settings); this.region = region; }
    @Override public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) { tooltip.add(class_2561.method_43471("tooltip.genome_phenotype.resource_" + region).method_27692(class_124.field_1080)); }
}
