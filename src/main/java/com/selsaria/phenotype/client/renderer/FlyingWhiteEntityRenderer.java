/*
 * Draws the flying white entity with a baked cuboid model and a single texture, lifting and
 * rotating the stack to the entity's yaw and pitch, then colouring the whole model by its trait.
 * It extends the plain entity renderer and drives the matrix stack itself, so the push at the
 * start and the pop before the base call must stay paired.
 */
package com.selsaria.phenotype.client.renderer;

import com.selsaria.phenotype.client.model.FlyingWhiteEntityModel;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5601;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

public class FlyingWhiteEntityRenderer extends class_897<FlyingWhiteEntity> {
    // Entity Y=0 is foot level while the model origin is centered, so the model is lifted.
    private static final double MODEL_Y_OFFSET = 0.5D;

    public static final class_5601 LAYER =
            new class_5601(new class_2960("genome_phenotype", "flying_white"), "main");

    private static final class_2960 TEXTURE =
            new class_2960("genome_phenotype", "textures/entity/flying_white.png");

    private final FlyingWhiteEntityModel model;

    public FlyingWhiteEntityRenderer(class_5617.class_5618 context) {
        super(context);
        this.model = new FlyingWhiteEntityModel(context.method_32167(LAYER));
        this.field_4673 = 0.40F;
    }

    @Override
    public void method_3936(FlyingWhiteEntity entity, float entityYaw, float partialTicks, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        // The lift comes before the rotations, so the body turns about a point half a block above
        // the entity's position.
        matrices.method_22904(0.0D, MODEL_Y_OFFSET, 0.0D);

        // Face the entity's yaw and pitch.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - entityYaw));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(entity.method_5695(partialTicks)));

        class_4588 vertexConsumer = vertexConsumers.getBuffer(this.model.method_23500(TEXTURE));
        // The tint multiplies the texture per channel; for "shell" the model is drawn at 90% red,
        // 70% green and 40% blue.
        float[] tint = getTint(entity.getTrait());
        this.model.method_2828(matrices, vertexConsumer, light, class_4608.field_21444, tint[0], tint[1], tint[2], 1.0F);

        matrices.method_22909();
        // Runs after the pop, so the base renderer gets the stack as it was passed in, without the
        // lift or rotations.
        super.method_3936(entity, entityYaw, partialTicks, matrices, vertexConsumers, light);
    }

    private float[] getTint(String trait) {
        // Switching on a null trait throws, so getTrait must return a string; any unlisted trait
        // falls to white, which leaves the texture unchanged.
        return switch (trait) {
            case "long_fur" -> new float[]{0.80F, 0.65F, 0.45F};
            case "horns" -> new float[]{0.65F, 0.55F, 0.50F};
            case "big_head" -> new float[]{0.75F, 0.75F, 1.00F};
            case "long_tail" -> new float[]{0.55F, 0.90F, 0.70F};
            case "feathers" -> new float[]{0.65F, 0.90F, 1.00F};
            case "shell" -> new float[]{0.90F, 0.70F, 0.40F};
            case "glow_markings" -> new float[]{0.90F, 0.60F, 0.95F};
            default -> new float[]{1.0F, 1.0F, 1.0F};
        };
    }

    @Override
    public class_2960 method_3931(FlyingWhiteEntity entity) {
        return TEXTURE;
    }
}
