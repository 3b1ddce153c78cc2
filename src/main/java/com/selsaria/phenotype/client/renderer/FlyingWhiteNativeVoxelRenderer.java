/*
 * Draws the flying white entity through a baked cuboid model: render lifts and turns the stack,
 * poses the model from the entity's age, picks a texture, applies the hurt tint and draws the
 * model once. Texture choice depends on the trait and on how many phenotype modules the entity
 * reports.
 */
package com.selsaria.phenotype.client.renderer;

import com.selsaria.phenotype.GenomePhenotypeMod;
import com.selsaria.phenotype.client.model.FlyingWhiteNativeVoxelModel;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

/**
 * Renders Flying White entities with the native cuboid model as entity cutout geometry,
 * tinted red while hurt.
 */
public final class FlyingWhiteNativeVoxelRenderer extends class_897<FlyingWhiteEntity> {
    /**
     * Applied before the rotations, so the body turns about a point half a block above the
     * entity's position.
     */
    private static final double MODEL_Y_OFFSET = 0.5D;
    private static final class_2960 TEXTURE = new class_2960("genome_phenotype", "textures/entity/flying_white.png");
    private static final class_2960 LONG_FUR = new class_2960("genome_phenotype", "textures/entity/flying_white_long_fur.png");
    private static final class_2960 HORNS = new class_2960("genome_phenotype", "textures/entity/flying_white_horns.png");
    private static final class_2960 BIG_HEAD = new class_2960("genome_phenotype", "textures/entity/flying_white_big_head.png");
    private static final class_2960 LONG_TAIL = new class_2960("genome_phenotype", "textures/entity/flying_white_long_tail.png");
    private static final class_2960 FEATHERS = new class_2960("genome_phenotype", "textures/entity/flying_white_feathers.png");
    private static final class_2960 SHELL = new class_2960("genome_phenotype", "textures/entity/flying_white_shell.png");
    private static final class_2960 GLOW = new class_2960("genome_phenotype", "textures/entity/flying_white_glow_markings.png");

    private final FlyingWhiteNativeVoxelModel model;

    public FlyingWhiteNativeVoxelRenderer(class_5617.class_5618 context) {
        super(context);
        this.model = new FlyingWhiteNativeVoxelModel(context.method_32167(FlyingWhiteNativeVoxelModel.LAYER));
        // Shadow radius 0.80 and opacity 0.75, both held by the base renderer.
        this.field_4673 = 0.80F;
        this.field_4672 = 0.75F;
        GenomePhenotypeMod.LOGGER.info(
                "Flying White native cuboid renderer ready ({} cuboids at {} model units)",
                17177,
                0.5F);
    }

    @Override
    public void method_3936(FlyingWhiteEntity entity, float entityYaw, float partialTicks,
                       class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22904(0.0D, MODEL_Y_OFFSET, 0.0D);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - entityYaw));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(entity.method_5695(partialTicks)));
        // Only the fourth argument, age plus partial tick, is non-zero, so the pose is driven by
        // time alone; it has to be set before method_2828 draws the model.
        model.method_2819(entity, 0.0F, 0.0F, entity.field_6012 + partialTicks, 0.0F, 0.0F);
        class_4588 vertices = vertexConsumers.getBuffer(class_1921.method_23578(getTextureForEntity(entity)));
        float[] tint = getTint(entity.getTrait());
        // Red is forced to 1 and green and blue cut to 35%; since getTint gives white, a hurt
        // entity draws at (1.0, 0.35, 0.35).
        if (entity.field_6235 > 0) {
            tint[0] = 1.0F;
            tint[1] *= 0.35F;
            tint[2] *= 0.35F;
        }
        model.method_2828(matrices, vertices, light, class_4608.field_21444,
                tint[0], tint[1], tint[2], 1.0F);
        matrices.method_22909();
        // Called after the pop, so the base renderer gets the stack without the lift or rotations.
        super.method_3936(entity, entityYaw, partialTicks, matrices, vertexConsumers, light);
    }

    private static float[] getTint(String trait) {
        return new float[]{1.0F, 1.0F, 1.0F};
    }

    private static class_2960 getTextureForEntity(FlyingWhiteEntity entity) {
        // Entities with more than one phenotype module use the base texture.
        if (entity.getPhenotypeModuleCount() > 1) return TEXTURE;
        // With one module or none the trait decides; giraffe_neck maps explicitly to the base
        // texture, as does any unlisted trait.
        return switch (entity.getTrait()) {
            case "long_fur" -> LONG_FUR;
            case "horns" -> HORNS;
            case "giraffe_neck" -> TEXTURE;
            case "big_head" -> BIG_HEAD;
            case "long_tail" -> LONG_TAIL;
            case "feathers" -> FEATHERS;
            case "shell" -> SHELL;
            case "glow_markings" -> GLOW;
            default -> TEXTURE;
        };
    }

    @Override
    public class_2960 method_3931(FlyingWhiteEntity entity) {
        // Render and this texture query go through the same method, so both follow one selection
        // rule.
        return getTextureForEntity(entity);
    }
}
