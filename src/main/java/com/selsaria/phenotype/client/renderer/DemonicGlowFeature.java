/*
 * Adds a glow pass to a creature renderer: for each entity that passes the visibility test and is
 * not invisible, it draws the parent renderer's model again with a per-entity texture at fixed
 * full light.
 */
package com.selsaria.phenotype.client.renderer;

import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_583;

public final class DemonicGlowFeature<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {
    private final Predicate<T> visible;
    private final Function<T, String> texture;

    public DemonicGlowFeature(class_3883<T, M> context, Predicate<T> visible, Function<T, String> texture) {
        super(context);
        this.visible = visible;
        this.texture = texture;
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 consumers, int light, T entity, float limbAngle, float limbDistance, float delta, float age, float headYaw, float headPitch) {
        if (!visible.test(entity) || entity.method_5767()) return;
        // The function must return a full namespace:path string, because it is parsed into an
        // identifier on every frame.
        class_4588 vertices = consumers.getBuffer(class_1921.method_23026(new class_2960(texture.apply(entity))));
        // Light is fixed at the maximum packed value and colour at opaque white, so scene lighting
        // does not dim the glow layer.
        method_17165().method_2828(matrices, vertices, 0xF000F0, class_4608.field_21444, 1F, 1F, 1F, 1F);
    }
}
