/*
 * Slows freezing for a living entity that stands in powder snow with FROST_BOOTS on its feet, by
 * editing the value passed to setFrozenTicks.
 */
package com.selsaria.phenotype.mixin;

import com.selsaria.phenotype.item.ModItems;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1297.class)
public abstract class FieldEquipmentMixin {
    @ModifyVariable(method = "setFrozenTicks", at = @At("HEAD"), argsOnly = true)
    private int genome$frostBoots(int ticks) {
        class_1297 entity = (class_1297) (Object) this;
        // Frost boots skip every other freezing increment while in powder snow
        if (entity instanceof class_1309 living && entity.field_27857
                && living.method_6118(class_1304.field_6166).method_31574(ModItems.FROST_BOOTS)
                && ticks == entity.method_32312() + 1 && entity.field_6012 % 2 == 0) return entity.method_32312();
        // Only a rise of exactly one on an even age is held back: at 10 frozen ticks, a request
        // for 11 returns 10 on an even age and 11 on an odd one, while thawing or larger jumps
        // pass through unchanged.
        return ticks;
    }
}
