/*
 * Scales the cooking time a campfire is given for a new item when the matching campfire recipe
 * belongs to genome_phenotype or paleo_flora.
 */
package com.selsaria.phenotype.mixin;

import com.selsaria.phenotype.GameplayTiming042;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_3920;
import net.minecraft.class_3924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_3924.class)
public abstract class CampfireTiming042Mixin {
    /**
     * Rewriting the time argument at HEAD means the campfire receives the adjusted value; a stack
     * with no campfire recipe, or with a recipe from another namespace, keeps the caller's time.
     */
    @ModifyVariable(method = "addItem", at = @At("HEAD"), argsOnly = true)
    private int genome$campfireTime(int base, class_1297 user, class_1799 stack, int time) {
        class_3924 campfire = (class_3924) (Object) this;
        Optional<class_3920> recipe = campfire.method_17502(stack);
        if (recipe.isPresent()) {
            String namespace = recipe.get().method_8114().method_12836();
            if (namespace.equals("genome_phenotype") || namespace.equals("paleo_flora")) {
                // The match is made on the recipe id's namespace, not on the item, so a vanilla
                // item cooked by one of these recipes is scaled too.
                return GameplayTiming042.ticks(campfire.method_10997(), base);
            }
        }
        return base;
    }
}
