package com.selsaria.phenotype.client.mixin;

import com.selsaria.phenotype.client.IndependentItemModels;

import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_918.class)
public abstract class HeldItemModelMixin {
    /**
     * Replaces the model the renderer is about to draw. The GUI keeps the item's own icon; every
     * other display mode takes the separately registered held model, or the given one when none
     * is loaded.
     */
    @ModifyVariable(method = "renderItem", at = @At("HEAD"), argsOnly = true)
    private class_1087 genome$heldModel(class_1087 model, class_1799 stack, class_811 renderMode) {
        return renderMode == class_811.field_4317 ? model : IndependentItemModels.held(stack, model);
    }
}
