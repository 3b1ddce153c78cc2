/*
 * Registers one sound event per species and role, and looks each up by a "species.role" key.
 * register() must run before get(), which throws with a species/role message for any key that was
 * never registered.
 */
package com.selsaria.phenotype.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class CreatureSounds {
	public static final List<String> SPECIES = List.of(
			"flying_white", "elephant", "mammoth", "ice_elk", "river_giant_turtle",
			"hornback_beast", "icewing_lizard", "lantern_moth", "dodo", "saber_cat");
	public static final List<String> ROLES = List.of("ambient", "hurt", "death", "attack", "call");
	private static final Map<String, class_3414> EVENTS = new HashMap<>();

	public static void register() {
		for (String species : SPECIES) {
			for (String role : ROLES) {
				class_2960 id = new class_2960("genome_phenotype", species + "." + role);
				// Registers 10 species × 5 roles = 50 events here, and the wing loop adds 3 more.
				EVENTS.put(species + "." + role, class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id)));
			}
		}
		// Flying species also get a wing beat sound.
		for (String species : List.of("flying_white", "lantern_moth", "icewing_lizard")) {
			class_2960 id = new class_2960("genome_phenotype", species + ".wing");
			EVENTS.put(species + ".wing", class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id)));
		}
	}

	/** Wing beats play every twelve ticks while powered and not disabled. */
	public static boolean shouldFlap(int age, boolean powered, boolean disabled) {
		// True at ages 0, 12, 24 and so on, and only while powered and not disabled.
		return powered && !disabled && age % 12 == 0;
	}

	public static class_3414 get(String species, String role) {
		// For example, get("dodo", "wing") throws a NullPointerException with the message
		// "dodo/wing" because dodo gets no wing sound.
		return Objects.requireNonNull(EVENTS.get(species + "." + role), species + "/" + role);
	}
}
