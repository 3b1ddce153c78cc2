/*
 * Checks GenomeCatalog's seeded sampling. Locked loci must force known alleles. Sampled genomes
 * must stay internally consistent and roughly match the allele weights over 2000 seeds.
 * Single-allele sampling must pick well-formed expressed rows or fall back. seed makes each draw
 * reproducible, so the same seed passed twice must give equal results.
 */
package com.selsaria.phenotype.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_5819;
import org.junit.jupiter.api.Test;

class GenomeCatalogTest {
    /**
     * Scales the loop index by a fixed constant before building the random source, so neighbouring
     * indices give widely separated seeds.
     */
    static class_5819 seed(long s) { return class_5819.method_43049(s * 0x9E3779B97F4A7C15L); }

    @Test
    void lockedLocusForcesOnlyAKnownAllele() {
        // Each seed is drawn several times, so a lock's effect is compared against an otherwise
        // identical draw.
        for (long s = 0; s < 30; s++) {
            GenomeCatalog.Result neck = GenomeCatalog.sampleFlyingWhite(seed(s), "neck", "long");
            assertTrue(neck.loci().contains("neck:long"));
            assertTrue(neck.activeModules().contains("giraffe_neck:expressed"));
            assertEquals(1.62F, neck.neckLength());
            GenomeCatalog.Result broad = GenomeCatalog.sampleFlyingWhite(seed(s), "frame", "broad");
            assertEquals("big_head", broad.primaryTrait(), "frame is the first locus");
            assertEquals(1.12F, broad.bodyScale());
            // An unknown allele or locus forces nothing: the draw is the same as an unlocked one.
            GenomeCatalog.Result free = GenomeCatalog.sampleFlyingWhite(seed(s));
            // Whole results stay equal with an unknown allele and with an unknown locus, showing
            // that a bad lock leaves the draw unchanged.
            assertEquals(free, GenomeCatalog.sampleFlyingWhite(seed(s), "neck", "giant"));
            assertEquals(free, GenomeCatalog.sampleFlyingWhite(seed(s), "horn", "long"));
        }
        assertEquals("dodo_large", GenomeCatalog.sampleCreature("dodo", seed(1), "frame", "large").primaryTrait());
        // An unknown species makes both sampleCreature and sampledCreatureAllele throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> GenomeCatalog.sampleCreature("unicorn", seed(1), "", ""));
        assertThrows(IllegalArgumentException.class, () -> GenomeCatalog.sampledCreatureAllele("unicorn", "frame:round", seed(1)));
    }

    @Test
    void sampledResultsAreConsistentAndWeighted() {
        boolean sawNoTrait = false, sawTrait = false;
        int slender = 0, round = 0;
        for (long s = 0; s < 2000; s++) {
            GenomeCatalog.Result r = GenomeCatalog.sampleFlyingWhite(seed(s));
            List<String> rows = List.of(r.loci().split(","));
            // Each flying-white genome has eight comma-separated rows, and events is the loci
            // string with every ':' replaced by '='.
            assertEquals(8, rows.size());
            assertEquals(r.loci().replace(':', '='), r.events());
            // An empty module list goes with an empty primary trait; otherwise the modules begin
            // with the primary trait and each ends in ':expressed'.
            if (r.activeModules().isEmpty()) { sawNoTrait = true; assertEquals("", r.primaryTrait()); }
            else {
                sawTrait = true;
                assertTrue(r.activeModules().startsWith(r.primaryTrait() + ":expressed"));
                for (String m : r.activeModules().split(",")) assertTrue(m.endsWith(":expressed") && m.indexOf(':') > 0, m);
            }
            // Neck length and body scale follow from the rows alone: a long neck gives 1.62, a
            // broad frame 1.12, a slender frame 0.94, and anything else 1.
            assertEquals(rows.contains("neck:long") ? 1.62F : 1F, r.neckLength());
            assertEquals(rows.contains("frame:broad") ? 1.12F : rows.contains("frame:slender") ? 0.94F : 1F, r.bodyScale());
            if (rows.contains("frame:slender")) slender++;
            GenomeCatalog.Result dodo = GenomeCatalog.sampleCreature("dodo", seed(s), "", "");
            assertEquals(6, dodo.activeModules().split(",").length, "every creature allele expresses");
            assertTrue(Set.of("dodo_round", "dodo_large").contains(dodo.primaryTrait()), "first locus leads");
            if (dodo.loci().startsWith("frame:round")) round++;
        }
        assertTrue(sawNoTrait && sawTrait);
        // The expected counts are 58% of 2000 = 1160 slender frames and 65% = 1300 round dodo
        // frames; each bound allows 100 either side.
        assertTrue(slender > 1060 && slender < 1260, "slender weight 58%: " + slender);
        assertTrue(round > 1200 && round < 1400, "first creature allele weight 65%: " + round);
    }

    @Test
    void sampledAlleleParsesExpressedRowsOrFallsBack() {
        Set<String> picked = new HashSet<>();
        for (long s = 0; s < 40; s++) {
            GenomeCatalog.SampledAllele a = GenomeCatalog.sampledFlyingWhiteAllele(
                    "neck:long,frame:slender,bogus,:long,crest:unknown,tail2:long,wing:feathered", seed(s));
            assertEquals(90, a.stability());
            picked.add(a.locus() + "/" + a.allele() + "/" + a.trait() + "/" + a.slot());
            // With no usable expressed row, the fallback gives stability 55, a non-empty trait and
            // an allele other than slender.
            GenomeCatalog.SampledAllele fallback = GenomeCatalog.sampledFlyingWhiteAllele("frame:slender,neck:standard", seed(s));
            assertEquals(55, fallback.stability());
            assertFalse(fallback.trait().isEmpty());
            assertNotEquals("slender", fallback.allele());
        }
        assertEquals(Set.of("neck/long/giraffe_neck/NECK", "wing/feathered/feathers/WING"), picked);
        assertEquals(new GenomeCatalog.SampledAllele("frame", "round", "dodo_round", GenomeCatalog.BodySlot.FRAME, 90),
                GenomeCatalog.sampledCreatureAllele("dodo", "frame:round", seed(1)));

        // A named catalog trait maps back to its locus, allele and slot at stability 70.
        assertEquals(new GenomeCatalog.SampledAllele("crest", "horned", "horns", GenomeCatalog.BodySlot.CREST, 70), GenomeCatalog.sampleTrait("horns", seed(1)));
        assertEquals(new GenomeCatalog.SampledAllele("tail", "fan", "dodo_fan", GenomeCatalog.BodySlot.TAIL, 70), GenomeCatalog.sampleTrait("dodo_fan", seed(1)));
        Set<Integer> stabilities = new HashSet<>();
        for (long s = 0; s < 300; s++) {
            // A trait outside the catalog is filed under locus external_trait with slot COVERING;
            // over 300 seeds its stability ranges from 45 to 70.
            GenomeCatalog.SampledAllele ext = GenomeCatalog.sampleTrait("wolf_ears", seed(s));
            assertEquals(List.of("external_trait", "wolf_ears", "wolf_ears", GenomeCatalog.BodySlot.COVERING),
                    List.of(ext.locus(), ext.allele(), ext.trait(), ext.slot()));
            stabilities.add(ext.stability());
        }
        assertEquals(45, stabilities.stream().mapToInt(i -> i).min().getAsInt());
        assertEquals(70, stabilities.stream().mapToInt(i -> i).max().getAsInt());
    }
}
