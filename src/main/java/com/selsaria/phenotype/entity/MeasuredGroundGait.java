/*
 * Turns an entity's position change since the previous sample into a displacement and a
 * facing-relative forward speed. It feeds both to one GroundLocomotion and exposes that
 * accumulator's interpolated phase and activity.
 */
package com.selsaria.phenotype.entity;

import net.minecraft.class_1308;
import net.minecraft.class_3532;

/** Samples an entity's horizontal movement into a single gait accumulator. */
public final class MeasuredGroundGait {
    private final GroundLocomotion gait = new GroundLocomotion();

    public void sample(class_1308 entity, double priorX, double priorZ, float speed, boolean walking) {
        double dx = entity.method_23317() - priorX;
        double dz = entity.method_23321() - priorZ;
        // Converts degrees to radians.
        float yaw = entity.field_6283 * 0.017453292F;
        // Projects displacement onto the facing direction. For example, yaw 0 gives forward equal
        // to dz, and yaw 90 gives -dx.
        double forward = -dx * class_3532.method_15374(yaw) + dz * class_3532.method_15362(yaw);
        // Walking counts only if the caller says so, method_24828 holds, the other three entity
        // checks fail and Sedation does not control the entity.
        gait.tick(dx, dz, speed,
            walking && entity.method_24828() && !entity.method_5799() && !entity.method_5765()
                && !entity.method_5987() && !Sedation.controls(entity), forward);
    }

    public float phase(float delta) { return gait.phase(delta); }
    public float activity(float delta) { return gait.activity(delta); }
}
