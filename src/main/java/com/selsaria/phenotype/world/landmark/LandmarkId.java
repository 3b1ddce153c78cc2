/*
 * Fixed set of game landmarks, each carrying a lowercase string id; id() and toString() both
 * return it, so logging or string concatenation shows that id rather than the constant name.
 */
package com.selsaria.phenotype.world.landmark;

/**
 * Toutes les landmarks du jeu.
 */
public enum LandmarkId {
	START_VILLAGE("start_village"),
	RESEARCH_STATION("research_station"),
	ELEPHANT_RANGE("elephant_range"),
	FOSSIL_SITE("fossil_site"),
	CLOUD_HIGHLANDS("cloud_highlands"),
	ANCIENT_DNA("ancient_dna"),
	PERMAFROST_CAMP("permafrost_camp"),
	SIGNAL_TOWER("signal_tower"),
	BOSS_CRATER("boss_crater");

	private final String id;

	LandmarkId(String id) {
		this.id = id;
	}

	public String id() {
		return id;
	}

	@Override
	public String toString() {
		return id;
	}
}
