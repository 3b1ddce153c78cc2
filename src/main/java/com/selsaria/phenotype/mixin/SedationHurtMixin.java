/*
 * Notifies Sedation.onHurt each time a living entity actually takes damage.
 */
package com.selsaria.phenotype.mixin;

import com.selsaria.phenotype.entity.Sedation;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class SedationHurtMixin {
    @Inject(method = "damage", at = @At("RETURN"))
    private void genome$wake(class_1282 source, float amount, CallbackInfoReturnable<Boolean> callback) {
        // Damage returns true only when the hit was applied, so blocked or ignored hits never
        // reach onHurt.
        if (callback.getReturnValue()) Sedation.onHurt((class_1309) (Object) this);
    }
}
