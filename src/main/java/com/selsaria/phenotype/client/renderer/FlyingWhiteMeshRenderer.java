/*
 * Draws the flying white entity from raw triangle data in FlyingWhiteMesh, writing each vertex
 * into the buffer by hand. The render method lifts and turns the whole body, picks a texture and
 * tint by trait, then walks every part: parts tagged with another trait are skipped, animated
 * parts turn about their pivot, and each triangle gets a flat normal from normal() and three
 * vertices from emitVertex(). The mesh arrays are parallel by part index, and each vertex is eight
 * floats: position, UV, then RGB.
 */
package com.selsaria.phenotype.client.renderer;

import com.selsaria.phenotype.GenomePhenotypeMod;
import com.selsaria.phenotype.client.model.FlyingWhiteMesh;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import org.joml.Matrix3f;

public class FlyingWhiteMeshRenderer extends class_897<FlyingWhiteEntity> {

    /**
     * The lift is applied before the rotations, so the body turns about a point half a block up.
     */
    private static final double MODEL_Y_OFFSET = 0.5D;

    private static final class_2960 TEXTURE =
            new class_2960("genome_phenotype", "textures/entity/flying_white.png");
    private static final class_2960 LONG_FUR =
            new class_2960("genome_phenotype", "textures/entity/flying_white_long_fur.png");
    private static final class_2960 HORNS =
            new class_2960("genome_phenotype", "textures/entity/flying_white_horns.png");
    private static final class_2960 BIG_HEAD =
            new class_2960("genome_phenotype", "textures/entity/flying_white_big_head.png");
    private static final class_2960 LONG_TAIL =
            new class_2960("genome_phenotype", "textures/entity/flying_white_long_tail.png");
    private static final class_2960 FEATHERS =
            new class_2960("genome_phenotype", "textures/entity/flying_white_feathers.png");
    private static final class_2960 SHELL =
            new class_2960("genome_phenotype", "textures/entity/flying_white_shell.png");
    private static final class_2960 GLOW =
            new class_2960("genome_phenotype", "textures/entity/flying_white_glow_markings.png");

    public FlyingWhiteMeshRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0.80F;
        this.field_4672 = 0.75F;
        GenomePhenotypeMod.LOGGER.info(
                "Flying White tetrahedral renderer ready ({} parts, {} triangles)",
                FlyingWhiteMesh.PART_NAMES.length,
                2928 * 6);
    }

    @Override
    public void method_3936(FlyingWhiteEntity entity, float entityYaw, float partialTicks, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22904(0D, MODEL_Y_OFFSET, 0D);

        // Face the entity's yaw and pitch.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - entityYaw));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(entity.method_5695(partialTicks)));

        class_2960 texture = getTextureForEntity(entity);
        // One buffer from TriangleRenderLayer serves every part of this entity, so all parts share
        // the trait's texture.
        class_4588 vertices = vertexConsumers.getBuffer(
                TriangleRenderLayer.getEntityCutoutNoCull(texture));

        float[] tint = getTint(entity.getTrait());
        // While hurt the tint shifts to red: red is forced to 1 and the others cut to 35%, e.g.
        // shell {0.90, 0.70, 0.40} becomes {1.0, 0.245, 0.14}. getTint returns a fresh array each
        // call, so its table is untouched.
        if (entity.field_6235 > 0) {
            tint[0] = 1.0F;
            tint[1] *= 0.35F;
            tint[2] *= 0.35F;
        }
        String trait = entity.getTrait();
        // Age in ticks plus the partial tick, so part animations advance smoothly between ticks.
        float animationProgress = entity.field_6012 + partialTicks;

        for (int p = 0; p < FlyingWhiteMesh.PART_NAMES.length; p++) {
            String partTrait = FlyingWhiteMesh.PART_TRAITS[p];
            // Parts with an empty trait tag are drawn for every entity; tagged parts only when the
            // tag equals the entity's single trait.
            if (!partTrait.isEmpty() && !partTrait.equals(trait)) {
                continue;
            }

            String anim = FlyingWhiteMesh.ANIMATIONS[p];
            float[] pivot = FlyingWhiteMesh.PIVOTS[p];

            // Each part gets its own push so its rotation does not leak into later parts; every
            // path through the loop body must reach a matching pop.
            matrices.method_22903();
            // Pivots are in model units of 1/16 block; translating to the pivot, rotating, then
            // translating back turns the part about its pivot instead of the body origin.
            matrices.method_46416(pivot[0] / 16.0F, pivot[1] / 16.0F, pivot[2] / 16.0F);

            if ("wing".equals(anim)) {
                // Flap swings ±25 degrees about Z with a period of about 15.7 ticks (2π/0.4),
                // starting at 25; parts named with "left" take the positive angle and all others
                // its negation, so the wings mirror.
                float flap = (float) Math.cos(animationProgress * 0.4F) * 25.0F;
                if (FlyingWhiteMesh.PART_NAMES[p].contains("left")) {
                    matrices.method_22907(class_7833.field_40718.rotationDegrees(flap));
                } else {
                    matrices.method_22907(class_7833.field_40718.rotationDegrees(-flap));
                }
            } else if ("ear".equals(anim)) {
                // Ears roll ±6 degrees about X with a period near 31.4 ticks, tails ±8 degrees
                // near 20.9 ticks; any other animation name leaves the part unrotated.
                float roll = (float) Math.sin(animationProgress * 0.2F) * 6.0F;
                matrices.method_22907(class_7833.field_40714.rotationDegrees(roll));
            } else if ("tail".equals(anim)) {
                float roll = (float) Math.cos(animationProgress * 0.3F) * 8.0F;
                matrices.method_22907(class_7833.field_40714.rotationDegrees(roll));
            }

            matrices.method_46416(-pivot[0] / 16.0F, -pivot[1] / 16.0F, -pivot[2] / 16.0F);

            float[] verts = FlyingWhiteMesh.VERTICES[p];
            int[] indices = FlyingWhiteMesh.INDICES[p];
            // A float count not divisible by 8 cannot hold whole vertices, so the part is skipped
            // and logged on every frame; the pop here balances the part's push before continue.
            if ((verts.length & 7) != 0) {
                GenomePhenotypeMod.LOGGER.error(
                        "Skipping malformed mesh part {}: {} floats is not divisible by 8",
                        FlyingWhiteMesh.PART_NAMES[p], verts.length);
                matrices.method_22909();
                continue;
            }
            int vertexCount = verts.length / 8;
            class_4587.class_4665 entry = matrices.method_23760();
            Matrix3f normalMatrix = entry.method_23762();

            for (int i = 0; i < indices.length; i += 3) {
                // A trailing group shorter than three, or any index outside 0 to vertexCount-1,
                // drops only that triangle instead of reading past the array; with 24 floats,
                // vertexCount is 3 and index 3 is rejected.
                if (i + 2 >= indices.length
                        || indices[i] < 0
                        || indices[i + 1] < 0
                        || indices[i + 2] < 0
                        || indices[i] >= vertexCount
                        || indices[i + 1] >= vertexCount
                        || indices[i + 2] >= vertexCount) {
                    continue;
                }

                int o0 = indices[i] * 8;
                int o1 = indices[i + 1] * 8;
                int o2 = indices[i + 2] * 8;
                // Only positions feed the face normal, so all three vertices share one normal and
                // the triangle shades flat.
                float[] p0 = {verts[o0], verts[o0 + 1], verts[o0 + 2]};
                float[] p1 = {verts[o1], verts[o1 + 1], verts[o1 + 2]};
                float[] p2 = {verts[o2], verts[o2 + 1], verts[o2 + 2]};
                float[] n = normal(p0, p1, p2);

                emitVertex(vertices, entry, verts, o0, n, normalMatrix, tint, light);
                emitVertex(vertices, entry, verts, o1, n, normalMatrix, tint, light);
                emitVertex(vertices, entry, verts, o2, n, normalMatrix, tint, light);
            }

            matrices.method_22909();
        }

        matrices.method_22909();
        super.method_3936(entity, entityYaw, partialTicks, matrices, vertexConsumers, light);
    }

    /**
     * Writes one vertex: position divided by 16 from model units to blocks and transformed by the
     * current pose, colour from the vertex's own RGB times tint, UV, default overlay, the passed
     * light, then the face normal through the normal matrix.
     */
    private static void emitVertex(class_4588 vertices, class_4587.class_4665 entry,
                                   float[] data, int offset, float[] n, Matrix3f normalMatrix,
                                   float[] tint, int light) {
        vertices.method_22918(entry.method_23761(),
                        data[offset] / 16.0F,
                        data[offset + 1] / 16.0F,
                        data[offset + 2] / 16.0F)
                .method_1336(clampColor(data[offset + 5] * tint[0]),
                        clampColor(data[offset + 6] * tint[1]),
                        clampColor(data[offset + 7] * tint[2]),
                        255)
                .method_22913(data[offset + 3], data[offset + 4])
                .method_22922(class_4608.field_21444)
                .method_22916(light)
                .method_23763(normalMatrix, n[0], n[1], n[2])
                .method_1344();
    }

    /**
     * Colour data is treated as 0 to 255: 200 × 0.8 rounds to 160, products above 255 clamp to 255
     * and negatives to 0.
     */
    private static int clampColor(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /**
     * The normal is the normalised cross product of edges a→b and a→c, so it follows winding order
     * and swapping b and c flips it. A near-zero length, as with collinear points, falls back to
     * straight up instead of dividing by zero.
     */
    private static float[] normal(float[] a, float[] b, float[] c) {
        float ux = b[0] - a[0];
        float uy = b[1] - a[1];
        float uz = b[2] - a[2];
        float vx = c[0] - a[0];
        float vy = c[1] - a[1];
        float vz = c[2] - a[2];
        float nx = uy * vz - uz * vy;
        float ny = uz * vx - ux * vz;
        float nz = ux * vy - uy * vx;
        float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        if (len < 1.0E-6F) return new float[]{0.0F, 1.0F, 0.0F};
        return new float[]{nx / len, ny / len, nz / len};
    }

    private static float[] getTint(String trait) {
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

    /**
     * Each listed trait maps to its own texture file; any other trait uses the base texture.
     */
    private static class_2960 getTextureForEntity(FlyingWhiteEntity entity) {
        return switch (entity.getTrait()) {
            case "long_fur" -> LONG_FUR;
            case "horns" -> HORNS;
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
        return getTextureForEntity(entity);
    }
}
