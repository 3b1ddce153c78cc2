/*
 * Checks DodoEggData042.clean, which turns a dodo egg stack into a single cleaned egg or an empty
 * stack. An accepted egg has the dodo egg item, schema 1, UUID Parent and Offspring, and valid
 * dodo loci. If it carries revival data, that data must have the same species and loci. clean then
 * keeps only known keys, clamps voice pitch and hatch time, and cleans the nested revival record.
 */
package com.selsaria.phenotype.item;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import org.junit.jupiter.api.Test;

class DodoEggData042Test {
    static final String LOCI = "frame:round,head:short_beak,covering:ash,crest:smooth,tail:short,markings:plain";
    static final UUID PARENT = UUID.randomUUID(), OFFSPRING = UUID.randomUUID();

    static class_1799 egg(String loci) {
        // Count 3 lets the rebuild test see the result cut to one.
        class_1799 egg = new class_1799(ModItems.DODO_EGG, 3);
        class_2487 tag = egg.method_7948();
        tag.method_10569("DodoEggSchema", 1);
        tag.method_25927("Parent", PARENT);
        tag.method_25927("Offspring", OFFSPRING);
        tag.method_10582("GenomeLoci", loci);
        return egg;
    }

    static class_2487 revival(String species, String loci) {
        class_2487 r = new class_2487();
        r.method_10582("SpeciesId", species);
        r.method_10582("GenomeLoci", loci);
        return r;
    }

    @Test
    void cleanRejectsMalformedEggs() {
        class_1799 other = new class_1799(ModItems.PHENOTYPE_SAMPLE);
        // The same valid tag on another item is still refused, so the tag alone is not enough.
        other.method_7980(egg(LOCI).method_7969());
        assertTrue(DodoEggData042.clean(other).method_7960());
        assertTrue(DodoEggData042.clean(new class_1799(ModItems.DODO_EGG)).method_7960());
        class_1799 schema = egg(LOCI); schema.method_7969().method_10569("DodoEggSchema", 2);
        class_1799 noParent = egg(LOCI); noParent.method_7969().method_10551("Parent");
        // Offspring written as a string instead of a UUID makes the egg invalid.
        class_1799 noChild = egg(LOCI); noChild.method_7969().method_10582("Offspring", OFFSPRING.toString());
        class_1799 foreign = egg(LOCI); foreign.method_7969().method_10566("RevivalData", revival("saber_cat",
                "frame:lean,head:narrow,covering:ochre,crest:short_fangs,tail:short,markings:plain"));
        // Revival data must match the egg. Another species, or dodo loci that differ from the
        // egg's (round changed to large), makes the whole egg invalid.
        class_1799 otherLoci = egg(LOCI); otherLoci.method_7969().method_10566("RevivalData", revival("dodo", LOCI.replace("round", "large")));
        for (class_1799 bad : new class_1799[] {schema, noParent, noChild, egg("frame:stout,tusks:long"), foreign, otherLoci})
            assertTrue(DodoEggData042.clean(bad).method_7960(), bad.method_7969().toString());
    }

    @Test
    void cleanRebuildsASingleEggWithClampedFields() {
        class_1799 in = egg(LOCI);
        class_2487 tag = in.method_7969();
        tag.method_10582("Junk", "x");
        // VoicePitch 1.5 and HatchRemaining042 900 are above range and come back as 1.18 and 600.
        // Junk is dropped at both levels.
        tag.method_10548("VoicePitch", 1.5F);
        tag.method_10569("HatchRemaining042", 900);
        class_2487 rev = revival("genome_phenotype:dodo", LOCI);
        // The nested record goes through its own cleaning, which turns Generation -4 into 0.
        rev.method_10569("Generation", -4);
        rev.method_10582("Junk", "y");
        tag.method_10566("RevivalData", rev);

        class_1799 out = DodoEggData042.clean(in);
        assertTrue(out.method_31574(ModItems.DODO_EGG));
        assertEquals(1, out.method_7947());
        class_2487 o = out.method_7969();
        assertEquals(Set.of("DodoEggSchema", "Parent", "Offspring", "GenomeLoci", "VoicePitch", "RevivalData", "HatchRemaining042"), o.method_10541());
        assertEquals(PARENT, o.method_25926("Parent"));
        assertEquals(OFFSPRING, o.method_25926("Offspring"));
        assertEquals(1.18F, o.method_10583("VoicePitch"));
        assertEquals(600, o.method_10550("HatchRemaining042"));
        assertEquals(0, o.method_10562("RevivalData").method_10550("Generation"));
        assertFalse(o.method_10562("RevivalData").method_10545("Junk"));

        class_1799 plain = egg(LOCI);
        // A negative hatch time clamps to 0. Together with the 1.18 cap, the 0.82 result bounds
        // pitch to 0.82..1.18.
        plain.method_7969().method_10569("HatchRemaining042", -5);
        plain.method_7969().method_10566("RevivalData", new class_2487());
        class_2487 p = DodoEggData042.clean(plain).method_7969();
        assertEquals(0.82F, p.method_10583("VoicePitch"), "missing pitch reads 0 and clamps up");
        assertEquals(0, p.method_10550("HatchRemaining042"));
        assertFalse(p.method_10545("RevivalData"), "revival data that cleans to nothing is left out");

        class_1799 nan = egg(LOCI);
        // A NaN pitch becomes 1.0 instead of either bound. An absent hatch time stays absent
        // rather than being written as 0.
        nan.method_7969().method_10548("VoicePitch", Float.NaN);
        class_2487 n = DodoEggData042.clean(nan).method_7969();
        assertEquals(1.0F, n.method_10583("VoicePitch"));
        assertFalse(n.method_10545("HatchRemaining042"));
    }
}
