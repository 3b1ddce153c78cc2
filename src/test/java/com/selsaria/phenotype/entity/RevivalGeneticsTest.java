/*
 * Pins the rules of RevivalGenetics on locus:allele genome strings and the records that store
 * them. The tests cover which genomes are valid for a species, how strings decode and encode, and
 * what clean keeps and clamps. They also cover how mutate changes one locus and logs it, and how
 * breed mixes two parents. dodoEvents and differences rely on decode keeping the string's order,
 * which the round trip in the first test checks. Loops over many seeds check outcomes that need
 * luck.
 */
package com.selsaria.phenotype.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_5819;
import org.junit.jupiter.api.Test;

class RevivalGeneticsTest {
    /** Consecutive small seeds give near-equal first draws from an LCG, so spread them. */
    static class_5819 rnd(long seed) { return class_5819.method_43049(seed * 0x9E3779B97F4A7C15L); }
    /**
     * The two dodo genomes differ at all six loci. So differences(DODO_A, x) runs from 0 to 6, and
     * dodoEvents can build twelve distinct events.
     */
    static final String DODO_A = "frame:round,head:short_beak,covering:ash,crest:smooth,tail:short,markings:plain";
    static final String DODO_B = "frame:large,head:hooked_beak,covering:cream,crest:tufted,tail:fan,markings:spotted";

    /**
     * A minimal record holds only species and genome. The tests add other fields to see which ones
     * clean keeps.
     */
    static class_2487 record(String species, String genes) {
        class_2487 tag = new class_2487();
        tag.method_10582("SpeciesId", species);
        tag.method_10582("GenomeLoci", genes);
        return tag;
    }

    static class_2487 event(String locus, String before, String after, String cause) {
        class_2487 e = new class_2487();
        e.method_10582("Locus", locus); e.method_10582("Before", before); e.method_10582("After", after); e.method_10582("Cause", cause);
        return e;
    }

    static class_2499 events(class_2487... list) {
        class_2499 out = new class_2499();
        out.addAll(List.of(list));
        return out;
    }

    /** Distinct valid dodo events: six loci, both directions. */
    static List<class_2487> dodoEvents(int n, String cause) {
        Map<String, String> a = RevivalGenetics.decode(DODO_A), b = RevivalGenetics.decode(DODO_B);
        List<class_2487> out = new ArrayList<>();
        // Events 0-5 turn DODO_A's alleles into DODO_B's in decode order: frame, head, covering,
        // crest, tail, markings. Events 6-11 turn them back, so n may be at most 12.
        for (String locus : a.keySet()) out.add(event(locus, a.get(locus), b.get(locus), cause));
        for (String locus : a.keySet()) out.add(event(locus, b.get(locus), a.get(locus), cause));
        return out.subList(0, n);
    }

    static int differences(String x, String y) {
        Map<String, String> a = RevivalGenetics.decode(x), b = RevivalGenetics.decode(y);
        int n = 0;
        // Only keys of x are compared. A locus missing from y counts as a difference, and extra
        // keys in y are ignored.
        for (String k : a.keySet()) if (!a.get(k).equals(b.get(k))) n++;
        return n;
    }

    @Test
    void validAndDecodeRejectMalformedGenomes() {
        assertTrue(RevivalGenetics.valid("mammoth", "frame:stout,tusks:long"));
        // Locus order in the string does not matter for validity.
        assertTrue(RevivalGenetics.valid("mammoth", "tusks:standard,frame:normal"));
        assertTrue(RevivalGenetics.valid("dodo", DODO_B));
        // Each bad genome breaks one rule: a repeated locus, a trailing comma, a missing locus, an
        // unknown allele, a second colon, an empty entry, or the empty string.
        for (String bad : List.of("frame:stout,tusks:long,tusks:long", "frame:stout,tusks:long,", "frame:stout",
                "frame:huge,tusks:long", "frame:stout:x,tusks:long", "frame:stout,,tusks:long", ""))
            assertFalse(RevivalGenetics.valid("mammoth", bad), bad);
        assertFalse(RevivalGenetics.valid("unicorn", "frame:stout,tusks:long"));
        assertFalse(RevivalGenetics.valid("saber_cat", DODO_A));

        // decode drops entries without exactly one colon ("b", "c:2:3"). It keeps ":" as an empty
        // key with an empty value. The later "a:4" overwrites "a:1".
        assertEquals(Map.of("a", "4", "", ""), RevivalGenetics.decode("a:1,b,c:2:3,:,a:4"));
        // "a:b," repeated 129 times is 516 characters, just past 512. The whole string then
        // decodes to an empty map, not a truncated one.
        assertTrue(RevivalGenetics.decode("a:b,".repeat(129)).isEmpty(), "over 512 chars decodes to nothing");
        assertEquals(DODO_A, RevivalGenetics.encode(RevivalGenetics.decode(DODO_A)));
    }

    @Test
    void randomGenomeAndResultFollowThePlan() {
        // Seed 1 is passed without spreading and gives this exact mammoth genome. Any change in
        // how randomGenome draws alleles breaks this line.
        assertEquals("frame:normal,tusks:standard", RevivalGenetics.randomGenome("mammoth", class_5819.method_43049(1)));
        Set<String> dodoFrames = new java.util.HashSet<>();
        // Forty spread seeds must all give valid dodo and saber_cat genomes. Between them they
        // must produce exactly the round and large frames, and no other frame.
        for (long seed = 0; seed < 40; seed++) {
            String dodo = RevivalGenetics.randomGenome("dodo", rnd(seed));
            assertTrue(RevivalGenetics.valid("dodo", dodo), dodo);
            assertTrue(RevivalGenetics.valid("saber_cat", RevivalGenetics.randomGenome("saber_cat", rnd(seed))));
            dodoFrames.add(RevivalGenetics.decode(dodo).get("frame"));
        }
        assertEquals(Set.of("round", "large"), dodoFrames);
        assertThrows(IllegalArgumentException.class, () -> RevivalGenetics.randomGenome("unicorn", class_5819.method_43049(1)));

        GenomeCatalog.Result large = RevivalGenetics.result("dodo", DODO_B);
        assertEquals(DODO_B, large.loci());
        // bodyScale follows the frame allele: large and heavy give 1.12, round gives 0.94. result
        // returns the loci string unchanged.
        assertEquals(1.12F, large.bodyScale());
        assertEquals(0.94F, RevivalGenetics.result("dodo", DODO_A).bodyScale());
        assertEquals(1.12F, RevivalGenetics.result("saber_cat", "frame:heavy,head:narrow,covering:ochre,crest:short_fangs,tail:short,markings:plain").bodyScale());
        // An incomplete genome makes result throw IllegalArgumentException, as randomGenome does
        // for an unknown species.
        assertThrows(IllegalArgumentException.class, () -> RevivalGenetics.result("dodo", "frame:large"));
    }

    @Test
    void cleanKeepsOnlyValidFieldsAndEvents() {
        UUID subject = UUID.randomUUID();
        class_2487 raw = record("dodo", DODO_A);
        // Each field set here tests one rule of clean. Generation 250,000 is clamped to 100,000. A
        // FusionId that is not a UUID, an empty SourceMorph, a 97-character AncientSource and
        // Stability are all dropped. SourceSubject and SourceSpeciesId survive.
        raw.method_10569("Generation", 250_000);
        raw.method_25927("SourceSubject", subject);
        raw.method_10582("FusionId", "not-a-uuid");
        raw.method_10582("SourceSpeciesId", "minecraft:chicken");
        raw.method_10582("SourceMorph", "");
        raw.method_10582("AncientSource", "x".repeat(97));
        raw.method_10569("Stability", 5);
        // Of the five hand-made events, frame (breeding) and head (lightning) are valid. wings is
        // not a dodo locus, tail fan to fan changes nothing, and huge is not a crest allele. The
        // eight dodoEvents added next are valid, giving ten valid events in all.
        class_2499 list = events(event("frame", "round", "large", "breeding"), event("head", "short_beak", "hooked_beak", "lightning"),
                event("wings", "round", "large", "fusion"), event("tail", "fan", "fan", "fusion"), event("crest", "smooth", "huge", "fusion"));
        list.addAll(dodoEvents(12, "fusion").subList(2, 10));
        raw.method_10566("MutationEvents", list);

        class_2487 clean = RevivalGenetics.clean(raw);
        // The key set shows that clean adds RevivalSchema 1 and writes the species with the
        // genome_phenotype prefix.
        assertEquals(Set.of("RevivalSchema", "SpeciesId", "GenomeLoci", "Generation", "SourceSubject", "SourceSpeciesId", "MutationEvents"), clean.method_10541());
        assertEquals(1, clean.method_10550("RevivalSchema"));
        assertEquals("genome_phenotype:dodo", clean.method_10558("SpeciesId"));
        assertEquals(100_000, clean.method_10550("Generation"));
        assertEquals(subject, clean.method_25926("SourceSubject"));
        class_2499 kept = clean.method_10554("MutationEvents", 10);
        // With ten valid events, clean keeps the first eight in list order, so dodoEvents 8 and 9
        // fall past the cap. This is the opposite end from mutate, which drops the oldest event.
        assertEquals(8, kept.size());
        assertEquals(event("frame", "round", "large", "breeding"), kept.get(0));
        // The lightning cause is stored as fusion.
        assertEquals(event("head", "short_beak", "hooked_beak", "fusion"), kept.get(1));
        assertEquals(dodoEvents(12, "fusion").subList(2, 8), kept.subList(2, 8));

        // A species that already carries the prefix is accepted. A negative Generation becomes 0,
        // and 96 characters is an AncientSource length that is kept.
        class_2487 prefixed = record("genome_phenotype:dodo", DODO_A);
        prefixed.method_10569("Generation", -5);
        prefixed.method_10582("AncientSource", "y".repeat(96));
        class_2487 second = RevivalGenetics.clean(prefixed);
        assertEquals(0, second.method_10550("Generation"));
        assertEquals("y".repeat(96), second.method_10558("AncientSource"));
        assertTrue(second.method_10554("MutationEvents", 10).isEmpty());

        // A genome of the wrong species, an unknown species, or an empty tag each cleans to an
        // empty compound rather than a partial one.
        assertTrue(RevivalGenetics.clean(record("genome_phenotype:dodo", "frame:stout,tusks:long")).method_33133());
        assertTrue(RevivalGenetics.clean(record("unicorn", DODO_A)).method_33133());
        assertTrue(RevivalGenetics.clean(new class_2487()).method_33133());
    }

    @Test
    void mutateFlipsExactlyOneLocusAndLogsIt() {
        class_2487 raw = record("dodo", DODO_A);
        // A chance of zero or below returns exactly clean(raw), with no event added.
        assertEquals(RevivalGenetics.clean(raw), RevivalGenetics.mutate(raw, class_5819.method_43049(3), 0, "fusion"));
        assertEquals(RevivalGenetics.clean(raw), RevivalGenetics.mutate(raw, class_5819.method_43049(3), -40, "fusion"));
        // Invalid input gives an empty compound even at chance 100.
        assertTrue(RevivalGenetics.mutate(record("dodo", "frame:round"), class_5819.method_43049(3), 100, "fusion").method_33133());

        Set<String> flipped = new java.util.HashSet<>();
        // At chances 100 and 250, every seed changes exactly one locus to another valid allele and
        // logs one event. That event's Before and After match the two genomes. Lightning is logged
        // as fusion, while breeding stays breeding.
        for (long seed = 0; seed < 40; seed++) {
            String cause = seed % 2 == 0 ? "breeding" : "lightning";
            class_2487 out = RevivalGenetics.mutate(raw, rnd(seed), seed % 3 == 0 ? 250 : 100, cause);
            String genes = out.method_10558("GenomeLoci");
            assertTrue(RevivalGenetics.valid("dodo", genes));
            assertEquals(1, differences(DODO_A, genes), genes);
            class_2499 log = out.method_10554("MutationEvents", 10);
            assertEquals(1, log.size());
            class_2487 e = log.method_10602(0);
            String locus = e.method_10558("Locus");
            flipped.add(locus);
            assertEquals(RevivalGenetics.decode(DODO_A).get(locus), e.method_10558("Before"));
            assertEquals(RevivalGenetics.decode(genes).get(locus), e.method_10558("After"));
            assertEquals(seed % 2 == 0 ? "breeding" : "fusion", e.method_10558("Cause"));
        }
        assertEquals(RevivalGenetics.decode(DODO_A).keySet(), flipped, "every locus can be picked");

        class_2487 full = record("dodo", DODO_A);
        class_2499 eight = new class_2499();
        eight.addAll(dodoEvents(8, "fusion"));
        full.method_10566("MutationEvents", eight);
        // With eight events already stored, the new event is appended and the oldest one dropped,
        // keeping eight.
        class_2499 log = RevivalGenetics.mutate(full, class_5819.method_43049(9), 100, "breeding").method_10554("MutationEvents", 10);
        assertEquals(8, log.size());
        assertEquals(dodoEvents(8, "fusion").subList(1, 8), log.subList(0, 7), "oldest event dropped");
        assertEquals("breeding", log.method_10602(7).method_10558("Cause"));
    }

    @Test
    void breedMixesParentsAndInheritsEvents() {
        class_5819 r = class_5819.method_43049(1);
        // When both parents are invalid (an empty tag and a bad genome), the child is an empty
        // compound.
        assertTrue(RevivalGenetics.breed("dodo", new class_2487(), record("dodo", "bad"), r).method_33133());

        UUID fusionA = UUID.randomUUID(), fusionB = UUID.randomUUID();
        List<class_2487> pool = dodoEvents(10, "fusion");
        class_2487 a = record("dodo", DODO_A), b = record("dodo", DODO_B);
        // Generations 3 and 7 give a child of generation 8, one more than the higher parent.
        // FusionId is taken from the first parent.
        a.method_10569("Generation", 3); b.method_10569("Generation", 7);
        a.method_25927("FusionId", fusionA); b.method_25927("FusionId", fusionB);
        // a holds pool 0-1 and b holds pool 1-8. Pool 1 is shared, so the merge sees nine distinct
        // events.
        a.method_10566("MutationEvents", events(pool.get(0), pool.get(1)));
        class_2499 bEvents = new class_2499();
        bEvents.addAll(pool.subList(1, 9));
        b.method_10566("MutationEvents", bEvents);

        boolean mixed = false, mutated = false;
        for (long seed = 0; seed < 200; seed++) {
            class_2487 child = RevivalGenetics.breed("dodo", a, b, rnd(seed));
            assertEquals(8, child.method_10550("Generation"));
            assertEquals(fusionA, child.method_25926("FusionId"));
            String genes = child.method_10558("GenomeLoci");
            assertTrue(RevivalGenetics.valid("dodo", genes));
            // fromA counts loci holding DODO_A's allele. At least one of the 200 children must
            // land strictly between 0 and 6.
            int fromA = 6 - differences(DODO_A, genes);
            mixed |= fromA > 0 && fromA < 6;
            class_2499 log = child.method_10554("MutationEvents", 10);
            assertEquals(8, log.size());
            // Every inherited event is fusion, so a breeding cause in the last slot can only come
            // from the child's own mutation. That mutation is appended after the merge and pushes
            // out pool 0. Without it, the merge keeps a's events first, skips the duplicate and
            // stops at eight, dropping pool 8.
            if (log.method_10602(7).method_10558("Cause").equals("breeding")) {
                mutated = true;
                assertEquals(pool.subList(1, 8), log.subList(0, 7));
            } else assertEquals(pool.subList(0, 8), log, "a's events first, duplicate skipped, capped at 8");
        }
        assertTrue(mixed, "loci come from both parents");
        assertTrue(mutated, "breeding mutates at 2%");

        // One valid parent stands in for both: the child keeps its loci unless the 2% mutation hits.
        int changed = 0;
        for (long seed = 0; seed < 200; seed++) {
            // The invalid first parent is replaced by b. The child gets b's FusionId and DODO_B's
            // loci, with one locus changed exactly when the last event is a breeding mutation.
            class_2487 child = RevivalGenetics.breed("dodo", record("dodo", "junk"), b, rnd(seed));
            assertEquals(fusionB, child.method_25926("FusionId"));
            int diff = differences(DODO_B, child.method_10558("GenomeLoci"));
            class_2499 log = child.method_10554("MutationEvents", 10);
            assertTrue(diff <= 1);
            assertEquals(diff == 1, log.method_10602(log.size() - 1).method_10558("Cause").equals("breeding"));
            changed += diff;
        }
        // Over 200 seeds, the total of changed loci must lie between 1 and 19. A rate near 2%
        // gives about 4 expected changes.
        assertTrue(changed > 0 && changed < 20, "about 2% of children mutate: " + changed);

        class_2487 old = record("dodo", DODO_A);
        old.method_10569("Generation", 100_000);
        // At the 100,000 cap, the child's generation stays 100,000 instead of rising to 100,001.
        assertEquals(100_000, RevivalGenetics.breed("dodo", old, old, r).method_10550("Generation"));
    }
}
