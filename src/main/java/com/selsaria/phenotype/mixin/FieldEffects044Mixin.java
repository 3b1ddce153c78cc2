/*
 * Hooks living entities in two places: each incoming damage amount is first passed through
 * FieldEnchantments044.damage, and after status effects tick, an entity holding PURITY_WARD has
 * its afflictions cleared by Brewing041.
 */
package com.selsaria.phenotype.mixin;

import com.selsaria.phenotype.effect.Brewing041;
import com.selsaria.phenotype.item.FieldEnchantments044;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class FieldEffects044Mixin {
    /**
     * Ordinal 0 selects the float amount, and the returned value replaces it before the rest of
     * damage runs, so any change made there applies to the whole hit.
     */
    @ModifyVariable(method = "damage", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float genome$fieldDamage(float amount, class_1282 source, float original) {
        return FieldEnchantments044.damage((class_1309) (Object) this, source, amount);
    }

    @Inject(method = "tickStatusEffects", at = @At("TAIL"))
    private void genome$purity(CallbackInfo callback) {
        class_1309 entity = (class_1309) (Object) this;
        // Server side only, once per second
        if (entity.method_37908().field_9236 || entity.field_6012 % 20 != 0) return;
        // The check runs only when the age is a multiple of 20, so an affliction applied in
        // between can last up to 19 ticks before it is cleared.
        if (entity.method_6059(Brewing041.PURITY_WARD)) Brewing041.clearAfflictions(entity);
    }
}
