/*
 * Decides whether a creature is close enough to draw, from a squared distance and a range derived
 * from its visibility box and the global render distance multiplier.
 */
package com.selsaria.phenotype.entity;

import net.minecraft.class_1297;

/** Rendering range scaled by the creature's visibility box size and the render distance multiplier. */
public final class CreatureVisibility {
	public static final int TRACKING_BLOCKS = 192;

	private CreatureVisibility() {
	}

	public static boolean visible(class_1297 entity, double squaredDistance) {
		if (!Double.isFinite(squaredDistance) || squaredDistance < 0.0) {
			return false;
		}
		double size = entity.method_5830().method_995();
		if (!Double.isFinite(size)) {
			size = 1.0;
		}
		double multiplier = class_1297.method_5824();
		if (!Double.isFinite(multiplier)) {
			multiplier = 1.0;
		}
		// TRACKING_BLOCKS sets the floor before scaling, so the box size matters only above 3. For
		// example, size 1 with multiplier 1 gives 192, size 5 gives 320 clamped to 256, and
		// multiplier 0.25 gives 48.
		double range = Math.min(256.0, Math.max(32.0, Math.max(TRACKING_BLOCKS, size * 64.0) * Math.max(0.25, multiplier)));
		return squaredDistance < range * range;
	}
}
