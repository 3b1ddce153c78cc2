/*
 * Draws the elephant with the proboscidean cuboid model, one fixed texture for every entity and a
 * wide 1.3 shadow radius.
 */
package com.selsaria.phenotype.client.renderer;

import com.selsaria.phenotype.client.model.ProboscideanEntityModel;
import com.selsaria.phenotype.entity.ElephantEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public final class ElephantEntityRenderer extends class_927<ElephantEntity, ProboscideanEntityModel<ElephantEntity>> {
    private static final class_2960 TEXTURE =
            new class_2960("genome_phenotype", "textures/entity/elephant.png");

    public ElephantEntityRenderer(class_5617.class_5618 context) {
        super(context, new ProboscideanEntityModel<>(context.method_32167(ProboscideanEntityModel.LAYER)), 1.3F);
    }

    @Override
    public class_2960 method_3931(ElephantEntity entity) {
        // The identifier is built once as a constant, so nothing is allocated per frame.
        return TEXTURE;
    }
}
