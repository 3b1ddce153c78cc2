/*
 * Renders a corrupted creature through one of two inner models picked once in the constructor: a
 * SimpleCuboidModel when flying, otherwise a RefinedCreatureModel, both built on the same root
 * part. Each of the three overridden calls passes its arguments through unchanged, so the chosen
 * inner model alone decides animation, pose and drawing.
 */
package com.selsaria.phenotype.client.model;

import com.selsaria.phenotype.entity.CorruptedCreatureEntity;

import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_583;
import net.minecraft.class_630;

public final class CorruptedCreatureModel extends class_583<CorruptedCreatureEntity> {
    private final class_583<CorruptedCreatureEntity> body;
    private final boolean flying;

    public CorruptedCreatureModel(class_630 root, boolean flying) {
        this.flying = flying;
        // The choice cannot change after construction, so each form needs its own model instance.
        this.body = flying
                ? new SimpleCuboidModel<>(root, "corrupted_moth")
                : new RefinedCreatureModel<>(root, "hornback_beast", "corrupted_beast");
    }

    @Override
    public void method_2816(CorruptedCreatureEntity entity, float pos, float speed, float age) {
        body.method_2816(entity, pos, speed, age);
    }

    @Override
    public void method_2819(CorruptedCreatureEntity entity, float limbSwing, float speed, float animationProgress, float yaw, float pitch) {
        body.method_2819(entity, limbSwing, speed, animationProgress, yaw, pitch);
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float r, float g, float b, float a) {
        body.method_2828(matrices, vertices, light, overlay, r, g, b, a);
    }
}
