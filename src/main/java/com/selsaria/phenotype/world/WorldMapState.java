/*
 * Persists the progress of painting the map into chunks: the layout version and seed it was built
 * for, which chunks are finished, a FIFO queue of pending chunks with a membership set kept beside
 * it, which landmarks were placed, write counters, and a resumable cursor for the one chunk in
 * progress. fromNbt and method_75 read and write these under matching keys. ensureCurrent wipes
 * and restarts everything when the saved version is older or a migration is flagged.
 * beginChunkPaint, the cursor setters and clearActiveChunk move the cursor through a chunk's
 * columns, phases, decoration and structure blocks.
 */
package com.selsaria.phenotype.world;

import com.selsaria.phenotype.world.landmark.LandmarkId;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_18;
import net.minecraft.class_1923;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3218;

public final class WorldMapState extends class_18 {
	public static final String ID = "genome_phenotype_world_map";
	private static final int DATA_VERSION = 1;
	/**
	 * Sentinel meaning no chunk is being painted; it is never saved, because method_75 writes the
	 * Active keys only for other values.
	 */
	public static final long NO_ACTIVE_CHUNK = Long.MIN_VALUE;

	private int mapVersion;
	private long layoutSeed;
	private boolean initialized;
	private boolean spawnCoreReady;
	private boolean migrationRequired;
	private long blocksWritten;
	private long protectedColumnsSkipped;

	private final LongOpenHashSet paintedChunks = new LongOpenHashSet();
	/**
	 * queuedChunks mirrors generationQueue for constant-time membership tests; every method that
	 * changes one changes the other, and no painted chunk is left in either.
	 */
	private final ArrayDeque<Long> generationQueue = new ArrayDeque<>();
	private final LongOpenHashSet queuedChunks = new LongOpenHashSet();
	private final Set<String> placedLandmarks = new HashSet<>();

	private long activeChunk = NO_ACTIVE_CHUNK;
	private int activeColumn;
	private int activePhase;
	private int activeY;
	private String activeStructureLandmark = "";
	private int activeStructureModule;
	private int activeStructureBlock;

	private WorldMapState() {
	}

	/**
	 * Passes fromNbt, the no-arg constructor and ID to method_17924.
	 */
	public static WorldMapState get(class_3218 world) {
		return world.method_17983().method_17924(WorldMapState::fromNbt, WorldMapState::new, ID);
	}

	public static WorldMapState fromNbt(class_2487 nbt) {
		WorldMapState state = new WorldMapState();
		state.mapVersion = Math.max(0, nbt.method_10550("MapVersion"));
		state.layoutSeed = nbt.method_10537("LayoutSeed");
		// A save lacking the Initialized flag still counts as initialized if it carries a positive
		// MapVersion or any LayoutSeed key.
		state.initialized = nbt.method_10577("Initialized") || state.mapVersion > 0 || nbt.method_10545("LayoutSeed");
		state.spawnCoreReady = nbt.method_10577("SpawnCoreReady");
		state.migrationRequired = nbt.method_10577("MigrationRequired");
		state.blocksWritten = Math.max(0L, nbt.method_10537("BlocksWritten"));
		state.protectedColumnsSkipped = Math.max(0L, nbt.method_10537("ProtectedColumnsSkipped"));

		for (long chunk : nbt.method_10565("PaintedChunks")) {
			state.paintedChunks.add(chunk);
		}
		// The queue is rebuilt in saved order, dropping painted chunks and repeats, so the queue
		// and queuedChunks agree after loading.
		for (long chunk : nbt.method_10565("GenerationQueue")) {
			if (!state.paintedChunks.contains(chunk) && state.queuedChunks.add(chunk)) {
				state.generationQueue.addLast(chunk);
			}
		}
		class_2499 landmarks = nbt.method_10554("PlacedLandmarks", 8);
		for (int i = 0; i < landmarks.size(); i++) {
			String id = landmarks.method_10608(i);
			// Empty entries are dropped.
			if (!id.isEmpty()) {
				state.placedLandmarks.add(id);
			}
		}

		// Without ActiveChunk the cursor keeps its defaults and no chunk is active. The column is
		// clamped into 0..255 and the other counters to at least 0.
		if (nbt.method_10545("ActiveChunk")) {
			state.activeChunk = nbt.method_10537("ActiveChunk");
			state.activeColumn = Math.max(0, Math.min(255, nbt.method_10550("ActiveColumn")));
			state.activePhase = Math.max(0, nbt.method_10550("ActivePhase"));
			state.activeY = Math.max(0, nbt.method_10550("ActiveY"));
			state.activeStructureLandmark = nbt.method_10558("ActiveStructureLandmark");
			state.activeStructureModule = Math.max(0, nbt.method_10550("ActiveStructureModule"));
			state.activeStructureBlock = Math.max(0, nbt.method_10550("ActiveStructureBlock"));
		}

		int dataVersion = nbt.method_10550("DataVersion");
		// An initialized save from before DATA_VERSION 1 is flagged, so the next ensureCurrent
		// wipes it.
		if (dataVersion < DATA_VERSION && state.initialized) {
			state.migrationRequired = true;
		}
		return state;
	}

	/**
	 * Returns true when the state was just initialized or wiped, meaning every chunk must be
	 * painted again, and false otherwise. A saved mapVersion above MAP_VERSION throws instead of
	 * touching newer data. Example: a save at version 15 with MAP_VERSION 16 loses its painted
	 * chunks, queue, landmarks, counters and cursor, and takes the new world seed.
	 */
	public boolean ensureCurrent(long worldSeed) {
		if (!initialized) {
			initialized = true;
			layoutSeed = worldSeed;
			mapVersion = WorldMapLayout.MAP_VERSION;
			migrationRequired = false;
			this.method_80();
			return true;
		}

		if (mapVersion > WorldMapLayout.MAP_VERSION) {
			throw new IllegalStateException("World map version " + mapVersion + " is newer than supported version " + WorldMapLayout.MAP_VERSION);
		}

		if (mapVersion < WorldMapLayout.MAP_VERSION || migrationRequired) {
			mapVersion = WorldMapLayout.MAP_VERSION;
			layoutSeed = worldSeed;
			paintedChunks.clear();
			generationQueue.clear();
			queuedChunks.clear();
			placedLandmarks.clear();
			spawnCoreReady = false;
			migrationRequired = false;
			blocksWritten = 0L;
			protectedColumnsSkipped = 0L;
			activeChunk = NO_ACTIVE_CHUNK;
			activeColumn = 0;
			activePhase = 0;
			activeY = 0;
			activeStructureLandmark = "";
			activeStructureModule = 0;
			activeStructureBlock = 0;
			this.method_80();
			return true;
		}

		// A current state with a zero seed only gets the seed filled in, and that does not count
		// as a reset.
		if (layoutSeed == 0L) {
			layoutSeed = worldSeed;
			this.method_80();
		}
		return false;
	}

	public int mapVersion() {
		return mapVersion;
	}

	public long layoutSeed() {
		return layoutSeed;
	}

	public boolean initialized() {
		return initialized;
	}

	public boolean spawnCoreReady() {
		return spawnCoreReady;
	}

	public void setSpawnCoreReady(boolean ready) {
		if (spawnCoreReady == ready) {
			return;
		}
		spawnCoreReady = ready;
		this.method_80();
	}

	public long blocksWritten() {
		return blocksWritten;
	}

	public long protectedColumnsSkipped() {
		return protectedColumnsSkipped;
	}

	/**
	 * Unlike the other mutators, the two counters do not call method_80.
	 */
	public void recordBlockWritten() {
		blocksWritten++;
	}

	public void recordProtectedColumnSkipped() {
		protectedColumnsSkipped++;
	}

	public boolean migrationRequired() {
		return migrationRequired;
	}

	public boolean isChunkPainted(class_1923 pos) {
		return paintedChunks.contains(pos.method_8324());
	}

	public boolean isChunkPainted(long chunkKey) {
		return paintedChunks.contains(chunkKey);
	}

	public int paintedChunkCount() {
		return paintedChunks.size();
	}

	/**
	 * Painting a chunk also drops it from the queue, and ArrayDeque.remove scans linearly. Returns
	 * false if the chunk was already painted.
	 */
	public boolean markChunkPainted(class_1923 pos) {
		long key = pos.method_8324();
		boolean changed = paintedChunks.add(key);
		if (changed) {
			queuedChunks.remove(key);
			generationQueue.remove(key);
			this.method_80();
		}
		return changed;
	}

	public boolean queueChunk(class_1923 pos) {
		long key = pos.method_8324();
		// Refuses painted chunks and chunks already queued; the set's add doubles as the duplicate
		// test.
		if (paintedChunks.contains(key) || !queuedChunks.add(key)) {
			return false;
		}
		generationQueue.addLast(key);
		this.method_80();
		return true;
	}

	/**
	 * Moves a chunk to the head of the queue, adding it if absent. Returns false when it is
	 * painted, being painted or already first.
	 */
	public boolean prioritizeChunk(class_1923 pos) {
		long key = pos.method_8324();
		if (paintedChunks.contains(key) || activeChunk == key) {
			return false;
		}
		// The null check comes first because comparing a null Long with a long would unbox it and
		// throw NullPointerException.
		if (generationQueue.peekFirst() != null && generationQueue.peekFirst() == key) {
			return false;
		}

		if (queuedChunks.contains(key)) {
			generationQueue.remove(key);
		} else {
			queuedChunks.add(key);
		}
		generationQueue.addFirst(key);
		this.method_80();
		return true;
	}

	/**
	 * Returns null when the queue is empty; otherwise the head also leaves queuedChunks.
	 */
	public Long pollQueuedChunk() {
		Long key = generationQueue.pollFirst();
		if (key != null) {
			queuedChunks.remove(key.longValue());
			this.method_80();
		}
		return key;
	}

	public Long peekQueuedChunk() {
		return generationQueue.peekFirst();
	}

	public int queuedChunkCount() {
		return generationQueue.size();
	}

	public long activeChunkKey() {
		return activeChunk;
	}

	public boolean hasActiveChunk(class_1923 pos) {
		return activeChunk == pos.method_8324();
	}

	/**
	 * Calling again for the active chunk keeps its cursor, so painting resumes where a loaded save
	 * left off; a different chunk resets every cursor field.
	 */
	public void beginChunkPaint(class_1923 pos) {
		long key = pos.method_8324();
		if (activeChunk == key) {
			return;
		}
		activeChunk = key;
		activeColumn = 0;
		activePhase = 0;
		activeY = 0;
		activeStructureLandmark = "";
		activeStructureModule = 0;
		activeStructureBlock = 0;
		this.method_80();
	}

	public int activeColumn() {
		return activeColumn;
	}

	public int activePhase() {
		return activePhase;
	}

	public int activeY() {
		return activeY;
	}

	/**
	 * Negative values are stored as 0.
	 */
	public void setPaintCursor(int phase, int y) {
		activePhase = Math.max(0, phase);
		activeY = Math.max(0, y);
		this.method_80();
	}

	public void advancePaintColumn() {
		activeColumn++;
		activePhase = 0;
		activeY = 0;
		this.method_80();
	}

	/**
	 * Restarts the column count and the structure cursor but keeps the active chunk.
	 */
	public void beginDecoration() {
		activeColumn = 0;
		// phase 7 is the decoration pass
		activePhase = 7;
		activeY = 0;
		activeStructureLandmark = "";
		activeStructureModule = 0;
		activeStructureBlock = 0;
		this.method_80();
	}

	public void clearActiveChunk() {
		if (activeChunk == NO_ACTIVE_CHUNK) {
			return;
		}
		activeChunk = NO_ACTIVE_CHUNK;
		activeColumn = 0;
		activePhase = 0;
		activeY = 0;
		activeStructureLandmark = "";
		activeStructureModule = 0;
		activeStructureBlock = 0;
		this.method_80();
	}

	public String activeStructureLandmark() {
		return activeStructureLandmark;
	}

	public int activeStructureModule() {
		return activeStructureModule;
	}

	public int activeStructureBlock() {
		return activeStructureBlock;
	}

	/**
	 * landmarkId must not be null since equals is called on it; restarting the same landmark keeps
	 * its module and block progress.
	 */
	public void beginStructure(String landmarkId) {
		if (landmarkId.equals(activeStructureLandmark)) {
			return;
		}
		activeStructureLandmark = landmarkId;
		activeStructureModule = 0;
		activeStructureBlock = 0;
		this.method_80();
	}

	public void advanceStructureBlock() {
		activeStructureBlock++;
		this.method_80();
	}

	/**
	 * Block progress counts within the current module, so it restarts at 0.
	 */
	public void advanceStructureModule() {
		activeStructureModule++;
		activeStructureBlock = 0;
		this.method_80();
	}

	/**
	 * Placed landmarks are keyed by id() rather than the enum, so saves store those strings.
	 */
	public boolean isLandmarkPlaced(LandmarkId id) {
		return placedLandmarks.contains(id.id());
	}

	public boolean markLandmarkPlaced(LandmarkId id) {
		boolean changed = placedLandmarks.add(id.id());
		if (changed) {
			this.method_80();
		}
		return changed;
	}

	/**
	 * The returned view is read-only but reflects later changes.
	 */
	public Set<String> placedLandmarks() {
		return Collections.unmodifiableSet(placedLandmarks);
	}

	/**
	 * Writes under the keys fromNbt reads. The queue is saved head first so reloading keeps its
	 * order, and the Active keys appear only while a chunk is active.
	 */
	@Override
	public class_2487 method_75(class_2487 nbt) {
		nbt.method_10569("DataVersion", DATA_VERSION);
		nbt.method_10569("MapVersion", mapVersion);
		nbt.method_10544("LayoutSeed", layoutSeed);
		nbt.method_10556("Initialized", initialized);
		nbt.method_10556("SpawnCoreReady", spawnCoreReady);
		nbt.method_10556("MigrationRequired", migrationRequired);
		nbt.method_10544("BlocksWritten", blocksWritten);
		nbt.method_10544("ProtectedColumnsSkipped", protectedColumnsSkipped);
		nbt.method_10564("PaintedChunks", paintedChunks.toLongArray());

		long[] queue = new long[generationQueue.size()];
		int index = 0;
		for (long chunk : generationQueue) {
			queue[index++] = chunk;
		}
		nbt.method_10564("GenerationQueue", queue);

		class_2499 landmarks = new class_2499();
		for (String id : placedLandmarks) {
			landmarks.add(class_2519.method_23256(id));
		}
		nbt.method_10566("PlacedLandmarks", landmarks);

		if (activeChunk != NO_ACTIVE_CHUNK) {
			nbt.method_10544("ActiveChunk", activeChunk);
			nbt.method_10569("ActiveColumn", activeColumn);
			nbt.method_10569("ActivePhase", activePhase);
			nbt.method_10569("ActiveY", activeY);
			nbt.method_10582("ActiveStructureLandmark", activeStructureLandmark);
			nbt.method_10569("ActiveStructureModule", activeStructureModule);
			nbt.method_10569("ActiveStructureBlock", activeStructureBlock);
		}
		return nbt;
	}
}
