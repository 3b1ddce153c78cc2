/*
 * Scales the brewing stand's fixed 400-tick brew time through GameplayTiming042.ticks whenever the
 * stand holds this mod's content. The constant is swapped inside the static tick method, and the
 * handler receives its world and stand arguments so it can inspect the slots.
 */
package com.selsaria.phenotype.mixin;

import com.selsaria.phenotype.GameplayTiming042;

import net.minecraft.class_1799;
import net.minecraft.class_1844;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2589;
import net.minecraft.class_2680;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(class_2589.class)
public abstract class BrewingTiming042Mixin {
    @ModifyConstant(method = "tick", constant = @Constant(intValue = 400))
    private static int genome$brewTime(int original, class_1937 world, class_2338 pos, class_2680 state,
                                      class_2589 stand) {
        // Slots 0 to 3 are checked; a stack counts if its item is from genome_phenotype or
        // paleo_flora, or if the potion it carries is from genome_phenotype, and the first match
        // decides.
        for (int slot = 0; slot < 4; slot++) {
            class_1799 stack = stand.method_5438(slot);
            String itemNamespace = class_7923.field_41178.method_10221(stack.method_7909()).method_12836();
            if (itemNamespace.equals("genome_phenotype") || itemNamespace.equals("paleo_flora")
                    || class_7923.field_41179.method_10221(class_1844.method_8063(stack)).method_12836()
                    .equals("genome_phenotype")) {
                return GameplayTiming042.ticks(world, original);
            }
        }
        // Stands holding none of these keep the unmodified 400.
        return original;
    }
}
