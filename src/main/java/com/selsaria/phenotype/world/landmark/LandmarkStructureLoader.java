/*
 * Looks up a structure template by identifier through the world's template manager and stamps a
 * template into the world at an origin with a chosen rotation. place goes through find, so both
 * use the same identifier normalisation.
 */
package com.selsaria.phenotype.world.landmark;

import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3492;
import net.minecraft.class_3499;

public final class LandmarkStructureLoader {
	private LandmarkStructureLoader() {
	}

	public static Optional<class_3499> find(class_3218 world, class_2960 structureId) {
		class_2960 resolved = structureId;
		String path = structureId.method_12832();
		// A leading "structures/" is stripped, so "genome_phenotype:structures/start_village/pier"
		// is looked up as "genome_phenotype:start_village/pier"; identifiers without the prefix
		// pass through unchanged.
		if (path.startsWith("structures/")) {
			resolved = new class_2960(structureId.method_12836(), path.substring("structures/".length()));
		}

		return world.method_14183().method_15094(resolved);
	}

	public static boolean place(class_3218 world, class_2960 structureId, class_2338 origin, class_2470 rotation) {
		Optional<class_3499> maybeTemplate = find(world, structureId);
		// An unknown template returns false before the world is touched.
		if (maybeTemplate.isEmpty()) {
			return false;
		}

		class_3492 settings = new class_3492()
				.method_15125(class_2415.field_11302)
				.method_15123(rotation)
				.method_15133(true)
				.method_35476(false)
				.method_15131(true)
				.method_27264(false);

		return maybeTemplate.get().method_15172(world, origin, origin, settings, world.method_8409(), 3);
	}
}
