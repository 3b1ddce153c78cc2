/*
 * Checks that PhenotypeRandomizer.sample gives the same result as GenomeCatalog.sampleFlyingWhite
 * for equal seeds and arguments. It also pins how the module-list helpers split a comma-separated
 * string.
 */
package com.selsaria.phenotype.entity;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_5819;
import org.junit.jupiter.api.Test;

class PhenotypeRandomizerTest {
    @Test
    void sampleCarriesTheForcedAlleleAndModuleListsParse() {
        // Both calls get a fresh source with seed 5, so their draws should match. The six fields
        // are joined into one string so that one assertion covers all of them.
        PhenotypeRandomizer.Result r = PhenotypeRandomizer.sample(class_5819.method_43049(5), "crest", "horned");
        GenomeCatalog.Result g = GenomeCatalog.sampleFlyingWhite(class_5819.method_43049(5), "crest", "horned");
        assertEquals(g.loci() + g.activeModules() + g.events() + g.primaryTrait() + g.bodyScale() + g.neckLength(),
                r.loci() + r.activeModules() + r.events() + r.primaryTrait() + r.bodyScale() + r.neckLength());
        assertTrue(PhenotypeRandomizer.hasModule(r.activeModules(), PhenotypeRandomizer.HORNS));

        // hasModule matches whole entries by the name before a colon. "horns:2" matches "horns",
        // but neither the prefix "horn" nor the full entry "horns:2" matches.
        assertTrue(PhenotypeRandomizer.hasModule("horns:2,shell", "horns"));
        assertTrue(PhenotypeRandomizer.hasModule("horns:2,shell", "shell"));
        assertFalse(PhenotypeRandomizer.hasModule("horns:2,shell", "horn"));
        assertFalse(PhenotypeRandomizer.hasModule("horns:2,shell", "horns:2"));
        assertFalse(PhenotypeRandomizer.hasModule("horns, shell", "shell"), "entries are not trimmed");
        assertFalse(PhenotypeRandomizer.hasModule(null, "horns"));
        assertFalse(PhenotypeRandomizer.hasModule("", ""));

        // countModules skips empty entries. "a,,b" has two, and a trailing comma adds none. A lone
        // comma, null and empty input all give zero.
        assertEquals(2, PhenotypeRandomizer.countModules("a,,b"));
        assertEquals(1, PhenotypeRandomizer.countModules("a:expressed,"));
        assertEquals(0, PhenotypeRandomizer.countModules(","));
        assertEquals(0, PhenotypeRandomizer.countModules(null));
        assertEquals(0, PhenotypeRandomizer.countModules(""));
    }
}
