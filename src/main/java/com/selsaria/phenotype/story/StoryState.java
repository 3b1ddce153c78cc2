/*
 * Keeps per-world story progress as one PlayerRecord per player UUID, plus a map-built flag and a
 * map version. get hands fromNbt and the no-argument constructor, keyed by ID, to method_17924 on
 * the world's method_17983(). Callers then read or change records through getOrCreate. method_75
 * writes the same keys fromNbt reads back, so a key renamed in one must be renamed in the other.
 * PlayerRecord pairs its own toNbt and fromNbt the same way, and clamps stage and trust both when
 * they are set and when they are loaded.
 */
package com.selsaria.phenotype.story;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3218;

public final class StoryState extends class_18 {
    public static final String ID = "genome_phenotype_story";
    private static final int DATA_VERSION = 1;

    private final Map<UUID, PlayerRecord> players = new java.util.HashMap<>();
    private boolean mapBuilt;
    private int mapVersion;

    public static StoryState get(class_3218 world) {
        return world.method_17983().method_17924(
                StoryState::fromNbt, StoryState::new, ID);
    }

    public static StoryState fromNbt(class_2487 nbt) {
        StoryState state = new StoryState();
        state.mapBuilt = nbt.method_10577("MapBuilt");
        state.mapVersion = nbt.method_10550("MapVersion");
        class_2499 entries = nbt.method_10554("Players", 10);
        for (int i = 0; i < entries.size(); i++) {
            class_2487 entry = entries.method_10602(i);
            // Entries that fail the method_25928 check for "Uuid" are dropped, since no map key
            // could be formed for them.
            if (!entry.method_25928("Uuid")) continue;
            PlayerRecord record = PlayerRecord.fromNbt(entry);
            // put replaces the value for a repeated UUID, so when the list holds one UUID twice
            // the later entry wins.
            state.players.put(entry.method_25926("Uuid"), record);
        }
        return state;
    }

    public PlayerRecord getOrCreate(UUID uuid) {
        // A first lookup stores a fresh record with stage 0, trust 0 and empty sets, so the record
        // is part of whatever method_75 writes next, even if nothing in it changes.
        return players.computeIfAbsent(uuid, ignored -> new PlayerRecord());
    }

    public boolean isMapBuilt() { return mapBuilt; }
    public void setMapBuilt(boolean mapBuilt) { this.mapBuilt = mapBuilt; }
    public int getMapVersion() { return mapVersion; }
    public void setMapVersion(int mapVersion) {
        // Negative versions become 0; for example, -3 is stored as 0.
        this.mapVersion = Math.max(0, mapVersion);
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        nbt.method_10569("DataVersion", DATA_VERSION);
        class_2499 entries = new class_2499();
        // HashMap iteration order is unspecified, so the order of saved Players entries can differ
        // between saves.
        for (var entry : players.entrySet()) {
            class_2487 record = entry.getValue().toNbt();
            record.method_25927("Uuid", entry.getKey());
            entries.add(record);
        }
        nbt.method_10566("Players", entries);
        nbt.method_10556("MapBuilt", mapBuilt);
        nbt.method_10569("MapVersion", mapVersion);
        return nbt;
    }

    public static final class PlayerRecord {
        private int stage;
        private final Set<String> sampleSources = new HashSet<>();
        private final Set<String> flags = new HashSet<>();
        private int trust;

        public int stage() { return stage; }
        public void setStage(int stage) {
            // Clamped to 0..4: setStage(7) stores 4 and setStage(-1) stores 0.
            this.stage = Math.max(0, Math.min(4, stage));
        }
        /**
         * Returns the live set rather than a copy, so callers add sources directly and toNbt
         * writes them with the record.
         */
        public Set<String> sampleSources() { return sampleSources; }
        public Set<String> flags() { return flags; }
        public int trust() { return trust; }
        public void addTrust(int amount) {
            // Clamped to 0..100 after adding: trust 90 with addTrust(30) gives 100, and trust 10
            // with addTrust(-25) gives 0.
            trust = Math.max(0, Math.min(100, trust + amount));
        }

        private static PlayerRecord fromNbt(class_2487 nbt) {
            PlayerRecord record = new PlayerRecord();
            // Stored values get the same clamps as the setters, so a saved Stage of 9 loads as 4.
            record.stage = Math.max(0, Math.min(4,
                    nbt.method_10550("Stage")));
            record.trust = Math.max(0, Math.min(100,
                    nbt.method_10550("Trust")));
            class_2499 samples = nbt.method_10554("Samples", 8);
            for (int i = 0; i < samples.size(); i++) {
                record.sampleSources.add(samples.method_10608(i));
            }
            class_2499 flags = nbt.method_10554("Flags", 8);
            for (int i = 0; i < flags.size(); i++) {
                record.flags.add(flags.method_10608(i));
            }
            return record;
        }

        private class_2487 toNbt() {
            class_2487 nbt = new class_2487();
            nbt.method_10569("Stage", stage);
            nbt.method_10569("Trust", trust);
            class_2499 samples = new class_2499();
            for (String source : sampleSources) {
                samples.add(class_2519.method_23256(source));
            }
            nbt.method_10566("Samples", samples);
            class_2499 flags = new class_2499();
            for (String flag : this.flags) {
                flags.add(class_2519.method_23256(flag));
            }
            nbt.method_10566("Flags", flags);
            return nbt;
        }
    }
}
