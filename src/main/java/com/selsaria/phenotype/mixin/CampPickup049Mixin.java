package com.selsaria.phenotype.mixin;

import com.selsaria.phenotype.research.CampMicroTasks049;

import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1542.class)
public abstract class CampPickup049Mixin {
    /** A server player's pickup hands the part of the stack that went into the inventory to the camp and classroom tasks. */
    @Redirect(method = "onPlayerCollision", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1661;method_7394(Lnet/minecraft/class_1799;)Z"))
    private boolean genome$pickup(class_1661 inventory, class_1799 stack) {
        class_1799 before = stack.method_7972();
        boolean taken = inventory.method_7394(stack);
        if (taken && inventory.field_7546 instanceof class_3222 player) CampMicroTasks049.acquired(player, before.method_46651(before.method_7947() - stack.method_7947()));
        return taken;
    }
}
