package com.selsaria.phenotype.client.animation;

import net.minecraft.class_1297;
import net.minecraft.class_3532;

/**
 * Small deterministic curves for procedural creature animation.
 */
public final class CreatureMotion {
    private CreatureMotion() {}

    /** Move between 0 and 1 with settle-in/settle-out acceleration. */
    public static float ease(float value) {
        float t = class_3532.method_15363(value, 0F, 1F);
        // 3t² − 2t³. For example, 0.25 → 0.15625 and 0.5 → 0.5.
        return t * t * (3F - 2F * t);
    }

    /** Sine wave whose negative half is reshaped by a square root. */
    public static float wingbeat(float phase) {
        float sine = class_3532.method_15374(phase);
        // Since |sine| ≤ 1, the root strengthens the downstroke. For example, −0.25 → −0.5.
        return sine >= 0F ? sine : -(float) Math.sqrt(-sine);
    }

    /** Squared lift during the positive half of each sine cycle, zero otherwise. */
    public static float footLift(float phase) {
        float swing = Math.max(0F, class_3532.method_15374(phase));
        return swing * swing;
    }

    /** Eased response to scaled limb distance, clamped to 0..1. */
    public static float activity(float limbDistance, float multiplier) {
        float raw = class_3532.method_15363(limbDistance * multiplier, 0F, 1F);
        return raw * raw * (3F - 2F * raw);
    }

    /** Eased response to current horizontal speed relative to full speed. */
    public static float horizontalActivity(class_1297 entity, float fullSpeed) {
        // Non-positive full speed returns 0 rather than dividing by it.
        if (fullSpeed <= 0F) return 0F;
        float raw = class_3532.method_15363((float) entity.method_18798().method_37267() / fullSpeed, 0F, 1F);
        return raw * raw * (3F - 2F * raw);
    }

    /** Yaw change since the previous tick in radians, clamped to the given limit. */
    public static float turnInertia(class_1297 entity, float limit) {
        // 0.017453292 is π/180, converting degrees to radians.
        float delta = class_3532.method_15393(entity.method_36454() - entity.field_5982) * 0.017453292F;
        return class_3532.method_15363(delta, -limit, limit);
    }

    /** A sparse, smooth-in/smooth-out pulse; zero means no pulse is active. */
    public static float pulse(int age, int period, int activeTicks) {
        if (period <= 0 || activeTicks <= 0) return 0F;
        int phase = Math.floorMod(age, period);
        if (phase >= activeTicks) return 0F;
        // The pulse never hits zero at its edges. For example, activeTicks 3 gives sin(π/4),
        // sin(π/2), sin(3π/4) ≈ 0.71, 1, 0.71.
        return class_3532.method_15374((phase + 1F) / (activeTicks + 1F) * (float) Math.PI);
    }
}
