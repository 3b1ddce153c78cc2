/*
 * Draws corrupted creatures in one of two forms chosen by the flying flag: moth layer, texture and
 * a 0.25 shadow, or beast layer, texture and a 0.7 shadow. The base texture passes through
 * CreatureEyes, and the glow layer derives its own texture from whatever that returns.
 */
package com.selsaria.phenotype.client.renderer;

import com.selsaria.phenotype.client.animation.CreatureEyes;
import com.selsaria.phenotype.client.model.CorruptedCreatureModel;
import com.selsaria.phenotype.client.model.SimpleCuboidModel;
import com.selsaria.phenotype.entity.CorruptedCreatureEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public final class CorruptedCreatureRenderer extends class_927<CorruptedCreatureEntity, CorruptedCreatureModel> {
    private final boolean flying;

    public CorruptedCreatureRenderer(class_5617.class_5618 context, boolean flying) {
        super(context, new CorruptedCreatureModel(context.method_32167(SimpleCuboidModel.layer(flying ? "corrupted_moth" : "corrupted_beast")), flying), flying ? 0.25F : 0.7F);
        this.flying = flying;
        // The lambda runs only at render time, after flying is set; replacing ".png" turns
        // genome_phenotype:textures/entity/corrupted_moth.png into
        // genome_phenotype:textures/entity/corrupted_moth_glow.png, so the glow follows whichever
        // texture CreatureEyes picks.
        method_4046(new DemonicGlowFeature<>(this, e -> true, e -> method_3931(e).toString().replace(".png", "_glow.png")));
    }

    @Override
    public class_2960 method_3931(CorruptedCreatureEntity entity) {
        class_2960 base = new class_2960("genome_phenotype", "textures/entity/" + (flying ? "corrupted_moth" : "corrupted_beast") + ".png");
        return CreatureEyes.texture(entity, base);
    }
}
