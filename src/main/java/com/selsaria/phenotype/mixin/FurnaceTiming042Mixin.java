/*
 * Scales the cook time returned by the furnace's static getCookTime when the recipe matched
 * against the furnace has an id in the genome_phenotype or paleo_flora namespace. The recipe is
 * found through the matchGetter exposed by FurnaceMatch042Accessor.
 */
package com.selsaria.phenotype.mixin;

import com.selsaria.phenotype.GameplayTiming042;

import java.util.Optional;

import net.minecraft.class_1874;
import net.minecraft.class_1937;
import net.minecraft.class_2609;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2609.class)
public abstract class FurnaceTiming042Mixin {
    /**
     * Injecting at RETURN with cancellable set lets the handler read the vanilla result and
     * replace it with the scaled one; with no matching recipe, or one from another namespace, the
     * vanilla value stands.
     */
    @Inject(method = "getCookTime", at = @At("RETURN"), cancellable = true)
    private static void genome$cookTime(class_1937 world, class_2609 furnace,
                                       CallbackInfoReturnable<Integer> callback) {
        // This cast works because the accessor mixin is applied to the same furnace class.
        Optional<? extends class_1874> recipe = ((FurnaceMatch042Accessor) furnace)
                .genome$matchGetter().method_42303(furnace, world);
        if (recipe.isPresent()) {
            String namespace = recipe.get().method_8114().method_12836();
            if (namespace.equals("genome_phenotype") || namespace.equals("paleo_flora")) {
                callback.setReturnValue(GameplayTiming042.ticks(world, callback.getReturnValue()));
            }
        }
    }
}
