/*
 * Removes every recipe that BlueprintCraftingPolicy.forbidden rejects from the recipe manager,
 * both after a data-pack reload through apply and after recipes are replaced through setRecipes.
 * Both hooks run at TAIL so that the vanilla maps are already filled. Both then call one filter
 * that rebuilds the by-type map and the by-id map together.
 */
package com.selsaria.phenotype.mixin;

import com.selsaria.phenotype.item.BlueprintCraftingPolicy;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1860;
import net.minecraft.class_1863;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3695;
import net.minecraft.class_3956;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1863.class)
public abstract class BlueprintCraftingRecipeMixin {
    @Shadow private Map<class_3956<?>, Map<class_2960, class_1860<?>>> field_9023;
    @Shadow private Map<class_2960, class_1860<?>> field_36308;

    @Inject(method = "apply(Ljava/util/Map;Lnet/minecraft/resource/ResourceManager;Lnet/minecraft/util/profiler/Profiler;)V", at = @At("TAIL"))
    private void genome$noBlueprintLoad(
            Map<class_2960, JsonElement> data,
            class_3300 resourceManager,
            class_3695 profiler,
            CallbackInfo callback) {
        genome$filterBlueprints();
    }

    @Inject(method = "setRecipes", at = @At("TAIL"))
    private void genome$noBlueprintSync(Iterable<class_1860<?>> input, CallbackInfo callback) {
        genome$filterBlueprints();
    }

    @Unique
    private void genome$filterBlueprints() {
        // The by-id map is rebuilt only from the kept by-type entries, so afterward both lookups
        // hold the same recipes.
        var byType = new HashMap<class_3956<?>, Map<class_2960, class_1860<?>>>();
        var byId = new HashMap<class_2960, class_1860<?>>();
        for (var group : field_9023.entrySet()) {
            var recipes = new HashMap<class_2960, class_1860<?>>();
            for (var recipe : group.getValue().entrySet()) {
                if (BlueprintCraftingPolicy.forbidden(recipe.getValue())) continue;
                recipes.put(recipe.getKey(), recipe.getValue());
                byId.put(recipe.getKey(), recipe.getValue());
            }
            byType.put(group.getKey(), Map.copyOf(recipes));
        }
        // Both fields are replaced with unmodifiable copies rather than edited in place;
        // Map.copyOf throws on null keys or values.
        field_9023 = Map.copyOf(byType);
        field_36308 = Map.copyOf(byId);
    }
}
