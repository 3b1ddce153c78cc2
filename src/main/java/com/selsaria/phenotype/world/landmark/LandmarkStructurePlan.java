/*
 * Fixed table of structure modules for each landmark, each pairing a template identifier in the
 * "genome_phenotype" namespace with a block offset from the landmark's anchor. The table is built
 * once in the static initializer and then made unmodifiable. The placer reads it by landmark for
 * whole and incremental placement, and list order sets the order in which modules are built
 * incrementally.
 */
package com.selsaria.phenotype.world.landmark;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2960;

public final class LandmarkStructurePlan {
	/**
	 * Every LandmarkId is given an entry below.
	 */
	private static final Map<LandmarkId, List<Module>> MODULES;

	static {
		EnumMap<LandmarkId, List<Module>> modules = new EnumMap<>(LandmarkId.class);

		// Offsets are relative to WorldMapLayout.landmarkPos and all use y -1, putting each
		// module's base one block below the anchor; house_01, for example, starts 20 blocks toward
		// negative x and 12 toward negative z.
		modules.put(LandmarkId.START_VILLAGE, List.of(
            module("start_village/house_01", new class_2338(-20, -1, -12)),
            module("start_village/house_02", new class_2338(2, -1, -12)),
            module("start_village/windmill", new class_2338(-24, -1, 10)),
            module("start_village/pier", new class_2338(4, -1, 16))
        ));
		modules.put(LandmarkId.RESEARCH_STATION, List.of(
            module("research_station/core", new class_2338(-12, -1, -10)),
            module("research_station/greenhouse", new class_2338(15, -1, -6)),
            module("research_station/hatchery", new class_2338(-10, -1, 14)),
            module("research_station/wall_north", new class_2338(-15, -1, -14))
        ));
		modules.put(LandmarkId.ELEPHANT_RANGE, List.of(
            module("elephant_range/observation_deck", new class_2338(0, -1, 0)),
            module("elephant_range/care_shed", new class_2338(-18, -1, -10))
        ));
		modules.put(LandmarkId.FOSSIL_SITE, List.of(
            module("fossil_site/excavation_camp", new class_2338(-12, -1, -8)),
            module("fossil_site/crane", new class_2338(12, -1, -6)),
            module("fossil_site/screening_table", new class_2338(4, -1, 10))
        ));
		modules.put(LandmarkId.CLOUD_HIGHLANDS, List.of(
            module("cloud_highlands/takeoff_platform", new class_2338(0, -1, 0)),
            module("cloud_highlands/observation_post", new class_2338(-20, -1, 12))
        ));
		modules.put(LandmarkId.ANCIENT_DNA, List.of(
            module("ancient_dna/ice_lab", new class_2338(-12, -1, -10)),
            module("ancient_dna/sample_vault", new class_2338(15, -1, -4))
        ));
		modules.put(LandmarkId.PERMAFROST_CAMP, List.of(
            module("permafrost_camp/main_tent", new class_2338(-12, -1, -8)),
            module("permafrost_camp/generator", new class_2338(12, -1, -5)),
            module("permafrost_camp/veterinary_shed", new class_2338(-8, -1, 12))
        ));
		modules.put(LandmarkId.SIGNAL_TOWER, List.of(
            module("signal_tower/base", new class_2338(-6, -1, -6)),
            module("signal_tower/tower", new class_2338(-3, -1, -3)),
            module("signal_tower/terminal", new class_2338(12, -1, 5))
        ));
		modules.put(LandmarkId.BOSS_CRATER, List.of(
            module("boss_crater/entrance", new class_2338(-9, -1, -8)),
            module("boss_crater/stabilizer_north", new class_2338(-3, -1, -22)),
            module("boss_crater/stabilizer_south", new class_2338(-3, -1, 18)),
            module("boss_crater/stabilizer_west", new class_2338(-22, -1, -3))
        ));

		// Map.copyOf makes the table unmodifiable so all() can return it directly, but it drops
		// EnumMap ordering, so iteration order of all() is unspecified.
		MODULES = Map.copyOf(modules);
	}

	private LandmarkStructurePlan() {
	}

	public static List<Module> modules(LandmarkId id) {
		// A landmark without an entry gets an empty list, which place treats as failure and
		// placeIncremental marks placed on its first pass with a positive budget.
		return MODULES.getOrDefault(id, List.of());
	}

	public static Map<LandmarkId, List<Module>> all() {
		return MODULES;
	}

	private static Module module(String path) {
		return module(path, class_2338.field_10980);
	}

	private static Module module(String path, class_2338 offset) {
		// The "structures/" prefix added here is stripped again by LandmarkStructureLoader.find,
		// so the lookup uses identifiers like "genome_phenotype:fossil_site/crane".
		return new Module(new class_2960("genome_phenotype", "structures/" + path), offset);
	}

	public record Module(class_2960 id, class_2338 offset) {
	}
}
