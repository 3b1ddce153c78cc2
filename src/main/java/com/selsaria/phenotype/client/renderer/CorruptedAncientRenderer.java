/*
 * Draws the corrupted ancient mobs from one renderer whose key string picks the cuboid model
 * layer, the base texture and the matching glow texture that DemonicGlowFeature draws on top. The
 * species string goes only to the model, and entities reporting colossal are scaled before
 * drawing.
 */
package com.selsaria.phenotype.client.renderer;

import com.selsaria.phenotype.client.model.RefinedCreatureModel;
import com.selsaria.phenotype.client.model.SimpleCuboidModel;
import com.selsaria.phenotype.entity.CorruptedAncientEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public final class CorruptedAncientRenderer extends class_927<CorruptedAncientEntity, RefinedCreatureModel<CorruptedAncientEntity>> {
    private final String key;
    public CorruptedAncientRenderer(class_5617.class_5618 context, String key, String species, float shadow) {
        super(context, new RefinedCreatureModel<>(context.method_32167(SimpleCuboidModel.layer(key)), species, key), shadow);
        this.key = key; method_4046(new DemonicGlowFeature<>(this, e -> true, e -> "genome_phenotype:textures/entity/" + key + "_glow.png"));
    }
    @Override public class_2960 method_3931(CorruptedAncientEntity e) { return new class_2960("genome_phenotype", "textures/entity/" + key + ".png"); }
    /**
     * Uniform scale on all three axes, so a colossal one is drawn 2.1 times its normal size;
     * others keep scale 1.
     */
    @Override protected void method_4042(CorruptedAncientEntity e, class_4587 m, float delta) { if (e.colossal()) m.method_22905(2.1F,2.1F,2.1F); }
}
