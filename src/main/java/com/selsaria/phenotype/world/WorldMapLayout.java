/*
 * Holds the fixed geometry of the Permafrost Echoes map (story and clear bounds, sea and surface
 * heights, river and route polylines, a landmark table) plus helpers that test coordinates against
 * the story bounds, look up landmark positions and derive a 64-bit salt per subsystem. validate
 * checks the landmark table against the bounds, a minimum spacing and three direction rules, and
 * validateOrThrow turns any reported problem into an exception.
 */
package com.selsaria.phenotype.world;

import com.selsaria.phenotype.world.landmark.LandmarkId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1923;
import net.minecraft.class_2338;

/**
 * Fixed layout constants, landmark positions and layout validation for the Permafrost Echoes map.
 */
public final class WorldMapLayout {
	public static final int MAP_VERSION = 16;

	public static final int WORLD_MIN_X = -512;
	public static final int WORLD_MAX_X = 511;
	public static final int WORLD_MIN_Z = -512;
	public static final int WORLD_MAX_Z = 511;

	/**
	 * The clear area reaches 256 blocks past the story bounds on every side, for example -768
	 * against -512 on the west edge.
	 */
	public static final int CLEAR_MIN_X = -768;
	public static final int CLEAR_MAX_X = 767;
	public static final int CLEAR_MIN_Z = -768;
	public static final int CLEAR_MAX_Z = 767;

	public static final int SEA_LEVEL = 62;
	public static final int BASE_SURFACE_Y = 64;

	public static final class_2338 SPAWN = new class_2338(0, 70, 375);
	public static final class_2338 RESEARCH_STATION = new class_2338(0, 72, 140);

	public static final int MAIN_RIVER_WIDTH = 6;
	public static final int RING_RIVER_WIDTH = 5;
	public static final int TRIBUTARY_WIDTH = 3;
	public static final int WATER_BANK_MARGIN = 3;
	public static final int WATERBED_DEPTH = 2;

	public static final List<class_2338> NORTH_SOUTH_RIVER = List.of(
		new class_2338(-25, SEA_LEVEL, -250),
		new class_2338(-45, SEA_LEVEL, -155),
		new class_2338(-90, SEA_LEVEL, -55),
		new class_2338(-130, SEA_LEVEL, 50),
		new class_2338(-145, SEA_LEVEL, 145),
		new class_2338(-120, SEA_LEVEL, 225),
		new class_2338(-80, SEA_LEVEL, 285),
		new class_2338(-20, SEA_LEVEL, 330),
		new class_2338(35, SEA_LEVEL, 400),
		new class_2338(58, SEA_LEVEL, 492)
	);

	/**
	 * The last point repeats the first, so this polyline closes into a loop.
	 */
	public static final List<class_2338> CENTRAL_RING_RIVER = List.of(
		new class_2338(-45, SEA_LEVEL, -90),
		new class_2338(-110, SEA_LEVEL, -18),
		new class_2338(-145, SEA_LEVEL, 90),
		new class_2338(-138, SEA_LEVEL, 205),
		new class_2338(-82, SEA_LEVEL, 280),
		new class_2338(20, SEA_LEVEL, 288),
		new class_2338(106, SEA_LEVEL, 232),
		new class_2338(145, SEA_LEVEL, 125),
		new class_2338(118, SEA_LEVEL, 15),
		new class_2338(45, SEA_LEVEL, -80),
		new class_2338(-45, SEA_LEVEL, -90)
	);

	public static final List<class_2338> MAMMOTH_ROUTE = List.of(
		new class_2338(-163, 70, -213),
		new class_2338(-105, 70, -253),
		new class_2338(-45, 70, -295),
		new class_2338(50, 70, -338)
	);

	/**
	 * Built once in the static block and wrapped unmodifiable; the EnumMap iterates in LandmarkId
	 * declaration order, which fixes the order in which validate reports problems.
	 */
	private static final Map<LandmarkId, class_2338> LANDMARKS;

	static {
		EnumMap<LandmarkId, class_2338> landmarks = new EnumMap<>(LandmarkId.class);
		landmarks.put(LandmarkId.START_VILLAGE, SPAWN);
		landmarks.put(LandmarkId.RESEARCH_STATION, RESEARCH_STATION);
		landmarks.put(LandmarkId.ELEPHANT_RANGE, new class_2338(-108, 68, 63));
		landmarks.put(LandmarkId.FOSSIL_SITE, new class_2338(-280, 86, 55));
		landmarks.put(LandmarkId.CLOUD_HIGHLANDS, new class_2338(275, 120, 45));
		landmarks.put(LandmarkId.ANCIENT_DNA, new class_2338(75, 70, -225));
		landmarks.put(LandmarkId.PERMAFROST_CAMP, new class_2338(250, 92, -233));
		landmarks.put(LandmarkId.SIGNAL_TOWER, new class_2338(-233, 96, -245));
		landmarks.put(LandmarkId.BOSS_CRATER, new class_2338(0, 68, -375));
		LANDMARKS = Collections.unmodifiableMap(landmarks);
	}

	private WorldMapLayout() {
	}

	public static boolean isInsideStoryBounds(int x, int z) {
		return x >= WORLD_MIN_X && x <= WORLD_MAX_X && z >= WORLD_MIN_Z && z <= WORLD_MAX_Z;
	}

	/**
	 * A chunk counts as inside if any of its four corner columns is; minX and minZ come from
	 * method_8326 and method_8328, and each side spans 16 columns. A chunk starting at x 496 ends
	 * at 511 and is inside, while one starting at 512 is not.
	 */
	public static boolean isChunkInsideStoryBounds(class_1923 chunkPos) {
		int minX = chunkPos.method_8326();
		int minZ = chunkPos.method_8328();
		int maxX = minX + 15;
		int maxZ = minZ + 15;
		return isInsideStoryBounds(minX, minZ)
			|| isInsideStoryBounds(minX, maxZ)
			|| isInsideStoryBounds(maxX, minZ)
			|| isInsideStoryBounds(maxX, maxZ);
	}

	/**
	 * Throws IllegalArgumentException for any id missing from the table, including null, since
	 * EnumMap.get returns null for it.
	 */
	public static class_2338 landmarkPos(LandmarkId id) {
		class_2338 pos = LANDMARKS.get(id);
		if (pos == null) {
			throw new IllegalArgumentException("Unknown landmark: " + id);
		}
		return pos;
	}

	public static class_1923 landmarkChunk(LandmarkId id) {
		return new class_1923(landmarkPos(id));
	}

	/**
	 * Horizontal distance from the origin divided by 512, capped at 1: (300, 400) gives 500 / 512
	 * ≈ 0.977, while the corner (511, 511) gives about 1.41 before the cap.
	 */
	public static double normalizedDistanceToCenter(int x, int z) {
		double normalized = Math.hypot(x, z) / 512.0D;
		return Math.min(1.0D, normalized);
	}

	/**
	 * Null throws; otherwise the same subsystem always yields the same value. The v16 in the
	 * prefix is a literal that is not read from MAP_VERSION, so changing that constant alone
	 * leaves every salt unchanged. The multiplication wraps silently in 64 bits.
	 */
	public static long deterministicSalt(String subsystem) {
		if (subsystem == null) {
			throw new IllegalArgumentException("subsystem cannot be null");
		}
		// 64-bit FNV-1a over a versioned subsystem key
		long hash = 0xCBF29CE484222325L;
		String value = "genome_phenotype/permafrost_echoes/v16/" + subsystem;
		for (int i = 0; i < value.length(); i++) {
			hash ^= value.charAt(i);
			hash *= 0x100000001B3L;
		}
		return hash;
	}

	public static Map<LandmarkId, class_2338> landmarks() {
		return LANDMARKS;
	}

	/**
	 * Returns an unmodifiable list of messages, empty when the layout passes. Spacing is measured
	 * in the x-z plane over every unordered pair, so nine landmarks give 36 checks; for example
	 * ELEPHANT_RANGE (-108, 63) and RESEARCH_STATION (0, 140) are about 133 apart and clear the
	 * 110 limit.
	 */
	public static List<String> validate() {
		List<String> errors = new ArrayList<>();
		for (Map.Entry<LandmarkId, class_2338> entry : LANDMARKS.entrySet()) {
			class_2338 pos = entry.getValue();
			if (!isInsideStoryBounds(pos.method_10263(), pos.method_10260())) {
				errors.add(entry.getKey() + " is outside story bounds: " + pos);
			}
		}

		LandmarkId[] ids = LANDMARKS.keySet().toArray(LandmarkId[]::new);
		for (int i = 0; i < ids.length; i++) {
			for (int j = i + 1; j < ids.length; j++) {
				class_2338 a = landmarkPos(ids[i]);
				class_2338 b = landmarkPos(ids[j]);
				double distance = Math.hypot(a.method_10263() - b.method_10263(), a.method_10260() - b.method_10260());
				if (distance < 110.0D) {
					errors.add(ids[i] + " and " + ids[j] + " are only " + Math.round(distance) + " blocks apart");
				}
			}
		}

		// North here means a smaller z than the station's.
		if (landmarkPos(LandmarkId.BOSS_CRATER).method_10260() >= landmarkPos(LandmarkId.RESEARCH_STATION).method_10260()) {
			errors.add("boss_crater must be north of research_station");
		}
		if (landmarkPos(LandmarkId.FOSSIL_SITE).method_10263() >= 0) {
			errors.add("fossil_site must be west of world center");
		}
		if (landmarkPos(LandmarkId.CLOUD_HIGHLANDS).method_10263() <= 0) {
			errors.add("cloud_highlands must be east of world center");
		}

		return Collections.unmodifiableList(errors);
	}

	/**
	 * All messages are gathered first, so the exception text lists every problem at once.
	 */
	public static void validateOrThrow() {
		List<String> errors = validate();
		if (!errors.isEmpty()) {
			throw new IllegalStateException("Invalid Permafrost Echoes layout: " + errors);
		}
	}
}
