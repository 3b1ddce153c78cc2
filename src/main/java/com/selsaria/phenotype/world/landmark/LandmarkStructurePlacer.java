/*
 * Builds each landmark's structure modules around its anchor position, either whole when the
 * landmark's anchor chunk loads or a few blocks at a time. tryPlaceAtAnchor and place stamp
 * complete templates. placeIncremental writes one block per step and keeps its module and block
 * cursors in WorldMapState, so progress carries across calls until the landmark is marked placed.
 * inspect counts, per landmark, the modules whose template cannot be found, and both placement
 * paths check every template before writing.
 */
package com.selsaria.phenotype.world.landmark;

import com.selsaria.phenotype.world.WorldMapLayout;
import com.selsaria.phenotype.world.WorldMapState;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1923;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_7923;

public final class LandmarkStructurePlacer {
	/**
	 * Sorted block lists, built once per module identifier and kept for later calls; block indexes
	 * stored in WorldMapState point into these lists, so their order must stay stable.
	 */
	private static final Map<class_2960, List<class_3499.class_3501>> INFO_CACHE = new HashMap<>();

	private LandmarkStructurePlacer() {
	}

	public static void tryPlaceAtAnchor(class_3218 world, class_1923 loadedCenter, WorldMapState state) {
		for (LandmarkId id : LandmarkId.values()) {
			// A failed place leaves the landmark unmarked, so it is attempted again the next time
			// its anchor chunk is reported loaded.
			if (WorldMapLayout.landmarkChunk(id).equals(loadedCenter) && !state.isLandmarkPlaced(id)) {
				place(id, world, state);
			}
		}
	}

	public static PlacementReport inspect(class_3218 world) {
		EnumMap<LandmarkId, Integer> missing = new EnumMap<>(LandmarkId.class);
		for (LandmarkId id : LandmarkId.values()) {
			int missingModules = 0;
			for (LandmarkStructurePlan.Module module : LandmarkStructurePlan.modules(id)) {
				if (LandmarkStructureLoader.find(world, module.id()).isEmpty()) {
					missingModules++;
				}
			}
			// Landmarks with every template present are omitted, so an empty map means nothing is
			// missing.
			if (missingModules > 0) {
				missing.put(id, missingModules);
			}
		}

		return new PlacementReport(missing);
	}

	public static LandmarkId landmarkAtChunk(class_1923 chunk) {
		for (LandmarkId id : LandmarkId.values()) {
			if (WorldMapLayout.landmarkChunk(id).equals(chunk)) {
				return id;
			}
		}
		// Null means no landmark is anchored at this chunk; placeIncremental treats that as
		// already complete.
		return null;
	}

	/**
	 * Place jusqu'\u00e0 {@code blockBudget} blocs de la structure \u00e0 la landmark donn\u00e9e.
	 * Utilise {@link WorldMapState} pour le suivi de progression.
	 */
	public static PlacementProgress placeIncremental(
		class_3218 world,
		class_1923 landmarkChunk,
		WorldMapState state,
		int blockBudget
	) {
		LandmarkId landmark = landmarkAtChunk(landmarkChunk);
		// An unknown chunk or an already placed landmark reports complete with zero blocks
		// written, so callers stop scheduling it.
		if (landmark == null || state.isLandmarkPlaced(landmark)) {
			return new PlacementProgress(0, true, false);
		}

		List<LandmarkStructurePlan.Module> modules = LandmarkStructurePlan.modules(landmark);
		// Every template is checked before this call writes any block; one absent module stops the
		// whole landmark and is reported as complete with missingAssets set.
		for (LandmarkStructurePlan.Module module : modules) {
			if (LandmarkStructureLoader.find(world, module.id()).isEmpty()) {
				return new PlacementProgress(0, true, true);
			}
		}

		// Called on every batch, not only the first, with the landmark's string id.
		state.beginStructure(landmark.id());
		int placed = 0;
		class_2338 anchor = WorldMapLayout.landmarkPos(landmark);

		// Each pass writes at most one block, and moving to the next module costs nothing: with a
		// budget of 500 and 200 blocks left in a module, 200 are written, the cursor moves on, and
		// 300 remain for the next module.
		while (placed < blockBudget) {
			// This check runs only while budget remains, so a batch that ends exactly on the last
			// block is marked complete on the following call.
			if (state.activeStructureModule() >= modules.size()) {
				state.markLandmarkPlaced(landmark);
				return new PlacementProgress(placed, true, false);
			}

			LandmarkStructurePlan.Module module = modules.get(state.activeStructureModule());
			class_3499 template = LandmarkStructureLoader.find(world, module.id()).orElse(null);
			if (template == null) {
				return new PlacementProgress(placed, true, true);
			}

			List<class_3499.class_3501> infos = infosFor(module.id(), template);
			if (state.activeStructureBlock() >= infos.size()) {
				state.advanceStructureModule();
				continue;
			}

			class_3499.class_3501 info = infos.get(state.activeStructureBlock());
			// World position is anchor plus module offset plus the block's template position; for
			// example anchor (100, 64, 200), offset (-20, -1, -12) and template position (3, 0, 5)
			// give (83, 63, 193).
			class_2338 worldPos = anchor.method_10081(module.offset()).method_10081(info.comp_1341());

			// Ne jamais forcer le chargement d'un chunk pour \u00e9crire un bloc.
			class_1923 targetChunk = new class_1923(worldPos);
			// Returning here leaves both cursors untouched, so the same block is tried again on
			// the next call.
			if (!world.method_8393(targetChunk.field_9181, targetChunk.field_9180)) {
				// Chunk pas encore charg\u00e9 - on attend le prochain cycle de placement.
				return new PlacementProgress(placed, false, false);
			}

			// Flags = 3 : mise \u00e0 jour des voisins et envoi aux clients.
			world.method_8652(worldPos, info.comp_1342(), 3);
			// Block-entity data stored with the template entry is applied to whatever block entity
			// now exists at that position.
			if (info.comp_1343() != null) {
				class_2586 blockEntity = world.method_8321(worldPos);
				if (blockEntity != null) {
					blockEntity.method_11014(info.comp_1343());
				}
			}

			// Cursors advance only after the write, so a block is never skipped by a return
			// earlier in this pass.
			state.recordBlockWritten();
			state.advanceStructureBlock();
			placed++;
		}

		// Budget spent before the last module finished: the caller must call again.
		return new PlacementProgress(placed, false, false);
	}

	/**
	 * Stamps each module whole with no rotation and returns false, leaving the landmark unmarked,
	 * if the plan is empty, a template is missing, or a module fails to place; modules placed
	 * before such a failure stay in the world.
	 */
	private static boolean place(LandmarkId id, class_3218 world, WorldMapState state) {
		List<LandmarkStructurePlan.Module> modules = LandmarkStructurePlan.modules(id);
		if (modules.isEmpty()) {
			return false;
		}

		for (LandmarkStructurePlan.Module module : modules) {
			if (LandmarkStructureLoader.find(world, module.id()).isEmpty()) {
				return false;
			}
		}

		class_2338 anchor = WorldMapLayout.landmarkPos(id);
		for (LandmarkStructurePlan.Module module : modules) {
			if (!LandmarkStructureLoader.place(world, module.id(), anchor.method_10081(module.offset()), class_2470.field_11467)) {
				return false;
			}
		}

		state.markLandmarkPlaced(id);
		return true;
	}

	/**
	 * Gathers the template's entries for each block in the block registry, one block at a time, at
	 * the origin with no rotation, using the same settings as LandmarkStructureLoader.place plus a
	 * pivot. The result is keyed only by identifier, so the template passed on later calls is
	 * ignored.
	 */
	private static List<class_3499.class_3501> infosFor(class_2960 id, class_3499 template) {
		return INFO_CACHE.computeIfAbsent(id, unused -> {
			class_3492 settings = new class_3492()
				.method_15125(class_2415.field_11302)
				.method_15123(class_2470.field_11467)
				.method_15119(class_2338.field_10980)
				.method_15133(true)
				.method_35476(false)
				.method_15131(true)
				.method_27264(false);

			List<class_3499.class_3501> all = new ArrayList<>();
			for (class_2248 block : class_7923.field_41175) {
				all.addAll(template.method_15165(class_2338.field_10980, settings, block, true));
			}

			// Sorting by y, then z, then x makes incremental placement build the lowest layer
			// first, row by row.
			all.sort(
				Comparator.comparingInt((class_3499.class_3501 info) -> info.comp_1341().method_10264())
					.thenComparingInt(info -> info.comp_1341().method_10260())
					.thenComparingInt(info -> info.comp_1341().method_10263())
			);
			// An unmodifiable copy keeps the cached order fixed for the stored block cursor.
			return List.copyOf(all);
		});
	}

	/**
	 * complete with missingAssets means a template was absent; complete false means more blocks
	 * remain or a chunk was not loaded.
	 */
	public record PlacementProgress(int blocksPlaced, boolean complete, boolean missingAssets) {
	}

	public record PlacementReport(Map<LandmarkId, Integer> missingModules) {
		public int missingCount() {
			// Sum of missing modules over all landmarks; zero when the map is empty.
			return missingModules.values().stream().mapToInt(Integer::intValue).sum();
		}
	}
}
