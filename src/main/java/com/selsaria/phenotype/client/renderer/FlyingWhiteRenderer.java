/*
 * Picks one of eight whole-entity textures from the flying white's trait string and leaves the
 * model and drawing to the superclass. The renderer keeps no per-entity state. Each Identifier is
 * a constant built once, so texture lookups allocate nothing. The entity-typed overloads at the
 * end cast their argument and funnel into the trait switch or into method_4071.
 */
package com.selsaria.phenotype.client.renderer;

import com.selsaria.phenotype.entity.FlyingWhiteEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1593;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_933;

/**
 * Renders Flying White using trait-specific textures.
 */
public class FlyingWhiteRenderer extends class_933 {
	private static final class_2960 WHITE = new class_2960("genome_phenotype", "textures/entity/flying_white.png");
	private static final class_2960 LONG_FUR = new class_2960("genome_phenotype", "textures/entity/flying_white_long_fur.png");
	private static final class_2960 HORNS = new class_2960("genome_phenotype", "textures/entity/flying_white_horns.png");
	private static final class_2960 BIG_HEAD = new class_2960("genome_phenotype", "textures/entity/flying_white_big_head.png");
	private static final class_2960 LONG_TAIL = new class_2960("genome_phenotype", "textures/entity/flying_white_long_tail.png");
	private static final class_2960 FEATHERS = new class_2960("genome_phenotype", "textures/entity/flying_white_feathers.png");
	private static final class_2960 SHELL = new class_2960("genome_phenotype", "textures/entity/flying_white_shell.png");
	private static final class_2960 GLOW = new class_2960("genome_phenotype", "textures/entity/flying_white_glow_markings.png");

	public FlyingWhiteRenderer(class_5617.class_5618 context) { super(context); }

	public class_2960 method_4090(class_1593 entity) {
		// An entity of any other class gets an empty trait and so falls through to the plain WHITE
		// texture. getTrait must not return null, because a switch on a null String throws
		// NullPointerException.
		String trait = entity instanceof FlyingWhiteEntity fw ? fw.getTrait() : "";
		// Matching is exact and case-sensitive. For example, "long_fur" gives LONG_FUR, while
		// "Long_Fur" or any unlisted trait gives WHITE.
		return switch (trait) {
			case "long_fur" -> LONG_FUR;
			case "horns" -> HORNS;
			case "big_head" -> BIG_HEAD;
			case "long_tail" -> LONG_TAIL;
			case "feathers" -> FEATHERS;
			case "shell" -> SHELL;
			case "glow_markings" -> GLOW;
			default -> WHITE;
		};
	}

	protected boolean method_4055(class_1309 entity) { return super.method_4071((class_1308) entity); }
	/**
	 * The cast to class_1593 fails with ClassCastException for entities outside that class.
	 */
	public class_2960 method_3931(class_1297 entity) { return method_4090((class_1593) entity); }
	protected boolean method_3921(class_1297 entity) { return super.method_4071((class_1308) entity); }
}
