/*
 * Checks ResearchProgress through its public calls alone. finish and event drop a null player or
 * an unknown task id, repeated calls add to counts that a value of 100,000 no longer raises, and
 * hatched keeps a running total, a per-species count and a per-species flag. read rebuilds the
 * state from the saved form. The flag that method_79 returns is checked after each kind of call:
 * real changes raise it, and method_78(false) clears it.
 */
package com.selsaria.phenotype.research;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import org.junit.jupiter.api.Test;

class ResearchProgressTest {
    /**
     * One random player id is shared by every test; only its use for both writes and reads
     * matters, not its value.
     */
    static final UUID P = UUID.randomUUID();

    @Test
    void finishAndEventIgnoreUnknownsAndCountRepeats() {
        ResearchProgress state = new ResearchProgress();
        // A null player, an unknown task id and a null event player must all be dropped, so these
        // four calls leave the flag down and the saved Players list empty.
        state.finish((UUID) null, "tools");
        state.finish(P, "flying");
        state.event(P, "tame");
        state.event((UUID) null, "sample");
        assertFalse(state.method_79(), "ignored calls leave the data clean");
        assertTrue(state.method_75(new class_2487()).method_10554("Players", 10).isEmpty());

        // The flag is written by hand under an id that is no task, and complete still answers
        // false, so complete checks the id against the known tasks rather than just reading the
        // record.
        state.record(P).method_10556("task/flying", true);
        assertFalse(state.complete(P, "flying"), "unknown ids are never complete");

        state.finish(P, "tools");
        assertTrue(state.complete(P, "tools"));
        assertTrue(state.method_79());
        // With the flag cleared, finishing tools a second time must not raise it again.
        state.method_78(false);
        state.finish(P, "tools");
        assertFalse(state.method_79(), "a finished task changes nothing");

        // Two finishes of medicate give ActionCount/medicate = 2, while a count preset to 100,000
        // stays at 100,000 after another finish.
        state.finish(P, "medicate");
        state.finish(P, "medicate");
        assertEquals(2, state.record(P).method_10550("ActionCount/medicate"));
        state.record(P).method_10569("ActionCount/roost", 100_000);
        state.finish(P, "roost");
        assertEquals(100_000, state.record(P).method_10550("ActionCount/roost"));

        // A stored -3 reads back as 1 after one event, not -2, so a negative count is set to zero
        // before the increment. The sample event likewise leaves a preset 100,000 unchanged.
        state.record(P).method_10569("care", -3);
        state.event(P, "care");
        assertEquals(1, state.record(P).method_10550("care"));
        assertTrue(state.complete(P, "care"));
        state.record(P).method_10569("sample", 100_000);
        state.event(P, "sample");
        assertEquals(100_000, state.record(P).method_10550("sample"));
    }

    @Test
    void hatchedCountsSpeciesAndCompletesItsTask() {
        // Three hatches give hatch = 3, saber_cat = 2 and a hatched/ flag for lantern_moth. The
        // dodo hatch had a null player, so dodo counts for nothing, and mammoth was never hatched.
        ResearchProgress state = new ResearchProgress();
        state.hatched(null, "dodo");
        assertFalse(state.method_79());
        state.hatched(P, "saber_cat");
        state.hatched(P, "saber_cat");
        state.hatched(P, "lantern_moth");
        class_2487 r = state.record(P);
        assertEquals(3, r.method_10550("hatch"));
        assertEquals(2, r.method_10550("HatchCount/saber_cat"));
        assertTrue(r.method_10577("hatched/lantern_moth"));
        assertTrue(state.complete(P, "hatch"));
        assertTrue(state.complete(P, "saber"));
        assertFalse(state.complete(P, "mammoth"));
        assertFalse(state.complete(P, "dodo"));
    }

    @Test
    void savedRecordsRoundTripAndSkipRowsWithoutPlayer() {
        // A stray row with Data but no player id is added to the saved list; read must skip it, so
        // saving the rebuilt state again yields exactly one row. Setting the copy's design count
        // to 9 leaves the source at 1.
        ResearchProgress state = new ResearchProgress();
        state.event(P, "design");
        class_2487 saved = state.method_75(new class_2487());
        class_2487 stray = new class_2487();
        stray.method_10566("Data", new class_2487());
        saved.method_10554("Players", 10).add(stray);

        ResearchProgress back = ResearchProgress.read(saved);
        assertTrue(back.complete(P, "design"));
        assertEquals(1, back.record(P).method_10550("design"));
        assertEquals(1, back.method_75(new class_2487()).method_10554("Players", 10).size());
        back.record(P).method_10569("design", 9);
        assertEquals(1, state.record(P).method_10550("design"), "read copies the data");
    }
}
