/*
 * Holds a creature's sedation counters and timestamps and saves them under one "GenomeSedation"
 * compound inside the entity's root tag. write and read use the same keys, and read clamps what it
 * finds so that a bad or missing tag still gives a usable state.
 */
package com.selsaria.phenotype.entity;

import net.minecraft.class_2487;

/** Persistent anaesthetic state stored as one compound. */
public final class SedationState {
    int doses;
    int phase;
    long lastHit;
    long endAt;
    long immuneUntil;
    long landingUntil;
    boolean safeLanding;

    public boolean safeLanding() { return safeLanding; }

    public int doses() { return doses; }
    public int phase() { return phase; }
    public long endAt() { return endAt; }
    public long immuneUntil() { return immuneUntil; }

    public void write(class_2487 root) {
        // When doses, phase and immuneUntil are all zero, nothing is written, so the other
        // timestamps are dropped for an idle state.
        if (doses == 0 && phase == 0 && immuneUntil == 0L) return;
        class_2487 tag = new class_2487();
        tag.method_10569("Doses", doses);
        tag.method_10569("Phase", phase);
        tag.method_10544("LastHit", lastHit);
        tag.method_10544("EndAt", endAt);
        tag.method_10544("ImmuneUntil", immuneUntil);
        tag.method_10544("LandingUntil", landingUntil);
        root.method_10566("GenomeSedation", tag);
    }

    public void read(class_2487 root) {
        class_2487 tag = root.method_10562("GenomeSedation");
        // Doses are clamped to 0..4 and phase to 0..2, so a stored 7 reads back as 4 and a stored
        // -1 reads back as 0.
        doses = Math.max(0, Math.min(4, tag.method_10550("Doses")));
        phase = Math.max(0, Math.min(2, tag.method_10550("Phase")));
        lastHit = Math.max(0L, tag.method_10537("LastHit"));
        endAt = Math.max(0L, tag.method_10537("EndAt"));
        immuneUntil = Math.max(0L, tag.method_10537("ImmuneUntil"));
        landingUntil = Math.max(0L, tag.method_10537("LandingUntil"));
        // The landing flag is never saved, so every load starts with it cleared.
        safeLanding = false;
    }
}
