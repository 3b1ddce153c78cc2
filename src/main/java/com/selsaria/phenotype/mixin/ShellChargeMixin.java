/*
 * Records the player's attack charge on a main-hand SHELL_MACE stack under ShellHitCharge at the
 * start of attack, and removes it when attack returns. Code that runs during the attack can then
 * read the charge the swing started with.
 */
package com.selsaria.phenotype.mixin;

import com.selsaria.phenotype.item.ModItems;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class ShellChargeMixin {
    @Inject(method = "attack", at = @At("HEAD"))
    private void genome$charge(class_1297 target, CallbackInfo callback) {
        class_1657 player = (class_1657) (Object) this;
        if (player.method_6047().method_31574(ModItems.SHELL_MACE)) {
            // The charge is stored as a float on the held stack's tag, which is created if the
            // stack has none.
            player.method_6047().method_7948().method_10548("ShellHitCharge", player.method_7261(0.5f));
        }
    }

    @Inject(method = "attack", at = @At("RETURN"))
    private void genome$clear(class_1297 target, CallbackInfo callback) {
        class_1657 player = (class_1657) (Object) this;
        if (player.method_6047().method_31574(ModItems.SHELL_MACE)) {
            // Clearing the key at RETURN keeps the stored charge from carrying over to the next
            // attack.
            player.method_6047().method_7948().method_10551("ShellHitCharge");
        }
    }
}
