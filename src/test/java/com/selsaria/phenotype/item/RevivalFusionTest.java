/*
 * Checks the revival fusion helpers. RevivalFusion.ancient builds an ancient sample whose genome
 * RevivalGenetics accepts. compatible pairs a donor sample with that ancient sample, in a fixed
 * argument order. fuse turns a compatible pair into a template record, and copyRecord moves only
 * record keys from one compound into another. modern builds every donor sample under one SUBJECT
 * UUID, and rnd supplies the random source for the fusion loop.
 */
package com.selsaria.phenotype.item;

import static org.junit.jupiter.api.Assertions.*;

import com.selsaria.phenotype.entity.RevivalGenetics;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_5819;
import org.junit.jupiter.api.Test;

class RevivalFusionTest {
    /** Consecutive small seeds give near-equal first draws from an LCG, so spread them. */
    static class_5819 rnd(long seed) { return class_5819.method_43049(seed * 0x9E3779B97F4A7C15L); }
    /**
     * A fixed UUID, so the fused record's SourceSubject can be compared for equality.
     */
    static final UUID SUBJECT = UUID.fromString("00000000-0000-0001-0000-000000000002");

    /**
     * Sets both keys compatible reads. Leaving either out makes compatible and modernDonor false,
     * as noSubject shows, and a missing Subject is enough to fail.
     */
    static class_1799 modern(String species) {
        class_1799 stack = new class_1799(ModItems.PHENOTYPE_SAMPLE);
        stack.method_7948().method_25927("Subject", SUBJECT);
        stack.method_7948().method_10582("SpeciesId", species);
        return stack;
    }

    @Test
    void compatibleNeedsMatchingDonorSubjectAndValidGenome() {
        // The fixed seed 4 makes the ancient genome the same on every run.
        class_1799 ancient = RevivalFusion.ancient("dodo", class_5819.method_43049(4));
        class_2487 tag = ancient.method_7969();
        assertTrue(ancient.method_31574(ModItems.ANCIENT_DNA_SAMPLE));
        assertEquals("dodo_fossil", tag.method_10558("AncientSource"));
        assertTrue(RevivalGenetics.valid("dodo", tag.method_10558("AncientGenome")));

        class_1799 chicken = modern("minecraft:chicken");
        assertTrue(RevivalFusion.compatible(chicken, ancient));
        assertTrue(RevivalFusion.modernDonor(chicken));
        assertFalse(RevivalFusion.compatible(ancient, chicken), "argument order matters");
        assertFalse(RevivalFusion.compatible(modern("minecraft:cat"), ancient), "cat is not the dodo donor");
        // modernDonor only asks whether the species is an accepted donor at all. A cat passes here
        // although compatible rejects it for the dodo sample, while a pig passes neither.
        assertTrue(RevivalFusion.modernDonor(modern("minecraft:cat")));
        assertFalse(RevivalFusion.modernDonor(modern("minecraft:pig")));
        assertFalse(RevivalFusion.compatible(new class_1799(ModItems.PHENOTYPE_SAMPLE), ancient));
        assertFalse(RevivalFusion.compatible(chicken, new class_1799(ModItems.ANCIENT_DNA_SAMPLE)));

        class_1799 noSubject = new class_1799(ModItems.PHENOTYPE_SAMPLE);
        noSubject.method_7948().method_10582("SpeciesId", "minecraft:chicken");
        assertFalse(RevivalFusion.compatible(noSubject, ancient));
        assertFalse(RevivalFusion.modernDonor(noSubject));

        // Each broken case edits a method_7972 copy, so the original ancient sample still passes
        // the checks that follow it.
        class_1799 broken = ancient.method_7972();
        broken.method_7969().method_10582("AncientGenome", "frame:round");
        assertFalse(RevivalFusion.compatible(chicken, broken));
        class_1799 unknown = ancient.method_7972();
        unknown.method_7969().method_10582("TargetSpecies", "unicorn");
        assertFalse(RevivalFusion.compatible(modern(""), unknown), "unknown target never matches an empty SpeciesId");
        assertEquals("", RevivalFusion.fossilSpecies(chicken));
        assertEquals("saber_cat", RevivalFusion.fossilSpecies(new class_1799(ModItems.SABER_CAT_FOSSIL)));
    }

    @Test
    void fuseBuildsAMutatedTemplateRecord() {
        class_1799 ancient = RevivalFusion.ancient("dodo", class_5819.method_43049(4));
        String genome = ancient.method_7969().method_10558("AncientGenome");
        // compatible rejects a cat donor for the dodo, so fuse returns a result on which
        // method_7960 is true instead of a record.
        assertTrue(RevivalFusion.fuse(modern("minecraft:cat"), ancient, class_5819.method_43049(1)).method_7960());

        class_1799 voiced = modern("minecraft:chicken");
        // A donor VoicePitch of 1.5 comes out as 1.18, so fuse derives the value rather than
        // copying it. The last check shows a donor without VoicePitch yields a record without it.
        voiced.method_7969().method_10548("VoicePitch", 1.5F);
        int mutated = 0;
        // For each of 40 seeds, the record must hold exactly one MutationEvents entry per locus
        // whose value differs between the ancient genome and GenomeLoci.
        for (long seed = 0; seed < 40; seed++) {
            class_1799 out = RevivalFusion.fuse(voiced, ancient, rnd(seed));
            assertEquals("dodo", RevivalFusion.templateSpecies(out));
            class_2487 nbt = out.method_7969();
            assertEquals("genome_phenotype:dodo", nbt.method_10558("SpeciesId"));
            assertEquals("minecraft:chicken", nbt.method_10558("SourceSpeciesId"));
            assertEquals(SUBJECT, nbt.method_25926("SourceSubject"));
            assertTrue(nbt.method_25928("FusionId"));
            assertEquals("dodo_fossil", nbt.method_10558("AncientSource"));
            assertEquals(100, nbt.method_10550("Stability"));
            assertEquals(0, nbt.method_10550("Generation"));
            assertEquals(1.18F, nbt.method_10583("VoicePitch"));
            class_2499 events = nbt.method_10554("MutationEvents", 10);
            Map<String, String> before = RevivalGenetics.decode(genome), after = RevivalGenetics.decode(nbt.method_10558("GenomeLoci"));
            long changed = before.keySet().stream().filter(k -> !before.get(k).equals(after.get(k))).count();
            assertEquals(changed, events.size());
            // Only single-locus changes are counted, and their one event must carry the cause
            // "fusion".
            if (changed == 1) { mutated++; assertEquals("fusion", events.method_10602(0).method_10558("Cause")); }
        }
        // At 16% over 40 seeds, the expected count is 6.4, so the window 1..19 tolerates seed
        // spread without letting "never" or "always" pass.
        assertTrue(mutated > 0 && mutated < 20, "fusion mutates at 16%: " + mutated);
        assertFalse(RevivalFusion.fuse(modern("minecraft:chicken"), ancient, class_5819.method_43049(1)).method_7969().method_10545("VoicePitch"));
    }

    @Test
    void copyRecordCopiesOnlyPresentRecordKeysDeeply() {
        class_2487 target = new class_2487();
        target.method_10569("Generation", 5);
        target.method_10582("GenomeLoci", "old");
        // A null source leaves the target untouched, still holding its two keys.
        RevivalFusion.copyRecord(null, target);
        assertEquals(2, target.method_10546());

        class_2487 source = new class_2487();
        source.method_10582("GenomeLoci", "new");
        class_2499 events = new class_2499();
        events.add(new class_2487());
        source.method_10566("MutationEvents", events);
        source.method_10582("Junk", "x");
        RevivalFusion.copyRecord(source, target);
        // The source list grows after the copy, yet the target keeps one entry, which proves the
        // list was copied rather than shared.
        events.add(new class_2487());
        assertEquals("new", target.method_10558("GenomeLoci"));
        // Generation is absent from the source, so the target keeps 5. Keys are overwritten only
        // when the source has them, and Junk is not a record key, so it never arrives.
        assertEquals(5, target.method_10550("Generation"));
        assertFalse(target.method_10545("Junk"));
        assertEquals(1, target.method_10554("MutationEvents", 10).size(), "list is a copy");
    }
}
