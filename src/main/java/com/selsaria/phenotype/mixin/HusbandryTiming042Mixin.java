/*
 * Passes the breeding age set on DesignedCreature or FlyingWhiteEntity animals through
 * GameplayTiming042.breedingAge, and leaves the value unchanged for other passive entities.
 */
package com.selsaria.phenotype.mixin;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.entity.DesignedCreature;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;

import net.minecraft.class_1296;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1296.class)
public abstract class HusbandryTiming042Mixin {
    @ModifyVariable(method = "setBreedingAge", at = @At("HEAD"), argsOnly = true)
    private int genome$workAge(int age) {
        // Widening this to Object lets the instanceof tests compile against types unrelated to the
        // mixin class.
        Object animal = this;
        if (animal instanceof DesignedCreature || animal instanceof FlyingWhiteEntity) {
            return GameplayTiming042.breedingAge(((class_1296) animal).method_37908(), age);
        }
        return age;
    }
}
