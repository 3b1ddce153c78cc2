/*
 * Renders simple cuboid creatures of any species, where a species string selects both the baked
 * layer and the texture path. Only the "lantern_moth" species gets an extra feature, which calls
 * the model's renderGlow. Every texture passes through CreatureEyes.texture.
 */
package com.selsaria.phenotype.client.renderer;

import com.selsaria.phenotype.client.animation.CreatureEyes;
import com.selsaria.phenotype.client.model.SimpleCuboidModel;
import com.selsaria.phenotype.entity.ModularAnimalEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public final class SimpleCuboidRenderer<T extends class_1308> extends class_927<T, SimpleCuboidModel<T>> {
	private final String species;

	public SimpleCuboidRenderer(class_5617.class_5618 context, String species, float shadowRadius) {
		super(context, new SimpleCuboidModel<>(context.method_32167(SimpleCuboidModel.layer(species)), species), shadowRadius);
		this.species = species;
		if (species.equals("lantern_moth")) {
			method_4046(new class_3887<T, SimpleCuboidModel<T>>(this) {
				@Override public void method_4199(class_4587 matrices, class_4597 consumers, int light, T entity, float limbAngle, float limbDistance, float delta, float age, float headYaw, float headPitch) {
					// The push/pop pair leaves the matrix stack as it found it for the features
					// that run after this one.
					matrices.method_22903();
					// method_23194 yields this renderer's texture for the entity, so the glow pass
					// uses the same variant texture as the body. It passes only the default
					// overlay; the incoming light value goes unused.
					method_17165().renderGlow(matrices, consumers.getBuffer(class_1921.method_23578(method_23194(entity))), class_4608.field_21444);
					matrices.method_22909();
				}
			});
		}
	}

	@Override
	public class_2960 method_3931(T entity) {
		// For species s and variant v the path is textures/entity/s_simple_v.png. Mobs that are
		// not ModularAnimalEntity get s_simple.png.
		String suffix = entity instanceof ModularAnimalEntity animal ? "_" + animal.getVariant() : "";
		return CreatureEyes.texture(entity, new class_2960("genome_phenotype", "textures/entity/" + species + "_simple" + suffix + ".png"));
	}
	protected boolean method_4055(class_1309 entity) { return super.method_4071((class_1308) entity); }
	protected boolean method_3921(class_1297 entity) { return super.method_4071((class_1308) entity); }
}
