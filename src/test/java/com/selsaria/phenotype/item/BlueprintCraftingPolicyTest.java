/*
 * Checks two parts of BlueprintCraftingPolicy: which item stacks count as blueprints, and which
 * recipes are forbidden. Ordinary crafting recipes are judged by their output, and the mod's own
 * recipe classes by their type or id.
 */
package com.selsaria.phenotype.item;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1867;
import net.minecraft.class_2371;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3861;
import net.minecraft.class_7710;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class BlueprintCraftingPolicyTest {
    /**
     * Registers a new item under namespace:path so the policy sees a real registry id.
     */
    static class_1792 item(String namespace, String path) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(namespace, path), new class_1792(new class_1792.class_1793()));
    }

    @Test
    void blueprintOutputsAndUpgradeRecipesAreForbidden() {
        class_1792 blueprint = item("genome_phenotype", "policy_test_blueprint");
        class_1792 template = item("genome_phenotype", "policy_test_revival_template");
        class_1792 foreign = item("policy_test", "other_blueprint");
        class_1792 plain = item("genome_phenotype", "policy_test_blueprint_page");
        // Only genome_phenotype items count. The _blueprint and _revival_template ids pass, while
        // another namespace fails. An id that merely contains blueprint, such as blueprint_page,
        // also fails.
        assertTrue(BlueprintCraftingPolicy.blueprint(new class_1799(blueprint)));
        assertTrue(BlueprintCraftingPolicy.blueprint(new class_1799(template)));
        assertFalse(BlueprintCraftingPolicy.blueprint(new class_1799(foreign)));
        assertFalse(BlueprintCraftingPolicy.blueprint(new class_1799(plain)));
        // A stack of count 0 is not a blueprint even though its item is.
        assertFalse(BlueprintCraftingPolicy.blueprint(new class_1799(blueprint, 0)));

        class_2371<class_1856> in = class_2371.method_10211();
        class_2960 id = new class_2960("policy_test", "r");
        // A class_1867 recipe is judged by its output: the template output is forbidden, the plain
        // one is not.
        assertTrue(BlueprintCraftingPolicy.forbidden(new class_1867(id, "", class_7710.field_40251, new class_1799(template), in)));
        assertFalse(BlueprintCraftingPolicy.forbidden(new class_1867(id, "", class_7710.field_40251, new class_1799(plain), in)));
        assertFalse(BlueprintCraftingPolicy.forbidden(new class_3861(id, "", class_1856.field_9017, new class_1799(blueprint), 0F, 200)),
                "only crafting recipes are checked");
        // GenomeUpgradeRecipe is forbidden whatever its id. ProboscideanReconstructionRecipe is
        // forbidden only with the mammoth_blueprint id.
        assertTrue(BlueprintCraftingPolicy.forbidden(new GenomeUpgradeRecipe(id, class_7710.field_40251)));
        assertTrue(BlueprintCraftingPolicy.forbidden(new ProboscideanReconstructionRecipe(new class_2960("genome_phenotype", "mammoth_blueprint"), class_7710.field_40251)));
        assertFalse(BlueprintCraftingPolicy.forbidden(new ProboscideanReconstructionRecipe(new class_2960("genome_phenotype", "unknown_path"), class_7710.field_40251)));
    }
}
