/*
 * Declares a crafting recipe type that never matches and never produces an item. It also provides
 * the serializer that lets recipe data refer to this type by the id
 * genome_phenotype:genome_upgrade.
 */
package com.selsaria.phenotype.item;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1866;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_7710;
import net.minecraft.class_7923;
import net.minecraft.class_8566;

public final class GenomeUpgradeRecipe extends class_1852 {
    public static final class_1865<GenomeUpgradeRecipe> SERIALIZER =
            new class_1866<>(GenomeUpgradeRecipe::new);

    /**
     * Registration must happen before recipes are loaded, or that id cannot be resolved.
     */
    public static void register() {
        class_2378.method_10230(class_7923.field_41189,
                new class_2960("genome_phenotype", "genome_upgrade"), SERIALIZER);
    }

    public GenomeUpgradeRecipe(class_2960 id, class_7710 category) {
        super(id, category);
    }

    // Never matches, so this recipe never crafts anything.
    public boolean matches(class_8566 inventory, class_1937 world) {
        return false;
    }

    public class_1799 craft(class_8566 inventory, class_5455 registries) {
        // Returns the shared empty stack.
        return class_1799.field_8037;
    }

    @Override
    public boolean method_8113(int width, int height) {
        return false;
    }

    @Override
    public class_1865<?> method_8119() {
        return SERIALIZER;
    }

    @Override
    public class_1799 method_8116(class_1263 inventory, class_5455 registries) {
        // The cast requires the inventory to be a class_8566; any other inventory type throws
        // ClassCastException.
        return craft((class_8566) inventory, registries);
    }

    @Override
    public boolean method_8115(class_1263 inventory, class_1937 world) {
        // The same cast rule applies as in method_8116.
        return matches((class_8566) inventory, world);
    }
}
