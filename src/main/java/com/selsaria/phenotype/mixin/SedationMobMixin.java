/*
 * Gives every mob a sedation state through Sedatable and advances it with Sedation.tick at the
 * start of each tick. While Sedation.controls reports true, the mob's AI step is replaced with
 * Sedation.applyMotion. The state is written to and read from the mob's NBT so that sedation
 * survives a reload.
 */
package com.selsaria.phenotype.mixin;

import com.selsaria.phenotype.entity.Sedatable;
import com.selsaria.phenotype.entity.Sedation;
import com.selsaria.phenotype.entity.SedationState;

import net.minecraft.class_1308;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public abstract class SedationMobMixin implements Sedatable {
    @Unique
    private SedationState genome$sedation;

    @Override
    public SedationState genomeSedation() {
        // The state is created on first request, so a mob whose state was never requested has none
        // and saves nothing.
        if (genome$sedation == null) genome$sedation = new SedationState();
        return genome$sedation;
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void genome$tick(CallbackInfo callback) {
        Sedation.tick((class_1308) (Object) this);
    }

    @Inject(method = "tickNewAi", at = @At("HEAD"), cancellable = true)
    private void genome$pause(CallbackInfo callback) {
        class_1308 entity = (class_1308) (Object) this;
        if (!Sedation.controls(entity)) return;
        Sedation.applyMotion(entity);
        // Cancelling skips the vanilla AI step for this tick only; the check repeats on every
        // tick.
        callback.cancel();
    }

    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void genome$save(class_2487 data, CallbackInfo callback) {
        if (genome$sedation != null) genome$sedation.write(data);
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void genome$load(class_2487 data, CallbackInfo callback) {
        // Going through genomeSedation creates the state before reading, so loading never finds it
        // null.
        genomeSedation().read(data);
    }
}
