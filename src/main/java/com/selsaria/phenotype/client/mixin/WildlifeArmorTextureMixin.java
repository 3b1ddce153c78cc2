/*
 * Runs at the start of class_970's armor texture lookup. For armor whose material is a
 * WildlifeArmorMaterial, it returns a genome_phenotype texture and cancels the original lookup,
 * and other armor keeps the original.
 */
package com.selsaria.phenotype.client.mixin;

import com.selsaria.phenotype.item.WildlifeArmorMaterial;

import java.util.Locale;

import net.minecraft.class_1738;
import net.minecraft.class_2960;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_970.class)
public abstract class WildlifeArmorTextureMixin {
    @Inject(method = "getArmorTexture", at = @At("HEAD"), cancellable = true)
    private void genome$texture(class_1738 item, boolean inner, String overlay, CallbackInfoReturnable<class_2960> cir) {
        if (item.method_7686() instanceof WildlifeArmorMaterial material) {
            // Locale.ROOT keeps lowercasing independent of the default locale. inner picks layer
            // 2, otherwise layer 1, and a non-null overlay "x" adds "_x", so inner with overlay
            // gives name_layer_2_x.png.
            cir.setReturnValue(new class_2960("genome_phenotype", "textures/models/armor/"
                    + material.name().toLowerCase(Locale.ROOT) + "_layer_"
                    + (inner ? 2 : 1) + (overlay == null ? "" : "_" + overlay) + ".png"));
        }
    }
}
