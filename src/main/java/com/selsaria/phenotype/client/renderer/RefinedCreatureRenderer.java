/*
 * Renders refined creatures of any species, where a species string selects both the baked cuboid
 * layer and the texture path. Species "mammoth" is special-cased: it uses the "mammoth_demon"
 * layer and model name, and it gets a DemonicGlowFeature that applies only while the mammoth is
 * enchanted. An enchanted mammoth also switches to the demon texture. Every texture passes through
 * CreatureEyes.texture.
 */
package com.selsaria.phenotype.client.renderer;

import com.selsaria.phenotype.client.animation.CreatureEyes;
import com.selsaria.phenotype.client.model.RefinedCreatureModel;
import com.selsaria.phenotype.client.model.SimpleCuboidModel;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModularAnimalEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public final class RefinedCreatureRenderer<T extends class_1308> extends class_927<T, RefinedCreatureModel<T>> {
	private final String species;

	public RefinedCreatureRenderer(class_5617.class_5618 context, String species, float shadowRadius) {
		// The mammoth test is repeated inline because the super call must come first, before any
		// local can hold the remapped name.
		super(context, new RefinedCreatureModel<>(context.method_32167(SimpleCuboidModel.layer(species.equals("mammoth") ? "mammoth_demon" : species)), species, species.equals("mammoth") ? "mammoth_demon" : species), shadowRadius);
		this.species = species;
		if (species.equals("mammoth")) {
			// The glow texture is derived from whatever method_3931 returns, so
			// "genome_phenotype:textures/entity/x.png" becomes
			// "genome_phenotype:textures/entity/x_glow.png".
			method_4046(new DemonicGlowFeature<>(this, entity -> entity instanceof MammothEntity mammoth && mammoth.isEnchanted(), entity -> method_3931(entity).toString().replace(".png", "_glow.png")));
		}
	}

	@Override
	public class_2960 method_3931(T entity) {
		if (entity instanceof MammothEntity mammoth && mammoth.isEnchanted()) return CreatureEyes.texture(entity, new class_2960("genome_phenotype", "textures/entity/mammoth_demon.png"));
		// For species s and variant v the path is textures/entity/s_refined_v.png. Mobs that are
		// not ModularAnimalEntity get s_refined.png.
		String suffix = entity instanceof ModularAnimalEntity animal ? "_" + animal.getVariant() : "";
		return CreatureEyes.texture(entity, new class_2960("genome_phenotype", "textures/entity/" + species + "_refined" + suffix + ".png"));
	}
	protected boolean method_4055(class_1309 entity) { return super.method_4071((class_1308) entity); }
	protected boolean method_3921(class_1297 entity) { return super.method_4071((class_1308) entity); }
}
