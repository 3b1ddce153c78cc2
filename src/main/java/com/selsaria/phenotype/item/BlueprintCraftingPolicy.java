/*
 * Decides which crafting recipes are blocked: every genome upgrade recipe, the proboscidean
 * reconstruction whose id path is "mammoth_blueprint", and any other crafting recipe whose output
 * is a blueprint or revival template.
 */
package com.selsaria.phenotype.item;

import net.minecraft.class_1799;
import net.minecraft.class_1860;
import net.minecraft.class_2960;
import net.minecraft.class_3955;
import net.minecraft.class_5455;
import net.minecraft.class_7923;

public final class BlueprintCraftingPolicy {
    private BlueprintCraftingPolicy() {}
    /**
     * An item counts only if it is in the genome_phenotype namespace with a path ending in
     * "_blueprint" or "_revival_template"; an empty stack never counts.
     */
    public static boolean blueprint(class_1799 stack) {
        if (stack.method_7960()) return false;
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        return id.method_12836().equals("genome_phenotype")
                && (id.method_12832().endsWith("_blueprint") || id.method_12832().endsWith("_revival_template"));
    }
    public static boolean forbidden(class_1860<?> recipe) {
        // Recipes that are not crafting recipes are never blocked.
        if (!(recipe instanceof class_3955)) return false;
        if (recipe instanceof GenomeUpgradeRecipe) return true;
        if (recipe instanceof ProboscideanReconstructionRecipe && recipe.method_8114().method_12832().equals("mammoth_blueprint")) return true;
        return blueprint(recipe.method_8110(class_5455.field_40585));
    }
}
